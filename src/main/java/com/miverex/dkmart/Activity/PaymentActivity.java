/*
 * Runs a Razorpay payment for an order, then records it with the server. onCreate reads session
 * values from the ServiceUser preferences and order details from intent extras, then posts a
 * TokenRequest; TokenResponseListener opens checkout with the returned order id and amount, and
 * TokenErrorListener reports failures. Razorpay answers through onPaymentSuccess, which posts the
 * payment id via addOrder, or onPaymentError, which shows a failure dialog. progressDialog is
 * shared state: it is shown before each network request and dismissed by the token listeners and
 * both payment callbacks.
 */
package com.miverex.dkmart.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.R;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentActivity extends Activity implements PaymentResultWithDataListener {
    private static final String TAG = PaymentActivity.class.getSimpleName();
    SessionStore config;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    /**
     * mKey through secretKey and userId are read from preferences in onCreate and fall back to an
     * empty string when a key is missing.
     */
    String mKey;
    String secretKey;
    String mobile;
    String email;
    String userId;
    String selectedDate;
    String status;
    /**
     * orderId through finalRate come from intent extras and are null when the launching intent did
     * not supply them.
     */
    String orderId;
    String transCount;
    String sumValue;
    String deliveryType;
    String auId;
    String discount;
    String couponName;
    String wallet;
    String finalRate;
    ArrayList<OrderItem> cartItems;

    /**
     * Package-visible so the token listeners can dismiss it when their request finishes.
     */
    LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment5);
        dbHelper = new DatabaseHelper(this);
        config = new SessionStore(this);
        database = dbHelper.getWritableDatabase();
        // This handle replaces the writable one just opened; both come from the same helper.
        database = dbHelper.getReadableDatabase();

        int animationIndex = config.randomIndex();
        progressDialog = new LoadingDialog(this, animationIndex);

        SharedPreferences shared = getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = shared.getString("M_KEY", "");
        selectedDate = shared.getString("selectedDate", "");
        userId = shared.getString("user_id", "");

        email = shared.getString("user_email", "");
        mobile = shared.getString("user_mobile_number", "");
        secretKey = shared.getString("Secret_Key", "");
        cartItems = new ArrayList<>();
        orderId = getIntent().getStringExtra("generate_order_id");
        transCount = getIntent().getStringExtra("trans_count");
        sumValue = getIntent().getStringExtra("getSumValue");
        deliveryType = getIntent().getStringExtra("str_delivery");
        auId = getIntent().getStringExtra("str_AU_id");
        discount = getIntent().getStringExtra("str_discount");
        couponName = getIntent().getStringExtra("coupon_name");
        wallet = getIntent().getStringExtra("wallet");
        finalRate = getIntent().getStringExtra("final_rate");
        cartItems = dbHelper.getAllProducts();

        // A status of 0 counts as offline; any other value goes ahead with the token request.
        if (NetworkUtil.getConnectivityStatus(this) != 0) {

            // finalRate must be a whole-number string; it is multiplied by 100, e.g. "250" becomes
            // 25000. A decimal such as "250.50" or a missing extra makes parseInt throw here.
            int amount = Integer.parseInt(finalRate) * 100;

            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            RequestQueue queue = Volley.newRequestQueue(this);
            Request<String> request = new TokenRequest(this, Request.Method.POST, "https://shop.example/store/get_token", new TokenResponseListener(this), new TokenErrorListener(this), orderId, amount);
            // Initial timeout of 0 ms and at most one retry, with the default backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            // With no token request, checkout never opens and the Pay button gets no click
            // listener, since only TokenResponseListener attaches one.
            FancyToast.makeText(this, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
        }

        // Lets Razorpay load its checkout resources before openCheckout is called.
        Checkout.preload(getApplicationContext());
        Button pay = findViewById(R.id.btn_pay);

        TextView privacyPolicy = findViewById(R.id.txt_privacy_policy);

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://razorpay.com/sample-application/"));
                startActivity(launchBrowser);
            }
        });
    }


    /**
     * Posts the confirmed payment id as an order; replies go to OrderResponseListener and failures
     * to AddOrderErrorListener, with the same retry policy as the token request.
     */
    private void addOrder(String oID) {
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        RequestQueue queue = Volley.newRequestQueue(PaymentActivity.this);
        AddOrderRequest request = new AddOrderRequest(PaymentActivity.this, Request.Method.POST, "https://shop.example/store/add_order", new OrderResponseListener(this), new AddOrderErrorListener(this), oID);

        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    /**
     * Opens Razorpay checkout for the server-created order id, passing amountDue exactly as the
     * token reply gave it. Razorpay reports the result to onPaymentSuccess or onPaymentError,
     * because this activity implements PaymentResultWithDataListener.
     */
    public void openCheckout(String id, String amountDue) {
        final Checkout co = new Checkout();


        co.setImage(R.drawable.splash_screen_logo);

        co.setKeyID(secretKey);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Corner Shop");
            options.put("description", "#" + id);
            options.put("image", "");
            options.put("currency", "INR");
            options.put("amount", amountDue);
            options.put("order_id", id);
            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", mobile);
            options.put("prefill", preFill);
            co.open(this, options);
        } catch (Exception e) {
            progressDialog.dismiss();
            Log.e("<<<<<<>>>>>>>1", e.getMessage());

            final ViewGroup v = findViewById(android.R.id.content);

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymentActivity.this);
            final View dialogView = LayoutInflater.from(PaymentActivity.this).inflate(R.layout.failed_payment_toast, v, false);
            dialogBuilder.setView(dialogView);


            final AlertDialog b = dialogBuilder.create();
            Button tryAgain = dialogView.findViewById(R.id.try_again);
            TextView failed_message = dialogView.findViewById(R.id.failed_message);

            failed_message.setText(e.getMessage());
            tryAgain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Intent intent = new Intent(PaymentActivity.this, MainFragment.class);
                    intent.putExtra("sample_number", "2");
                    startActivity(intent);
                    b.dismiss();
                }
            });
            b.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then MainFragment is started with sample_number 2,
        // so back always leads there instead of to the previous screen.
        super.onBackPressed();

        Intent intent = new Intent(PaymentActivity.this, MainFragment.class);
        intent.putExtra("sample_number", "2");
        startActivity(intent);
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        Log.e("<<<<<<>>>>>>>", errorCode + "," + response);
        progressDialog.dismiss();

        final ViewGroup v = findViewById(android.R.id.content);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymentActivity.this);

        final View dialogView = LayoutInflater.from(PaymentActivity.this).inflate(R.layout.failed_payment_toast, v, false);

        dialogBuilder.setView(dialogView);


        final AlertDialog b = dialogBuilder.create();
        // Unlike the checkout-failure dialog, this one ignores back and outside touches, so Try
        // Again is the only way out.
        b.setCancelable(false);
        b.setCanceledOnTouchOutside(false);


        Button tryAgain = dialogView.findViewById(R.id.try_again);
        TextView failed_message = dialogView.findViewById(R.id.failed_message);

        failed_message.setText("Error code :" + errorCode + "\n" + response);

        tryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(PaymentActivity.this, MainFragment.class);
                intent.putExtra("sample_number", "2");
                startActivity(intent);
                b.dismiss();
            }
        });
        b.show();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData data) {
        try {
            progressDialog.dismiss();
            // The id is taken from PaymentData rather than the razorpayPaymentId argument.
            String paymentID = data.getPaymentId();
            Toast.makeText(this, "Payment Successful: " + paymentID, Toast.LENGTH_SHORT).show();
            Log.e("check_detail", paymentID);
            if (NetworkUtil.getConnectivityStatus(PaymentActivity.this) != 0) {
                addOrder(paymentID);
            } else {
                FancyToast.makeText(PaymentActivity.this, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
            }
        } catch (Exception e) {
            // Any exception, for example a null PaymentData, is only logged, and the order is not
            // posted.
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }
}
