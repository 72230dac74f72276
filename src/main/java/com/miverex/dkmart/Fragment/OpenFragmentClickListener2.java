/*
 * Click handler that puts a new HomeFragment into R.id.frame in place of OrderDoneFragment's
 * screen and keeps it in the fragment's nextFragment field. The transaction is added to the back
 * stack, so Back returns there.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class OpenFragmentClickListener2 implements View.OnClickListener {


    OpenFragmentClickListener2(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        fragment.nextFragment = new HomeFragment();
        FragmentTransaction beginTransaction = fragment.getFragmentManager().beginTransaction();
        beginTransaction.addToBackStack(null);
        beginTransaction.replace(R.id.frame, fragment.nextFragment);
        beginTransaction.commit();
    }
    final OrderDoneFragment fragment;
}
