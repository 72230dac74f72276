package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection1ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection1ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section1Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section1Detail.setVisibility(visibility);
    }
}
