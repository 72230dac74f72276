/*
 * Builds a Volley string request that posts an order cancellation. The constructor keeps the order
 * number and reason. Volley calls getParams when it builds the body, which reads the member key
 * from the owning OrderDetailsFragment at that time.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CancelOrderRequest extends StringRequest {
    final OrderDetailsFragment owner;
    final String orderNo;
    final String cancelReason;

    @Override
    protected Map<String, String> getParams() {

        Map param = new HashMap();
        param.put("m_key", owner.mKey);
        param.put("UO_order_no", orderNo);
        param.put("UO_cancel_reason", cancelReason);

        return param;
    }

    /**
     * Method, url and both listeners go straight to StringRequest, while orderNo and cancelReason
     * are only read later by getParams.
     */
    CancelOrderRequest(OrderDetailsFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String orderNo, String cancelReason) {
        super(method,url,listener,errorListener);
        this.owner = owner;
        this.orderNo = orderNo;
        this.cancelReason = cancelReason;
    }
}
