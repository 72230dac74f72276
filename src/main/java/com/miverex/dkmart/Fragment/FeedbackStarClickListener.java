package com.miverex.dkmart.Fragment;

import android.view.View;

import c.a.a.a.a_2;

import com.miverex.dkmart.R;

class FeedbackStarClickListener implements View.OnClickListener {
    private final RateServiceFragment owner;

    FeedbackStarClickListener(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedRating = 5;
        a_2.a(owner, R.drawable.feedback_1, owner.star1);
        a_2.a(owner, R.color.col_green, owner.label1);
        a_2.a(owner, R.drawable.feedback_2, owner.star2);
        a_2.a(owner, R.color.col_green, owner.label2);
        a_2.a(owner, R.drawable.feedback_3, owner.star3);
        a_2.a(owner, R.color.col_green, owner.label3);
        a_2.a(owner, R.drawable.feedback_4, owner.star4);
        a_2.a(owner, R.color.col_green, owner.label4);
        a_2.a(owner, R.drawable.feedback_5, owner.star5);
    }
}
