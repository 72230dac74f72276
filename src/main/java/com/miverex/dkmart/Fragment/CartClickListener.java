package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

/**
 * Header icon handler for the cart screen. It replaces the frame container with HomeFragment and
 * adds the change to the back stack.
 */
class CartClickListener implements View.OnClickListener {
    final CartFragment owner;

    CartClickListener(CartFragment cartFragment) {
        owner = cartFragment;
    }

    public void onClick(View v) {
        owner.activeFragment = new HomeFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.activeFragment);
        transaction.commit();
    }
}
