/*
 * Volley error callback for AddressPickerFragment: every failure dismisses the loading dialog and
 * shows a FancyToast reading "Network Issue", whatever the VolleyError holds. The error itself is
 * neither logged nor inspected.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shashank.sony.fancytoastlib.FancyToast;

class AddressNetworkErrorListener implements Response.ErrorListener {
    final AddressPickerFragment addressFragment;

    AddressNetworkErrorListener(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onErrorResponse(VolleyError error) {


        this.addressFragment.loadingDialog.dismiss();
        FancyToast.makeText(this.addressFragment.context, "Network Issue", 1, 3, false).show();
    }
}
