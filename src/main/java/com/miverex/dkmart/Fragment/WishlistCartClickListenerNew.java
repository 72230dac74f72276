/*
 * Opens the cart from the wishlist by replacing R.id.frame's contents with a new CartFragment,
 * storing it on the owner and pushing the transaction so Back returns to the wishlist.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class WishlistCartClickListenerNew implements View.OnClickListener {
    private final WishlistFragment owner;

    WishlistCartClickListenerNew(WishlistFragment owner) {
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
