package com.miverex.dkmart.Fragment;

import android.view.View;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.miverex.dkmart.R;

/**
 * Selects a rating of 1: the first star gets its active image, and the other stars and all
 * dividers get their inactive look.
 */
class FirstStarClickListener implements View.OnClickListener {
    final OrderDoneFragment owner;

    FirstStarClickListener(OrderDoneFragment orderDoneFragment) {
        owner = orderDoneFragment;
    }

    public void onClick(View view) {
        owner.rating = 1;
        GeneratedOutlineSupport.a(owner, R.drawable.feedback_1, owner.feedbackStar1);
        GeneratedOutlineSupport.a(owner, R.color.col_dark_gray, owner.divider1);
        GeneratedOutlineSupport.a(owner, R.drawable.feedback_2_2, owner.feedbackStar2);
        GeneratedOutlineSupport.a(owner, R.color.col_dark_gray, owner.divider2);
        GeneratedOutlineSupport.a(owner, R.drawable.feedback_3_3, owner.feedbackStar3);
        GeneratedOutlineSupport.a(owner, R.color.col_dark_gray, owner.divider3);
        GeneratedOutlineSupport.a(owner, R.drawable.feedback_4_4, owner.feedbackStar4);
        GeneratedOutlineSupport.a(owner, R.color.col_dark_gray, owner.divider4);
        GeneratedOutlineSupport.a(owner, R.drawable.feedback_5_5, owner.feedbackStar5);
    }
}
