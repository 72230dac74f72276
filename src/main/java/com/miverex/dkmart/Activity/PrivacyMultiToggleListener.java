/*
 * Click handler on the PrivacyPolicy screen that shows or hides sections 10, 11 and 12 together as
 * one group.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class PrivacyMultiToggleListener implements android.view.View.OnClickListener {

    final PrivacyPolicy policy;

    PrivacyMultiToggleListener(PrivacyPolicy privacypolicy) {
        super();
        policy = privacypolicy;
    }


    public void onClick(View view){
        int i;
        // Only section 10's state is read, and its opposite is applied to all three. If the
        // sections ever differ, one click sets all of them to section 10's new state.
        if (policy.section10Detail.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        policy.section10Detail.setVisibility(i);
        policy.section11Detail.setVisibility(i);
        policy.section12Detail.setVisibility(i);
    }
}
