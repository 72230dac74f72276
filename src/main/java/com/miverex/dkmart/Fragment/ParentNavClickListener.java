package com.miverex.dkmart.Fragment;

import android.view.View;

class ParentNavClickListener implements View.OnClickListener {
    final AddressPickerFragment owner;

    ParentNavClickListener(AddressPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment = new CartFragment();
        AddressPickerFragment.replaceFragment(owner, owner.fragment);
    }

}
