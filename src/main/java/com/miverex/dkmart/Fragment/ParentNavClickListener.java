package com.miverex.dkmart.Fragment;

import android.view.View;

class ParentNavClickListener implements View.OnClickListener {
    final AddressPickerFragment p;

    ParentNavClickListener(AddressPickerFragment this$0) {
        this.p = this$0;
    }

    @Override
    public void onClick(View v) {
        p.fragment = new CartFragment();
        AddressPickerFragment.replaceFragment(p, p.fragment);
    }

}
