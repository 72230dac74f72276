/*
 * Click handler that flips the FAQs screen's answerC view between shown and hidden, reading its
 * current visibility on each click so repeated taps alternate.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqCToggleListener implements android.view.View.OnClickListener {

    final FAQs faqs;

    FaqCToggleListener(FAQs faqs) {
        super();
        this.faqs = faqs;
    }


    public void onClick(View view){
        int i;
        if (faqs.answerC.getVisibility() == View.VISIBLE) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }

        faqs.answerC.setVisibility(i);
    }
}
