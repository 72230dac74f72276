/*
 * Group-expand callback for the combo pack list; it keeps no fragment reference and does nothing.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {


    GroupExpandListener(ComboPackFragment s) {
    }




    @Override
    public void onGroupExpand(int groupPosition) {

    }
}
