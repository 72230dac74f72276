package com.miverex.dkmart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Address2;

import java.util.ArrayList;
import java.util.List;

/**
 * Address list adapter. Tapping a radio button saves that address as the selection and marks it
 * "True" in the database.
 */
public class AddressAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    DatabaseHelper dbHelper;
    List<Address2> items = null;
    Context context;
    private AddressFilter filter;
    private List<Address2> originalItems = null;
    LoadingDialog progressDialog;
    String status, messages;
    String mKey;
    SessionStore config;
    SQLiteDatabase database;
    String userAddressId;
    /**
     * -1 means no row is selected, so every radio button binds unchecked.
     */
    private int selectedPosition = -1;

    class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteImage;
        TextView userIdText;
        RadioButton radioButton;
        TextView labelText;
        TextView address1Text;
        TextView address2Text;

        public AddressViewHolder(View itemView) {
            super(itemView);

            deleteImage = (ImageView) itemView.findViewById(R.id.address_delete);
            userIdText = (TextView) itemView.findViewById(R.id.address_userid);
            labelText = (TextView) itemView.findViewById(R.id.address_lable);
            address1Text = (TextView) itemView.findViewById(R.id.address1);
            address2Text = (TextView) itemView.findViewById(R.id.address2);

            radioButton = (RadioButton) itemView.findViewById(R.id.rb_room);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be -1 during a layout change, and then items.get
                    // throws.
                    outerAdapter().selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    // Saves the delivery charge, id, label and the two address lines joined by ",
                    // ".
                    config.saveAddress(items.get(selectedPosition).getDeliveryCharges(),items.get(selectedPosition).getId(), labelText.getText().toString(), address1Text.getText().toString() + ", " + address2Text.getText().toString());
                    dbHelper.getReadableDatabase();
                    dbHelper.getWritableDatabase();
                    dbHelper.updateAddressStatus(items.get(selectedPosition).getId(), "True", database);
                }
            });

        }

        private com.miverex.dkmart.adapter.AddressAdapter2 outerAdapter() {
            return com.miverex.dkmart.adapter.AddressAdapter2.this;
        }
    }

    /**
     * Removes the row and rebinds the rows after it so their positions are correct again.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The second argument is an item count, but here it is the total list size rather than the
        // number of rows after position.
        notifyItemRangeChanged(position, items.size());
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The helper, database, session store and dialog are created again for every view holder.
        // The delete listeners use whichever set was created last.
        dbHelper = new DatabaseHelper(context);

        database = dbHelper.getWritableDatabase();
        config = new SessionStore(context);
        int index = config.randomIndex();
        progressDialog = new LoadingDialog(context, index);


        View productView = inflater.inflate(R.layout.address_item, parent, false);
        return new AddressViewHolder(productView);
    }

    public AddressAdapter2(Context context, List<Address2> items) {
        this.context = context;

        this.items = items;
        originalItems = items;
        getFilter();

    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressViewHolder vh = (AddressViewHolder) holder;
        final SharedPreferences settings = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // Refreshes mKey on each bind so the delete request sends the current stored value.
        mKey = settings.getString("M_KEY", "");

        vh.labelText.setText(items.get(position).getName());
        vh.address1Text.setText(items.get(position).getAddress() + ", " + items.get(position).getAddress1());
        vh.address2Text.setText(items.get(position).getArea() + ", " + items.get(position).getCity() + ", " + items.get(position).getPincode());
        vh.userIdText.setText(items.get(position).getUserId());
        Log.e("check_position", items.get(position).getStatus());
        // getStatus must not be null, or equals throws here.
        if (items.get(position).getStatus().equals("True")) {

            vh.radioButton.setChecked(selectedPosition == position);

        }

        vh.deleteImage.setOnClickListener(new AddressDeleteListener(this, position));
        // Overrides the earlier status-based check, so only selectedPosition decides whether the
        // button is checked.
        vh.radioButton.setChecked(selectedPosition == position);




    }

    @Override
    public Filter getFilter() {
        try {
            if (filter == null)
                filter = new AddressFilter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return filter;
    }

    private class AddressFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // An empty query returns the full list. Any other query returns an empty list and
            // shows a "No Item" toast.
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = originalItems;
                results.count = originalItems.size();
            } else {
                // Nothing is selected here, so the result is always empty
                List<Address2> nItemsList = new ArrayList<Address2>();

                for (int i = 0; i < originalItems.size(); i++) {
                }
                results.values = nItemsList;

                results.count = nItemsList.size();
                if (nItemsList.size() == 0) {
                    Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
                }

            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<Address2>) results.values;
            notifyDataSetChanged();
        }

    }
}
