/*
 * Support screen's toolbar icon click: it builds a HomeFragment, keeps it in the owner's
 * cartFragment, and replaces R.id.frame in a back-stacked transaction so Back returns to support.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class SupportCartClickListener implements View.OnClickListener {
    final SupportFragment owner;

    SupportCartClickListener(SupportFragment supportFragment) {
        this.owner = supportFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.cartFragment = new HomeFragment();
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.cartFragment);
        transaction.commit();
    }
}
