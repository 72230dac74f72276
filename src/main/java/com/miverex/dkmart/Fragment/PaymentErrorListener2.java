/*
 * On any Volley error for its fragmentPaymentOption, dismisses that fragment's progress dialog and
 * shows a short "Network Problem" toast; the error details are not examined.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentErrorListener2 implements Response.ErrorListener {
    final fragmentPaymentOption owner;

    PaymentErrorListener2(fragmentPaymentOption owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }

}
