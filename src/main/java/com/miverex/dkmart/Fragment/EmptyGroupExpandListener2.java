/*
 * No-op group expand listener for FlowerFragment's list, whose constructor ignores the owner
 * argument.
 */
package com.miverex.dkmart.Fragment;

import android.widget.ExpandableListView;

class EmptyGroupExpandListener2 implements ExpandableListView.OnGroupExpandListener {
    @Override
    public void onGroupExpand(int i) {
    }

    EmptyGroupExpandListener2(FlowerFragment owner) {
    }
}
