package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

/**
 * Selects rating 1. Icon 1 uses its plain drawable and icons 2 to 5 use their "_N_N" drawables.
 */
class FeedbackLevel1ClickListener implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    FeedbackLevel1ClickListener(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        this.feedbackFragment.selectedRating = 1;
        // Each level's listener sets the full state of icons 1 to 5 and labels 1 to 4, so the
        // screen does not depend on which level was picked before.
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_1,  this.feedbackFragment.icon1);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label1);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_2_2,  this.feedbackFragment.icon2);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label2);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_3_3,  this.feedbackFragment.icon3);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label3);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_4_4,  this.feedbackFragment.icon4);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label4);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_5_5,  this.feedbackFragment.icon5);
    }
}
