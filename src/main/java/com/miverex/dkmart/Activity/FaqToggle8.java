/*
 * Click listener that toggles the FAQs screen's answerLayout8 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle8 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle8(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout8.getVisibility() == View.VISIBLE) {
            faqs.answerLayout8.setVisibility(View.GONE);
        } else {
            faqs.answerLayout8.setVisibility(View.VISIBLE);
        }

    }

}
