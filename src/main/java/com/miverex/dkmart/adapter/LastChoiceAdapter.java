package com.miverex.dkmart.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list of the last-choice and search screens: the wishlist rows and their add, plus, minus
 * and image listeners, with a filter on the product names and a heart that toggles without
 * removing the row.
 */
public class LastChoiceAdapter extends WishlistAdapter {
    private List<OrderItem> originalItems;
    private NameFilter nameFilter;

    public LastChoiceAdapter(Context context, ArrayList<OrderItem> list) {
        super(context, list);
        this.originalItems = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.wishlistIcon.setOnClickListener(new LastChoiceWishlistClickListener(this, i, itemViewHolder));
    }

    @Override
    public Filter getFilter() {
        if (this.nameFilter == null) {
            this.nameFilter = new NameFilter();
        }
        return this.nameFilter;
    }

    /**
     * Keeps the products whose English or Marathi name contains the query, ignoring case; an empty
     * query restores the full list, and a query that matches nothing says "No Item" as the wishlist filter does.
     */
    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence == null || charSequence.length() == 0) {
                filterResults.count = originalItems.size();
                filterResults.values = originalItems;
            } else {
                String query = charSequence.toString().toLowerCase();
                ArrayList<OrderItem> matches = new ArrayList<>();
                for (OrderItem item : originalItems) {
                    if (item.getMaterialName().toLowerCase().contains(query) || item.getMaterialNameMarathi().toLowerCase().contains(query)) {
                        matches.add(item);
                    }
                }
                filterResults.count = matches.size();
                filterResults.values = matches;
            }
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            items = (List<OrderItem>) filterResults.values;
            notifyDataSetChanged();
            if (filterResults.count == 0 && charSequence != null && charSequence.length() > 0) {
                Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
