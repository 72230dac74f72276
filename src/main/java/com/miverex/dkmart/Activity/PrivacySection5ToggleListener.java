package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection5ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection5ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section5Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section5Detail.setVisibility(visibility);
    }
}
