package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * Notification load error handler that dismisses the progress dialog and shows a short toast.
 */
class NotificationErrorListener implements c.a.b.p.a_2 {
    final NotificationFragment owner;

    NotificationErrorListener(NotificationFragment notificationFragment) {
        this.owner = notificationFragment;
    }

    @Override
    public void onErrorResponse(c.a.b.u volleyError) {
        this.owner.progressDialog.dismiss();
        Toast.makeText(owner.context, "Network Issue", 0).show();
    }
}
