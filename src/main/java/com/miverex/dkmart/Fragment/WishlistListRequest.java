/*
 * Volley string request for the wishlist fragment whose only parameter is m_key. The value is read
 * from the owner's memberKey when Volley builds the body, so memberKey must be set before the
 * request is performed.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class WishlistListRequest extends StringRequest {
    final WishlistFragment owner;

    WishlistListRequest(WishlistFragment wishlistFragment, int i, String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.owner = wishlistFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m_key", this.owner.memberKey);
        return paramsMap;
    }
}
