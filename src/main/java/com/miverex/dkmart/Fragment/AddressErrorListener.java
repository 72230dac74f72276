package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

/**
 * Search request error handler: it dismisses the progress dialog and shows a network message.
 */
class AddressErrorListener implements c.a.b.p.a_2 {
    final SearchProductFragment owner;

    AddressErrorListener(SearchProductFragment searchProductFragment) {
        this.owner = searchProductFragment;
    }

    @Override
    public void onErrorResponse(c.a.b.u volleyError) {
        this.owner.progressDialog.dismiss();
        a_2.a(this.owner.context, "Network Issue ", 1, 3, false).show();
    }
}
