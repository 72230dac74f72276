/*
 * Click handler for the offers screen's toolbar icon. It replaces R.id.frame with a new
 * HomeFragment, keeps it in the owner's fragment field, and adds the transaction to the back stack
 * so Back returns to offers.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class OffersHomeClickListener implements View.OnClickListener {
    final OffersFragment owner;

    OffersHomeClickListener(OffersFragment offersFragment) {
        this.owner = offersFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.fragment = new HomeFragment();
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, this.owner.fragment);
        transaction.commit();
    }
}
