package com.miverex.dkmart.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart list adapter: binds each OrderItem to a row, wires per-row add, minus, delete and image
 * listeners, and swaps the visible list through CartFilter.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    Context context;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    List<OrderItem> items = null;
    private List<OrderItem> originalItems = null;
    private CartFilter filter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =  LayoutInflater.from(context);

        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        SessionStore sessionStore = new SessionStore(context);

        View view = inflater.inflate(R.layout.order_cart_details_item_small, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CartViewHolder myHolder = (CartViewHolder) holder;

        try {
            myHolder.name.setText(items.get(position).getMaterialName());
            myHolder.weight.setText(items.get(position).getMaterialWeight());
            myHolder.marathiName.setText(items.get(position).getMaterialNameMarathi());

            myHolder.quantity.setText(items.get(position).getMaterialQty());
            Log.e("Qty",items.get(position).getMaterialQty());

            myHolder.increaseRate.setText("Rs. " + items.get(position).getUnitName());
            // The flag is OR-ed onto the existing paint flags, so the strike-through on the old
            // price is added without clearing other flags.
            myHolder.increaseRate.setPaintFlags(myHolder.increaseRate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            myHolder.rate.setText("Rs. " + items.get(position).getMaterialRate());

            // Both parses can throw NumberFormatException; the catch then leaves the row without
            // its total, and the listeners below are still set on this holder.
            int item = Integer.parseInt(items.get(position).getMaterialRate());
            // The quantity is read back from the TextView set above, so it equals getMaterialQty;
            // a rate of 50 and quantity 3 show "Rs. 150".
            int quantity = Integer.parseInt(myHolder.quantity.getText().toString());
            final int total = item * quantity;

            myHolder.totalRate.setText("Rs. " + String.valueOf(total));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Listeners capture the bind-time position; after a removal, rows are only correct
        // again once notifyItemRangeChanged rebinds them.
        myHolder.deleteButton.setOnClickListener(new DeleteItemClickListener(CartAdapter.this, position));

        myHolder.productImage.setOnClickListener(new PopupImageClickListener(CartAdapter.this, position,myHolder));

        // The image request falls back to the no_item drawable when the small image cannot be
        // shown.
        RequestCreator requestBuilder = Picasso.with(context).load(items.get(position).getMaterialImageSmall());
        requestBuilder.placeholder(context.getResources().getDrawable(R.drawable.no_item));
        requestBuilder.into(myHolder.productImage, null);

        myHolder.addButton.setOnClickListener(new CartAddClickListener(CartAdapter.this,myHolder,position));
        myHolder.minusButton.setOnClickListener(new CartSubClickListener(CartAdapter.this,myHolder,position));
    }
    /**
     * items and originalItems start as the same list object, so removeItem also shrinks the list
     * the filter restores from an empty constraint.
     */
    public CartAdapter(Context context, List<OrderItem> li) {
        this.context = context;
        this.items = li;
        this.originalItems = li;
        getFilter();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed index to the end refreshes the positions captured by the row
        // listeners below it.
        notifyItemRangeChanged(position, items.size());
    }
    @Override
    public Filter getFilter() {

        try {
            if (filter == null) {
                filter = new CartFilter();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return filter;
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView quantity;
        TextView totalRate;
        ImageView productImage;
        ImageView addButton;
        ImageView deleteButton;
        ImageView minusButton;
        TextView marathiName;
        TextView rate;
        TextView increaseRate;
        TextView weight;

        public CartViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.product_name);
            marathiName = itemView.findViewById(R.id.item_marathi_name);
            totalRate = itemView.findViewById(R.id.total_item_rate);
            weight =  itemView.findViewById(R.id.item_gms);

            productImage = itemView.findViewById(R.id.product_image);
            addButton = itemView.findViewById(R.id.add_count);
            deleteButton = itemView.findViewById(R.id.product_delete);
            minusButton = itemView.findViewById(R.id.minus_count);

            quantity = itemView.findViewById(R.id.OL_qty);
            rate = itemView.findViewById(R.id.textViewReqId);
            increaseRate = itemView.findViewById(R.id.item_increase_rate);

        }
    }
    //Filter
    private class CartFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A non-empty constraint builds a new list that the loop leaves empty, so it always
            // yields zero items and shows the "No Item" toast.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<OrderItem> filterItems = new ArrayList<OrderItem>();

                for (int i = 0; i < originalItems.size(); i++) {
                }
                results.count = filterItems.size();
                results.values = filterItems;

                if (filterItems.size() == 0) {
                    Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null or empty constraint restores the full original list.
                results.count = originalItems.size();
                results.values = originalItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The cast assumes an ArrayList, which holds for the filtered branch; the unfiltered
            // branch passes back whatever list type the adapter was constructed with.
            items = (ArrayList<OrderItem>) results.values;

            notifyDataSetChanged();
        }
    }
}
