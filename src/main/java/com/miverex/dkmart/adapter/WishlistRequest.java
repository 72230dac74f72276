/*
 * Volley string request that posts three form fields; the two constructors differ only in which
 * adapter field supplies the session key. The key is copied when the request is built, so a later
 * reassignment on the adapter does not reach a request already queued.
 */
package com.miverex.dkmart.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST that sends the session key, material id and wishlist status from a product list row or
 * a home top-seller row.
 */
class WishlistRequest extends StringRequest {
    final String mKey;
    final String materialId;
    final String status;

    WishlistRequest(ProductListAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String materialId, String status) {
        super(method, url, listener, errorListener);
        this.mKey = adapter.memberKey;
        this.materialId = materialId;
        this.status = status;
    }

    WishlistRequest(TopSellerAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String materialId, String status) {
        super(method, url, listener, errorListener);
        this.mKey = adapter.mKey;
        this.materialId = materialId;
        this.status = status;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // m_key, material_id and status are the form field names sent with the request.
        params.put("m_key", mKey);
        params.put("material_id", materialId);
        params.put("status", status);
        return params;
    }
}
