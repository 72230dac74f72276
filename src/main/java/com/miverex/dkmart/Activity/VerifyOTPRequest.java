/*
 * Volley string request for the OTP screen that posts the activity's mobileNumber and token fields
 * as form parameters.
 */
package com.miverex.dkmart.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VerifyOTPRequest extends StringRequest {

    final VerifyOTPActivity activity;


    VerifyOTPRequest(VerifyOTPActivity activity, int method, String url,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }


    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to the API server
        final Map<String, String> params = new HashMap<>();
        // Both values are read from activity fields when Volley builds the body, so they must be
        // set before the request is queued.
        params.put("user_mobile_number", activity.mobileNumber);
        params.put("user_mobile_token", activity.token);
        return params;
    }
}
