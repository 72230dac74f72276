/*
 * Volley error callback for an AddressPickerFragment request: any failure closes the loading
 * dialog and shows a short toast with the literal text "network_issue", whatever the error holds.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressErrorListener4 implements Response.ErrorListener {
    final AddressPickerFragment addressFragment;

    AddressErrorListener4(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onErrorResponse(VolleyError error) {
        this.addressFragment.loadingDialog.dismiss();
        Toast.makeText(this.addressFragment.context, "network_issue", Toast.LENGTH_SHORT).show();
    }
}
