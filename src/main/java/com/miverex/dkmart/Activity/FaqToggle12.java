/*
 * Click listener that toggles the FAQs screen's answerLayout12 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle12 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle12(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout12.getVisibility() == View.VISIBLE) {
            faqs.answerLayout12.setVisibility(View.GONE);
        } else {
            faqs.answerLayout12.setVisibility(View.VISIBLE);
        }

    }

}
