package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection8ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection8ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section8Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section8Detail.setVisibility(visibility);
    }
}
