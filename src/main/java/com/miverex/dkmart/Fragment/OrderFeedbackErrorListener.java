/*
 * On a Volley error, closes the owning fragment's loading dialog and shows a short "Network
 * Problem" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderFeedbackErrorListener implements Response.ErrorListener {
    final OrderDoneFragment owner;

    OrderFeedbackErrorListener(OrderDoneFragment orderDoneFragment) {
        owner = orderDoneFragment;
    }

    public void onErrorResponse( VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
