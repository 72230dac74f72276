package com.miverex.dkmart.adapter;

import android.view.View;

import com.miverex.dkmart.Fragment.OrderDetailsFragment;

/**
 * Opens a new OrderDetailsFragment for the order at the captured position.
 */
class DetailsClickListener implements View.OnClickListener {
    DetailsClickListener (OrderHistoryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final OrderHistoryAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        adapter.fragment = new OrderDetailsFragment();
        adapter.loadOrderDetails(adapter.fragment, position);
    }
}
