/*
 * Click listener that toggles the FAQs screen's answerLayout15 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle15 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle15(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout15.getVisibility() == View.VISIBLE) {
            faqs.answerLayout15.setVisibility(View.GONE);
        } else {
            faqs.answerLayout15.setVisibility(View.VISIBLE);
        }

    }

}
