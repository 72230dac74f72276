package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

/**
 * Selects rating 2. Icons 1 and 2 use their plain drawables, label 1 turns green, and the higher
 * levels stay in their "_N_N" state.
 */
class FeedbackLevel2ClickListener implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    FeedbackLevel2ClickListener(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        this.feedbackFragment.selectedRating = 2;
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_1,  this.feedbackFragment.icon1);
        a_2.a(this.feedbackFragment, (int) R.color.col_green, this.feedbackFragment.label1);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_2,  this.feedbackFragment.icon2);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label2);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_3_3,  this.feedbackFragment.icon3);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label3);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_4_4,  this.feedbackFragment.icon4);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label4);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_5_5,  this.feedbackFragment.icon5);
    }
}
