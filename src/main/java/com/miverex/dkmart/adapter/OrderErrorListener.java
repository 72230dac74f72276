package com.miverex.dkmart.adapter;

import android.widget.Toast;

/**
 * On any request error, closes the progress dialog and shows a generic network toast.
 */
class OrderErrorListener implements c.a.b.p.a_2 {
    OrderErrorListener(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderHistoryAdapter adapter;

    @Override
    public void onErrorResponse(c.a.b.u error) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, "Network Problem", Toast.LENGTH_SHORT).show();

    }
}
