/*
 * Selects a three-star rating in OrderDoneFragment's feedback view. Stars one to three use their
 * feedback_N images and dividers one and two turn green. Dividers three and four turn dark gray,
 * and stars four and five take their doubled-suffix images.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class RatingThreeClickListener implements View.OnClickListener {


    RatingThreeClickListener(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        // All five stars and four dividers are redrawn, so the result does not depend on the
        // previous click. The stored 3 allows the submit handler to send feedback.
        fragment.rating = 3;
        fragment.feedbackStar1.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_1));
        fragment.divider1.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar2.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_2));
        fragment.divider2.setBackgroundColor(fragment.getResources().getColor(R.color.col_green));
        fragment.feedbackStar3.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_3));
        fragment.divider3.setBackgroundColor(fragment.getResources().getColor(R.color.col_dark_gray));
        fragment.feedbackStar4.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_4_4));
        fragment.divider4.setBackgroundColor(fragment.getResources().getColor(R.color.col_dark_gray));
        fragment.feedbackStar5.setImageDrawable(fragment.getResources().getDrawable(R.drawable.feedback_5_5));

    }
    final OrderDoneFragment fragment;
}
