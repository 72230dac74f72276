/*
 * Decides where the app goes at launch and, for a returning user, loads the store's startup data.
 * onCreate starts a Play in-app update check, saves the Firebase instance token, reads the saved
 * key and status from the "ServiceUser" preferences and calls navigateNext. navigateNext opens the
 * terms screen or mobile verification, or calls checkLogin. checkLogin posts the key and app
 * version, stores settings, top product lists and slider images through SessionStore, and opens
 * MainFragment, or it offers a tap-to-retry layout. The update listener is removed through
 * unregisterUpdates, and the activity finishes on every pause.
 */
package com.miverex.dkmart.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.miverex.dkmart.Config.AppSignatureHelper;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Filled from top_vegitable_material in checkLogin and saved under "top_list"; because the
     * list is a field, each parse appends to the same instance.
     */
    ArrayList<Order> topVegetables;
    /**
     * responseStatus and responseMessage hold the last check_key reply's status and messages,
     * while userStatus comes from the saved preferences instead.
     */
    String responseStatus;
    String userStatus;
    String responseMessage;
    /**
     * Saved key from the "ServiceUser" preferences; checkLogin sends it as m_key, and navigateNext
     * tests whether it is empty.
     */
    String mKey;
    LoadingDialog loadingDialog;
    com.miverex.dkmart.Config.SessionStore settings;
    DatabaseHelper dbHelper;
    private AppUpdateManager updateManager;
    private InstallStateUpdatedListener listener;
    /**
     * The tag is built from MainActivity, so this activity's log lines appear under that class
     * name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Stays null if the package lookup in onCreate fails, and getParams sends whatever it holds as
     * the version field.
     */
    String versionName;
    ArrayList<Order> topFruits;
    /**
     * Each slider list keeps only app_slider_path per entry, stored in an Order's customerId.
     */
    ArrayList<Order> homeSliders;
    ArrayList<Order> veggieSliders;
    ArrayList<Order> fruitSliders;
    /**
     * Retry layout shown in place of splashImage when there is no connection or when the single
     * automatic retry also failed.
     */
    RelativeLayout toastLayout;
    ImageView splashImage;
    /**
     * Set on the first automatic retry and never cleared, so the error listener retries at most
     * once for each activity instance.
     */
    boolean checkRetried;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(SplashScreenActivity.this);
        // get(0) throws if the helper returns an empty list, which ends onCreate before the layout
        // is set.
        Log.i(TAG, "HashKey: " + appSignatureHelper.getAppSignatures().get(0));
        setContentView(R.layout.activity_splash_screen);

        settings = new com.miverex.dkmart.Config.SessionStore(SplashScreenActivity.this);
        toastLayout = findViewById(R.id.custom_toast_layout);

        homeSliders = new ArrayList<>();
        veggieSliders = new ArrayList<>();
        fruitSliders = new ArrayList<>();


        int animationIndex = settings.randomIndex();
        loadingDialog = new LoadingDialog(SplashScreenActivity.this, animationIndex);
        topVegetables = new ArrayList<>();
        topFruits = new ArrayList<>();
        splashImage = findViewById(R.id.splashScreen);

        dbHelper = new DatabaseHelper(this);
        // Both handles are discarded. The calls only open the helper's database before checkLogin
        // queries product quantities through it.
        dbHelper.getReadableDatabase();
        dbHelper.getWritableDatabase();
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        updateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();
        // The listener is registered only when the flexible flow is chosen, and unregisterUpdates
        // removes it later.
        listener = new SplashUpdateCallback(this);

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // The FLEXIBLE type is tried first and IMMEDIATE is used only as the fallback.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        updateManager.registerListener(listener);
                        try {
                            // 530 is the request code that onActivityResult checks. A result other
                            // than RESULT_OK there removes this listener.
                            updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, SplashScreenActivity.this, 530);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            // The listener was registered just above, so it is removed when the
                            // flexible flow cannot start. The immediate branch registers nothing
                            // and so removes nothing.
                            unregisterUpdates();
                        }
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreenActivity.this, 530);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The token arrives asynchronously and may be saved after navigateNext has already run.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult result) {
                String newToken = result.getToken();
                settings.saveToken(newToken);
            }
        });

        try {
            // Missing keys read back as empty strings, which the first branches of navigateNext
            // compare against.
            SharedPreferences sharedPreferences = getSharedPreferences("ServiceUser", MODE_PRIVATE);
            mKey = sharedPreferences.getString("M_KEY", "");
            userStatus = sharedPreferences.getString("status", "");
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();
        // navigateNext runs during onCreate, so the first routing decision does not wait for the
        // update check or the token.
        navigateNext();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Once the flexible download has finished, each resume removes the
                        // listener.
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            unregisterUpdates();
                        }

                        // An immediate update that is already in progress is resumed with the same
                        // request code, so its screen comes back when the app returns to the
                        // foreground.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            try {
                                updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreenActivity.this, 530);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts the saved key and version to check_key and acts on the reply. On "True" it either
     * loads the startup data and opens MainFragment or shows a blocking message, and on "False" it
     * sends the user to mobile verification. A new RequestQueue is made on each call, and the
     * loading dialog is shown only while the activity is not finishing.
     */
    private void checkLogin() {

        if (!isFinishing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        RequestQueue queue = Volley.newRequestQueue(SplashScreenActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://grocery.example/store/check_key", new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                Log.e("person", String.valueOf(data));
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Log.e("person", String.valueOf(jsonObject));
                    responseStatus = jsonObject.getString("status");
                    Log.i("name", responseStatus);
                    responseMessage = jsonObject.getString("messages");
                    // status is matched case-sensitively to "True" but case-insensitively to
                    // "False". Any other value takes neither branch and leaves the loading dialog
                    // showing.
                    if (responseStatus.equals("True")) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // app_status is compared as text: "1" opens the store, while any other
                        // value, such as "0", shows app_status_msg in an alert.
                        if (jsonObject.getString("app_status").equalsIgnoreCase("1")) {
                            // Every settings value is read before saveSettings runs, so a missing
                            // key throws JSONException and nothing is saved. The arrays are parsed
                            // only afterwards.
                            settings.saveSettings(jsonObject.getString("min_wallet"),
                                    jsonObject.getString("min_shop"),
                                    jsonObject.getString("version"),
                                    jsonObject.getString("version_update_msg"),
                                    jsonObject.getString("close_day"),
                                    jsonObject.getString("key_id"),
                                    jsonObject.getString("online_payment"),
                                    jsonObject.getString("delivery_time"));

                            // The five arrays are handled in sequence, and each is saved as soon
                            // as its loop ends. A missing array or field throws JSONException to
                            // the outer catch, which leaves earlier lists saved and later ones
                            // untouched, and MainFragment is not opened.
                            JSONArray jsonArray = jsonObject.getJSONArray("top_vegitable_material");
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    Order order = new Order();
                                    // checkProductQuantity returns comma-separated text: field 0
                                    // is parsed as an int, and field 2 becomes the order id
                                    // whether or not the quantity is positive. For "3,a,17" the
                                    // quantity is 3 and the order id is "17". A non-numeric field
                                    // 0 throws NumberFormatException, which neither catch block
                                    // handles.
                                    String result = dbHelper.checkProductQuantity(jsonObject1.getString("material_id"));
                                    String quantity = result.split(",")[0];
                                    if (Integer.parseInt(quantity) > 0) {
                                        String cartId = result.split(",")[2];
                                        order.setOrderId(cartId);
                                    } else {
                                        String cartId = result.split(",")[2];
                                        order.setOrderId(cartId);
                                    }
                                    // tax carries a constant tag for the list: "1" here and "2" in
                                    // the fruit loop.
                                    order.setTax("1");
                                    // The value is discarded, but getString still throws
                                    // JSONException when the key is missing, so this read and the
                                    // other unused ones make those fields required.
                                    jsonObject1.getString("material_category_id");
                                    // Product fields go into Order setters with unrelated names.
                                    // Small image goes to orderDate, big image to status, name to
                                    // total, Marathi name to paymentMode and weight to
                                    // deliveryDate. Rate goes to itemsCount, increase price to
                                    // note, unit code to shipping, wishlist status to discount and
                                    // per to grandTotal.
                                    order.setOrderDate(jsonObject1.getString("material_image_small"));
                                    order.setStatus(jsonObject1.getString("material_image_big"));
                                    order.setTotal(jsonObject1.getString("material_name"));
                                    order.setPaymentMode(jsonObject1.getString("material_name_marathi"));
                                    order.setDeliveryDate(jsonObject1.getString("material_weight"));
                                    jsonObject1.getString("material_unit_id");
                                    order.setItemsCount(jsonObject1.getString("material_rate"));
                                    order.setNote(jsonObject1.getString("material_increase_price"));
                                    jsonObject1.getString("material_status");
                                    jsonObject1.getString("material_type");
                                    order.setShipping(jsonObject1.getString("unit_code"));
                                    order.setDiscount(jsonObject1.getString("wishlist_status"));
                                    order.setGrandTotal(jsonObject1.getString("per"));
                                    topVegetables.add(order);
                                }
                                settings.saveTopVegetables(topVegetables, "top_list");
                            } catch (NullPointerException error) {
                                error.printStackTrace();
                            }
                            // Parsed exactly like the vegetable array, with the same field mapping
                            // and required keys, but with tax "2".
                            JSONArray topFruitMaterial = jsonObject.getJSONArray("top_fruit_material");
                            try {
                                for (int i = 0; i < topFruitMaterial.length(); i++) {
                                    JSONObject jsonObject1 = topFruitMaterial.getJSONObject(i);
                                    Order order = new Order();
                                    String result = dbHelper.checkProductQuantity(jsonObject1.getString("material_id"));
                                    String quantity = result.split(",")[0];
                                    if (Integer.parseInt(quantity) > 0) {
                                        String cartId = result.split(",")[2];
                                        order.setOrderId(cartId);
                                    } else {
                                        String cartId = result.split(",")[2];
                                        order.setOrderId(cartId);
                                    }
                                    order.setTax("2");
                                    jsonObject1.getString("material_category_id");
                                    order.setOrderDate(jsonObject1.getString("material_image_small"));
                                    order.setStatus(jsonObject1.getString("material_image_big"));
                                    order.setTotal(jsonObject1.getString("material_name"));
                                    order.setPaymentMode(jsonObject1.getString("material_name_marathi"));
                                    order.setDeliveryDate(jsonObject1.getString("material_weight"));
                                    jsonObject1.getString("material_unit_id");
                                    order.setItemsCount(jsonObject1.getString("material_rate"));
                                    order.setNote(jsonObject1.getString("material_increase_price"));
                                    jsonObject1.getString("material_status");
                                    jsonObject1.getString("material_type");
                                    order.setShipping(jsonObject1.getString("unit_code"));
                                    order.setDiscount(jsonObject1.getString("wishlist_status"));
                                    order.setGrandTotal(jsonObject1.getString("per"));
                                    topFruits.add(order);
                                }
                                settings.saveTopFruits(topFruits, "top_list_fruites");
                            } catch (NullPointerException error) {
                                error.printStackTrace();
                            }

                            // Saved under list_home, and the veggie and fruit sliders below under
                            // list_veggie and list_fruit.
                            JSONArray jsonArrayTwo = jsonObject.getJSONArray("slider_home");
                            try {
                                for (int i = 0; i < jsonArrayTwo.length(); i++) {
                                    JSONObject jsonObject1 = jsonArrayTwo.getJSONObject(i);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject1.getString("app_slider_path"));
                                    homeSliders.add(order);
                                }
                                settings.saveHomeSliders(homeSliders, "list_home");
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            JSONArray jsonVeggieArray = jsonObject.getJSONArray("slider_veggie");
                            try {
                                for (int i = 0; i < jsonVeggieArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonVeggieArray.getJSONObject(i);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject1.getString("app_slider_path"));
                                    veggieSliders.add(order);
                                }
                                settings.saveVeggieSliders(veggieSliders, "list_veggie");
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            JSONArray jsonFruitArray = jsonObject.getJSONArray("slider_fruit");
                            try {
                                for (int i = 0; i < jsonFruitArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonFruitArray.getJSONObject(i);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject1.getString("app_slider_path"));
                                    fruitSliders.add(order);
                                }
                                settings.saveFruitSliders(fruitSliders, "list_fruit");
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // The activity is not finished here; onPause finishes it once
                            // MainFragment comes to the front.
                            FancyToast.makeText(SplashScreenActivity.this, "Login Success ", Toast.LENGTH_LONG, 1, false).show();
                            Intent intent = new Intent(getApplicationContext(), MainFragment.class);
                            startActivity(intent);
                        } else {
                            // The dialog cannot be cancelled, so the only way out is OK, which
                            // finishes the activity.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(jsonObject.getString("app_status_msg"));
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            alertDialog.show();
                        }
                    } else if (responseStatus.equalsIgnoreCase("False")) {
                        // A False reply shows the server's messages text and opens mobile
                        // verification.
                        loadingDialog.dismiss();
                        FancyToast.makeText(SplashScreenActivity.this, "" + responseMessage, Toast.LENGTH_LONG, 3, false).show();
                        Intent intent = new Intent(getApplicationContext(), VerifyMobileActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    loadingDialog.dismiss();
                    FancyToast.makeText(SplashScreenActivity.this, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
                } catch (NullPointerException error) {
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Log.e("volley_error", String.valueOf(error.getMessage()));
                FancyToast.makeText(SplashScreenActivity.this, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
                // A Volley error with connectivity still present retries checkLogin once. The
                // retry also resets the saved address.
                int status = NetworkUtil.getConnectivityStatus(SplashScreenActivity.this);
                // With no connection, or when the retry failed too, the splash image is replaced by
                // a retry layout. Tapping the icon spins it half a turn and runs navigateNext again.
                if (status != 0 && !checkRetried) {
                    // The flag is set before the call, so a second failure takes the else branch.
                    checkRetried = true;
                    settings.saveAddress("0", "", "No Address", "Select Your Address");
                    checkLogin();
                } else {
                    ImageView imgButton = findViewById(R.id.img1);
                    RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(1000);
                    rotateAnim.setInterpolator(new LinearInterpolator());

                    toastLayout.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.GONE);

                    // Each failure installs a fresh click listener. Because checkRetried stays
                    // true, a tap that reaches checkLogin and fails again returns straight to this
                    // layout without another automatic retry.
                    imgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imgButton.startAnimation(rotateAnim);
                            navigateNext();
                        }
                    });
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("m_key", mKey);
                params.put("version", versionName);
                return params;
            }
        };

        // Volley's default timeout is passed to DefaultRetryPolicy and handed to the HTTP
        // connection. The request also gets one retry with a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Both fields are checked, so the call does nothing when either is unset. It is reached from a
     * failed flexible start, a finished download, a non-OK update result and onDestroy.
     */
    final void unregisterUpdates() {
        if (updateManager != null && listener != null)
            updateManager.unregisterListener(listener);
    }

    /**
     * Routes by the saved key and status. Both empty opens the terms screen with a slide
     * transition, and an empty or non-empty key with status "False" opens mobile verification. A
     * non-empty key with "True" checks connectivity. Comparisons are case-sensitive, and any other
     * combination, such as an empty key with "True", starts nothing and leaves the splash shown.
     */
    public void navigateNext() {
        if (mKey.equals("") && userStatus.equals("")) {
            Intent intent = new Intent(SplashScreenActivity.this, TermsAndConditionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (mKey.equals("") && userStatus.equals("False")) {
            Intent intent = new Intent(SplashScreenActivity.this, VerifyMobileActivity.class);
            startActivity(intent);
        } else if (!mKey.equals("") && userStatus.equals("False")) {
            Intent intent = new Intent(SplashScreenActivity.this, VerifyMobileActivity.class);
            startActivity(intent);
        } else if (!mKey.equals("") && userStatus.equals("True")) {
            // A connectivity status of 0 takes the offline branch. For example, key "k1" with
            // status "True" and no network shows the retry layout instead of calling checkLogin.
            int status = NetworkUtil.getConnectivityStatus(SplashScreenActivity.this);
            if (status != 0) {
                // Every online check, first or retried, starts by resetting the saved address to
                // these defaults.
                settings.saveAddress("0", "", "No Address", "Select Your Address");
                checkLogin();
            } else {
                ImageView imgButton = findViewById(R.id.img1);
                RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(1000);
                rotateAnim.setInterpolator(new LinearInterpolator());

                toastLayout.setVisibility(View.VISIBLE);
                splashImage.setVisibility(View.GONE);
                // Tapping re-runs the whole routing, so once the connection returns, a tap leads
                // into checkLogin.
                imgButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgButton.startAnimation(rotateAnim);
                        navigateNext();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the update flow's request code is handled, and an OK result keeps the listener
        // registered.
        if (requestCode == 530) {
            if (resultCode != RESULT_OK) {
                unregisterUpdates();
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterUpdates();
        // The dialog is dismissed before super.onDestroy, so it is not left attached to a window
        // that is going away.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingDialog.dismiss();
        // Finishing on every pause removes the splash from the back stack once any other activity
        // comes forward, so pressing back on the next screen does not return here. The activity
        // also ends whenever the update flow or another app covers it.
        finish();
    }
    /**
     * Holds only a reference to the owning activity; no other members are declared.
     */
    static class SplashExitDialog { final SplashScreenActivity activity; SplashExitDialog(SplashScreenActivity activity) { this.activity = activity; } }
}
