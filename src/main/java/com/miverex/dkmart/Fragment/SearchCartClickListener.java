/*
 * Search-screen click handler: it creates a CartFragment, stores it in the owner's targetFragment,
 * and hands it to the owner's replaceFragment.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

class SearchCartClickListener implements View.OnClickListener {
    final SearchProductFragment owner;

    SearchCartClickListener(SearchProductFragment searchProductFragment) {
        this.owner = searchProductFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.targetFragment = new CartFragment();
        this.owner.replaceFragment(this.owner.targetFragment);
    }
}
