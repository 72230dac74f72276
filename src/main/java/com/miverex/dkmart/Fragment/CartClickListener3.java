/*
 * Opens the cart from the ComboPackFragment toolbar: each click creates a new CartFragment, stores
 * it in the owner's selectedFragment and swaps it into the frame container.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class CartClickListener3 implements View.OnClickListener {
    final ComboPackFragment owner;

    CartClickListener3(ComboPackFragment comboPackFragment) {
        owner = comboPackFragment;
    }

    public void onClick(View view) {
        owner.selectedFragment = new CartFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        // The back-stack entry lets Back return to the combo list.
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.selectedFragment);
        transaction.commit();
    }
}
