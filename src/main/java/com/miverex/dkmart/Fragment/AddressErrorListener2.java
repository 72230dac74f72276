package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On a network error for CartFragment, closes the dialog and shows a short toast.
 */
class AddressErrorListener2 implements c.a.b.p.a_2 {
    final CartFragment owner;

    AddressErrorListener2(CartFragment flowersFragment) {
        this.owner = flowersFragment;
    }

    @Override
    public void onErrorResponse(c.a.b.u error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
