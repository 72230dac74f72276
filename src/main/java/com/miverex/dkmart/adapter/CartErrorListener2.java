package com.miverex.dkmart.adapter;

import android.widget.Toast;

/**
 * On any request error, closes the progress dialog and shows a generic network toast.
 */
class CartErrorListener2 implements c.a.b.p.a_2 {
    CartErrorListener2(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderHistoryAdapter adapter;

    @Override
    public void onErrorResponse(c.a.b.u error) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
