/*
 * Flips the PrivacyPolicy's section9Detail view between shown and collapsed whenever the attached
 * view is clicked.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection9ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection9ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // Collapsing uses GONE, which removes the section from layout instead of leaving a blank
        // gap.
        if (policy.section9Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section9Detail.setVisibility(i);
    }
}
