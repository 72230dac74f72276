/*
 * Screen where the user enters the 6-digit code sent by SMS. onCreate reads the expected code from
 * the launching intent and the mobile number from ServiceUser preferences. It registers an SMS
 * Retriever receiver so onSmsReceived can fill the input, and starts a 30-second countdown that
 * reveals the resend button. onNext compares the input with the expected code and opens
 * LoginActivity on a match. Resending shows a confirm dialog that either returns to
 * VerifyMobileActivity or calls requestOtp, which restarts the retriever and posts again through
 * VerifyOTPRequest and its listeners.
 */
package com.miverex.dkmart.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.Config.SmsRetrieverReceiver;
import com.miverex.dkmart.R;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class VerifyOTPActivity extends AppCompatActivity implements SmsRetrieverReceiver.SmsListener {

    EditText otpInput;
    TextView timerText;
    LoadingDialog progressDialog;
    SessionStore prefs;
    /**
     * expectedOtp comes from the intent extra "OTP". If that extra is missing it is null, and
     * onNext then rejects every input.
     */
    String expectedOtp, status, mobileNumber, messages, token;
    RelativeLayout mainLayout, toastLayout;
    /**
     * True during the two seconds after a first back press; a second press within that window
     * leaves the screen.
     */
    boolean backPressedOnce = false;
    TextView instructionText, mobileLabel;
    ImageView resendButton;
    /**
     * Non-null while registered. onSmsReceived sets it to null after unregistering, so onDestroy
     * does not unregister it again.
     */
    private SmsRetrieverReceiver smsReceiver;
    GifImageView loadingGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        otpInput = findViewById(R.id.otp_1);
        Button next = findViewById(R.id.btnNext);
        instructionText = findViewById(R.id.otp_text);
        mobileLabel = findViewById(R.id.show_mobile);
        resendButton = findViewById(R.id.resend_otp);
        mainLayout = findViewById(R.id.main_layout);
        toastLayout = findViewById(R.id.custom_toast_layout);
        timerText = findViewById(R.id.timer);
        loadingGif = findViewById(R.id.img);

        // The timer gif and the resend button start in opposite states, and the countdown's
        // onFinish swaps them.
        loadingGif.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);

        expectedOtp = getIntent().getStringExtra("OTP");
        prefs = new SessionStore(this);

        // Index passed to LoadingDialog, which loads an animation only for values 0 to 4.
        int animationIndex = prefs.randomIndex();

        com.bumptech.glide.Glide.with(this).load(R.drawable.timer_otp).into(loadingGif);
        progressDialog = new LoadingDialog(this, animationIndex);

        try {
            // Only the mobile number and token are kept; M_KEY and status are read and discarded.
            // A missing number reads as "", so the label shows just "Verify +91 ".
            SharedPreferences preferences = getSharedPreferences("ServiceUser", MODE_PRIVATE);
            preferences.getString("M_KEY", "");
            preferences.getString("status", "");
            mobileNumber = preferences.getString("user_mobile_number", "");
            token = preferences.getString("token", "");
            mobileLabel.setText("Verify +91 " + mobileNumber);
            instructionText.setText("Enter 6 digit Verification Code. i.e. OTP\n Sent via SMS to +91 " + mobileNumber);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // The retriever starts before the countdown, so an SMS arriving during it can fill the
        // field.
        startSmsRetriever();

        // Runs 30000 ms in total, ticking every 1000 ms.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows only the seconds part: total seconds minus whole minutes converted to
                // seconds. For example, 25400 ms left gives 25 - 0 = 25 sec. Because the total is
                // 30 s, the minutes term is always 0.
                timerText.setText("Expiry Time : " + String.format("%d sec",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                loadingGif.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Registers the receiver for SMS_RETRIEVED broadcasts, then asks the SMS Retriever client to
     * start listening. Both task callbacks are empty. Any exception during setup is printed and
     * swallowed, which leaves manual entry as the only way in.
     */
    private void startSmsRetriever() {
        try {
            smsReceiver = new SmsRetrieverReceiver();
            smsReceiver.setSmsListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, intentFilter);

            com.google.android.gms.auth.api.phone.SmsRetrieverClient credentials = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this);
            com.google.android.gms.tasks.Task<Void> task = credentials.startSmsRetriever();
            task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                }
            });
            task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSmsReceived(String message) {
        // Takes the text between the first ": " and the next space as the code. For example, "Your
        // code is: 123456 for login" fills 123456. The message must contain ": " for index 1 to
        // exist.
        String[] local = message.split(": ")[1].split(" ");
        otpInput.setText(local[0]);
        // Unregistering here means only the first delivered message fills the field, until
        // requestOtp registers a new receiver.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The first press only sets the flag and shows a hint. The Handler clears the flag after
        // 2000 ms, so only a second press within two seconds reaches the default back behaviour.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onTimeout() {
        Toast.makeText(this, "OTP Time out", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onSmsReceived has already unregistered the receiver and cleared the field.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    public void onNext(View view) {
        // Exact string match. On success LoginActivity replaces this screen; on a mismatch the
        // field is cleared and an error toast is shown.
        if (otpInput.getText().toString().equals(expectedOtp)) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            otpInput.setText("");
            com.shashank.sony.fancytoastlib.FancyToast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT, 3, false).show();
        }
    }

    public void onResendOtp(View view) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Inflated with the content view as root but not attached, so the dialog layout gets
        // proper layout params.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        builder.setView(dialogView);
        final android.app.AlertDialog alertDialog = builder.create();

        TextView phone_number = dialogView.findViewById(R.id.phone_number);
        TextView edit_number = dialogView.findViewById(R.id.edit_number);
        TextView ok_number = dialogView.findViewById(R.id.ok_number);

        phone_number.setText("+91 " + mobileNumber);
        // Editing the number goes back to VerifyMobileActivity and closes this screen.
        edit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VerifyMobileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        ok_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old entry and closes the dialog before asking for a new code.
                otpInput.setText("");
                alertDialog.dismiss();
                requestOtp();
            }
        });

        alertDialog.show();
    }

    /**
     * Online (status not 0): restarts the retriever, shows the timer gif in place of the resend
     * button, shows the progress dialog and posts to user_registration through VerifyOTPRequest
     * with one retry. Offline: the custom toast layout replaces the main layout, and its image
     * retries requestOtp.
     */
    public void requestOtp() {
        final int check = NetworkUtil.getConnectivityStatus(this);
        if (check != 0) {

            // Runs before the request so the new SMS can be caught; each call creates and
            // registers a new receiver.
            startSmsRetriever();

            // Reloads the timer animation; the 30-second countdown from onCreate is not restarted
            // here.
            com.bumptech.glide.Glide.with(this).load(R.drawable.timer_otp).into(loadingGif);
            loadingGif.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);

            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            com.android.volley.Request<String> stringRequest = new VerifyOTPRequest(this, com.android.volley.Request.Method.POST, "https://shop.example/app/user_registration", new VerifyOTPResponseListener(this), new VerifyOTPErrorListener(this));

            stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    1,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            queue.add(stringRequest);
        } else
            runOnUiThread(new Runnable() {
                public void run() {
                    // Initializing image view
                    final ImageView imageView = findViewById(R.id.img1);

                    // Initializing object of
                    // RotateAnimation class
                    final RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    // Setting the duration for
                    // which the image has to rotate
                    rotate.setDuration(1000);

                    // Setting interpolator to linear
                    rotate
                            .setInterpolator(
                                    new LinearInterpolator());

                    toastLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    // Setting on click listener
                    // to start the animation for
                    // the selected image view
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageView.startAnimation(rotate);
                            requestOtp();
                        }
                    });
                }
            });
    }

}
