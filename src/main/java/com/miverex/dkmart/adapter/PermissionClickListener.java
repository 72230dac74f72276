package com.miverex.dkmart.adapter;

import android.view.View;

/**
 * Click handler for the share button; it only runs the adapter's storage permission check.
 */
class PermissionClickListener implements View.OnClickListener {
    final OfferAdapter adapter;

    PermissionClickListener(OfferAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.checkStoragePermission();
    }
}
