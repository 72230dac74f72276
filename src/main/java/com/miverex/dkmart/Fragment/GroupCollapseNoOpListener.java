/*
 * Ignores group collapse events; the FlowerFragment passed to the constructor is not kept.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class GroupCollapseNoOpListener implements ExpandableListView.OnGroupCollapseListener {

    GroupCollapseNoOpListener(FlowerFragment flowerFragment) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // no-op
    }
}
