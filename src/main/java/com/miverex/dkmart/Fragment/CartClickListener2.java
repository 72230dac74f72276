/*
 * Click handler that replaces the owning cart list fragment with a new HomeFragment in the frame
 * container. It adds the step to the back stack and records the new fragment in the owner's
 * currentFragment field.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class CartClickListener2 implements View.OnClickListener {
    final CartListFragment owner;

    CartClickListener2(CartListFragment cartListFragment) {
        owner = cartListFragment;
    }

    public void onClick(View v) {
        owner.currentFragment = new HomeFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, owner.currentFragment);
        transaction.commit();
    }
}
