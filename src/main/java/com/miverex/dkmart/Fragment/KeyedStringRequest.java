/*
 * Builds a Volley string request for AddressFragment whose parameters hold only the fragment's
 * userKey under "m_key". Volley form-encodes getParams into the body of POST and PUT requests.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class KeyedStringRequest extends StringRequest {
    final AddressFragment fragment;

    KeyedStringRequest(AddressFragment addressFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = addressFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        // userKey is read when Volley builds the body, not when the request is constructed.
        hashMap.put("m_key", this.fragment.userKey);
        return hashMap;
    }
}
