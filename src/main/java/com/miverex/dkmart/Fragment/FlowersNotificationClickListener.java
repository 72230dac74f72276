/*
 * Notification icon handler for FlowerFragment's action bar that opens a new NotificationFragment
 * through navigateTo, with a back-stack entry.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class FlowersNotificationClickListener implements View.OnClickListener {
    final FlowerFragment owner;

    @Override
    public void onClick(View v) {
        owner.currentFragment = new NotificationFragment();

        FlowerFragment.navigateTo(owner, owner.currentFragment);
    }

    FlowersNotificationClickListener(FlowerFragment owner) {
        this.owner = owner;
    }
}
