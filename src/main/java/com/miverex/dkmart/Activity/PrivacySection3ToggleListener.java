package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection3ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection3ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section3Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section3Detail.setVisibility(visibility);
    }
}
