/*
 * Volley error callback for FruitsFragment's category request: any failure closes its progress
 * dialog and shows a short toast reading "network_issue". The VolleyError is not examined.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {
    final FruitsFragment categoryFragment;

    CategoryErrorListener(FruitsFragment f) {
        this.categoryFragment = f;
    }

    public void onErrorResponse(VolleyError error) {
        this.categoryFragment.progressDialog.dismiss();
        Toast.makeText(this.categoryFragment.context, "network_issue", Toast.LENGTH_SHORT).show();

    }
}
