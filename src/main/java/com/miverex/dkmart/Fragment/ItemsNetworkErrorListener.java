/*
 * Runs on any Volley error for LastChoiceFragment's request. It closes the fragment's loading
 * dialog and shows a "Network Issue " FancyToast in the fragment's context, whatever the error
 * was.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shashank.sony.fancytoastlib.FancyToast;

class ItemsNetworkErrorListener implements Response.ErrorListener {


    ItemsNetworkErrorListener(LastChoiceFragment t) {
        fragment=t;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();


        FancyToast.makeText(fragment.context, "Network Issue ", 1, 3, false).show();


    }
    final LastChoiceFragment fragment;
}
