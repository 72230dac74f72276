/*
 * Error callback for the product search request: it dismisses the search fragment's loading dialog
 * and shows a long "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shashank.sony.fancytoastlib.FancyToast;

class SearchErrorListener implements Response.ErrorListener {
    final SearchProductFragment owner;

    SearchErrorListener(SearchProductFragment searchProductFragment) {
        this.owner = searchProductFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.loadingDialog.dismiss();
        FancyToast.makeText(this.owner.context, "Network Issue ", 1, 3, false).show();
    }
}
