/*
 * Handles the minus control on a wishlist row. When the count would fall below one, it hides the
 * counter, shows the add button again and deletes the product row for the item's material id.
 * Otherwise it shows the lower count and saves it with its new total through updateProduct, in the
 * same argument layout that the plus control uses.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

class ProductSubClickListener implements View.OnClickListener {
    final WishlistAdapter.ItemViewHolder holder;
    final int position;
    final WishlistAdapter wishlistAdapter;

    ProductSubClickListener(WishlistAdapter adapter, WishlistAdapter.ItemViewHolder itemViewHolder, int i) {
        this.wishlistAdapter = adapter;
        this.holder = itemViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Worked out before any change, so the row can choose between deleting and updating.
        int newCount = Integer.parseInt(this.holder.countText.getText().toString()) - 1;
        // Example: a shown count of 1 gives a newCount of 0 and takes this branch.
        if (newCount < 1) {
            this.holder.addButton.setVisibility(View.VISIBLE);
            // The count text is left unchanged, so it still reads "1" when the counter is next
            // shown.
            this.holder.counterLayout.setVisibility(View.GONE);
            this.wishlistAdapter.database = this.wishlistAdapter.dbHelper.getReadableDatabase();
            this.wishlistAdapter.database.execSQL("delete from product where product_id=?", new Object[]{this.wishlistAdapter.items.get(this.position).getMaterialId()});
            // Returns early so that updateProduct is not called for the row that was just deleted.
            return;
        }
        this.holder.countText.setText(String.valueOf(newCount));
        this.wishlistAdapter.database = this.wishlistAdapter.dbHelper.getReadableDatabase();
        int count = Integer.parseInt(this.holder.countText.getText().toString());
        // Example: going from 3 to 2 with a rate of "25" gives a total of 50.
        int total = Integer.parseInt(this.wishlistAdapter.items.get(this.position).getMaterialRate()) * count;
        this.wishlistAdapter.dbHelper.updateProduct(this.wishlistAdapter.items.get(this.position).getCategoryId(), this.wishlistAdapter.items.get(this.position).getMaterialName(), this.wishlistAdapter.items.get(this.position).getMaterialId(), this.wishlistAdapter.items.get(this.position).getMaterialNameMarathi(), this.holder.countText.getText().toString(), this.wishlistAdapter.items.get(this.position).getMaterialRate(), String.valueOf(total), this.wishlistAdapter.items.get(this.position).getMaterialImageSmall(), this.wishlistAdapter.items.get(this.position).getMaterialWeight() + " " + this.wishlistAdapter.items.get(this.position).getUnitCode(), this.wishlistAdapter.items.get(this.position).getMaterialIncreasePrice(), this.wishlistAdapter.database);
    }
}
