/*
 * Volley error callback for a cancel-order request made from OrderDetailsFragment; it closes the
 * owner's loading dialog and shows a short "Network Problem" toast, whatever the error.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelOrderErrorListener implements Response.ErrorListener {
    final OrderDetailsFragment owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.activity, "Network Problem", Toast.LENGTH_SHORT).show();
    }

    CancelOrderErrorListener(OrderDetailsFragment owner) {
        this.owner = owner;
    }
}
