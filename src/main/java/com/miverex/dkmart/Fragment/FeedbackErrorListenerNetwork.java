/*
 * Handles a failed feedback request by closing the owner's loading dialog and showing a short
 * "Network Problem" toast, using only state held by RateServiceFragment.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListenerNetwork implements Response.ErrorListener {
    private final RateServiceFragment owner;

    FeedbackErrorListenerNetwork(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();

    }
}
