/*
 * Sends the user from WalletHistoryFragment to a new HomeFragment. The click stores it in the
 * owner's secondaryFragment and replaces the frame container, pushing the change onto the back
 * stack so Back returns to the wallet history.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class NavigateClickListener implements View.OnClickListener {
    final WalletHistoryFragment owner;

    public void onClick(View view) {
        this.owner.secondaryFragment = new HomeFragment();
        FragmentTransaction transactionManager = this.owner.getFragmentManager().beginTransaction();
        transactionManager.addToBackStack(null);
        transactionManager.replace(R.id.frame, this.owner.secondaryFragment);
        transactionManager.commit();
    }

    NavigateClickListener(WalletHistoryFragment walletFragment) {
        owner = walletFragment;
    }
}
