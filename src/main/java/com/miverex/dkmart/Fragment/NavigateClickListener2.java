/*
 * Click handler for AboutUsFragment that stores a new HomeFragment as the owner's currentFragment
 * and replaces the main frame with it. Because the transaction is added to the back stack, Back
 * returns to the about screen.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class NavigateClickListener2 implements View.OnClickListener {
    final AboutUsFragment owner;

    @Override
    public void onClick(View v) {

        owner.currentFragment = new HomeFragment();


        FragmentTransaction fragmentManager = owner.getFragmentManager().beginTransaction();
        fragmentManager.addToBackStack(null);

        fragmentManager.replace(R.id.frame, owner.currentFragment);
        fragmentManager.commit();
    }

    NavigateClickListener2(AboutUsFragment owner) {
        this.owner = owner;
    }
}
