/*
 * Click listener that toggles the FAQs screen's answerLayout17 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle17 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle17(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout17.getVisibility() == View.VISIBLE) {
            faqs.answerLayout17.setVisibility(View.GONE);
        } else {
            faqs.answerLayout17.setVisibility(View.VISIBLE);
        }

    }

}
