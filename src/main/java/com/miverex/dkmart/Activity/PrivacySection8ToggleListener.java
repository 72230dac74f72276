/*
 * Toggles the section8Detail view of the supplied PrivacyPolicy each time its listener receives a
 * click.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection8ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection8ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // An INVISIBLE section is treated like a GONE one and made VISIBLE.
        if (policy.section8Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section8Detail.setVisibility(i);
    }
}
