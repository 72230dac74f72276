/*
 * Volley string request bound to the cart fragment. The caller supplies method, URL and both
 * callbacks.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Address-list request of the cart screen; its form body carries only the member key.
 */
class CartAddressRequest extends StringRequest {
    final CartFragment owner;

    CartAddressRequest(CartFragment cartFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = cartFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The fragment's apiKey is read at the moment Volley encodes the body, so later changes to
        // it are picked up.
        params.put("m_key", this.owner.apiKey);
        return params;
    }
}
