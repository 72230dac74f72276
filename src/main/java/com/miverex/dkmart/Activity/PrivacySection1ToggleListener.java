package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection1ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection1ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section1Detail.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        policy.section1Detail.setVisibility(i);
    }
}
