package com.miverex.dkmart.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.miverex.dkmart.Activity.NetworkUtil;
import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Asks for confirmation and reorders the order at the captured position, but only when its status
 * code is "3".
 */
class ReorderClickListener implements View.OnClickListener {
    ReorderClickListener(OrderHistoryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final OrderHistoryAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        // The status code is stored in the Product's total field and compared as a string.
        String orderStatus = adapter.orders.get(position).getProductTotal();
        if (orderStatus.equals("3")) {
            new AlertDialog.Builder(adapter.context)
                    .setTitle("Reorder")
                    .setCancelable(false)
                    .setMessage("Are you sure again reorder this item")
                    .setPositiveButton("I agree", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // A status of 0 means no network; any other value lets the reorder go
                            // ahead.
                            int status = NetworkUtil.getConnectivityStatus(adapter.context);
                            if (status != 0) {
                                adapter.repeatOrder(adapter.orders.get(position).getProductId());
                            } else {
                                FancyToast.makeText(adapter.context, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .create()
                    .show();

        } else {
            // Any status other than "3" is rejected here, without a dialog.
            FancyToast.makeText(adapter.context, "Already this Order is Pending", Toast.LENGTH_SHORT, 2, false).show();
        }



    }
}
