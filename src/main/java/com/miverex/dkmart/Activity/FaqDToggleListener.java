package com.miverex.dkmart.Activity;

import android.view.View;

class FaqDToggleListener implements android.view.View.OnClickListener {

    final FAQs faqs;

    FaqDToggleListener(FAQs faqs) {
        super();
        this.faqs = faqs;
    }


    public void onClick(View view){
        int visibility;
        if (faqs.answerD.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        faqs.answerD.setVisibility(visibility);
    }
}
