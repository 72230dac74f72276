package com.miverex.dkmart.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.miverex.dkmart.Activity.NetworkUtil;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.dkmart.R;

/**
 * Shows a text-entry dialog and cancels the order at the captured position with the entered reason.
 */
class CancelOrderClickListener implements View.OnClickListener {
    CancelOrderClickListener(OrderHistoryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final OrderHistoryAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {

        LayoutInflater li = LayoutInflater.from(adapter.context);
        View promptsView = li.inflate(R.layout.alert_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                adapter.context);
        // set alert_dialog.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        // The input field is looked up in the inflated prompt view, not in the dialog, because the
        // dialog has not been created yet.
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.etUserInput);
        // The dialog cannot be dismissed by back or an outside tap, so only OK or Cancel closes
        // it.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(adapter.context,
                                        "Entered: "+ userInput.getText().toString(),
                                        Toast.LENGTH_LONG).show();
                                int status = NetworkUtil.getConnectivityStatus(adapter.context);
                                if (status != 0) {

                                    // The entered text is sent as is, with no check for empty
                                    // input, and the product name is passed as the order
                                    // number.
                                    adapter.cancelOrder(adapter.orders.get(position).getProductName(), userInput.getText().toString());
                                } else {
                                    FancyToast.makeText(adapter.context, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
                                }

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
}
