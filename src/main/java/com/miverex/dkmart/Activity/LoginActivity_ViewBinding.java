/*
 * Binds two ImageViews from the source view into a LoginActivity's fields and wires a debounced
 * click on the profile image to the activity's onProfileImageClick. findRequiredView throws if an
 * id is absent from the layout.
 */
package com.miverex.dkmart.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverex.dkmart.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onProfileImageClick'");
    target.imgProfile = Utils.castView(view, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the activity keeps its view references and the click listener
   * after unbinding.
   */
  @Override
  public void unbind() {}
}
