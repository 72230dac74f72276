package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection6ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection6ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section6Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section6Detail.setVisibility(visibility);
    }
}
