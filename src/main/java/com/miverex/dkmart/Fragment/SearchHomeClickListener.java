/*
 * Search-screen click handler: it creates a HomeFragment, stores it in the owner's targetFragment,
 * and passes it to the owner's replaceFragment.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class SearchHomeClickListener implements View.OnClickListener {
    final SearchProductFragment owner;

    SearchHomeClickListener(SearchProductFragment searchProductFragment) {
        this.owner = searchProductFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.targetFragment = new HomeFragment();
        this.owner.replaceFragment(this.owner.targetFragment);
    }
}
