package com.miverex.dkmart.Fragment;

import c.e.a.a.a_2;

/**
 * On a network error, closes the loading dialog and shows a "Network Issue" toast.
 */
class ItemsNetworkErrorListener implements c.a.b.p.a_2 {


    ItemsNetworkErrorListener(LastChoiceFragment t) {
        fragment=t;
    }

    @Override
    public void onErrorResponse(c.a.b.u error) {
        fragment.loadingDialog.dismiss();


        a_2.a(fragment.context, "Network Issue ", 1, 3, false).show();


    }
    final LastChoiceFragment fragment;
}
