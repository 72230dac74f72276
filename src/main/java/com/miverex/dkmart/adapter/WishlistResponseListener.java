package com.miverex.dkmart.adapter;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a wishlist update from a product list or a home top-seller row; the
 * row has already changed, so the reply is only logged. The adapter argument is accepted but not
 * stored.
 */
class WishlistResponseListener implements Response.Listener<String> {

    WishlistResponseListener(ProductListAdapter adapter) {
    }

    WishlistResponseListener(TopSellerAdapter adapter) {
    }

    @Override
    public void onResponse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            Log.e("person", String.valueOf(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
