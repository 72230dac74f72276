package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection2ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection2ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section2Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section2Detail.setVisibility(visibility);
    }
}
