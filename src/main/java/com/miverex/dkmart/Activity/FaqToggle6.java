/*
 * Click listener that toggles the FAQs screen's answerLayout6 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle6 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle6(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout6.getVisibility() == View.VISIBLE) {
            faqs.answerLayout6.setVisibility(View.GONE);
        } else {
            faqs.answerLayout6.setVisibility(View.VISIBLE);
        }

    }

}
