/*
 * Click handler that swaps the owning AddressFragment2 to a new CartFragment, storing it in the
 * owner's fallbackFragment before loading it.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class AddressFormCartClickListener implements View.OnClickListener {
    private final AddressFragment2 owner;

    AddressFormCartClickListener(AddressFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fallbackFragment = new CartFragment();
        owner.loadFragment(owner.fallbackFragment);
    }
}
