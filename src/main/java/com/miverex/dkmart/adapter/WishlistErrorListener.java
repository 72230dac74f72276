/*
 * Volley error callback for requests made by ProductListAdapter and TopSellerAdapter. Each
 * constructor keeps only that adapter's context, which is used to show a short network toast.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WishlistErrorListener implements Response.ErrorListener {
    final Context context;

    WishlistErrorListener(ProductListAdapter adapter) {
        this.context = adapter.context;
    }

    WishlistErrorListener(TopSellerAdapter adapter) {
        this.context = adapter.context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
