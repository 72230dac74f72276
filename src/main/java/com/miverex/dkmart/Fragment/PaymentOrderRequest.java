/*
 * A StringRequest that sends an order built from the fields of its fragmentPaymentOption. The
 * values are read when Volley calls getParams, not when the request is constructed, so they
 * reflect the fragment's state at send time. The body holds the order totals, address, date,
 * coupon text and wallet deduction, plus fixed payment type and status values. It also holds four
 * indexed material entries for each cart item.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PaymentOrderRequest extends StringRequest {
    final fragmentPaymentOption p;

    final String orderNo;

    /**
     * The method code i and both listeners pass straight to StringRequest; orderNo is the only
     * value fixed at construction.
     */
    PaymentOrderRequest(fragmentPaymentOption fragmentPaymentOption, int i, String orderDetailUrl, Response.Listener summaryResponseListener, Response.ErrorListener paymentErrorListener, String orderNo) {
        super(i, orderDetailUrl, summaryResponseListener, paymentErrorListener);
        this.p = fragmentPaymentOption;
        this.orderNo = orderNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> responseParams = new HashMap<>();
        responseParams.put("m_key", p.mKey);
        responseParams.put("UO_order_no", orderNo);
        responseParams.put("UO_total_item", String.valueOf(p.totalItems));
        responseParams.put("UO_total_amount", String.valueOf(p.totalAmount));
        responseParams.put("UO_delivery_charges", String.valueOf(p.deliveryCharge));
        responseParams.put("UO_delivery_date", p.deliveryDate);
        responseParams.put("UO_UA_id", p.addressId);
        responseParams.put("UO_discount", String.valueOf(p.discount));
        responseParams.put("UO_coupon_code", p.couponNameText.getText().toString());
        responseParams.put("UO_wallet_amount", String.valueOf(p.walletDeduction));
        responseParams.put("UO_final_amount", String.valueOf(p.finalAmount));
        responseParams.put("UO_payment_type", "0");
        responseParams.put("UO_payment_status", "1");
        responseParams.put("UO_txnid", "");
        // Keys are indexed from 0. For example, two cart items yield material_id[0] and
        // material_id[1] plus the matching qty, rate and total keys, eight entries in all.
        int i = 0;
        while (i < p.cartItems.size()) {
            responseParams.put("material_id[" + i + "]", p.cartItems.get(i).getMaterialId());
            responseParams.put("material_qty[" + i + "]", p.cartItems.get(i).getMaterialQty());
            responseParams.put("material_rate[" + i + "]", p.cartItems.get(i).getMaterialRate());
            responseParams.put("material_total[" + i + "]", p.cartItems.get(i).getMaterialTotal());
            i += 1;
        }
        return responseParams;
    }

}
