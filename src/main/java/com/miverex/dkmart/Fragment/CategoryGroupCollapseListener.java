/*
 * No-op collapse listener for the category list; the FruitsFragment argument is discarded.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class CategoryGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    CategoryGroupCollapseListener(FruitsFragment f) {
    }

    public void onGroupCollapse(int groupPosition) {
    }
}
