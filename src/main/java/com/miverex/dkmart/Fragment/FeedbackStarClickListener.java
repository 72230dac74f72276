/*
 * Sets the rating to five on tap and paints all five stars with their feedback drawables and the
 * four dividers between them green, so every star shows as selected.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class FeedbackStarClickListener implements View.OnClickListener {
    private final RateServiceFragment owner;

    FeedbackStarClickListener(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The submit listener rejects a rating of 0 and sends this value as "rank", so after this
        // tap submission can go ahead.
        owner.selectedRating = 5;
        owner.star1.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_1));
        owner.divider1.setBackgroundColor(owner.getResources().getColor(R.color.col_green));
        owner.star2.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_2));
        owner.divider2.setBackgroundColor(owner.getResources().getColor(R.color.col_green));
        owner.star3.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_3));
        owner.divider3.setBackgroundColor(owner.getResources().getColor(R.color.col_green));
        owner.star4.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_4));
        owner.divider4.setBackgroundColor(owner.getResources().getColor(R.color.col_green));
        owner.star5.setImageDrawable(owner.getResources().getDrawable(R.drawable.feedback_5));
    }
}
