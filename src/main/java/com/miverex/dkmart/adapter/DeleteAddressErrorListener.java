package com.miverex.dkmart.adapter;

import android.widget.Toast;

/**
 * Any network error closes the progress dialog and shows a toast; the error itself is not
 * examined.
 */
class DeleteAddressErrorListener implements c.a.b.p.a_2 {

    final AddressAdapter2 adapter;

    DeleteAddressErrorListener(com.miverex.dkmart.adapter.AddressAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(c.a.b.u error) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, "Network Problem",
                Toast.LENGTH_SHORT).show();
    }
}
