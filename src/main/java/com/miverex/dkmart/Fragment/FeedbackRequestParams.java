/*
 * Supplies the form body for the feedback POST by copying the member key, chosen rating, typed
 * text and order id from the owning fragment.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequestParams extends StringRequest {
    final RateServiceFragment owner;

    FeedbackRequestParams(RateServiceFragment owner, int Method, String Url, Response.Listener<String>
            listener, Response.ErrorListener errorListener) {
        super(Method, Url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams when it sends the request, so the values reflect the fragment's
        // fields at that moment, not at construction.
        Map<String, String> map = new HashMap<>();
        map.put("m_key", owner.mKey);
        map.put("rank", String.valueOf(owner.selectedRating));
        map.put("text", owner.feedbackText.getText().toString());
        map.put("UO_id", owner.userOrderId);
        return map;
    }
}
