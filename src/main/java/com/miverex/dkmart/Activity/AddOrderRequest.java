/*
 * A Volley string request whose form body is read from the payment screen's fields only when
 * Volley calls getParams. Values set on the activity after construction are therefore still sent.
 * Only the transaction id is fixed when the request is built.
 */
package com.miverex.dkmart.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddOrderRequest extends StringRequest {
    final PaymentActivity activity;
    final String txnId;

    AddOrderRequest(PaymentActivity paymentActivity, int requestMethod, String url, Response.Listener listener, Response.ErrorListener errorListener,
                    String txnId) {
        super(requestMethod, url, listener, errorListener);
        this.activity = paymentActivity;
        this.txnId = txnId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("m_key", activity.mKey);
        params.put("UO_order_no", activity.orderId);
        params.put("UO_total_item", activity.transCount);
        params.put("UO_total_amount", activity.sumValue);
        // The delivery charge key takes the activity's deliveryType value as it stands.
        params.put("UO_delivery_charges", activity.deliveryType);
        params.put("UO_delivery_date", activity.selectedDate);
        params.put("UO_UA_id", activity.auId);
        params.put("UO_discount", activity.discount);
        params.put("UO_coupon_code", activity.couponName);
        params.put("UO_wallet_amount", activity.wallet);
        params.put("UO_final_amount", activity.finalRate);
        // Payment type and status are the same constants for every order this request sends.
        params.put("UO_payment_type", "1");
        params.put("UO_payment_status", "0");
        params.put("UO_txnid", txnId);
        // One indexed key set per cart item. For example, two items give material_id[0] and
        // material_id[1]. An empty cart sends no material keys at all.
        for (int i = 0; i < activity.cartItems.size(); i++) {
            params.put("material_id[" + i + "]", activity.cartItems.get(i).getMaterialId());
            params.put("material_qty[" + i + "]", activity.cartItems.get(i).getMaterialQty());
            params.put("material_rate[" + i + "]", activity.cartItems.get(i).getMaterialRate());
            params.put("material_total[" + i + "]", activity.cartItems.get(i).getMaterialTotal());
        }
        return params;
    }
}
