/*
 * No-op expand listener for the category list; its constructor discards the FruitsFragment passed
 * in.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    CategoryGroupExpandListener(FruitsFragment f) {
    }

    public void onGroupExpand(int groupPosition) {
    }
}
