/*
 * Volley error callback for an OrderHistoryFragment request: any network failure dismisses the
 * fragment's progress dialog and shows a short "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderErrorListener implements Response.ErrorListener {
    final OrderHistoryFragment owner;

    OrderErrorListener(OrderHistoryFragment orderHistoryFragment) {
        this.owner = orderHistoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
    }
}
