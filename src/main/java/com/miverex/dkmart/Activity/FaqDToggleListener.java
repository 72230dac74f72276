package com.miverex.dkmart.Activity;

import android.view.View;

class FaqDToggleListener implements android.view.View.OnClickListener {

    final FAQs faqs;

    FaqDToggleListener(FAQs faqs) {
        super();
        this.faqs = faqs;
    }


    public void onClick(View view){
        int i;
        if (faqs.answerD.getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }

        faqs.answerD.setVisibility(i);
    }
}
