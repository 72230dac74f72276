/*
 * Volley error callback for the OTP request that closes the activity's progress dialog and shows a
 * long "Network Issue" toast for any failure.
 */
package com.miverex.dkmart.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.shashank.sony.fancytoastlib.FancyToast;

class VerifyOTPErrorListener implements Response.ErrorListener {


    final VerifyOTPActivity activity;


    VerifyOTPErrorListener(VerifyOTPActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        FancyToast.makeText(activity, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
    }
}
