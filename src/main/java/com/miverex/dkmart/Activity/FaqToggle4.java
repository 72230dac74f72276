/*
 * Click listener that toggles the FAQs screen's answerLayout4 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle4 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle4(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout4.getVisibility() == View.VISIBLE) {
            faqs.answerLayout4.setVisibility(View.GONE);
        } else {
            faqs.answerLayout4.setVisibility(View.VISIBLE);
        }

    }

}
