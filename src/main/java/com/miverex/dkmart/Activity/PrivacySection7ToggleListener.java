package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection7ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection7ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section7Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section7Detail.setVisibility(visibility);
    }
}
