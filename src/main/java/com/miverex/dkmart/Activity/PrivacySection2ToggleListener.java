/*
 * Click handler that expands or collapses the section2Detail view of the PrivacyPolicy it was
 * built with.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection2ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection2ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // section2Detail is read at click time, so it only has to be assigned before the first
        // click, not before construction.
        if (policy.section2Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section2Detail.setVisibility(i);
    }
}
