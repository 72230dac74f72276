/*
 * Error callback for an address-screen request: it dismisses the fragment's loading dialog and
 * shows a long "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shashank.sony.fancytoastlib.FancyToast;

class NewAddressErrorListener implements Response.ErrorListener {
    final AddressFragment2 owner;

    NewAddressErrorListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.loadingDialog.dismiss();
        FancyToast.makeText(this.owner.context, "Network Issue", 1, 3, false).show();
    }
}
