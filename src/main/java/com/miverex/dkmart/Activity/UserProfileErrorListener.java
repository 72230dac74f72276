package com.miverex.dkmart.Activity;

import c.e.a.a.a_2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserProfileErrorListener implements Response.ErrorListener {

    final LoginActivity loginActivity;

    @Override
    public void onErrorResponse(VolleyError arg0) {
        loginActivity.loadingDialog.dismiss();
        a_2.a(loginActivity, "Network Issue ",
                1, 3, false).show();
    }

    UserProfileErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
