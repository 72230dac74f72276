/*
 * Child-click handler for the combo pack list. It ignores the fragment passed in and returns
 * false, so the click is never consumed.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    ChildClickListener(ComboPackFragment s) {
    }




    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        return false;
    }
}
