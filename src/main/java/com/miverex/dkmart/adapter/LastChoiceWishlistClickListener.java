/*
 * Reads the item at the position captured when the row was bound, then swaps the heart drawable.
 * It posts the new state through WishlistAdapter.updateWishlist and writes that state back to the
 * item, so the next tap reads the flipped value.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

import com.miverex.dkmart.R;

/**
 * Toggles a last-choice or search row's wishlist state between "0" and "1" and sends the new
 * state; the row stays in the list.
 */
class LastChoiceWishlistClickListener implements View.OnClickListener {
    final WishlistAdapter.ItemViewHolder holder;
    final int position;
    final LastChoiceAdapter adapter;

    LastChoiceWishlistClickListener(LastChoiceAdapter adapter, int position, WishlistAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only "0" counts as off; any other status, such as "1", is treated as on and is turned
        // off.
        if (adapter.items.get(position).getWishlistStatus().equals("0")) {
            holder.wishlistIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.wishlist_2));
            WishlistAdapter.updateWishlist(adapter, "1", adapter.items.get(position).getMaterialId());
            adapter.items.get(position).setWishlistStatus("1");
        } else {
            holder.wishlistIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.wishlist_1));
            WishlistAdapter.updateWishlist(adapter, "0", adapter.items.get(position).getMaterialId());
            adapter.items.get(position).setWishlistStatus("0");
        }
    }
}
