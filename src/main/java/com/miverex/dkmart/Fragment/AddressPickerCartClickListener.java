/*
 * Handles a click by creating a new cart fragment and passing it to the owner's static
 * replaceFragment helper.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class AddressPickerCartClickListener implements View.OnClickListener {
    final AddressPickerFragment owner;

    AddressPickerCartClickListener(AddressPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stored on the owner so its field matches the requested screen.
        owner.fragment = new CartFragment();
        AddressPickerFragment.replaceFragment(owner, owner.fragment);
    }

}
