package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On network failure, closes the address loading dialog and shows a short toast.
 */
class AddressErrorListener4 implements c.a.b.p.a_2 {
    final AddressPickerFragment addressFragment;

    AddressErrorListener4(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onErrorResponse(c.a.b.u error) {
        this.addressFragment.loadingDialog.dismiss();
        Toast.makeText(this.addressFragment.context, "network_issue", 0).show();
    }
}
