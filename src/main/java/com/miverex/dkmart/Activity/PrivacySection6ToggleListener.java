package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection6ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection6ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section6Detail.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        policy.section6Detail.setVisibility(i);
    }
}
