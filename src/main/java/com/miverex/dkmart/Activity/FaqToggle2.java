/*
 * Click listener that toggles the FAQs screen's answerLayout2 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle2 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle2(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout2.getVisibility() == View.VISIBLE) {
            faqs.answerLayout2.setVisibility(View.GONE);
        } else {
            faqs.answerLayout2.setVisibility(View.VISIBLE);
        }

    }

}
