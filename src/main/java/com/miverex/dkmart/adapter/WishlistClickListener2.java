/*
 * Toggles the wishlist state of the item at the stored position. A status of "0" switches the row
 * icon and sends "1" through WishlistAdapter.updateWishlist; any other status sends "0" and
 * removes the row from the adapter.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

import com.miverex.dkmart.R;

class WishlistClickListener2 implements
            View.OnClickListener {

        final WishlistAdapter.ItemViewHolder holder;
        final int position;
        final WishlistAdapter adapter;

        WishlistClickListener2(WishlistAdapter adapter,int position, WishlistAdapter.ItemViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {

            // Only the exact string "0" counts as not wished, and a null status throws
            // NullPointerException here.
            if(adapter.items.get(position).getWishlistStatus().equals("0")){

                holder.wishlistIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.wishlist_2));
                WishlistAdapter.updateWishlist(adapter, "1",adapter.items.get(position).getMaterialId());

            }else{

                // materialId is read before removeItem runs, because after the removal position
                // points at the next item or is out of range.
                WishlistAdapter.updateWishlist(adapter, "0",adapter.items.get(position).getMaterialId());

                adapter.removeItem(position);
                // A full refresh redraws every row, since the removal shifts the index of each
                // later item down by one.
                adapter.notifyDataSetChanged();

            }

        }
    }
