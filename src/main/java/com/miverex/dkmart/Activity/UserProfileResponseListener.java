/*
 * Parses the Volley string response to a LoginActivity request and writes the results into that
 * activity's shared fields. On a "True" status it saves the login flag, the user fields from the
 * data object and a default address through appConfig, then calls checkKey. On "False" it shows
 * the server's message. The loading dialog is closed on both of these paths and on malformed JSON.
 */
package com.miverex.dkmart.Activity;

import android.util.Log;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileResponseListener implements Response.Listener<String> {

    final LoginActivity loginActivity;

    @Override
    public void onResponse(String response) {
        JSONObject person = null;
        try {
            person = new JSONObject(response);

            loginActivity.status = person.getString("status");
            Log.i("name", loginActivity.status);

            // Read before the status check, so a missing messages key throws JSONException even on
            // a successful status and goes to the Network Issue path.
            loginActivity.messages = person.getString("messages");
            // This test is case-sensitive, while the next one ignores case. So "True" logs in, but
            // "true" falls to the next branch, where it matches neither test. Any status other
            // than True or some casing of False leaves the dialog open and shows nothing.
            if (loginActivity.status.equals("True")) {
                loginActivity.loadingDialog.dismiss();

                loginActivity.appConfig.saveLoginStatus(loginActivity.mKey, "True");
                // Each field is read with getString, so a missing data object or key throws
                // JSONException and skips the remaining saves. The login flag has already been
                // saved by then.
                loginActivity.appConfig.saveUser(person.getJSONObject("data").getString("user_id"),
                        person.getJSONObject("data").getString("user_timestamp"),
                        person.getJSONObject("data").getString("user_reg_date"),
                        person.getJSONObject("data").getString("user_group_id"),
                        person.getJSONObject("data").getString("user_image"),
                        person.getJSONObject("data").getString("user_name"),
                        person.getJSONObject("data").getString("user_email"),
                        person.getJSONObject("data").getString("user_mobile_number"),
                        person.getJSONObject("data").getString("user_password"),
                        person.getJSONObject("data").getString("user_mobile_token"),
                        person.getJSONObject("data").getString("user_wallet"),
                        person.getJSONObject("data").getString("user_referral_code"));
                // Overwrites any stored address with fixed default values on every successful
                // login.
                loginActivity.appConfig.saveAddress("0", "", "No Address", "Select Your Address");

                // Called last, after the login flag, user and address have been saved.
                loginActivity.checkKey();
            } else if (loginActivity.status.equalsIgnoreCase("False")) {
                loginActivity.loadingDialog.dismiss();
                FancyToast.makeText(loginActivity, "" + loginActivity.messages,
                        Toast.LENGTH_LONG, 3, false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginActivity.loadingDialog.dismiss();
            FancyToast.makeText(loginActivity, "Network Issue ",
                    Toast.LENGTH_LONG, 3, false).show();
        } catch (NullPointerException e) {
            // This path only prints the trace. It neither dismisses the loading dialog nor shows a
            // toast.
            e.printStackTrace();
        }
    }

    UserProfileResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
