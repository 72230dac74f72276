/*
 * Shows a short "Network Problem" toast when a wishlist update request fails, whatever the Volley
 * error is.
 */
package com.miverex.dkmart.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateWishlistErrorListener implements Response.ErrorListener {
    final WishlistAdapter wishlistAdapter;

    UpdateWishlistErrorListener(WishlistAdapter adapter) {
        this.wishlistAdapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are dropped and only the toast is shown.
        Toast.makeText(this.wishlistAdapter.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
