/*
 * Handles a tap on a cart row's minus control. It lowers the shown quantity by one but never below
 * one, recomputes the total as quantity times rate, stores both on the row's item and writes them
 * through updateProduct. Unlike the wishlist counterpart, reaching the bottom never removes the
 * row; it only keeps the quantity at one.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

class CartSubClickListener implements View.OnClickListener {
    final CartAdapter.CartViewHolder holder;
    final int position;
    final CartAdapter cartAdapter;

    CartSubClickListener(CartAdapter adapter, CartAdapter.CartViewHolder cartViewHolder, int i) {
        this.cartAdapter = adapter;
        this.holder = cartViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Computed from the text before anything is shown, so the clamp below can decide what to
        // display.
        int newCount = Integer.parseInt(this.holder.quantity.getText().toString()) - 1;
        int total;
        // From a quantity of 1 the tap still runs: the text stays "1", and the total is recomputed
        // and saved again.
        if (newCount < 1) {
            this.holder.quantity.setText("1");
            this.cartAdapter.database = this.cartAdapter.dbHelper.getReadableDatabase();
            int count = Integer.parseInt(this.holder.quantity.getText().toString());
            // Example: with the quantity held at 1 and a rate of "40", the total stays 40 and
            // shows as "Rs. 40".
            total = count * Integer.parseInt(this.cartAdapter.items.get(this.position).getMaterialRate());
            this.holder.totalRate.setText("Rs. " + total);
        } else {
            this.holder.quantity.setText(String.valueOf(newCount));
            this.cartAdapter.database = this.cartAdapter.dbHelper.getReadableDatabase();
            int count = Integer.parseInt(this.holder.quantity.getText().toString());
            // Example: going from 3 to 2 with a rate of "40" gives a total of 80.
            total = count * Integer.parseInt(this.cartAdapter.items.get(this.position).getMaterialRate());
            this.holder.totalRate.setText("Rs. " + total);
        }
        // The row's item keeps the new quantity and total, so a rebind after a delete shows them.
        this.cartAdapter.items.get(this.position).setMaterialQty(this.holder.quantity.getText().toString());
        this.cartAdapter.items.get(this.position).setMaterialTotal(String.valueOf(total));
        // Runs on both branches, so the database row always matches the quantity now on screen.
        this.cartAdapter.dbHelper.updateProduct(this.cartAdapter.items.get(this.position).getCategoryId(), this.cartAdapter.items.get(this.position).getMaterialName(), this.cartAdapter.items.get(this.position).getMaterialId(), this.cartAdapter.items.get(this.position).getMaterialNameMarathi(), this.holder.quantity.getText().toString(), this.cartAdapter.items.get(this.position).getMaterialRate(), String.valueOf(total), this.cartAdapter.items.get(this.position).getMaterialImageSmall(), this.cartAdapter.items.get(this.position).getMaterialWeight(), this.cartAdapter.items.get(this.position).getUnitName(), this.cartAdapter.database);
    }
}
