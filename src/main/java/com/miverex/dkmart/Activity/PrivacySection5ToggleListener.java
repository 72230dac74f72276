/*
 * Expands a collapsed section5Detail view of the PrivacyPolicy, or collapses it when already
 * expanded, on every click.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection5ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection5ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    /**
     * The clicked view argument is ignored; the target is always the policy's section5Detail.
     */
    public void onClick(View view){
        int i;
        if (policy.section5Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section5Detail.setVisibility(i);
    }
}
