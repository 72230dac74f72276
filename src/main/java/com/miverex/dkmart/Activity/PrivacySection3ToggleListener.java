/*
 * Shows or hides the PrivacyPolicy's section3Detail view, flipping its state each time the
 * listener's view is clicked.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection3ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection3ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // Only VISIBLE maps to GONE; GONE or INVISIBLE both map to VISIBLE, so a second click
        // always restores the first state.
        if (policy.section3Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section3Detail.setVisibility(i);
    }
}
