package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

/**
 * Opens a new HomeFragment in R.id.frame and adds the change to the back stack.
 */
class ReplaceFragmentClickListener2 implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    ReplaceFragmentClickListener2(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        this.feedbackFragment.homeFragment = new HomeFragment();
        b.i.a.q fragmentTransaction = this.feedbackFragment.getFragmentManager().a();
        // A null back-stack name still lets the back button return to the rating screen.
        fragmentTransaction.a((String) null);
        fragmentTransaction.a(R.id.frame, this.feedbackFragment.homeFragment);
        fragmentTransaction.a();
    }
}
