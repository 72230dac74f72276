/*
 * Handles the OTP request's reply by parsing the JSON and recording status and messages on the
 * activity. It then closes the progress dialog, hides the resend button, and saves user_data
 * through the activity's prefs. Finally it stores the new expected OTP and starts a 30-second
 * countdown that shows resend again when it ends. The countdown reaches the activity through this
 * listener's activity field.
 */
package com.miverex.dkmart.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyOTPResponseListener implements Response.Listener<String> {

    final VerifyOTPActivity activity;


    VerifyOTPResponseListener(VerifyOTPActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(String responses) {
        try {
            // Creating JSONObject from String
            JSONObject jsonObject = new JSONObject(responses);

            activity.status = jsonObject.getString("status");
            Log.i("name", activity.status);

            activity.messages = jsonObject.getString("messages");

            // The dialog is dismissed only after status and messages parse; on JSONException the
            // catch block dismisses it instead.
            activity.progressDialog.dismiss();

            // The button stays hidden while the new code is live; OtpCountDownTimer.onFinish shows
            // it again.
            activity.resendButton.setVisibility(View.GONE);

            activity.prefs.saveLoginStatus(jsonObject.getJSONObject("user_data").getString("user_m_key"), "False");
            activity.prefs.saveUser(jsonObject.getJSONObject("user_data").getString("user_id"), jsonObject.getJSONObject("user_data").getString("user_timestamp")
                    ,jsonObject.getJSONObject("user_data").getString("user_reg_date"), jsonObject.getJSONObject("user_data").getString("user_group_id"),
                    jsonObject.getJSONObject("user_data").getString("user_image"), jsonObject.getJSONObject("user_data").getString("user_name"),
                    jsonObject.getJSONObject("user_data").getString("user_email"), jsonObject.getJSONObject("user_data").getString("user_mobile_number"),
                    jsonObject.getJSONObject("user_data").getString("user_password"), jsonObject.getJSONObject("user_data").getString("user_mobile_token"),
                    jsonObject.getJSONObject("user_data").getString("user_wallet"), jsonObject.getJSONObject("user_data").getString("user_referral_code"));

            activity.expectedOtp = jsonObject.getString("OTP");

            // With 30000 ms total and a 1000 ms interval, the timer ticks about once a second for
            // 30 seconds and then runs onFinish.
            OtpCountDownTimer cTimer = new OtpCountDownTimer(this, 30000, 1000);
            cTimer.start();

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            FancyToast.makeText(activity, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
