package com.miverex.dkmart.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.miverex.dkmart.Activity.NetworkUtil;
import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Confirms and then sends the delete for the address at a fixed position. That position is
 * captured at bind time, so it goes stale once rows shift.
 */
class AddressDeleteListener implements View.OnClickListener {

    final AddressAdapter2 adapter;
    final int position;

    AddressDeleteListener(AddressAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the stored UserAdrID to check whether this row is the saved address.
        SharedPreferences settings = adapter.context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);

        adapter.userAddressId = settings.getString("UserAdrID", "");
        // Only the saved-address branch checks connectivity before sending; the other branch sends
        // without that check.
        if (adapter.items.get(position).getId().equals(adapter.userAddressId)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);

            alertDialogBuilder.setTitle("Delete Address");
            alertDialogBuilder.setMessage("Are you sure you want to delete?");
            alertDialogBuilder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(
                                final DialogInterface dialog,
                                int which) {
                            // A connectivity status of 0 is treated as offline, and then only a
                            // message is shown.
                            if (NetworkUtil.getConnectivityStatus(adapter.context) != 0) {

                                // The dialog is made non-cancelable so the user cannot dismiss it
                                // while the request is in flight; a listener dismisses it
                                // afterwards.
                                adapter.progressDialog.show();
                                adapter.progressDialog.setCancelable(false);
                                adapter.progressDialog.setCanceledOnTouchOutside(false);

                                String URL = "https://api.example/shop/delete_address";
                                RequestQueue requestQueue = Volley.newRequestQueue(adapter.context);

                                // The mKey and the address id are sent as form parameters of a
                                // POST.
                                DeleteAddressRequest stringRequest = new DeleteAddressRequest(
                                        adapter,
                                        Request.Method.POST,
                                        URL,
                                        new DeleteAddressResponseListener(adapter, position),
                                        new DeleteAddressErrorListener(adapter),
                                        adapter.mKey,
                                        adapter.items.get(position).getId());

                                // With timeout 0, 1 retry and backoff multiplier 1.0, a failed
                                // request is sent at most one more time.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                requestQueue.add(stringRequest);
                            } else {
                                FancyToast.makeText(adapter.context, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
                            }
                        }


                    });
            alertDialogBuilder.setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog,
                                int which) {
                            dialog.cancel();
                        }
                    });
            // Shows the dialog that has been built.
            alertDialogBuilder.show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);

            alertDialogBuilder.setTitle("Delete Address");
            alertDialogBuilder.setMessage("Are you sure you want to delete?");
            alertDialogBuilder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(
                                final DialogInterface dialog,
                                int which) {
                            // Same request as the saved-address branch, but sent without checking
                            // connectivity first.
                            adapter.progressDialog.show();
                            adapter.progressDialog.setCancelable(false);
                            adapter.progressDialog.setCanceledOnTouchOutside(false);

                            String URL = "https://api.example/shop/delete_address";
                            RequestQueue requestQueue = Volley.newRequestQueue(adapter.context);

                            DeleteAddressRequest stringRequest = new DeleteAddressRequest(
                                    adapter,
                                    Request.Method.POST,
                                    URL,
                                    new DeleteAddressResponseListener(adapter, position),
                                    new DeleteAddressErrorListener(adapter),
                                    adapter.mKey,
                                    adapter.items.get(position).getId());

                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(stringRequest);
                        }


                    });
            alertDialogBuilder.setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog,
                                int which) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.show();

        }

    }
}
