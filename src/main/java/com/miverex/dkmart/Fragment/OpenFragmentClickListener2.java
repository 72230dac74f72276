package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

/**
 * Opens HomeFragment in the frame container from the order-done screen and adds the transaction to
 * the back stack.
 */
class OpenFragmentClickListener2 implements View.OnClickListener {


    OpenFragmentClickListener2(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        fragment.nextFragment = new HomeFragment();
        d_2 selectedFragment = fragment.nextFragment;
        b.i.a.q beginTransaction = fragment.getFragmentManager().a();
        beginTransaction.a((String) null);
        beginTransaction.a(R.id.frame, selectedFragment);
        beginTransaction.a();
    }
    final OrderDoneFragment fragment;
}
