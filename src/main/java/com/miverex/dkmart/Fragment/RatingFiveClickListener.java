package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

/**
 * Selects a rating of 5: every star is drawn filled and every divider green.
 */
class RatingFiveClickListener implements View.OnClickListener {


    RatingFiveClickListener(OrderDoneFragment s) {
        fragment=s;
    }

    @Override
    public void onClick(View v) {

        fragment.rating = 5;
        a_2.a(fragment, R.drawable.feedback_1, fragment.feedbackStar1);
        a_2.a(fragment, R.color.col_green, fragment.divider1);
        a_2.a(fragment, R.drawable.feedback_2, fragment.feedbackStar2);
        a_2.a(fragment, R.color.col_green, fragment.divider2);
        a_2.a(fragment, R.drawable.feedback_3, fragment.feedbackStar3);
        a_2.a(fragment, R.color.col_green, fragment.divider3);
        a_2.a(fragment, R.drawable.feedback_4, fragment.feedbackStar4);
        a_2.a(fragment, R.color.col_green, fragment.divider4);
        a_2.a(fragment, R.drawable.feedback_5, fragment.feedbackStar5);

    }
    final OrderDoneFragment fragment;
}
