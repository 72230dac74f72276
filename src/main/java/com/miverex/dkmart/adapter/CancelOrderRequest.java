package com.miverex.dkmart.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST-style form request that cancels an order, sending the adapter's m_key, the order number and
 * the reason.
 */
class CancelOrderRequest extends StringRequest {
    CancelOrderRequest(OrderHistoryAdapter adapter,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,String orderNo, String cancelReason) {
        super(method, url, listener, errorListener);
        this.adapter = adapter;
        this.orderNo = orderNo;
        this.cancelReason = cancelReason;

    }

    final OrderHistoryAdapter adapter;

    final String orderNo, cancelReason;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("m_key", adapter.mKey);
        params.put("UO_order_no", orderNo);
        params.put("UO_cancel_reason", cancelReason);
        return params;
    }
}
