package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class PaymentOptionClickListener implements View.OnClickListener {
    final fragmentPaymentOption p;

    PaymentOptionClickListener(fragmentPaymentOption this$0) {
        this.p = this$0;
    }

    @Override
    public void onClick(View v) {
        p.currentFragment = new HomeFragment();
        b.i.a.q summary5 = p.getFragmentManager().a();
        summary5.a((String) null);
        summary5.a(R.id.frame, p.currentFragment);
        summary5.a();
    }

}
