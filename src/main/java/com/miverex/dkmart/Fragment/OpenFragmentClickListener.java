/*
 * Click handler that puts a new HomeFragment into R.id.frame in place of LastChoiceFragment's
 * screen and keeps it in the fragment's selectedFragment field. The transaction goes on the back
 * stack, so Back returns to the earlier screen.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class OpenFragmentClickListener implements View.OnClickListener {


    OpenFragmentClickListener(LastChoiceFragment t) {
        fragment=t;
    }

    @Override
    public void onClick(View view) {

        fragment.selectedFragment = new HomeFragment();
        FragmentTransaction beginTransaction = fragment.getFragmentManager().beginTransaction();
        beginTransaction.addToBackStack(null);
        beginTransaction.replace(R.id.frame, fragment.selectedFragment);
        beginTransaction.commit();

    }
    final LastChoiceFragment fragment;
}
