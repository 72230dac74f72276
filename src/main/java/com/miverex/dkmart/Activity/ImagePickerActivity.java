/*
 * Launches the system camera or gallery as the caller chose and turns the reply into one Uri
 * passed back to the caller. It also offers a static dialog for making that choice. The chosen
 * option doubles as the request code, so onActivityResult can tell which source answered.
 */
package com.miverex.dkmart.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain camera / gallery picker. It is started for result with the extra image_picker_option
 * (0 camera, 1 gallery) and returns the picked image's Uri in the result extra "path".
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Callback for showPickerOptions; each tap in the dialog calls exactly one of these two
     * methods.
     */
    public interface ImagePickerListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After recreation, such as a rotation, the state bundle is
        // non-null, so the picker is not launched a second time.
        if (savedInstanceState == null) {
            // A missing extra defaults to 0, the camera. Any other value, for example 1 or 5,
            // opens the gallery and becomes the request code.
            int option = getIntent().getIntExtra("image_picker_option", 0);
            Intent intent;
            if (option == 0)
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            else
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, option);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or getting no data returns RESULT_CANCELED with no extras.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // For the gallery, this data Uri is what is returned unchanged.
        Uri uri = data.getData();
        if (requestCode == 0) {
            // The camera hands back a thumbnail bitmap; it is saved to the cache so a Uri can be returned.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The timestamp in the name keeps successive pictures from overwriting each other in
            // the cache directory.
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 is ignored by the compressor.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uri = Uri.fromFile(file);
        }
        Intent result = new Intent();
        // Uri is Parcelable, so the caller reads it back with getParcelableExtra("path").
        result.putExtra("path", uri);
        setResult(RESULT_OK, result);
        finish();
    }

    public static void showPickerOptions(Context context, ImagePickerListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Set profile image");
        String[] options = {"Take a picture", "Choose from gallery"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first entry ("Take a picture"); any other index goes to the
                // gallery.
                if (which == 0)
                    listener.onCameraSelected();
                else
                    listener.onGallerySelected();
            }
        });
        builder.create().show();
    }
}
