/*
 * Handles a failed category request for FlowerFragment by closing its loading dialog, which
 * onCreateView shows before queueing the request, and showing a short toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryListErrorListener implements Response.ErrorListener {
    final FlowerFragment owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.context, "network_issue", Toast.LENGTH_SHORT).show();
    }

    CategoryListErrorListener(FlowerFragment owner) {
        this.owner = owner;
    }
}
