/*
 * Click handler that flips the FAQs screen's answerU view between shown and hidden, reading its
 * current visibility on each click so repeated taps alternate.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqUToggleListener implements android.view.View.OnClickListener {

    final FAQs faqs;

    FaqUToggleListener(FAQs faqs) {
        super();
        this.faqs = faqs;
    }


    public void onClick(View view){
        int i;
        if (faqs.answerU.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        faqs.answerU.setVisibility(i);
    }
}
