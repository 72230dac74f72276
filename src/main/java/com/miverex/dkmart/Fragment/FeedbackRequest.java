/*
 * Volley string request that sends order feedback as form parameters read from the owning
 * OrderDoneFragment.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends StringRequest {
    final OrderDoneFragment owner;
    FeedbackRequest(OrderDoneFragment orderDoneFragment, int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        owner = orderDoneFragment;
    }

    /**
     * Volley calls this when it builds the request body, so the values reflect the fragment at
     * send time; the rating goes through String.valueOf.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("m_key", owner.mKey);
        params.put("rank", String.valueOf(owner.rating));
        params.put("text", owner.feedbackInput.getText().toString());
        params.put("UO_id",owner.orderUid);
        return params;
    }
}
