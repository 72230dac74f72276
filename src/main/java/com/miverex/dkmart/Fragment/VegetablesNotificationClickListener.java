/*
 * Routes a toolbar tap through VegetableFragment.navigateTo, so the notifications screen replaces
 * the main frame and back returns here.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

/**
 * Opens the notifications from the vegetables screen's toolbar.
 */
class VegetablesNotificationClickListener implements View.OnClickListener {
    final VegetableFragment owner;

    VegetablesNotificationClickListener(VegetableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.navigateTo(new NotificationFragment());
    }
}
