/*
 * Click handler for the lowest rating choice on RateServiceFragment. It records 1 in
 * selectedRating and repaints all five star icons and all four dividers, so whatever a previous
 * choice set is overwritten.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class FeedbackLevel1ClickListener implements View.OnClickListener {
    final RateServiceFragment feedbackFragment;

    FeedbackLevel1ClickListener(RateServiceFragment f) {
        this.feedbackFragment = f;
    }

    public void onClick(View v) {
        // Only star1 gets its plain drawable; stars 2 to 5 get the doubled-suffix variants such as
        // feedback_2_2. Every divider, including the first, turns col_dark_gray, so no green
        // appears at this rating.
        this.feedbackFragment.selectedRating = 1;
        this.feedbackFragment.star1.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_1));
        this.feedbackFragment.divider1.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star2.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_2_2));
        this.feedbackFragment.divider2.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star3.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_3_3));
        this.feedbackFragment.divider3.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star4.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_4_4));
        this.feedbackFragment.divider4.setBackgroundColor(this.feedbackFragment.getResources().getColor(R.color.col_dark_gray));
        this.feedbackFragment.star5.setImageDrawable(this.feedbackFragment.getResources().getDrawable(R.drawable.feedback_5_5));
    }
}
