/*
 * Opens the cart by replacing R.id.frame's contents with a new CartFragment, storing it on the
 * owner and adding the transaction to the back stack so Back returns home.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class HomeCartClickListener implements View.OnClickListener {
    private final HomeFragment owner;

    HomeCartClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentFragment = new CartFragment();
        FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, owner.currentFragment);
        fragmentTransaction.commit();
    }
}
