package com.miverex.dkmart.Fragment;

import android.view.View;

/**
 * Opens the cart from the vegetables screen (toolbar cart icon and checkout bar).
 */
class VegetablesCartClickListener implements View.OnClickListener {
    final VegetableFragment owner;

    VegetablesCartClickListener(VegetableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.navigateTo(new CartFragment());
    }
}
