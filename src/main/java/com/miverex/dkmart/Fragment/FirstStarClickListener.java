/*
 * Handles a tap on the first rating icon in OrderDoneFragment's feedback dialog: it sets the
 * owner's shared rating field to 1 and redraws all five icons and four dividers to match that
 * choice.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class FirstStarClickListener implements View.OnClickListener {
    final OrderDoneFragment owner;

    FirstStarClickListener(OrderDoneFragment orderDoneFragment) {
        owner = orderDoneFragment;
    }

    public void onClick(View view) {
        owner.rating = 1;
        // Icon 1 takes its feedback_1 image, icons 2–5 take their alternate images and every
        // divider turns dark gray, so any earlier choice is overwritten.
        owner.feedbackStar1.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_1));
        owner.divider1.setBackgroundColor(owner.getResources().getColor(R.color.col_dark_gray));
        owner.feedbackStar2.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_2_2));
        owner.divider2.setBackgroundColor(owner.getResources().getColor(R.color.col_dark_gray));
        owner.feedbackStar3.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_3_3));
        owner.divider3.setBackgroundColor(owner.getResources().getColor(R.color.col_dark_gray));
        owner.feedbackStar4.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_4_4));
        owner.divider4.setBackgroundColor(owner.getResources().getColor(R.color.col_dark_gray));
        owner.feedbackStar5.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_5_5));
    }
}
