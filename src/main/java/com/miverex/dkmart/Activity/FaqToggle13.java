/*
 * Click listener that toggles the FAQs screen's answerLayout13 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle13 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle13(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout13.getVisibility() == View.VISIBLE) {
            faqs.answerLayout13.setVisibility(View.GONE);
        } else {
            faqs.answerLayout13.setVisibility(View.VISIBLE);
        }

    }

}
