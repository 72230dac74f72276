/*
 * Forwards the image picker's choice to ProfileUpdatedActionBottom as openGallery or openCamera;
 * ImagePermissionListener creates it after permissions are granted.
 */
package com.miverex.dkmart.Fragment;

import com.miverex.dkmart.Activity.ImagePickerActivity;

class ImagePickerCallback implements ImagePickerActivity.ImagePickerListener {
    final ProfileUpdatedActionBottom owner;

    @Override
    public void onGallerySelected() {
        owner.openGallery();
    }

    @Override
    public void onCameraSelected() {
        owner.openCamera();
    }

    ImagePickerCallback(ProfileUpdatedActionBottom owner) {
        this.owner = owner;
    }
}
