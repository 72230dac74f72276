package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Address-list request error handler: it dismisses the address screen's loading dialog and shows a long
 * toast.
 */
class AddressSaveErrorListener implements Response.ErrorListener {
    final AddressFragment2 owner;

    AddressSaveErrorListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.loadingDialog.dismiss();
        FancyToast.makeText(this.owner.context, "Network Issue", 1, 3, false).show();
    }
}
