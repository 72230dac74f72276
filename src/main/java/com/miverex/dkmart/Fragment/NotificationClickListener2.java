/*
 * Opens notifications from ComboPackFragment's toolbar notification icon. Each click puts a new
 * NotificationFragment in the owner's selectedFragment and replaces the frame container, keeping a
 * back-stack entry so Back comes back here.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class NotificationClickListener2 implements View.OnClickListener {
    final ComboPackFragment owner;

    NotificationClickListener2(ComboPackFragment comboPackFragment) {
        owner = comboPackFragment;
    }

    public void onClick(View view) {
        owner.selectedFragment = new NotificationFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.selectedFragment);
        transaction.commit();
    }
}
