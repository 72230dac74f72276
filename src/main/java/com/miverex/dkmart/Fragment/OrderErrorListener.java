package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On a network error for OrderHistoryFragment, closes the dialog and shows a short toast.
 */
class OrderErrorListener implements c.a.b.p.a_2 {
    final OrderHistoryFragment owner;

    OrderErrorListener(OrderHistoryFragment orderHistoryFragment) {
        this.owner = orderHistoryFragment;
    }

    @Override
    public void onErrorResponse(c.a.b.u error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
    }
}
