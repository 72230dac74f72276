/*
 * Click listener that toggles the FAQs screen's answerLayout11 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle11 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle11(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout11.getVisibility() == View.VISIBLE) {
            faqs.answerLayout11.setVisibility(View.GONE);
        } else {
            faqs.answerLayout11.setVisibility(View.VISIBLE);
        }

    }

}
