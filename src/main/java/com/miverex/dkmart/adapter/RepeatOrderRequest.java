package com.miverex.dkmart.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a repeat of one order, sending only its UO_id; the adapter is accepted but not
 * stored.
 */
class RepeatOrderRequest extends StringRequest {
    RepeatOrderRequest(OrderHistoryAdapter adapter,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String orderId) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
    }

  final  String orderId;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UO_id", orderId);
        return params;
    }
}
