/*
 * Builds a popup that shows one item's large image over the top-seller list. The constructor
 * stores the adapter, the row position and the row's view holder. On a tap, onClick inflates
 * popup_image, reads the image URL from the adapter's orderList at that position and loads it with
 * Picasso. It then anchors the popup to the holder's product image. The close icon inside the
 * popup dismisses it.
 */
package com.miverex.dkmart.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.R;

class ImagePopupClickListener implements View.OnClickListener{
    final TopSellerAdapter.CartViewHolder holder;
    final int position;
    final TopSellerAdapter adapter;


    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_image, null);
        // FILL_PARENT in both directions sizes the popup to the window it is shown in. Because
        // outside touches are turned off, the close icon is the visible way out; focusable lets
        // the popup take key focus.
        final PopupWindow popUpWindow = new PopupWindow(customView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        ImageView image = (ImageView) customView.findViewById(R.id.image);
        ImageView close = (ImageView) customView.findViewById(R.id.close);
        popUpWindow.setOutsideTouchable(false);
        popUpWindow.setFocusable(true);
        customView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The image URL is read from the status field (the big image), with no_item as placeholder.
        RequestCreator requestBuilder = Picasso.with(adapter.context).load(adapter.orderList.get(position).getStatus());
        requestBuilder.placeholder(adapter.context.getResources().getDrawable(R.drawable.no_item));
        requestBuilder.into(image, null);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUpWindow.dismiss();
            }
        });
        // The offsets are pixels from the anchor's lower-left corner: 50 to the right and 30 up.
        popUpWindow.showAsDropDown(holder.productImage, 50, -30);


    }

    /**
     * The position is fixed at bind time, so a tap reads whichever item sits at that index of
     * orderList when it happens.
     */
    ImagePopupClickListener(TopSellerAdapter adapter, int p, TopSellerAdapter.CartViewHolder h) {
        this.adapter = adapter;
        this.position = p;
        this.holder = h;
    }

}
