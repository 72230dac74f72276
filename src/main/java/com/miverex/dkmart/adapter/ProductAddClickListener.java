/*
 * Handles the plus control on a wishlist row. It raises the count text by one and computes the
 * total as rate times count. It writes the item's fields through updateProduct, with the weight
 * joined to the unit code and the increase price passed in. Only the text view and the database
 * change, and the item in items keeps its old quantity.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

class ProductAddClickListener implements View.OnClickListener {
    final WishlistAdapter.ItemViewHolder holder;
    final int position;
    final WishlistAdapter wishlistAdapter;

    ProductAddClickListener(WishlistAdapter adapter, WishlistAdapter.ItemViewHolder itemViewHolder, int i) {
        this.wishlistAdapter = adapter;
        this.holder = itemViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Parses the shown count and writes back one more; non-numeric text throws
        // NumberFormatException.
        this.holder.countText.setText(String.valueOf(Integer.parseInt(this.holder.countText.getText().toString()) + 1));
        this.wishlistAdapter.database = this.wishlistAdapter.dbHelper.getReadableDatabase();
        int count = Integer.parseInt(this.holder.countText.getText().toString());
        // Example: a rate of "25" with a count that rises to 4 gives a total of 100.
        int total = Integer.parseInt(this.wishlistAdapter.items.get(this.position).getMaterialRate()) * count;
        // The weight argument is built like the row's label, for example "500 gm" from a weight of
        // "500" and a unit code of "gm".
        this.wishlistAdapter.dbHelper.updateProduct(this.wishlistAdapter.items.get(this.position).getCategoryId(), this.wishlistAdapter.items.get(this.position).getMaterialName(), this.wishlistAdapter.items.get(this.position).getMaterialId(), this.wishlistAdapter.items.get(this.position).getMaterialNameMarathi(), this.holder.countText.getText().toString(), this.wishlistAdapter.items.get(this.position).getMaterialRate(), String.valueOf(total), this.wishlistAdapter.items.get(this.position).getMaterialImageSmall(), this.wishlistAdapter.items.get(this.position).getMaterialWeight() + " " + this.wishlistAdapter.items.get(this.position).getUnitCode(), this.wishlistAdapter.items.get(this.position).getMaterialIncreasePrice(), this.wishlistAdapter.database);
    }
}
