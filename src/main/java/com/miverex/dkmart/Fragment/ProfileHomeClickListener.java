/*
 * Toolbar click handler for the profile screen that replaces the main frame with a new
 * HomeFragment, recording the change so back returns to the profile.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class ProfileHomeClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    ProfileHomeClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        // Kept on the owner before the transaction, so currentFragment always names the screen
        // just swapped in.
        profileFragment.currentFragment = new HomeFragment();
        FragmentTransaction transaction = profileFragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, profileFragment.currentFragment);
        transaction.commit();
    }
}
