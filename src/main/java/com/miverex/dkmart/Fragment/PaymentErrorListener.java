/*
 * Error handler for a Volley request made by fragmentPaymentOption that dismisses the owner's
 * progress dialog and shows a short "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentErrorListener implements Response.ErrorListener {
    final fragmentPaymentOption owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
    }

    PaymentErrorListener(fragmentPaymentOption owner) {
        this.owner = owner;
    }
}
