package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

/**
 * Cart-icon handler on the order history screen; it opens HomeFragment and keeps the step on the
 * back stack.
 */
class OrderHistoryCartClickListener implements View.OnClickListener {
    final OrderHistoryFragment owner;

    OrderHistoryCartClickListener(OrderHistoryFragment orderHistoryFragment) {
        this.owner = orderHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, new HomeFragment());
        transaction.commit();
    }
}
