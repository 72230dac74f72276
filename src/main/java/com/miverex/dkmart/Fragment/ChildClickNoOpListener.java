/*
 * Ignores child clicks in an expandable list. Returning false leaves the click unconsumed, and the
 * FlowerFragment argument is not stored.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickNoOpListener implements ExpandableListView.OnChildClickListener {

    ChildClickNoOpListener(FlowerFragment flowerFragment) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                           long id) {
        return false;
    }
}
