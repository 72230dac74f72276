/*
 * Ignores its FruitsFragment and returns false for every child click, so ExpandableListView treats
 * the click as unhandled.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
    CategoryChildClickListener(FruitsFragment f) {
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
