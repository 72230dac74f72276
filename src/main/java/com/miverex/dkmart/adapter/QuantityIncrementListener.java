/*
 * Raises a TopSellerAdapter row's quantity by one and writes the change through the adapter's
 * database helper.
 */
package com.miverex.dkmart.adapter;

import android.view.View;

class QuantityIncrementListener implements View.OnClickListener {
    final TopSellerAdapter adapter;

    final TopSellerAdapter.CartViewHolder holder;

    /**
     * Fixed at construction. A click acts on the item at this index in adapter.items at click
     * time.
     */
    final int position;

    QuantityIncrementListener(TopSellerAdapter adapter, TopSellerAdapter.CartViewHolder cartViewHolder, int i) {

        this.adapter = adapter;
        holder = cartViewHolder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The shown quantity is the base, so 2 becomes 3.
        int quantity = Integer.parseInt(holder.quantityText.getText().toString()) + 1;
        holder.quantityText.setText(String.valueOf(quantity));

        // Refreshes the adapter's database field so that updateProduct receives the current
        // handle.
        adapter.database = adapter.dbHelper.getReadableDatabase();
        (adapter.items.get(position)).clearItemsCount(String.valueOf(quantity));
        // The total is the item's items count, read after clearItemsCount was given the new
        // quantity, times the shown quantity.
        int total_amount = Integer.parseInt(adapter.items.get(position).getItemsCount()) * Integer.parseInt(holder.quantityText.getText().toString());
        // Item fields fill updateProduct's slots in this order, with the new quantity fifth and
        // the total seventh.
        adapter.dbHelper.updateProduct((adapter.items.get(position)).getTax(),(adapter.items.get(position)).getTotal(), (adapter.items.get(position)).getOrderId(), (adapter.items.get(position)).getPaymentMode(), holder.quantityText.getText().toString(), (adapter.items.get(position)).getItemsCount(), String.valueOf(total_amount),(adapter.items.get(position)).getOrderDate(),(adapter.items.get(position)).getDeliveryDate()+" "+(adapter.items.get(position)).getShipping(),(adapter.items.get(position)).getNote(), adapter.database);
    }
}
