/*
 * Opens NotificationFragment in place of whatever fills R.id.frame and stores it in the
 * FruitsFragment's currentFragment. The transaction goes on the back stack, so Back restores the
 * previous screen.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class FruitsNotificationClickListener implements View.OnClickListener {
    final FruitsFragment fruitsFragment;

    FruitsNotificationClickListener(FruitsFragment fruitsFragment) {
        this.fruitsFragment = fruitsFragment;
    }

    @Override
    public void onClick(View view) {
        fruitsFragment.currentFragment = new NotificationFragment();
        FragmentTransaction transaction = fruitsFragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, fruitsFragment.currentFragment);
        transaction.commit();
    }
}
