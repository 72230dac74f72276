package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacyPToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacyPToggleListener(PrivacyPolicy privacypolicy) {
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
