package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorHandler implements Response.ErrorListener {
    final WishlistFragment owner;

    NetworkErrorHandler(WishlistFragment wishlistFragment) {
        this.owner = wishlistFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        a_2.a(owner.context, "Network Issue ", 1, 3, false).show();
    }
}
