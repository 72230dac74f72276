/*
 * Shows the PrivacyPolicy's section7Detail view when it is hidden and hides it when it is shown,
 * one flip per click.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacySection7ToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacySection7ToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // Current visibility is read fresh each click, so changes made elsewhere to the view are
        // respected.
        if (policy.section7Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section7Detail.setVisibility(i);
    }
}
