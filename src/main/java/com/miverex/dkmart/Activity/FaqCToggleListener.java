package com.miverex.dkmart.Activity;

import android.view.View;

class FaqCToggleListener implements android.view.View.OnClickListener {

    final FAQs faqs;

    FaqCToggleListener(FAQs faqs) {
        super();
        this.faqs = faqs;
    }


    public void onClick(View view){
        int visibility;
        if (faqs.answerC.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        faqs.answerC.setVisibility(visibility);
    }
}
