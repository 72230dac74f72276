package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On a network error for VegetableFragment, closes the dialog and shows a short toast.
 */
class VegetablesErrorListener implements c.a.b.p.a_2 {
    final VegetableFragment owner;
    VegetablesErrorListener(VegetableFragment vegetableFragment) {
        this.owner = vegetableFragment;
    }

    @Override
    public void onErrorResponse(c.a.b.u error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "network_issue", Toast.LENGTH_SHORT).show();
    }
}
