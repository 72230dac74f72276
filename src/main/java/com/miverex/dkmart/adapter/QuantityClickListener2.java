package com.miverex.dkmart.adapter;

import android.view.View;

/**
 * Add-button handler for a wishlist row. It shows the counter at 1 and inserts the product into
 * the database with its line price.
 */
class QuantityClickListener2 implements View.OnClickListener {

    final WishlistAdapter adapter;
    final WishlistAdapter.ItemViewHolder holder;
    final int position;

    QuantityClickListener2(WishlistAdapter adapter, WishlistAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        holder.addButton.setVisibility(View.GONE);
        holder.counterLayout.setVisibility(View.VISIBLE);
        holder.countText.setText("1");
        adapter.database = adapter.dbHelper.getReadableDatabase();
        adapter.database = adapter.dbHelper.getWritableDatabase();

        // The count is always 1 here, so price equals the material rate. A non-integer rate such
        // as "12.5" throws NumberFormatException.
        int qnty = Integer.parseInt(holder.countText.getText().toString());
        int priceValue = Integer.parseInt(adapter.items.get(position).getMaterialRate());
        int price = qnty * priceValue;

        adapter.dbHelper.insertProduct(adapter.items.get(position).getCategoryId(),
                adapter.items.get(position).getMaterialId(),
                adapter.items.get(position).getMaterialNameMarathi(),
                holder.countText.getText().toString(),
                adapter.items.get(position).getMaterialRate(),
                String.valueOf(price),
                adapter.items.get(position).getMaterialImageSmall(),
                adapter.items.get(position).getMaterialName(),
                adapter.items.get(position).getMaterialWeight() + " " + adapter.items.get(position).getUnitCode(),
                adapter.items.get(position).getMaterialIncreasePrice(),
                adapter.database);

    }
}
