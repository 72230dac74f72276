/*
 * Handles a tap by building a new HomeFragment, storing it on the owning fragment, and loading it
 * there.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class AddressFormHomeClickListener implements View.OnClickListener {
  final  AddressFragment2 owner;

    AddressFormHomeClickListener(AddressFragment2 fragment) {
        this.owner = fragment;

    }

    @Override
    public void onClick(View v) {
        // Each tap creates a fresh instance.
        owner.fallbackFragment = new HomeFragment();
        owner.loadFragment(owner.fallbackFragment);

    }
}
