/*
 * Collects the shopper's first name, surname and email, prefilled from the "ServiceUser" shared
 * preferences, and lets them set a profile photo. Tapping Next checks both name fields and then
 * calls fetchUserProfile, which posts to user_profile through LoginRequest or, when offline, swaps
 * in a retry layout. checkKey posts the stored key and app version to check_key. A positive reply
 * is saved through SessionStore (settings, top vegetable and fruit lists, three slider lists)
 * before the screen moves on, while other replies lead to a blocking message or
 * VerifyMobileActivity. A photo comes from ImagePickerActivity and returns through
 * onActivityResult, which Base64-encodes it and displays it.
 */
package com.miverex.dkmart.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.picasso.Picasso;
import butterknife.ButterKnife;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Order;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request path shows the shared loadingDialog before posting, and each response or error
 * handler is responsible for dismissing it.
 */
public class LoginActivity extends AppCompatActivity {
    EditText firstNameField, surnameField, emailField;
    /**
     * mKey and versionName are read in onCreate and sent as the m_key and version form fields by
     * checkKey, so onCreate must run before any request is built.
     */
    String userName, userEmail, userImage, mKey, status, messages, versionName;
    Button nextButton;
    ImageView imgProfile, edit;
    LoadingDialog loadingDialog;
    /**
     * These five lists start empty in onCreate and are filled only by the checkKey response before
     * being handed to SessionStore.
     */
    ArrayList<Order> topVegetables, homeSliders, vegetableSliders, fruitSliders, topFruits;
    DatabaseHelper dbHelper;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Holds the last picked photo as Base64 text; it stays empty until onActivityResult succeeds.
     */
    String imageBase64 = "";
    SessionStore appConfig;
    RelativeLayout toastLayout, mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        firstNameField = findViewById(R.id.person_name);
        surnameField = findViewById(R.id.person_surname);
        emailField = findViewById(R.id.person_email);
        nextButton = findViewById(R.id.btnNext);
        imgProfile = findViewById(R.id.img_profile);
        edit = findViewById(R.id.edit);
        toastLayout = findViewById(R.id.custom_toast_layout);
        mainLayout = findViewById(R.id.main_layout);
        dbHelper = new DatabaseHelper(this);
        topVegetables = new ArrayList<>();
        homeSliders = new ArrayList<>();
        vegetableSliders = new ArrayList<>();
        fruitSliders = new ArrayList<>();
        topFruits = new ArrayList<>();
        appConfig = new SessionStore(this);
        // The value from SessionStore is passed straight into the LoadingDialog constructor below.
        int loaderType = appConfig.randomIndex();
        try {
            // If the package lookup throws, versionName stays null and checkKey sends that as its
            // version parameter.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(LoginActivity.this, loaderType);
        // The default avatar is set first, so the view still has an image if reading the
        // preferences fails partway.
        imgProfile.setBackgroundDrawable(getResources().getDrawable(R.drawable.avtar));
        try {
            // Each value defaults to an empty string when the key is missing, so none of these
            // reads returns null.
            mKey = getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("M_KEY", "");
            getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("status", "");
            userName = getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("user_name", "");
            userEmail = getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("user_email", "");
            userImage = getSharedPreferences("ServiceUser", MODE_PRIVATE).getString("user_image", "");
            // The stored full name is split on single spaces, so "A B" gives ["A", "B"]. A name
            // with no space, including an empty one, gives a one-element array, and the index-1
            // read below throws ArrayIndexOutOfBoundsException. The catch at the end absorbs it,
            // which skips the email and image setup that follows.
            String[] namsList = userName.split(" ");

            // A first token spelled "null" in any letter case is treated as no name and clears the
            // field instead of showing that word.
            if (namsList[0].trim().equalsIgnoreCase("null")) {
                firstNameField.setText("");
            } else {
                firstNameField.setText(namsList[0]);
            }
            surnameField.setText(namsList[1]);
            emailField.setText(userEmail);
            // An empty image URL keeps the default avatar; any other value is loaded by Picasso
            // with no callback.
            if (userImage.equals("")) {
                imgProfile.setBackgroundDrawable(getResources().getDrawable(R.drawable.avtar));
            } else {
                Picasso.with(LoginActivity.this).load(userImage).
                        into(imgProfile, null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Only the two name fields are required; the email field is sent as it is without any
        // check here.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a field holding only spaces counts as empty. The surname is
                // checked only after the first name passes, so at most one error shows at a time.
                if (firstNameField.getText().toString().trim().equals("")) {
                    firstNameField.setError("Please Enter Full Name");
                } else if (surnameField.getText().toString().trim().equals("")) {
                    surnameField.setError("Please Enter Surname");
                } else {
                    fetchUserProfile();
                }
            }
        });

        // Photo editing needs both camera and storage permission before the picker options appear.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dexter.withActivity(LoginActivity.this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                        withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, final PermissionToken permissionToken) {
                                // Continuing the request right away means the system dialog is
                                // shown again without any in-app explanation.
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The two checks are independent. Full grant opens the picker, a
                                // permanent denial sends the user to the settings dialog, and any
                                // other outcome does nothing.
                                if (report.areAllPermissionsGranted()) {
                                    pickProfileImage();
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showPermissionSettingsDialog();
                                }
                            }
                        }).check();

            }

        });
    }

    /**
     * Runs on every Next tap and again each time the offline retry icon is tapped.
     */
    public void fetchUserProfile() {
        // A status of 0 is taken as no connection; any other value sends the request.
        if (NetworkUtil.getConnectivityStatus(LoginActivity.this) != 0) {
            loadingDialog.show();
            // Making the dialog non-cancelable keeps the user on this screen until a response or
            // error handler dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // A new RequestQueue is built on every call rather than reusing one across requests.
            RequestQueue queue = Volley.newRequestQueue(this);
            String URL = "https://api.example/store/user_profile";
            // The response and error listeners are given this activity so they can act on it when
            // the request completes.
            Request<String> stringRequest = new LoginRequest(this, Request.Method.POST, URL,
                    new UserProfileResponseListener(LoginActivity.this),
                    new UserProfileErrorListener(LoginActivity.this));
            // Volley's default timeout with one retry and the default backoff multiplier; this
            // same policy is used again for check_key.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } else {
            // Offline: show the retry layout; tapping the icon tries again
            LoginActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    ImageView image = findViewById(R.id.img1);
                    // Rotates the retry icon by 180 degrees about its own centre over one second
                    // with constant speed; the animation is built here but starts only when the
                    // icon is tapped.
                    final RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setInterpolator(new LinearInterpolator());
                    // The form is hidden and the retry layout shown; nothing in this method
                    // switches them back when a later attempt succeeds.
                    toastLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    // Each tap calls fetchUserProfile again. If the device is still offline, that
                    // call reaches this branch and sets the same listener once more.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            image.startAnimation(rotate);
                            fetchUserProfile();
                        }
                    });


                }
            });
        }
    }

    /**
     * Posts the stored key and app version to check_key and routes the user by the reply. A "True"
     * status with app_status "1" caches data and opens MainFragment, and a "True" status with any
     * other app_status shows a blocking message. A "False" status opens VerifyMobileActivity.
     */
    final void checkKey() {
        // Showing the dialog through runOnUiThread lets this method be called from a thread other
        // than the UI thread.
        LoginActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                loadingDialog.show();
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
        });
        RequestQueue queue = Volley.newRequestQueue(LoginActivity.this);
        String URL = "https://api.example/store/check_key";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // JSONObject.getString throws JSONException for any missing key. The catch at
                    // the end then dismisses the loading dialog and reports a network issue.
                    Log.e("person", String.valueOf(jobj));
                    // status and messages are stored in fields, so the last reply's values stay
                    // readable after this handler returns.
                    status = jobj.getString("status");
                    Log.i("name", status);
                    messages = jobj.getString("messages");
                    // The "True" match is case-sensitive, while the "False" match below ignores
                    // case.
                    if (status.equals("True")) {
                        // The dialog is dismissed before parsing, so a JSONException thrown later
                        // in this branch only adds the network-issue toast and leaves the user on
                        // this screen.
                        loadingDialog.dismiss();
                        // app_status must be exactly the text "1" (letter case is irrelevant for a
                        // digit) to continue; any other value shows app_status_msg instead.
                        if (jobj.getString("app_status").equalsIgnoreCase("1")) {
                            // Eight config values are saved in positional order; the order must
                            // match the saveSettings parameter list.
                            appConfig.saveSettings(jobj.getString("min_wallet"), jobj.getString("min_shop"),
                                    jobj.getString("version"), jobj.getString("version_update_msg"),
                                    jobj.getString("close_day"), jobj.getString("key_id"), jobj.getString("online_payment"),
                                    jobj.getString("delivery_time"));

                            // This try catches only NullPointerException. A missing key or array
                            // throws JSONException, which skips the rest of the branch, including
                            // the move to MainFragment, and lands in the outer catch.
                            try {
                                JSONArray topListVegetables = jobj.getJSONArray("top_vegitable_material");
                                for (int k = 0; k < topListVegetables.length(); k++) {
                                    JSONObject jsonObject = topListVegetables.getJSONObject(k);
                                    Order order = new Order();
                                    dbHelper.getWritableDatabase();
                                    dbHelper.getReadableDatabase();
                                    // For each product the local database returns a
                                    // comma-separated string keyed by material_id. Its first field
                                    // is a count and its third is the id used for the order.
                                    String productPricesData = dbHelper.checkProductQuantity(jsonObject.getString("material_id"));
                                    String[] productQuantityData = productPricesData.split(",");
                                    // A non-numeric first field throws NumberFormatException,
                                    // which none of the catches here handle.
                                    int orderSummaryCount = Integer.parseInt(productQuantityData[0]);
                                    // Both branches take the id from the third field, so with
                                    // "2,3,17" or "0,0,17" the order id becomes "17". Fewer than
                                    // three fields throws ArrayIndexOutOfBoundsException.
                                    if (orderSummaryCount > 0) {
                                        String quanity = productQuantityData[1];
                                        String productId = productQuantityData[2];
                                        order.setOrderId(productId);

                                    } else {
                                        String productId = productQuantityData[2];
                                        order.setOrderId(productId);
                                    }
                                    // Tax carries a list marker here: "1" tags vegetable entries
                                    // and "2" tags fruit entries in the loop below.
                                    order.setTax("1");
                                    // The result is discarded, but the call still requires the
                                    // key: if it is absent, JSONException aborts the whole
                                    // response. The same holds for the other discarded reads in
                                    // both loops.
                                    jsonObject.getString("material_category_id");
                                    // Product fields are stored in Order setters by position:
                                    // small image in orderDate, large image in status, name in
                                    // total, second-language name in paymentMode and weight in
                                    // deliveryDate. Rate goes in itemsCount, price increase in
                                    // note, unit code in shipping, wishlist flag in discount and
                                    // "per" in grandTotal. Readers of the saved lists must use the
                                    // same mapping.
                                    order.setOrderDate(jsonObject.getString("material_image_small"));
                                    order.setStatus(jsonObject.getString("material_image_big"));
                                    order.setTotal(jsonObject.getString("material_name"));
                                    order.setPaymentMode(jsonObject.getString("material_name_marathi"));
                                    order.setDeliveryDate(jsonObject.getString("material_weight"));
                                    jsonObject.getString("material_unit_id");
                                    order.setItemsCount(jsonObject.getString("material_rate"));
                                    order.setNote(jsonObject.getString("material_increase_price"));
                                    jsonObject.getString("material_status");
                                    jsonObject.getString("material_type");
                                    order.setShipping(jsonObject.getString("unit_code"));
                                    order.setDiscount(jsonObject.getString("wishlist_status"));
                                    order.setGrandTotal(jsonObject.getString("per"));
                                    topVegetables.add(order);

                                }
                                // The vegetable list is saved under "top_list" before fruit
                                // parsing starts, so a failure in the fruit array leaves the
                                // vegetables already stored.
                                appConfig.saveTopVegetables(topVegetables, "top_list");
                                JSONArray topListFruits = jobj.getJSONArray("top_fruit_material");
                                for (int l = 0; l < topListFruits.length(); l++) {
                                    JSONObject object = topListFruits.getJSONObject(l);
                                    dbHelper.getWritableDatabase();
                                    dbHelper.getReadableDatabase();
                                    Order order = new Order();
                                    String productPricesData = dbHelper.checkProductQuantity(object.getString("material_id"));
                                    String[] productQuantityData = productPricesData.split(",");
                                    int orderSummaryCount = Integer.parseInt(productQuantityData[0]);
                                    if (orderSummaryCount > 0) {
                                        String quanity = productQuantityData[1];
                                        String productId = productQuantityData[2];
                                        order.setOrderId(productId);

                                    } else {
                                        String productId = productQuantityData[2];
                                        order.setOrderId(productId);
                                    }
                                    // Marks fruit entries, matching the "1" used for vegetables
                                    // above.
                                    order.setTax("2");
                                    object.getString("material_category_id");
                                    order.setOrderDate(object.getString("material_image_small"));
                                    order.setStatus(object.getString("material_image_big"));
                                    order.setTotal(object.getString("material_name"));
                                    order.setPaymentMode(object.getString("material_name_marathi"));
                                    order.setDeliveryDate(object.getString("material_weight"));
                                    object.getString("material_unit_id");
                                    order.setItemsCount(object.getString("material_rate"));
                                    order.setNote(object.getString("material_increase_price"));
                                    object.getString("material_status");
                                    object.getString("material_type");
                                    order.setShipping(object.getString("unit_code"));
                                    order.setDiscount(object.getString("wishlist_status"));
                                    order.setGrandTotal(object.getString("per"));
                                    topFruits.add(order);

                                }
                                // The fruit list is saved under "top_list_fruites" only after
                                // every fruit entry has parsed.
                                appConfig.saveTopFruits(topFruits, "top_list_fruites");

                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                           /* home slider*/
                            try {
                                // The three slider blocks follow one pattern: each entry's
                                // app_slider_path goes into customerId and the list is saved under
                                // its own key. The blocks are separate tries, but all of them
                                // catch only NullPointerException.
                                JSONArray homeSldier = jobj.getJSONArray("slider_home");
                                for (int m = 0; m < homeSldier.length(); m++) {
                                    JSONObject jsonObject = homeSldier.getJSONObject(m);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject.getString("app_slider_path"));
                                    homeSliders.add(order);
                                }
                                appConfig.saveHomeSliders(homeSliders, "list_home");
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                           /* vegetable Slider*/
                            try {
                                JSONArray vegetableSlider = jobj.getJSONArray("slider_veggie");
                                for (int p = 0; p < vegetableSlider.length(); p++) {
                                    JSONObject jsonObject = vegetableSlider.getJSONObject(p);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject.getString("app_slider_path"));
                                    vegetableSliders.add(order);
                                }
                                appConfig.saveVeggieSliders(vegetableSliders, "list_veggie");
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            try {
                                JSONArray fruiteSlider = jobj.getJSONArray("slider_fruit");
                                for (int q = 0; q < fruiteSlider.length(); q++) {
                                    JSONObject jsonObject = fruiteSlider.getJSONObject(q);
                                    Order order = new Order();
                                    order.setCustomerId(jsonObject.getString("app_slider_path"));
                                    fruitSliders.add(order);
                                }
                                appConfig.saveFruitSliders(fruitSliders, "list_fruit");
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            // Reached only after every JSON read above succeeds; finish() removes
                            // this screen so Back does not return to it.
                            Intent intent = new Intent(getApplicationContext(), MainFragment.class);
                            startActivity(intent);
                            finish();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            // Without cancel, the only way out is the Ok button, which closes this
                            // screen.
                            builder.setCancelable(false);
                            builder.setMessage(jobj.getString("app_status_msg"));
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.show();
                        }

                    } else if (status.equalsIgnoreCase("False")) {
                        // A "False" status means the key is not accepted. The server's message is
                        // toasted and the user is sent to mobile verification in place of this
                        // screen.
                        loadingDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), VerifyMobileActivity.class);
                        FancyToast.makeText(LoginActivity.this, "" + messages, Toast.LENGTH_SHORT, 3, false).show();
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    // A JSONException from anywhere in the handler lands here, so a malformed or
                    // incomplete reply looks the same as a network failure to the user.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    FancyToast.makeText(LoginActivity.this, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();
                } catch (NullPointerException npe) {
                    // A NullPointerException is only logged, and the loading dialog is not
                    // dismissed on this path.
                    npe.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a timeout after the single retry, ends here.
                loadingDialog.dismiss();
                FancyToast.makeText(LoginActivity.this, "Network Issue ", Toast.LENGTH_LONG, 3, false).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form-encoded POST fields.
                Map<String, String> params = new HashMap<>();
                params.put("m_key", mKey);
                params.put("version", versionName);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /*************
     * Open camera to capture image
     ****************/
    private void openCameraPicker() {
        // Option 0 asks the picker for the camera. The crop is locked to 1:1 and the result is
        // scaled to at most 1000 by 1000 pixels.
        Intent imagePicker = new Intent(LoginActivity.this, ImagePickerActivity.class);
        imagePicker.putExtra("image_picker_option", 0);//Request code for showing camera
        imagePicker.putExtra("lock_aspect_ratio", true);//Lock the aspect ratio
        imagePicker.putExtra("aspect_ratio_x", 1);//If lock aspect ratio is true, crop will done for 1:1 ratio
        imagePicker.putExtra("aspect_ratio_Y", 1);
        imagePicker.putExtra("set_bitmap_max_width_height", true);//Set maximum height and width of the captured image
        imagePicker.putExtra("max_width", 1000);
        imagePicker.putExtra("max_height", 1000);
        // Camera and gallery both use request code 100, so onActivityResult treats their results
        // the same way.
        startActivityForResult(imagePicker, 100);
    }

    /*************
     * To open phone gallery to select an image
     ****************/
    private void openGalleryPicker() {
        // Option 1 asks the picker for the gallery with the same 1:1 crop but no maximum size.
        Intent imagePicker = new Intent(LoginActivity.this, ImagePickerActivity.class);
        imagePicker.putExtra("image_picker_option", 1);//Request code for choosing image from Gallery
        imagePicker.putExtra("lock_aspect_ratio", true);//Lock the aspect ratio
        imagePicker.putExtra("aspect_ratio_x", 1);//If lock aspect ratio is true, crop will done for 1:1 ratio
        imagePicker.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(imagePicker, 100);
    }

    /*************
     * Load the picked or captured image into the profile view with Glide
     * and remove the tint
     ****************/
    private void showProfileImage(String uri) {
        // uri is the string form of the picked image's Uri.
        Log.d(TAG, "Image cache path: " + uri);
        Glide.with(this).load(uri)
                .into(imgProfile);
        // A transparent filter replaces any tint on the view so the photo shows in its own
        // colours.
        imgProfile.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /*************
     * Open picker options camera or gallery
     ****************/
    private void pickProfileImage() {
        // The picker's option chooser calls back into one of the two open methods below.
        ImagePickerActivity.showPickerOptions(LoginActivity.this, new ImagePickerActivity.ImagePickerListener() {
            @Override
            public void onGallerySelected() {
                openGalleryPicker();
            }

            @Override
            public void onCameraSelected() {
                openCameraPicker();
            }
        });
    }

    /*************
     * Explains the denied permissions and offers to open the app settings
     ****************/
    private void showPermissionSettingsDialog() {
        // Shown when a needed permission is permanently denied, because the system no longer shows
        // its own prompt in that case.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            // Opens this app's details page in system settings, built from the package name.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // onActivityResult handles only code 100, so returning from settings changes nothing
            // until the user taps edit again.
            startActivityForResult(intent, 101);
        });
        // Cancel only closes the dialog, and the permissions stay denied.
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or carry other request codes, including 101 from settings,
        // are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // The picker returns the image Uri in the "path" extra.
            Uri uri = data.getParcelableExtra("path");
            try {
                // If the image cannot be read, the IOException is caught below and neither
                // imageBase64 nor the view changes.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                byte[] byteArrayImagePro = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, which any code that sends
                // this text will carry along.
                imageBase64 = Base64.encodeToString(byteArrayImagePro, Base64.DEFAULT);

                Log.e("Bitmap_image", String.valueOf(imageBase64));
                // The view is loaded from the Uri, not from the encoded bytes.
                showProfileImage(uri.toString());

            } catch (IOException e) {
                // On failure only the stack trace is logged, and the user gets no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the same two permissions with the same outcomes as the edit icon's listener in
     * onCreate.
     */
    void onProfileImageClick() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            pickProfileImage();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionSettingsDialog();
                        }
                    }
                }).check();
    }

}
