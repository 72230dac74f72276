/*
 * Shows a row's large product image in a full-size popup when the small image is tapped. It
 * inflates the popup layout and loads the item's big image URL with Picasso, using a placeholder
 * until the image arrives. It wires a close icon that dismisses the popup, then anchors the popup
 * to the row's product image.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.R;

class PopupImageClickListener implements View.OnClickListener {
    final CartAdapter.CartViewHolder holder;
    final int position;
    final CartAdapter cartAdapter;

    PopupImageClickListener(CartAdapter adapter, int i, CartAdapter.CartViewHolder cartViewHolder) {
        this.cartAdapter = adapter;
        this.position = i;
        this.holder = cartViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Inflated with no parent, because the popup window supplies its own container.
        View popupView = ((LayoutInflater) this.cartAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_image, null);
        // The popup is given the full width and height of the window.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image = (ImageView) popupView.findViewById(R.id.image);
        ImageView closeButton = (ImageView) popupView.findViewById(R.id.close);
        // A transparent background, so the screen behind shows through outside the image.
        popupView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Loads the big image URL of the item at the captured position.
        RequestCreator request = Picasso.with(this.cartAdapter.context).load(this.cartAdapter.items.get(this.position).getMaterialImageBig());
        // The no_item drawable shows while the image is loading.
        request.placeholder(this.cartAdapter.context.getResources().getDrawable(R.drawable.no_item));
        // No callback is given, so a failed load is not reported here.
        request.into(image, null);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Touches outside the popup do not dismiss it, so the close icon is the way out.
        popupWindow.setOutsideTouchable(false);
        // Focusable, so the popup takes key and touch input while it is shown.
        popupWindow.setFocusable(true);
        // Anchored below the product image and offset 50 pixels to the right and 30 pixels up.
        popupWindow.showAsDropDown(this.holder.productImage, 50, -30);
    }
}
