/*
 * A RecyclerView adapter for wishlist products. It binds each OrderItem's names, prices, weight,
 * discount, stock state, wishlist icon and images, and attaches per-row listeners that edit the
 * local product table or open popups. The helper, database handle and m_key that those listeners
 * read are set in onCreateViewHolder, so holders are created before any listener can run. A Filter
 * replaces items from mSubItems, and updateWishlist posts wishlist changes through one shared
 * Volley queue.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class WishlistAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The list the rows are bound from; the filter can replace it with another list.
     */
    List<OrderItem> items = null;
    private ItemFilter mFilter;
    /**
     * The source list the filter starts from; at construction it is the same list object as items.
     */
    private List<OrderItem> mSubItems = null;
    /**
     * Read from the ServiceUser preferences in onCreateViewHolder and sent as m_key with wishlist
     * updates.
     */
    String mKey;
    Context context;
    /**
     * Set by the response listener from the reply's messages key.
     */
    String messages;
    DatabaseHelper dbHelper;
    /**
     * Reassigned by the listeners before each write, so it always holds the handle from the most
     * recent call.
     */
    SQLiteDatabase database;
    /**
     * Created on the first updateWishlist call and reused for every later one.
     */
    RequestQueue queue;
    /**
     * The last status string returned by the server for a wishlist update.
     */
    String status;

    /**
     * Holds the views of one list_item row, looked up once so that binding does not search the
     * layout each time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView addIcon;
        ImageView bigImage;
        Button addButton;
        LinearLayout counterLayout;
        TextView countText;
        TextView duplicatePrice;
        TextView engName;
        ImageView subIcon;
        TextView gms;
        TextView marathiName;
        TextView originalPrice;
        TextView percentageText;
        TextView statusText;
        ImageView wishlistIcon;
        ImageView itemImage;

        public ItemViewHolder(View view) {
            super(view);
            this.engName = (TextView) view.findViewById(R.id.item_eng_name);
            this.bigImage = (ImageView) view.findViewById(R.id.big_image);
            this.marathiName = (TextView) view.findViewById(R.id.item_marathi_name);
            this.gms = (TextView) view.findViewById(R.id.item_gms);
            this.originalPrice = (TextView) view.findViewById(R.id.original_price);
            this.duplicatePrice = (TextView) view.findViewById(R.id.duplicate_price);
            this.itemImage = (ImageView) view.findViewById(R.id.image_item);
            this.counterLayout = (LinearLayout) view.findViewById(R.id.counter_layout);
            this.addButton = (Button) view.findViewById(R.id.add_button);
            this.countText = (TextView) view.findViewById(R.id.count_text);
            this.addIcon = (ImageView) view.findViewById(R.id.add_icon);
            this.subIcon = (ImageView) view.findViewById(R.id.sub_icon);
            this.wishlistIcon = (ImageView) view.findViewById(R.id.product_wishlist);
            this.statusText = (TextView) view.findViewById(R.id.status_material);
            this.percentageText = (TextView) view.findViewById(R.id.item_percentage);
        }
    }

    /**
     * Filters the wishlist rows, using mSubItems as the source list.
     */
    private class ItemFilter extends Filter {
        private ItemFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the full source list.
            if (charSequence == null || charSequence.length() <= 0) {
                filterResults.count = WishlistAdapter.this.mSubItems.size();
                filterResults.values = WishlistAdapter.this.mSubItems;
            } else {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < WishlistAdapter.this.mSubItems.size(); i++) {
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                // No matches gives an empty list and a "No Item" toast.
                if (arrayList.size() == 0) {
                    Toast.makeText(WishlistAdapter.this.context, "No Item", Toast.LENGTH_SHORT).show();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces items with the filtered list and redraws every row.
            WishlistAdapter.this.items = (ArrayList<OrderItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Because items and mSubItems start as one list, removing an item through removeItem also
     * removes it from the filter's source.
     */
    public WishlistAdapter(Context context, List<OrderItem> list) {
        this.context = context;
        this.items = list;
        this.mSubItems = this.items;
        // Creates the filter now, so later getFilter calls return this same instance.
        getFilter();
    }

    // Posts the wishlist status of a material to the server.
    static void updateWishlist(WishlistAdapter adapter, String status, String materialId) {
        // One request queue serves every call of this adapter.
        if (adapter.queue == null) adapter.queue = Volley.newRequestQueue(adapter.context);
        // The request's parameters are built from the adapter's mKey together with the given
        // material id and status.
        Request<String> request = new UpdateWishlistRequest(adapter, Request.Method.POST, "https://shop.example/api/update_wishlist", new UpdateWishlistResponseListener(adapter), new UpdateWishlistErrorListener(adapter), materialId, status);
        // Sets an initial timeout of 0 ms and allows one retry, using Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        adapter.queue.add(request);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each call below replaces dbHelper, database and mKey with new values; the row listeners
        // read these through the adapter.
        LayoutInflater from = LayoutInflater.from(this.context);
        new SessionStore(this.context);
        this.dbHelper = new DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        // Falls back to an empty string when no M_KEY is stored.
        this.mKey = this.context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("M_KEY", "");
        return new ItemViewHolder(from.inflate(R.layout.list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // A material status of "1" shows either the add button or the counter, depending on the
        // quantity; any other status hides both and shows statusText.
        if (this.items.get(i).getMaterialStatus().equals("1")) {
            // A quantity of "0" shows the add button; any other quantity shows the counter holding
            // that quantity.
            if (this.items.get(i).getMaterialQty().equals("0")) {
                itemViewHolder.addButton.setVisibility(View.VISIBLE);
                itemViewHolder.counterLayout.setVisibility(View.GONE);
            } else {
                itemViewHolder.addButton.setVisibility(View.GONE);
                itemViewHolder.counterLayout.setVisibility(View.VISIBLE);
                itemViewHolder.countText.setText(this.items.get(i).getMaterialQty());
            }
            itemViewHolder.statusText.setVisibility(View.GONE);
        } else {
            itemViewHolder.addButton.setVisibility(View.GONE);
            itemViewHolder.counterLayout.setVisibility(View.GONE);
            itemViewHolder.statusText.setVisibility(View.VISIBLE);
        }
        // A wishlist status of "0" shows wishlist_1, and any other value shows wishlist_2.
        if (this.items.get(i).getWishlistStatus().equalsIgnoreCase("0")) {
            itemViewHolder.wishlistIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wishlist_1));
        } else {
            itemViewHolder.wishlistIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wishlist_2));
        }
        RequestCreator bigRequest = Picasso.with(this.context).load(this.items.get(i).getMaterialImageBig());
        bigRequest.placeholder(this.context.getResources().getDrawable(R.drawable.no_item));
        bigRequest.into(itemViewHolder.bigImage, null);
        itemViewHolder.engName.setText(this.items.get(i).getMaterialName());
        // A null percentage joins to "null% off", which the check below turns into "0% off".
        itemViewHolder.percentageText.setText(this.items.get(i).getMaterialPer() + "% off");
        if (itemViewHolder.percentageText.getText().equals("null% off")) {
            itemViewHolder.percentageText.setText("0% off");
        }
        itemViewHolder.marathiName.setText(this.items.get(i).getMaterialNameMarathi());
        itemViewHolder.countText.setText(this.items.get(i).getMaterialQty());
        // For example, a weight of "500" and a unit code of "gm" show as "500 gm".
        itemViewHolder.gms.setText(this.items.get(i).getMaterialWeight() + " " + this.items.get(i).getUnitCode());
        itemViewHolder.originalPrice.setText("Rs. " + this.items.get(i).getMaterialRate());
        itemViewHolder.duplicatePrice.setText("Rs. " + this.items.get(i).getMaterialIncreasePrice());
        RequestCreator smallRequest = Picasso.with(this.context).load(this.items.get(i).getMaterialImageSmall());
        smallRequest.placeholder(this.context.getResources().getDrawable(R.drawable.no_item));
        smallRequest.into(itemViewHolder.itemImage, null);
        // Strikes through the higher price.
        itemViewHolder.duplicatePrice.setPaintFlags(itemViewHolder.duplicatePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each listener keeps the position i from this bind, so positions stay right only when
        // rows are rebound after the list changes.
        itemViewHolder.addButton.setOnClickListener(new QuantityClickListener2(this, itemViewHolder, i));
        itemViewHolder.wishlistIcon.setOnClickListener(new WishlistClickListener2(this, i, itemViewHolder));
        itemViewHolder.itemImage.setOnClickListener(new PopupImageClickListener2(this, i, itemViewHolder));
        itemViewHolder.addIcon.setOnClickListener(new ProductAddClickListener(this, itemViewHolder, i));
        itemViewHolder.subIcon.setOnClickListener(new ProductSubClickListener(this, itemViewHolder, i));
    }

    /**
     * Removes the entry at position i and animates its removal.
     */
    public void removeItem(int i) {
        this.items.remove(i);
        notifyItemRemoved(i);
        // Rebinds the rows from i onward so their listeners pick up the shifted positions; for
        // example, removing position 2 from 5 items leaves 4 items and rebinds from 2.
        notifyItemRangeChanged(i, this.items.size());
    }

    @Override
    public Filter getFilter() {
        // Creates the filter only on first use, so every caller gets the same instance.
        if (this.mFilter == null) {
            try {
                this.mFilter = new ItemFilter();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return this.mFilter;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
