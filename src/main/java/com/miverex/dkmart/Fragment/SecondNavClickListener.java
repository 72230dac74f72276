package com.miverex.dkmart.Fragment;

import android.view.View;

class SecondNavClickListener implements View.OnClickListener {
    final AddressPickerFragment p;

    SecondNavClickListener(AddressPickerFragment this$0) {
        this.p = this$0;
    }

    @Override
    public void onClick(View v) {
        p.fragment = new HomeFragment();
        AddressPickerFragment.replaceFragment(p, p.fragment);
    }

}
