package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection3ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection3ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section3Detail.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        policy.section3Detail.setVisibility(i);
    }
}
