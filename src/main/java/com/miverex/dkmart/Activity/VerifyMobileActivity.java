/*
 * Screen where the user enters a 10-digit mobile number to begin registration. onCreate resets the
 * stored address, deletes the local Address rows, fetches an FCM token, asks for RECEIVE_SMS and
 * builds a Credentials API client. onActivityResult fills the input from a chosen phone-number
 * credential. onNext validates the number and registerUser posts it through VerifyMobileRequest,
 * which passes success and failure to listeners that receive this activity. With no connectivity,
 * registerUser shows an offline layout instead, whose image retries the request.
 */
package com.miverex.dkmart.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.Volley;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;

import java.util.regex.Pattern;

public class VerifyMobileActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * fcmToken starts as the token stored in ServiceUser preferences and is replaced when Firebase
     * returns a fresh one.
     */
    String messages, fcmToken, status;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    SessionStore prefs;
    /**
     * Request code checked in onActivityResult for the phone-number picker result; the RECEIVE_SMS
     * permission request uses 1 instead.
     */
    private int requestCode = 2;
    RelativeLayout toastLayout, logoutLayout;
    EditText mobileInput;
    String otp;
    Boolean shouldAskPermissions = false;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        bindViews();
        dbHelper = new DatabaseHelper(this);
        prefs = new SessionStore(this);

        // Index passed to LoadingDialog, which loads an animation only for values 0 to 4.
        int animationIndex = prefs.randomIndex();

        database = dbHelper.getReadableDatabase();
        // Starting verification clears any chosen address. The session entry is reset to id "0"
        // with placeholder text, and every row of the local Address table is deleted.
        prefs.saveAddress("0", "", "No Address", "Select Your Address");
        database.execSQL("delete from Address;");

        progressDialog = new LoadingDialog(this, animationIndex);
        // The saved token, or an empty string, stays in use until the asynchronous Firebase lookup
        // below succeeds.
        fcmToken = getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("token", "");

        //Generating FCM Token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // The listener is raw, so the result is cast to InstanceIdResult. The token is
                // saved in SessionStore and also kept in fcmToken.
                String token = ((InstanceIdResult) result).getToken();
                prefs.saveToken(token);
                fcmToken = token;
            }
        });

        // Permission is requested only when it has not been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends failures to onConnectionFailed, so the built client is not kept.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.enableAutoManage(this, this);
        builder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
        builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for requestCode 2 with RESULT_OK is used, and a null intent is ignored.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                // get the selected phone number
                String selectedNumber = credential.getId();
                // Removes the +91 prefix, so +919876543210 becomes 9876543210, the 10 digits
                // isValidMobile expects.
                String firstNumberToUpdate = selectedNumber.replace("+91", "");
                mobileInput.setText(firstNumberToUpdate);
            }
        }
    }

    /**
     * Layout click handler; registration runs only when the number passes isValidMobile.
     */
    public void onNext(View view) {
        if (isValidMobile(mobileInput.getText().toString())) {
            registerUser();
        }
    }

    /**
     * An all-letter string returns false with no error shown. Any length other than 10 sets an
     * error on the field. Otherwise the result is whatever Patterns.PHONE matches. For example,
     * "98765" shows "Not Valid Number", while "abcde" fails silently.
     */
    public boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (!(phone.length() == 10))
                mobileInput.setError("Not Valid Number");
            else
                check = Patterns.PHONE.matcher(phone).matches();
        }
        return check;
    }

    public void registerUser() {

        final int check = NetworkUtil.getConnectivityStatus(this);
        // A status of 0 takes the offline branch; any other value sends the request.
        if (check != 0) {
            // The progress dialog is shown before the request and is not dismissed in this method.
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // A new Volley queue is created on every call.
            com.android.volley.RequestQueue queue = Volley.newRequestQueue(this);
            com.android.volley.Request<String> stringRequest = new VerifyMobileRequest(this, com.android.volley.Request.Method.POST, "https://shop.example/app/user_registration", new VerifyMobileResponseListener(this), new VerifyMobileErrorListener(this));

            // Default timeout and backoff with one retry, so a slow POST can be sent twice.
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
                    logoutLayout.setVisibility(View.GONE);
                    // Setting on click listener
                    // to start the animation for
                    // the selected image view
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageView.startAnimation(rotate);
                            registerUser();
                        }
                    });
                }
            });
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; onCreate
     * calls it immediately after.
     */
    public void bindViews() {
        mobileInput = findViewById(R.id.ETmobile_number);
        toastLayout = findViewById(R.id.custom_toast_layout);
        logoutLayout = findViewById(R.id.main_logout);
    }

    /**
     * The implemented interfaces require these connection callbacks, but none of them does
     * anything.
     */
    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
}
