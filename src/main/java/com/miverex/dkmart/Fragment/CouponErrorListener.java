package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

/**
 * Coupon request error handler: it dismisses the address screen's loading dialog and shows a long
 * toast.
 */
class CouponErrorListener implements c.a.b.p.a_2 {
    final AddressFragment2 owner;

    CouponErrorListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onErrorResponse(c.a.b.u volleyError) {
        this.owner.loadingDialog.dismiss();
        a_2.a(this.owner.context, "Network Issue", 1, 3, false).show();
    }
}
