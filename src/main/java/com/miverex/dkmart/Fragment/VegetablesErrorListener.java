/*
 * Volley error callback for a VegetableFragment request: any network failure dismisses the
 * fragment's progress dialog and shows a short "network_issue" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VegetablesErrorListener implements Response.ErrorListener {
    final VegetableFragment owner;
    VegetablesErrorListener(VegetableFragment vegetableFragment) {
        this.owner = vegetableFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "network_issue", Toast.LENGTH_SHORT).show();
    }
}
