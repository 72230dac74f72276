package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.karumi.dexter.Dexter;
import com.miverex.dkmart.R;

/**
 * Binds the avatar and edit views. Tapping the avatar requests camera and storage permissions and
 * hands the result to ImagePermissionListener.
 */
public class ProfileUpdatedActionBottom_ViewBinding implements Unbinder {
    public ProfileUpdatedActionBottom_ViewBinding(final ProfileUpdatedActionBottom target, View source) {
        View view = c_2.a(source, R.id.img_profile, "field 'imgProfile' and method 'onProfileImageClick'");
        // The same view is looked up twice: once to attach the click handler and once,
        // type-checked as ImageView, to assign the field.
        target.imgProfile = c_2.a(view, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        view.setOnClickListener(new b_2() {
            public void a(View p0) {
                Dexter.withActivity(target.getActivity()).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new ImagePermissionListener(target)).check();
            }
        });
        target.edit = c_2.a(c_2.a(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'", ImageView.class);
    }
}
