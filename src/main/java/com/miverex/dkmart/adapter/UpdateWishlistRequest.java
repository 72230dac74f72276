/*
 * A Volley string request that carries the wishlist update as form parameters. Volley calls
 * getParams to build the body of the POST. The body holds the adapter's m_key, the material id and
 * the status string given to the constructor.
 */
package com.miverex.dkmart.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UpdateWishlistRequest extends StringRequest {
    final String materialId;
    final String status;
    final WishlistAdapter wishlistAdapter;

    UpdateWishlistRequest(WishlistAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String materialId, String status) {
        super(method, url, listener, errorListener);
        this.wishlistAdapter = adapter;
        this.materialId = materialId;
        this.status = status;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, so the values are read from the adapter when the body
        // is built.
        HashMap hashMap = new HashMap();
        // mKey is only set in onCreateViewHolder, so the adapter must have created a holder before
        // this request is sent.
        hashMap.put("m_key", this.wishlistAdapter.mKey);
        // String.valueOf turns a null material id into the text "null".
        hashMap.put("material_id", String.valueOf(this.materialId));
        hashMap.put("status", this.status);
        return hashMap;
    }
}
