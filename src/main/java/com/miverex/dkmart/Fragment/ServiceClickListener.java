/*
 * Click handler that replaces the wishlist screen with a new HomeFragment, storing it in the
 * owner's currentFragment before loading it.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
  final   WishlistFragment owner;

    ServiceClickListener(WishlistFragment wishlistFragment) {
        this.owner = wishlistFragment;
    }

    @Override
    public void onClick(View v) {
        owner.currentFragment = new HomeFragment();
        WishlistFragment.loadFragment(owner, owner.currentFragment);

    }
}
