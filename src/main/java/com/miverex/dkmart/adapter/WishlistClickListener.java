/*
 * Toggles a product's wishlist flag, which the adapter keeps in the discount field. "0" switches
 * to "1" and shows wishlist_2; any other value counts as on, switches to "0" and shows wishlist_1.
 * The new flag is sent through updateWishlist with the order id and stored in the local item, and
 * then the whole list is redrawn.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

import com.miverex.dkmart.R;

class WishlistClickListener implements View.OnClickListener{
    final TopSellerAdapter.CartViewHolder holder;
    final int position;
    final TopSellerAdapter adapter;
    WishlistClickListener(TopSellerAdapter adapter, int p, TopSellerAdapter.CartViewHolder h) {
        this.adapter = adapter;
        this.position = p;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        if (adapter . orderList.get(position).getDiscount().equals("0")) {
            holder.wishlistIcon.setImageDrawable(adapter . context.getResources().getDrawable(R.drawable.wishlist_2));
            adapter.updateWishlist("1", adapter.orderList.get(position).getOrderId());
            adapter . orderList.get(position).setDiscount("1");
        } else {
            holder.wishlistIcon.setImageDrawable(adapter . context.getResources().getDrawable(R.drawable.wishlist_1));
            adapter.updateWishlist("0", adapter.orderList.get(position).getOrderId());
            adapter . orderList.get(position).setDiscount("0");
        }

        adapter. notifyDataSetChanged();
    }
}
