package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection7ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection7ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section7Detail.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        policy.section7Detail.setVisibility(i);
    }
}
