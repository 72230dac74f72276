package com.miverex.dkmart.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any network error closes the progress dialog and shows a toast; the error itself is not
 * examined.
 */
class DeleteAddressErrorListener implements Response.ErrorListener {

    final AddressAdapter2 adapter;

    DeleteAddressErrorListener(com.miverex.dkmart.adapter.AddressAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, "Network Problem",
                Toast.LENGTH_SHORT).show();
    }
}
