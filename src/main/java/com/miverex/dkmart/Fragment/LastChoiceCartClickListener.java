/*
 * Opens the cart from LastChoiceFragment's toolbar icon. It stores a new CartFragment in the
 * owner's selectedFragment and replaces the frame container with it, adding a back-stack entry so
 * Back returns to the last-choice list.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class LastChoiceCartClickListener implements View.OnClickListener {
    final LastChoiceFragment owner;

    public void onClick(View view) {
        owner.selectedFragment = new CartFragment();
        FragmentTransaction transactionManager = owner.getFragmentManager().beginTransaction();
        transactionManager.addToBackStack(null);
        transactionManager.replace(R.id.frame, owner.selectedFragment);
        transactionManager.commit();
    }

    LastChoiceCartClickListener(LastChoiceFragment lastChoiceFragment) {
        owner = lastChoiceFragment;
    }
}
