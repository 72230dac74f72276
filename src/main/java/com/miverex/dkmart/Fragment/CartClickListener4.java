/*
 * Handles a tap on the cart icon in the order-details action bar by storing a new HomeFragment in
 * currentFragment and showing it through showFragment.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class CartClickListener4 implements View.OnClickListener {
    final OrderDetailsFragment fragment;

    CartClickListener4(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.currentFragment = new HomeFragment();
        OrderDetailsFragment.showFragment(this.fragment, this.fragment.currentFragment);
    }
}
