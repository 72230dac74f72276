/*
 * Click handler that leaves the rating screen for a new HomeFragment. The new fragment is placed
 * in the R.id.frame container and also kept in the fragment's nextFragment field.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class ReplaceFragmentClickListener2 implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    ReplaceFragmentClickListener2(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        this.feedbackFragment.nextFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = this.feedbackFragment.getFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets Back reverse the replace and return to the
        // rating screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, this.feedbackFragment.nextFragment);
        fragmentTransaction.commit();
    }
}
