package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Offer load error handler that dismisses the progress dialog and shows a short toast.
 */
class OfferErrorListener implements Response.ErrorListener {
    final OffersFragment owner;

    OfferErrorListener(OffersFragment offersFragment) {
        this.owner = offersFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
    }
}
