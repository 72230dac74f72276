/*
 * Click listener that toggles the FAQs screen's answerLayout10 between VISIBLE and GONE on each
 * tap.
 */
package com.miverex.dkmart.Activity;

import android.view.View;

class FaqToggle10 implements View.OnClickListener {

    final FAQs faqs;


    FaqToggle10(FAQs faqs) {
        this.faqs = faqs;
    }


    @Override
    public void onClick(View v) {

        // Any non-VISIBLE state, INVISIBLE included, switches to VISIBLE.
        if (faqs.answerLayout10.getVisibility() == View.VISIBLE) {
            faqs.answerLayout10.setVisibility(View.GONE);
        } else {
            faqs.answerLayout10.setVisibility(View.VISIBLE);
        }

    }

}
