/*
 * Gives ExpandableListView an expand callback with an empty body, so expanding a group does no
 * extra work.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

/**
 * A no-op group expand listener.
 */
class EmptyGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    EmptyGroupExpandListener(VegetableFragment vegetableFragment) {
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
