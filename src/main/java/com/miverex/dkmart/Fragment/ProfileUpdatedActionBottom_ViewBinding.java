/*
 * Binds the profile sheet's image and edit views from a source view. It wires the image to a
 * debounced click that runs a Dexter check for camera and storage permissions, reporting to an
 * ImagePermissionListener for the target. unbind clears both fields and the click listener.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.karumi.dexter.Dexter;
import com.miverex.dkmart.R;

public class ProfileUpdatedActionBottom_ViewBinding implements Unbinder {
    private ProfileUpdatedActionBottom target;
    private View view;

    public ProfileUpdatedActionBottom_ViewBinding(final ProfileUpdatedActionBottom target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onProfileImageClick'");
        this.view = view;
        target.imgProfile = Utils.castView(view, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                Dexter.withActivity(target.getActivity()).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new ImagePermissionListener(target)).check();
            }
        });
        target.edit = Utils.castView(Utils.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'", ImageView.class);
    }

    /**
     * Call this only once: it sets target to null, so a second call fails on target.imgProfile
     * with a NullPointerException.
     */
    @Override
    public void unbind() {
        ProfileUpdatedActionBottom target = this.target;
        this.target = null;
        target.imgProfile = null;
        target.edit = null;
        view.setOnClickListener(null);
        view = null;
    }
}
