/*
 * Volley string request that sends the order number and final amount as form parameters to the
 * token endpoint. The amount arrives already multiplied by 100 and is sent as its decimal string;
 * the activity argument is not kept.
 */
package com.miverex.dkmart.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TokenRequest extends StringRequest {
    final String orderNo;
    final int finalAmount;

    TokenRequest(PaymentActivity paymentActivity, int requestMethod, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                 String orderNo, int finalAmount) {
        super(requestMethod, url, listener, errorListener);
        this.orderNo = orderNo;
        this.finalAmount = finalAmount;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("UO_order_no", orderNo);
        // E.g. 25000 is sent as "25000".
        params.put("UO_final_amount", String.valueOf(finalAmount));
        return params;
    }
}
