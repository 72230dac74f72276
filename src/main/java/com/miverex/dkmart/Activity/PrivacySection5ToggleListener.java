package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection5ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection5ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section5Detail.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        policy.section5Detail.setVisibility(i);
    }
}
