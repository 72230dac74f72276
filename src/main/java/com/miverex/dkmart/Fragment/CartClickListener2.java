package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

/**
 * Header icon handler for the cart list. It replaces the frame container with HomeFragment and
 * adds the change to the back stack.
 */
class CartClickListener2 implements View.OnClickListener {
    final CartListFragment this$0;

    CartClickListener2(CartListFragment cartListFragment) {
        this$0 = cartListFragment;
    }

    public void onClick(View v) {
        CartListFragment cartListFragment = this$0;
        cartListFragment.currentFragment = new HomeFragment();
        d_2  fragment = cartListFragment.currentFragment;
        b.i.a.q transaction = cartListFragment.getFragmentManager().a();
        // A null name still records the transaction, so Back returns to the cart list.
        transaction.a((String) null);
        transaction.a(R.id.frame, (d_2) fragment);
        transaction.a();
    }
}
