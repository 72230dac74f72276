/*
 * Click listener that toggles the FAQs screen's answerLayout7 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle7 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle7(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout7.getVisibility() == View.VISIBLE) {
            faqs.answerLayout7.setVisibility(View.GONE);
        } else {
            faqs.answerLayout7.setVisibility(View.VISIBLE);
        }

    }

}
