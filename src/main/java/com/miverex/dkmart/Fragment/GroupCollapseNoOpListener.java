package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class GroupCollapseNoOpListener implements ExpandableListView.OnGroupCollapseListener {

    GroupCollapseNoOpListener(FlowerFragment FF) {
    }

    @Override
    public void onGroupCollapse(int summary) {
        // no-op
    }
}
