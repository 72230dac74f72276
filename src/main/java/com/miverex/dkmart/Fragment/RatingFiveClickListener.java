/*
 * Selects a five-star rating in OrderDoneFragment's feedback view. It shows all five stars with
 * their feedback_N images and colours all four dividers green. Every star and divider is set, so
 * this choice fully replaces whichever rating was drawn before.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class RatingFiveClickListener implements View.OnClickListener {


    RatingFiveClickListener(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        // A non-zero rating is what lets SubmitFeedbackClickListener send the feedback; it refuses
        // to submit while rating is 0.
        fragment.rating = 5;
        fragment.feedbackStar1.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_1));
        fragment.divider1.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar2.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_2));
        fragment.divider2.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar3.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_3));
        fragment.divider3.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar4.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_4));
        fragment.divider4.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar5.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_5));

    }
    final OrderDoneFragment fragment;
}
