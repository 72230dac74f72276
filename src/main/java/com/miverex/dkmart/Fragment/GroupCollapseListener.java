/*
 * Group-collapse callback for the combo pack list; it keeps no fragment reference and does
 * nothing.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    GroupCollapseListener(ComboPackFragment s) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
