/*
 * Gives ExpandableListView a collapse callback with an empty body, so collapsing a group does no
 * extra work.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

/**
 * A no-op group collapse listener.
 */
class EmptyGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    EmptyGroupCollapseListener(VegetableFragment vegetableFragment) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
