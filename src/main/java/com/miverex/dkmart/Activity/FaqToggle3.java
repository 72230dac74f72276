/*
 * Click listener that toggles the FAQs screen's answerLayout3 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle3 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle3(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout3.getVisibility() == View.VISIBLE) {
            faqs.answerLayout3.setVisibility(View.GONE);
        } else {
            faqs.answerLayout3.setVisibility(View.VISIBLE);
        }

    }

}
