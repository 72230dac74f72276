/*
 * Runs on any Volley error for ComboPackFragment's request. It dismisses the fragment's loading
 * dialog and shows a short plain Toast reading "network_issue".
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener implements Response.ErrorListener {


    NetworkErrorListener(ComboPackFragment s) {
        fragment=s;
    }



    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.context, "network_issue", Toast.LENGTH_SHORT).show();

    }
    final ComboPackFragment fragment;
}
