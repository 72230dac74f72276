/*
 * Handles a failed Volley request for LoginActivity: it closes that activity's loading dialog and
 * shows a long "Network Issue" toast, whatever the error.
 */
package com.miverex.dkmart.Activity;

import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserProfileErrorListener implements Response.ErrorListener {

    final LoginActivity loginActivity;

    @Override
    public void onErrorResponse(VolleyError arg0) {
        loginActivity.loadingDialog.dismiss();
        FancyToast.makeText(loginActivity, "Network Issue ",
                Toast.LENGTH_LONG, 3, false).show();
    }

    UserProfileErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
