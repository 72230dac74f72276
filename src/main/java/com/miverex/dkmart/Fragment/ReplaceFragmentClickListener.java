package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

/**
 * Opens CartFragment in R.id.frame, added to the back stack so Back returns to the address screen.
 */
class ReplaceFragmentClickListener implements View.OnClickListener
{
    final AddressFragment fragment;

    public void onClick(View view) {
        this.fragment.nextFragment = new CartFragment();
        d_2 next = this.fragment.nextFragment;
        AddressFragment addressFragment = this.fragment;
        b.i.a.q transaction = addressFragment.getFragmentManager().a();
        transaction.a((String)null);
        transaction.a(R.id.frame, next);
        transaction.a();
    }

    ReplaceFragmentClickListener(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }
}
