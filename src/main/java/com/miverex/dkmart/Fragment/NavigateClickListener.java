package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

/**
 * Sends the wallet history screen to home, keeping the wallet screen on the back stack.
 */
class NavigateClickListener implements View.OnClickListener {
    final WalletHistoryFragment owner;

    public void onClick(View view) {
        this.owner.secondaryFragment = new HomeFragment();
        Fragment targetFragment = this.owner.secondaryFragment;
        FragmentManager supportFragmentManager = this.owner.getFragmentManager();
        FragmentTransaction transactionManager = supportFragmentManager.beginTransaction();
        transactionManager.addToBackStack((String) null);
        transactionManager.replace(R.id.frame, targetFragment);
        transactionManager.commit();
    }

    NavigateClickListener(WalletHistoryFragment walletFragment) {
        owner = walletFragment;
    }
}
