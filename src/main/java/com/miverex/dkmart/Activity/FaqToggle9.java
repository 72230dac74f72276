/*
 * Click listener that toggles the FAQs screen's answerLayout9 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle9 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle9(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout9.getVisibility() == View.VISIBLE) {
            faqs.answerLayout9.setVisibility(View.GONE);
        } else {
            faqs.answerLayout9.setVisibility(View.VISIBLE);
        }

    }

}
