/*
 * Click toggle for the PrivacyPolicy's section6Detail view: visible becomes GONE, anything else
 * becomes VISIBLE.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection6ToggleListener implements android.view.View.OnClickListener {

    /**
     * Kept so each click can reach the policy's current section6Detail view.
     */
    final PrivacyPolicy policy;

    PrivacySection6ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        if (policy.section6Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section6Detail.setVisibility(i);
    }
}
