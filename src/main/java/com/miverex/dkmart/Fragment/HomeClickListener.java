package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

/**
 * Opens the cart screen from the last choice toolbar, added to the back stack.
 */
class HomeClickListener implements View.OnClickListener {
    final LastChoiceFragment owner;

    public void onClick(View view) {
        owner.selectedFragment = new CartFragment();
        Fragment targetFragment = owner.selectedFragment;
        FragmentManager supportFragmentManager = owner.getFragmentManager();
        FragmentTransaction transactionManager = supportFragmentManager.beginTransaction();
        transactionManager.addToBackStack((String) null);
        transactionManager.replace(R.id.frame, targetFragment);
        transactionManager.commit();
    }

    HomeClickListener(LastChoiceFragment lastChoiceFragment) {
        owner = lastChoiceFragment;
    }
}
