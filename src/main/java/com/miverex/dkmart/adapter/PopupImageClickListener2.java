/*
 * Opens a full-screen popup showing the large image of the wishlist item at the stored position,
 * placed just below that row's thumbnail. On each tap it reads the adapter's context and items
 * list, inflates popup_image, loads the image with Picasso and wires the close button to dismiss
 * the window.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;
import com.miverex.dkmart.R;

class PopupImageClickListener2 implements
            View.OnClickListener {

        final WishlistAdapter.ItemViewHolder holder;
        /**
         * Captured when the listener is built, but read only when the user taps, so it must still
         * be a valid index into adapter.items that points at the same item.
         */
        final int position;
        final WishlistAdapter adapter;

        PopupImageClickListener2(WishlistAdapter adapter,int position, WishlistAdapter.ItemViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) adapter.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing null as the root ignores the layout size declared on the popup_image
                // root; the MATCH_PARENT width and height given to the PopupWindow set the size.
                View layout = inflater.inflate(R.layout.popup_image, null);
                final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                ImageView image = layout.findViewById(R.id.image);
                ImageView close = layout.findViewById(R.id.close);

                layout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                // Picasso loads the big image URL asynchronously, and the no_item drawable shows
                // in the popup until the image arrives.
                Picasso.with(adapter.context).load(adapter.items.get(position).getMaterialImageBig()).placeholder(adapter.context.getResources().getDrawable(R.drawable.no_item)).into(image);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // popup is final so this inner listener can capture and dismiss the same
                        // window.
                        popup.dismiss();
                    }
                });

                // Taps outside do not close the popup, while setFocusable(true) lets it take key
                // input, so the back key closes it as well as the close button.
                popup.setOutsideTouchable(false);
                popup.setFocusable(true);
                // The popup is anchored to the row thumbnail and shifted 50 px right and 30 px up
                // from the anchor's bottom-left corner; these offsets are raw pixels, not dp.
                popup.showAsDropDown(holder.itemImage, 50, -30);



        }
    }
