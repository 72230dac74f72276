/*
 * Toggles the PrivacyPolicy's section1Detail view on each click: a shown section is hidden and a
 * hidden one is shown.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection1ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection1ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // A visible section becomes GONE, so it also gives up its layout space; INVISIBLE counts
        // as hidden here.
        if (policy.section1Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section1Detail.setVisibility(i);
    }
}
