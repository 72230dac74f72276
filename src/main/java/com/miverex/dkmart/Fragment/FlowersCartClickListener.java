/*
 * Cart icon handler for FlowerFragment's action bar that opens a new CartFragment through
 * navigateTo, with a back-stack entry.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class FlowersCartClickListener implements View.OnClickListener {
    final FlowerFragment owner;

    @Override
    public void onClick(View v) {
        owner.currentFragment = new CartFragment();

        FlowerFragment.navigateTo(owner, owner.currentFragment);
    }

    FlowersCartClickListener(FlowerFragment owner) {
        this.owner = owner;
    }
}
