package com.miverex.dkmart.Fragment;

import android.view.View;

class SecondNavClickListener implements View.OnClickListener {
    final AddressPickerFragment owner;

    SecondNavClickListener(AddressPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment = new HomeFragment();
        AddressPickerFragment.replaceFragment(owner, owner.fragment);
    }

}
