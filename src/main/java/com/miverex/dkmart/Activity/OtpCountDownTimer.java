/*
 * Countdown timer that writes the remaining seconds into the OTP activity's timer text on each
 * tick. When time runs out, it hides the loading animation and shows the resend button, reaching
 * the activity through the owning response listener.
 */
package com.miverex.dkmart.Activity;

import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.TimeUnit;

class OtpCountDownTimer extends CountDownTimer {

    final VerifyOTPResponseListener owner;


    OtpCountDownTimer(VerifyOTPResponseListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Shows only the seconds past whole minutes, so 75000 ms would display 75 - 60 = 15 sec.
        owner.activity.timerText.setText("Expiry Time : " + String.format("%d sec",
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }


    @Override
    public void onFinish() {
        owner.activity.loadingGif.setVisibility(View.GONE);
        owner.activity.resendButton.setVisibility(View.VISIBLE);
    }
}
