package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

/**
 * Cart-icon handler on the offers screen that opens HomeFragment and adds the change to the back
 * stack.
 */
class SupportFragmentOpenListener implements View.OnClickListener {
    final OffersFragment owner;

    SupportFragmentOpenListener(OffersFragment offersFragment) {
        this.owner = offersFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.fragment = new HomeFragment();
        d_2 fragment = this.owner.fragment;
        b.i.a.q transaction = this.owner.getFragmentManager().a();
        // A null back-stack name still records the change, so back returns to the offers screen.
        transaction.a((String) null);
        transaction.a(R.id.frame, fragment);
        transaction.a();
    }
}
