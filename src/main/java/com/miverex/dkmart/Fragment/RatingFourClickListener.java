/*
 * Selects a four-star rating in OrderDoneFragment's feedback view. Stars one to four use their
 * feedback_N images, with dividers one to three green. Divider four turns dark gray and star five
 * takes its feedback_5_5 image.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class RatingFourClickListener implements View.OnClickListener {


    RatingFourClickListener(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        // Every star and divider is redrawn, so clicking four after five, or the other way round,
        // leaves no stale state. The stored 4 is what the submit handler checks before sending.
        fragment.rating = 4;
        fragment.feedbackStar1.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_1));
        fragment.divider1.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar2.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_2));
        fragment.divider2.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar3.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_3));
        fragment.divider3.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar4.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_4));
        fragment.divider4.setBackgroundColor(fragment.getResources().getColor(R.color.col_dark_gray));
        fragment.feedbackStar5.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_5_5));

    }

    final OrderDoneFragment fragment;
}
