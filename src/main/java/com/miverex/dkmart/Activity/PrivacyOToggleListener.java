package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacyOToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacyOToggleListener(PrivacyPolicy privacypolicy) {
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
