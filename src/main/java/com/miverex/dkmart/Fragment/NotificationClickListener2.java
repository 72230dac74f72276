package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

/**
 * Opens notifications from the combo pack toolbar, with the transaction added to the back stack.
 */
class NotificationClickListener2 implements View.OnClickListener {
    final ComboPackFragment owner;

    NotificationClickListener2(ComboPackFragment comboPackFragment) {
        owner = comboPackFragment;
    }

    public void onClick(View view) {
        owner.selectedFragment = new NotificationFragment();
        Fragment targetFragment = owner.selectedFragment;
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack((String) null);
        transaction.replace(R.id.frame, targetFragment);
        transaction.commit();
    }
}
