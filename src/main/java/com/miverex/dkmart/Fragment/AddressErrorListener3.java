/*
 * Handles a failed address request for AddressFragment by closing its loading dialog and showing a
 * short "Network Problem" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressErrorListener3 implements Response.ErrorListener {
    final AddressFragment fragment;

    AddressErrorListener3(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismissing first keeps the loading dialog from staying on screen after a failed request.
        this.fragment.loadingDialog.dismiss();
        Toast.makeText(this.fragment.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
