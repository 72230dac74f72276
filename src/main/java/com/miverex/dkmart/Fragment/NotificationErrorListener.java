/*
 * Error callback for the notification request: it dismisses the fragment's progress dialog and
 * shows a short "Network Issue" toast.
 */
package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationErrorListener implements Response.ErrorListener {
    final NotificationFragment owner;

    NotificationErrorListener(NotificationFragment notificationFragment) {
        this.owner = notificationFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
    }
}
