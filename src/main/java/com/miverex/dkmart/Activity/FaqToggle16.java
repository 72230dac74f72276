/*
 * Click listener that toggles the FAQs screen's answerLayout16 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle16 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle16(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout16.getVisibility() == View.VISIBLE) {
            faqs.answerLayout16.setVisibility(View.GONE);
        } else {
            faqs.answerLayout16.setVisibility(View.VISIBLE);
        }

    }

}
