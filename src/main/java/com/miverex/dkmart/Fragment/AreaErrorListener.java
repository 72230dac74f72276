/*
 * Error callback for an address-screen request: it dismisses the loading dialog and shows a short
 * toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AreaErrorListener implements Response.ErrorListener {
    final AddressFragment2 owner;

    AreaErrorListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.loadingDialog.dismiss();
        // The toast shows the literal text "network_issue" rather than a string resource.
        Toast.makeText(owner.context, "network_issue", Toast.LENGTH_SHORT).show();
    }
}
