/*
 * Volley error callback for an AddressPickerFragment request: it closes the owner's loading dialog
 * and shows a "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.shashank.sony.fancytoastlib.FancyToast;

class AddressSyncErrorListener implements Response.ErrorListener {
    private final AddressPickerFragment owner;

    AddressSyncErrorListener(AddressPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the dialog never stays open after any failure.
        owner.loadingDialog.dismiss();
        FancyToast.makeText(owner.context, "Network Issue", 1, 3, false).show();
    }
}
