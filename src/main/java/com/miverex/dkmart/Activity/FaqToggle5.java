/*
 * Click listener that toggles the FAQs screen's answerLayout5 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle5 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle5(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout5.getVisibility() == View.VISIBLE) {
            faqs.answerLayout5.setVisibility(View.GONE);
        } else {
            faqs.answerLayout5.setVisibility(View.VISIBLE);
        }

    }

}
