package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickNoOpListener implements ExpandableListView.OnChildClickListener {

    ChildClickNoOpListener(FlowerFragment FF) {
    }

    @Override
    public boolean onChildClick(ExpandableListView summary, View summary2, int summary3, int summary4,
                           long summary5) {
        return false;
    }
}
