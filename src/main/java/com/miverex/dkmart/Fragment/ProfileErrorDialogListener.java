package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

/**
 * Error callback for the address screen: closes the loading dialog and shows a long custom toast.
 */
class ProfileErrorDialogListener implements c.a.b.p.a_2 {
    final AddressFragment2 owner;

    ProfileErrorDialogListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onErrorResponse(c.a.b.u volleyError) {
        this.owner.loadingDialog.dismiss();
        a_2.a(this.owner.context, "Network Issue", 1, 3, false).show();
    }
}
