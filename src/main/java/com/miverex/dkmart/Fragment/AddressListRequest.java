/*
 * Volley string request bound to the add-address fragment. The method, URL and both callbacks come
 * from the caller.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Address-list request of the add-address screen; its form body carries only the member key.
 */
class AddressListRequest extends StringRequest {
    final AddressFragment2 owner;

    AddressListRequest(AddressFragment2 addressFragment2, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = addressFragment2;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // apiKey is read when Volley builds the body, not at construction, so its value at send
        // time is what goes out.
        params.put("m_key", this.owner.apiKey);
        return params;
    }
}
