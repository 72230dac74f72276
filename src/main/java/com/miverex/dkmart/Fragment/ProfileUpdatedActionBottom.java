/*
 * Bottom sheet for editing the user's profile, prefilled from the "ServiceUser" shared
 * preferences. onViewCreated fills the fields and checks that name and surname are not blank. When
 * the device reports a connection, it posts a ProfileUpdateRequest built from this fragment with
 * its own listeners. The edit icon asks for camera and storage permissions, then hands a picker
 * callback to ImagePickerActivity. openCamera and openGallery start that activity with request
 * code 100, and onActivityResult turns the returned image into Base64 in encodedImage and shows
 * it.
 */
package com.miverex.dkmart.Fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.miverex.dkmart.Activity.ImagePickerActivity;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ProfileUpdatedActionBottom extends BottomSheetDialogFragment implements View.OnClickListener {
   Fragment secondaryFragment;
    Context context;
   LoadingDialog progressDialog;
    EditText nameInput, surnameInput, mobileInput, emailInput;
    Button nextButton;
    String userName, userEmail, userMobile, userImage;
    String memberKey, messageText, statusText;
    /**
     * Empty until onActivityResult has read a picked image; each later pick replaces it.
     */
    String encodedImage = "";
    ImageView imgProfile,edit;
    SharedPreferences prefs;
    SessionStore appSettings;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_profile_updated, container, false);
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resize mode shrinks the activity window when the keyboard opens, and clearing these
        // flags lets the window take input-method focus for the edit fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        context = getActivity();
        appSettings = new SessionStore(context);
        nameInput = (EditText) view.findViewById(R.id.person_name);
        surnameInput = (EditText) view.findViewById(R.id.person_surname);
        mobileInput = (EditText) view.findViewById(R.id.person_mobile);
        emailInput = (EditText) view.findViewById(R.id.person_email);
        nextButton = (Button) view.findViewById(R.id.btnNext);
        imgProfile = view.findViewById(R.id.img_profile);
        edit = view.findViewById(R.id.edit);
        int randomColor = appSettings.randomIndex();
        progressDialog = new LoadingDialog(context, randomColor);
        prefs = getActivity().getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
       // Missing keys fall back to "" for the member key and to "-" for the other values.
       memberKey = prefs.getString("M_KEY", "");
        userName = prefs.getString("user_name", "-");
        userEmail = prefs.getString("user_email", "-");
        userMobile = prefs.getString("user_mobile_number", "-");
        prefs.getString("user_wallet", "-");
        prefs.getString("user_reg_date", "-");
        userImage = prefs.getString("user_image","-");
        if (!userImage.equals(""))
        Picasso.with(context).load(userImage).into(imgProfile, null);
        // The first space-separated word is the name and the rest the surname. "Ram Kumar Das"
        // fills "Ram" and "Kumar Das". The stored default "-" gives "-" as the first name and an
        // empty surname.
        String[] parts = userName.split(" ", 2);
        nameInput.setText(parts[0]);
        surnameInput.setText(parts.length > 1 ? parts[1] : "");
        emailInput.setText(userEmail);
        mobileInput.setText(userMobile);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order and stop at the first blank field: a name of "  " trims
                // to empty and gets the error even when the surname is blank too.
                EditText emptyField;
                String errorMessage;
                if (nameInput.getText().toString().trim().equals("")) {
                    emptyField = nameInput;
                    errorMessage = "Please Enter Full Name";
                } else if (surnameInput.getText().toString().trim().equals("")) {
                    emptyField = surnameInput;
                    errorMessage = "Please Enter Surname";
                } else {
                   // A status of 0 counts as offline; any other value sends the request.
                   int status= NetworkUtil.getConnectivityStatus(context);
                   if (status!=0){
                       progressDialog.show();
                       // The user can't dismiss the dialog, so it stays up until code dismisses
                       // it.
                       progressDialog.setCancelable(false);
                       progressDialog.setCanceledOnTouchOutside(false);
                       RequestQueue requestQueue = Volley.newRequestQueue(context);
                       Request<String> stringRequest = new ProfileUpdateRequest(ProfileUpdatedActionBottom.this, Request.Method.POST, "https://shop.example/api/user_profile", new ProfileUpdateResponseListener2(ProfileUpdatedActionBottom.this), new ProfileUpdateErrorListener2(ProfileUpdatedActionBottom.this));
                       // A 0 ms timeout with one retry; the 1.0 multiplier keeps the retry's
                       // timeout at 0 ms.
                       stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                       requestQueue.add(stringRequest);
                   }else{
                       FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
                   }
                    // Returning here means the setError line below runs only when a field was
                    // blank.
                    return;
                }
                emptyField.setError(errorMessage);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Asks for both permissions at once; the report below decides between the picker
                // and the settings dialog.
                Dexter.withActivity(ProfileUpdatedActionBottom.this.getActivity()).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks run. If all permissions are granted the picker options show,
                        // any permanent denial shows the settings dialog, and a plain denial does
                        // nothing.
                        if (report.areAllPermissionsGranted()) {
                            ImagePickerActivity.showPickerOptions(ProfileUpdatedActionBottom.this.context, new ImagePickerCallback(ProfileUpdatedActionBottom.this));
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            ProfileUpdatedActionBottom.this.showPermissionDeniedDialog();
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continuing without an explanation lets the system permission prompt show
                        // again.
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });
    }

    /**
     * Glide loads the picked image from its URI; the transparent colour filter replaces any tint
     * the view had.
     */
    private void showProfileImage(String ps) {
        Log.d("ActionBottomDialog", "Image cache path: " + ps);
        Glide.with(this).load(ps).into(imgProfile);
        imgProfile.setColorFilter(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * Asks ImagePickerActivity for the camera option with a locked 1:1 crop and a 1000 by 1000
     * size cap; the result returns to onActivityResult under code 100.
     */
    final void openCamera() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, 100);
    }

    /**
     * Same as openCamera but with the gallery option and no size cap; it shares request code 100,
     * so both results are handled the same way.
     */
    final void openGallery() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * The positive button cancels the dialog and opens this app's details page in system settings
     * under request code 101. onActivityResult ignores that code, so returning from settings
     * changes nothing.
     */
    final void showPermissionDeniedDialog() {
       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ProfileUpdatedActionBottom.this.startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a code-100 result with RESULT_OK (-1) goes on; cancelled picks and the return from
        // settings (101) stop here.
        if (requestCode != 100 || resultCode != -1) {
            return;
        }

        // The picked image's URI arrives in the "path" extra. It is read as a full bitmap, written
        // as PNG into a byte array and Base64-encoded before the preview is shown. A read failure
        // leaves encodedImage and the preview as they were.
        Uri uri = data.getParcelableExtra("path");
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream); // 90 is quality
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks every 76 characters.
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            Log.e("Bitmap_image", String.valueOf(encodedImage));
            showProfileImage(uri.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void onAttach( Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onClick(View v) {
        TextView textView = (TextView) v;
        textView.getText().toString();
        throw null;
    }
}
