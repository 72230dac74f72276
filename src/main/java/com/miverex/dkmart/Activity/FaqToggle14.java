/*
 * Click listener that toggles the FAQs screen's answerLayout14 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle14 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle14(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout14.getVisibility() == View.VISIBLE) {
            faqs.answerLayout14.setVisibility(View.GONE);
        } else {
            faqs.answerLayout14.setVisibility(View.VISIBLE);
        }

    }

}
