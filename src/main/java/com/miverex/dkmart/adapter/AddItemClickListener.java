package com.miverex.dkmart.adapter;

import android.view.View;

/**
 * Adds one unit of a cart item, either raising its stored quantity or creating the cart row.
 */
class AddItemClickListener implements View.OnClickListener{
    final CartAdapter2.CartViewHolder holder;
    final int position;
    final CartAdapter2 adapter;
    AddItemClickListener(CartAdapter2 adapter, int p, CartAdapter2.CartViewHolder h) {
        this.adapter = adapter;
        this.position = p;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
            adapter.dbHelper.getWritableDatabase();
            adapter.dbHelper.getReadableDatabase();
        // The cart lookup returns comma-separated text whose first part is the quantity; it must
        // parse as an integer or the tap throws.
        String orderToPay1 = adapter.dbHelper.getCartItem(adapter.orderList.get(position).getOrderId());
        String[] orderToPay2 = orderToPay1.split(",");

        // Already in the cart: increase the quantity, otherwise add it with quantity 1
        if (Integer.parseInt(orderToPay2[0]) > 0) {
            int newQuantity = Integer.parseInt(orderToPay2[0]) + 1;
            holder.quantityText.setText(String.valueOf(newQuantity));
            adapter.database = adapter.dbHelper.getReadableDatabase();
            int qty = Integer.parseInt(holder.quantityText.getText().toString());
            // The total uses the item count before it is overwritten with the new quantity, e.g. 3
            // times 2 gives 6.
            int itemTotal = qty * Integer.parseInt(adapter.orderList.get(position).getItemsCount());
            // The new quantity is stored before it is written to the cart row.
            adapter.orderList.get(position).setItemsCount(String.valueOf(newQuantity));

            adapter.dbHelper.updateCartItem(adapter.orderList.get(position).getTax(), adapter.orderList.get(position).getShipping(),
                    adapter.orderList.get(position).getOrderId(), adapter.orderList.get(position).getNote(),
                    holder.quantityText.getText().toString(), adapter.orderList.get(position).getItemsCount(),
                    String.valueOf(itemTotal), adapter.orderList.get(position).getPaymentMode(), adapter.orderList.get(position).getDeliveryDate() + " " +
                            adapter.orderList.get(position).getGrandTotal(), adapter.orderList.get(position).getDiscount(), adapter.database);
        } else {
            // Swaps the add button for the quantity controls on first add.
            holder.addButton.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityText.setText("1");
            adapter.database = adapter.dbHelper.getReadableDatabase();
            adapter.database = adapter.dbHelper.getWritableDatabase();
            adapter.orderList.get(position).setItemsCount("1");
            int qty = Integer.parseInt(holder.quantityText.getText().toString());
            // Quantity and count are both 1 here, so the stored total is always 1.
            int itemTotal = qty * Integer.parseInt(adapter.orderList.get(position).getItemsCount());
            adapter.dbHelper.addToCart(adapter.orderList.get(position).getTax(), adapter.orderList.get(position).getOrderId(),
                    adapter.orderList.get(position).getNote(), holder.quantityText.getText().toString(),
                    adapter.orderList.get(position).getItemsCount(), String.valueOf(itemTotal),
                    adapter.orderList.get(position).getPaymentMode(), adapter.orderList.get(position).getShipping(), adapter.orderList.get(position).getDeliveryDate() + " " +
                            adapter.orderList.get(position).getGrandTotal(), adapter.orderList.get(position).getDiscount(), adapter.database);
        }
    }
}
