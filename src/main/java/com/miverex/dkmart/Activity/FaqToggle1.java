/*
 * Click listener that toggles the FAQs screen's answerLayout1 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle1 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle1(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout1.getVisibility() == View.VISIBLE) {
            faqs.answerLayout1.setVisibility(View.GONE);
        } else {
            faqs.answerLayout1.setVisibility(View.VISIBLE);
        }

    }

}
