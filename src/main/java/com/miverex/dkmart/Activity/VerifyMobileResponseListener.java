/*
 * Handles the mobile-verification reply by parsing the JSON body and storing status and messages
 * on the activity. It then saves the returned user_data fields through SessionStore, opens
 * VerifyOTPActivity with the server's OTP as an extra, and finishes the current screen. A
 * malformed body or any missing key raises JSONException, which shows a network-issue toast. A
 * NullPointerException is only logged.
 */
package com.miverex.dkmart.Activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.miverex.dkmart.Config.SessionStore;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyMobileResponseListener implements Response.Listener<String> {

    final VerifyMobileActivity activity;


    VerifyMobileResponseListener(VerifyMobileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(String responses) {
        try {
            // The dialog is dismissed before parsing, so it closes even when the JSON below fails
            // to parse.
            activity.progressDialog.dismiss();
            final JSONObject jsonObject = new JSONObject(responses);

            activity.status = jsonObject.getString("status");
            Log.i("name", activity.status);

            activity.messages = jsonObject.getString("messages");

            SessionStore prefs = new SessionStore(activity);
            // This runs only after status and messages have parsed; a missing user_data object or
            // user_m_key throws here before anything is saved.
            prefs.saveLoginStatus(jsonObject.getJSONObject("user_data").getString("user_m_key"), "False");
            prefs.saveUser(jsonObject.getJSONObject("user_data").getString("user_id"), jsonObject.getJSONObject("user_data").getString("user_timestamp")
                    , jsonObject.getJSONObject("user_data").getString("user_reg_date"), jsonObject.getJSONObject("user_data").getString("user_group_id"),
                    jsonObject.getJSONObject("user_data").getString("user_image"), jsonObject.getJSONObject("user_data").getString("user_name"),
                    jsonObject.getJSONObject("user_data").getString("user_email"), jsonObject.getJSONObject("user_data").getString("user_mobile_number"),
                    jsonObject.getJSONObject("user_data").getString("user_password"), jsonObject.getJSONObject("user_data").getString("user_mobile_token"),
                    jsonObject.getJSONObject("user_data").getString("user_wallet"), jsonObject.getJSONObject("user_data").getString("user_referral_code"));

            // The OTP is read after the session is saved, so a reply without OTP leaves the user
            // stored but never opens the next screen.
            activity.otp = jsonObject.getString("OTP");
            Intent intent = new Intent(activity.getApplicationContext(), VerifyOTPActivity.class);
            intent.putExtra("OTP", activity.otp);
            activity.startActivity(intent);
            activity.finish();

        } catch (JSONException e) {
            e.printStackTrace();
            FancyToast.makeText(activity, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
