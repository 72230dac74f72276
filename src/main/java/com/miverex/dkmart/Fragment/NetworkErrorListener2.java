/*
 * Volley error callback for an order-details request: on any failure it dismisses the progress
 * dialog and shows a short "Network Issue" toast in the fragment's activity, without retrying or
 * inspecting the error.
 */
package com.miverex.dkmart.Fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener2 implements Response.ErrorListener
{
    final OrderDetailsFragment fragment;
    final ProgressDialog progressDialog;

    NetworkErrorListener2(OrderDetailsFragment orderDetailsFragment, ProgressDialog dialog) {
        this.fragment = orderDetailsFragment;
        this.progressDialog = dialog;
    }

    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
        Toast.makeText(this.fragment.activity, "Network Issue", Toast.LENGTH_SHORT).show();
    }
}
