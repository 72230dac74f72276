package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

/**
 * Selects rating 4. Icons 1 to 4 use their plain drawables, labels 1 to 3 turn green, and icon 5
 * stays in its "_5_5" state.
 */
class FeedbackLevel4ClickListener implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    FeedbackLevel4ClickListener(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        this.feedbackFragment.selectedRating = 4;
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_1,  this.feedbackFragment.icon1);
        a_2.a(this.feedbackFragment, (int) R.color.col_green, this.feedbackFragment.label1);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_2,  this.feedbackFragment.icon2);
        a_2.a(this.feedbackFragment, (int) R.color.col_green, this.feedbackFragment.label2);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_3,  this.feedbackFragment.icon3);
        a_2.a(this.feedbackFragment, (int) R.color.col_green, this.feedbackFragment.label3);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_4,  this.feedbackFragment.icon4);
        a_2.a(this.feedbackFragment, (int) R.color.col_dark_gray, this.feedbackFragment.label4);
        a_2.a(this.feedbackFragment, (int) R.drawable.feedback_5_5,  this.feedbackFragment.icon5);
    }
}
