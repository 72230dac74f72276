/*
 * Volley error callback for a CartFragment request: on any network failure it dismisses the
 * fragment's progress dialog and shows a short "Network Problem" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressErrorListener2 implements Response.ErrorListener {
    final CartFragment owner;

    AddressErrorListener2(CartFragment cartFragment) {
        this.owner = cartFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
