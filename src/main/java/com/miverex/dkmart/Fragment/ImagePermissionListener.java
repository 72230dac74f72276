/*
 * Dexter permission callback for ProfileUpdatedActionBottom. When every requested permission is
 * granted, it opens the image picker options with a callback that routes back to the owner. If any
 * permission is permanently denied, it asks the owner for its denial dialog, and the two checks
 * run independently.
 */
package com.miverex.dkmart.Fragment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.miverex.dkmart.Activity.ImagePickerActivity;

import java.util.List;

class ImagePermissionListener implements MultiplePermissionsListener {
    final ProfileUpdatedActionBottom owner;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            ImagePickerActivity.showPickerOptions(owner.context, new ImagePickerCallback(owner));
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {

            owner.showPermissionDeniedDialog();

        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing lets the system prompt appear again without a custom rationale.
        token.continuePermissionRequest();
    }

    ImagePermissionListener(ProfileUpdatedActionBottom owner) {
        this.owner = owner;
    }
}
