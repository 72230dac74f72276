package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

/**
 * Selects a rating of 4: the first four stars are drawn filled and dividers one to three green,
 * and star five stays unselected.
 */
class RatingFourClickListener implements View.OnClickListener {


    RatingFourClickListener(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        fragment.rating = 4;
        a_2.a(fragment, R.drawable.feedback_1, fragment.feedbackStar1);
        a_2.a(fragment, R.color.col_green, fragment.divider1);
        a_2.a(fragment, R.drawable.feedback_2, fragment.feedbackStar2);
        a_2.a(fragment, R.color.col_green, fragment.divider2);
        a_2.a(fragment, R.drawable.feedback_3, fragment.feedbackStar3);
        a_2.a(fragment, R.color.col_green, fragment.divider3);
        a_2.a(fragment, R.drawable.feedback_4, fragment.feedbackStar4);
        a_2.a(fragment, R.color.col_dark_gray, fragment.divider4);
        a_2.a(fragment, R.drawable.feedback_5_5, fragment.feedbackStar5);

    }

    final OrderDoneFragment fragment;
}
