/*
 * Volley string request that posts the LoginActivity's current form values. Volley calls getParams
 * when it builds the body, so the fields are read at that point, not when the request is
 * constructed.
 */
package com.miverex.dkmart.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginActivity activity;

    LoginRequest(LoginActivity activity, int requestMethod, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(requestMethod, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    //adding parameters to the request
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("m_key", activity.mKey);
        // First name and surname are joined with one space, e.g. "Asha" and "Rao" give "Asha Rao";
        // two empty fields give a single space.
        params.put("user_name", activity.firstNameField.getText().toString() + " " +
                activity.surnameField.getText().toString());
        params.put("user_email", activity.emailField.getText().toString());
        params.put("user_image", activity.imageBase64);
        return params;
    }
}
