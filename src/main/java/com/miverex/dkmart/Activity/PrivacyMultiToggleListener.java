package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacyMultiToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacyMultiToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int visibility;
        if (policy.section10Detail.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        policy.section10Detail.setVisibility(visibility);
        policy.section11Detail.setVisibility(visibility);
        policy.section12Detail.setVisibility(visibility);
    }
}
