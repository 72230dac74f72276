package com.miverex.dkmart.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import c.e.a.a.a_2;

class VerifyOTPErrorListener implements Response.ErrorListener {


    final VerifyOTPActivity activity;


    VerifyOTPErrorListener(VerifyOTPActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        a_2.a(activity, "Network Issue ", 1, 3, false).show();
    }
}
