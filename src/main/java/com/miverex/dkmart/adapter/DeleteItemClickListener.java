/*
 * Asks the user to confirm before deleting a cart row. If the user agrees, it deletes the product
 * table row whose product_id is the item's material id, notifies the adapter and removes the entry
 * at the captured position. If the user declines, the dialog is only cancelled and nothing
 * changes.
 */
package com.miverex.dkmart.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteItemClickListener implements View.OnClickListener {
    final int position;
    final CartAdapter cartAdapter;

    DeleteItemClickListener(CartAdapter adapter, int i) {
        this.cartAdapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the adapter's context, so that context must be one that can show
        // a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.cartAdapter.context);
        builder.setTitle("Delete Item");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DeleteItemClickListener.this.cartAdapter.database = DeleteItemClickListener.this.cartAdapter.dbHelper.getReadableDatabase();
                // The id is read from items before removeItem runs, because after removal the
                // position may point to a different item or be out of range.
                DeleteItemClickListener.this.cartAdapter.database.execSQL("delete from product where product_id=?", new Object[]{DeleteItemClickListener.this.cartAdapter.items.get(DeleteItemClickListener.this.position).getMaterialId()});
                DeleteItemClickListener.this.cartAdapter.notifyDataSetChanged();
                // The position is the one given when the listener was made, so it is only right if
                // the rows were rebound after any earlier change to the list.
                DeleteItemClickListener.this.cartAdapter.removeItem(DeleteItemClickListener.this.position);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining only closes the dialog, leaving the database and the list as they
                // were.
                dialogInterface.cancel();
            }
        });
        builder.show();
    }
}
