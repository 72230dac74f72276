/*
 * Sends the search screen's member key as form data. The key is read from the owner when Volley
 * builds the body, not when the request is constructed.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form body carries only the search screen's member key.
 */
class SearchRequest extends StringRequest {
    final SearchProductFragment owner;

    SearchRequest(SearchProductFragment searchProductFragment, int i, String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.owner = searchProductFragment;
    }

    /**
     * Volley encodes this map into the body only for methods that carry one, such as POST; a GET
     * request does not send it.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m_key", this.owner.mKey);
        return paramsMap;
    }
}
