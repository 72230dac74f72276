/*
 * Click handler for rating three on RateServiceFragment: it stores 3 in selectedRating and resets
 * all five star images and four divider colours, so the display never depends on the earlier
 * choice.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class FeedbackLevel3ClickListener implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    FeedbackLevel3ClickListener(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        // Stars 1 to 3 take their plain drawables, and divider1 and divider2, which lie between
        // them, turn col_green. Divider3 and divider4 go col_dark_gray, and stars 4 and 5 take the
        // feedback_4_4 and feedback_5_5 variants.
        this.feedbackFragment.selectedRating = 3;
        this.feedbackFragment.star1.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_1));
        this.feedbackFragment.divider1.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_green));
        this.feedbackFragment.star2.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_2));
        this.feedbackFragment.divider2.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_green));
        this.feedbackFragment.star3.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_3));
        this.feedbackFragment.divider3.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star4.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_4_4));
        this.feedbackFragment.divider4.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star5.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_5_5));
    }
}
