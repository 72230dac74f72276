/*
 * On each click, flips the section4Detail view of the held PrivacyPolicy between VISIBLE and GONE.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection4ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection4ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // GONE rather than INVISIBLE lets the following content move up into the space the
        // collapsed section used.
        if (policy.section4Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section4Detail.setVisibility(i);
    }
}
