package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class PaymentOptionClickListener implements View.OnClickListener {
    final fragmentPaymentOption p;

    PaymentOptionClickListener(fragmentPaymentOption this$0) {
        this.p = this$0;
    }

    @Override
    public void onClick(View v) {
        p.currentFragment = new HomeFragment();
        FragmentTransaction summary5 = p.getFragmentManager().beginTransaction();
        summary5.addToBackStack(null);
        summary5.replace(R.id.frame, p.currentFragment);
        summary5.commit();
    }

}
