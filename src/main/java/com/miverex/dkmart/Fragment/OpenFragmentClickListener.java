package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

/**
 * Opens HomeFragment in the frame container and adds the transaction to the back stack, so back
 * returns to this screen.
 */
class OpenFragmentClickListener implements View.OnClickListener {


    OpenFragmentClickListener(LastChoiceFragment t) {
        fragment=t;
    }

    @Override
    public void onClick(View view) {

        fragment.selectedFragment = new HomeFragment();
        d_2 selectedFragment = fragment.selectedFragment;
        b.i.a.q beginTransaction = fragment.getFragmentManager().a();
        // A null name adds the transaction to the back stack without a tag.
        beginTransaction.a((String) null);
        beginTransaction.a(R.id.frame, selectedFragment);
        beginTransaction.a();

    }
    final LastChoiceFragment fragment;
}
