/*
 * Closes the dialog handed in at construction whenever the view it is attached to is clicked.
 */
package com.miverex.dkmart.Fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(OrderDoneFragment orderDoneFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
