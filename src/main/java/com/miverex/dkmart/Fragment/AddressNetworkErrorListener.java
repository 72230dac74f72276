package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

/**
 * On failure, closes the address dialog and shows a longer "Network Issue" message.
 */
class AddressNetworkErrorListener implements c.a.b.p.a_2 {
    final AddressPickerFragment addressFragment;

    AddressNetworkErrorListener(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onErrorResponse(c.a.b.u error) {


        this.addressFragment.loadingDialog.dismiss();
        a_2.a(this.addressFragment.context, "Network Issue", 1, 3, false).show();
    }
}
