/*
 * Toolbar click handler for the payment options screen that swaps the main frame to a new
 * HomeFragment and keeps the swap on the back stack.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class PaymentHomeClickListener implements View.OnClickListener {
    final fragmentPaymentOption owner;

    PaymentHomeClickListener(fragmentPaymentOption owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stored on the owner first, so its currentFragment names the screen now shown.
        owner.currentFragment = new HomeFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.currentFragment);
        transaction.commit();
    }

}
