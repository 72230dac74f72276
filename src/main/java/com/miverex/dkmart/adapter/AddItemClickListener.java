package com.miverex.dkmart.adapter;

import android.view.View;

/**
 * Adds one unit of a cart item, either raising its stored quantity or creating the cart row.
 */
class AddItemClickListener implements View.OnClickListener{
    final TopSellerAdapter.CartViewHolder holder;
    final int position;
    final TopSellerAdapter adapter;
    AddItemClickListener(TopSellerAdapter adapter, int p, TopSellerAdapter.CartViewHolder h) {
        this.adapter = adapter;
        this.position = p;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
            adapter.dbHelper.getWritableDatabase();
            adapter.dbHelper.getReadableDatabase();
        // The cart lookup returns comma-separated text: row count, quantity and id; both numbers
        // must parse as integers or the tap throws.
        String cartLookup = adapter.dbHelper.checkProductQuantity(adapter.orderList.get(position).getOrderId());
        String[] cart = cartLookup.split(",");

        // Already in the cart: increase the quantity, otherwise add it with quantity 1
        if (Integer.parseInt(cart[0]) > 0) {
            int newQuantity = Integer.parseInt(cart[1]) + 1;
            holder.quantityText.setText(String.valueOf(newQuantity));
            adapter.database = adapter.dbHelper.getReadableDatabase();
            int qty = Integer.parseInt(holder.quantityText.getText().toString());
            // The total is the new quantity times the rate held in the item count, e.g. 3 times 2
            // gives 6.
            int itemTotal = qty * Integer.parseInt(adapter.orderList.get(position).getItemsCount());
            // The item count keeps the rate; clearItemsCount leaves it unchanged.
            adapter.orderList.get(position).clearItemsCount(String.valueOf(newQuantity));

            adapter.dbHelper.updateProduct(adapter.orderList.get(position).getTax(), adapter.orderList.get(position).getTotal(),
                    adapter.orderList.get(position).getOrderId(), adapter.orderList.get(position).getPaymentMode(),
                    holder.quantityText.getText().toString(), adapter.orderList.get(position).getItemsCount(),
                    String.valueOf(itemTotal), adapter.orderList.get(position).getOrderDate(), adapter.orderList.get(position).getDeliveryDate() + " " +
                            adapter.orderList.get(position).getShipping(), adapter.orderList.get(position).getNote(), adapter.database);
        } else {
            // Swaps the add button for the quantity controls on first add.
            holder.addButton.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityText.setText("1");
            adapter.database = adapter.dbHelper.getReadableDatabase();
            adapter.database = adapter.dbHelper.getWritableDatabase();
            adapter.orderList.get(position).clearItemsCount("1");
            int qty = Integer.parseInt(holder.quantityText.getText().toString());
            // The quantity is 1 here, so the stored total equals the rate.
            int itemTotal = qty * Integer.parseInt(adapter.orderList.get(position).getItemsCount());
            adapter.dbHelper.insertProduct(adapter.orderList.get(position).getTax(), adapter.orderList.get(position).getOrderId(),
                    adapter.orderList.get(position).getPaymentMode(), holder.quantityText.getText().toString(),
                    adapter.orderList.get(position).getItemsCount(), String.valueOf(itemTotal),
                    adapter.orderList.get(position).getOrderDate(), adapter.orderList.get(position).getTotal(), adapter.orderList.get(position).getDeliveryDate() + " " +
                            adapter.orderList.get(position).getShipping(), adapter.orderList.get(position).getNote(), adapter.database);
        }
    }
}
