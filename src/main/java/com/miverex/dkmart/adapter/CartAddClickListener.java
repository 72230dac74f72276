/*
 * Handles a tap on a cart row's plus control. It raises the shown quantity by one and recomputes
 * the row total as rate times quantity. It then stores both on the row's item and writes the row
 * back through the helper's updateProduct. The quantity text view is where the count is read, so
 * it must hold a plain integer before the tap.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

class CartAddClickListener implements View.OnClickListener {
    final CartAdapter.CartViewHolder holder;
    final int position;
    final CartAdapter cartAdapter;

    CartAddClickListener(CartAdapter adapter, CartAdapter.CartViewHolder cartViewHolder, int i) {
        this.cartAdapter = adapter;
        this.holder = cartViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Parses the current text before adding one, so text that is not a plain integer throws
        // NumberFormatException here.
        this.holder.quantity.setText(String.valueOf(Integer.parseInt(this.holder.quantity.getText().toString()) + 1));
        this.cartAdapter.database = this.cartAdapter.dbHelper.getReadableDatabase();
        int count = Integer.parseInt(this.holder.quantity.getText().toString());
        // Rate and count are both parsed as ints, so for example a rate of "40" with a new
        // quantity of 3 gives 120, shown as "Rs. 120".
        int total = Integer.parseInt(this.cartAdapter.items.get(this.position).getMaterialRate()) * count;
        this.holder.totalRate.setText("Rs. " + total);
        // The row's item keeps the new quantity and total, so a rebind after a delete shows them.
        this.cartAdapter.items.get(this.position).setMaterialQty(this.holder.quantity.getText().toString());
        this.cartAdapter.items.get(this.position).setMaterialTotal(String.valueOf(total));
        // Passes every stored field of the item together with the new quantity and total, using
        // the database handle fetched above.
        this.cartAdapter.dbHelper.updateProduct(this.cartAdapter.items.get(this.position).getCategoryId(), this.cartAdapter.items.get(this.position).getMaterialName(), this.cartAdapter.items.get(this.position).getMaterialId(), this.cartAdapter.items.get(this.position).getMaterialNameMarathi(), this.holder.quantity.getText().toString(), this.cartAdapter.items.get(this.position).getMaterialRate(), String.valueOf(total), this.cartAdapter.items.get(this.position).getMaterialImageSmall(), this.cartAdapter.items.get(this.position).getMaterialWeight(), this.cartAdapter.items.get(this.position).getUnitName(), this.cartAdapter.database);
    }
}
