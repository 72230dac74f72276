/*
 * Shows a compact list of order line items, reading display values from Product fields. The
 * material rate is the image URL, material per and material type are the two names, and material
 * status plus wishlist status form the weight and unit. Category id and increase rate form the
 * rate line, and unit code is the amount. The adapter keeps the given list and a reference to the
 * original, so a filter can swap the shown list and later restore it.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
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
import com.miverex.dkmart.model.Product;

import java.util.ArrayList;
import java.util.List;

public class SmallOrderAdapter extends RecyclerView.Adapter implements Filterable {

    private List<Product> items = null;
    private List<Product> originalItems = null;
    private Context context;
    Product currentItem;
    private SmallOrderFilter filter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Overwritten on every bind; it is only used while this row is being filled.
        currentItem = items.get(position);
        // Picasso shows no_item until the image at the material-rate URL has loaded.
        RequestCreator requestBuilder = Picasso.with(context).load(items.get(position).getMaterialRate());
        requestBuilder.placeholder(context.getResources().getDrawable(R.drawable.no_item));
        requestBuilder.into(itemViewHolder.itemImage, null);
        itemViewHolder.englishName.setText(items.get(position).getMaterialPer());
        itemViewHolder.marathiName.setText(items.get(position).getMaterialType());
        itemViewHolder.weightUnit.setText(items.get(position).getMaterialStatus() + " " + currentItem.getWishlistStatus());
        // A category id of 40 and an increase rate of 3 show as Rs.40 x 3. The amount line is not
        // computed here; it is the unit code as given.
        itemViewHolder.rateQty.setText("Rs." + currentItem.getCategoryId() + " x " + currentItem.getProductIncreaseRate());
        itemViewHolder.finalAmount.setText("Rs." + currentItem.getUnitCode());



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        SessionStore config = new SessionStore(context);
        View view = mInflater.inflate(R.layout.list_order_adapter_small, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * items and originalItems start as the same list object, and getFilter only creates the
     * filter.
     */
    public SmallOrderAdapter(Context c, List<Product> items) {

        this.context = c;
        this.items = items;
        originalItems = this.items;
        getFilter();
    }
    @Override
    public Filter getFilter() {

        try {
            // The filter is created on the first call and reused after that.
            if (filter == null) {
                filter = new SmallOrderFilter();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class SmallOrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() > 0) {
                ArrayList<Product> tempList = new ArrayList<Product>();
                for (int i = 0; i < originalItems.size(); i++) {
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
                if (filterResults.count == 0) {
                    Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
                }

            } else {
                filterResults.count = originalItems.size();
                filterResults.values = originalItems;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Swaps the list that is shown, while originalItems keeps the list from the
            // constructor.
            items = (ArrayList<Product>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Finds each row view once, when the holder is created, for reuse on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView rateQty, marathiName, englishName, weightUnit, finalAmount;
        ImageView itemImage;

        public ItemViewHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
            marathiName = (TextView) view.findViewById(R.id.marathi_name);
            englishName = (TextView) view.findViewById(R.id.eng_name);
            weightUnit = (TextView) view.findViewById(R.id.weight_unit);
            rateQty = (TextView) view.findViewById(R.id.rate_qty);
            finalAmount = (TextView) view.findViewById(R.id.final_amount);

        } 
     
    } 
    
}
