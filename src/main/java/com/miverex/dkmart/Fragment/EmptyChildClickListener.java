package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A child click listener that leaves every click unhandled.
 */
class EmptyChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * The fragment argument is accepted but never stored.
     */
    EmptyChildClickListener(VegetableFragment vegetableFragment) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false marks every click as unhandled, so the list applies its default
        // handling.
        return false;
    }
}
