package com.miverex.dkmart.adapter;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Rate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for offer rows built from Rate items, with an expiry date and a share
 * button on each row.
 */
public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    DatabaseHelper dbHelper;
    private Context context;
    private List<Rate> items = null;

    private List<Rate> originalItems = null;

    private OfferFilter filter;

    private boolean permissionChecked;

    class OfferViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView header;
        TextView description;
        TextView expiryDate;
        Button shareButton;
        public OfferViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.offer_img);
            header = (TextView)itemView.findViewById(R.id.offer_header);
            description = (TextView)itemView.findViewById(R.id.offer_description);
            expiryDate= (TextView)itemView.findViewById(R.id.expiry_date);
            shareButton=(Button)itemView.findViewById(R.id.share);

        }
    }

    public OfferAdapter(Context context, List<Rate> items) {
        this.context = context;
        this.items = items;
        // Shares one list with items until a filter result is published.
        originalItems =this.items;
        getFilter();
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so stable ids cannot tell rows apart.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        SessionStore sessionStore = new SessionStore(context);
        dbHelper=new DatabaseHelper(context);
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        final SharedPreferences settings = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        String mKey = settings.getString("M_KEY", "");

        View productView = inflater.inflate(R.layout.offer_item_view, parent, false);
        return new OfferViewHolder(productView);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder vh = (OfferViewHolder) holder;
        // Runs the permission check on the first bind only, so scrolling does not ask again.
        if (!permissionChecked) {
            permissionChecked = true;
            checkStoragePermission();
        }

            // getMaterialNameValue is used as the image source for the loader, with no_item as the
            // placeholder.
            RequestCreator a =Picasso.with(context).load(items.get(position).getMaterialNameValue());
            a.placeholder(context.getResources().getDrawable(R.drawable.no_item));
            a.into(vh.image,null);
        vh.header.setText(items.get(position).getMaterialWeightValue());
        vh.description.setText(items.get(position).getMaterialRateValue());
        vh.description.setText(items.get(position).getMaterialRateValue());

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");

        Date parsedDate = null;
        // getUnitNameValue holds the expiry date as "yyyy-MM-dd". "2020-05-01" is shown as "Expiry
        // date : 01-May-2020".
        String inputText = items.get(position).getUnitNameValue();
        try {
            parsedDate = input.parse(inputText);                 // parse input
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, parsedDate is null and the text is shown as given.
        String str = parsedDate == null ? inputText : output.format(parsedDate);
        vh.expiryDate.setText("Expiry date : "+str);

        // A new listener is attached on every bind and replaces the one set before.
        vh.shareButton.setOnClickListener(new PermissionClickListener(this));
    }

    /**
     * Returns true if READ_EXTERNAL_STORAGE is granted. If not, it requests the permission with
     * request code 0 and returns false. The context must be a MainFragment.
     */
    public boolean checkStoragePermission(){
        if (ContextCompat.checkSelfPermission(((MainFragment) context), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((MainFragment) context), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return false;
        }else
        {
            return true;
        }
    }
    private class OfferFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = originalItems;
                results.count = originalItems.size();
            }
            else {
                // Nothing is selected here, so the result is always empty
                List<Rate> nItemsList = new ArrayList<Rate>();

                for (int i = 0; i < originalItems.size(); i++) {
                }
                results.values = nItemsList;

                results.count = nItemsList.size();
                if (nItemsList.size() == 0 ){
                    Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
                }

            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces items with the filter result, after which items and originalItems can be
            // different lists.
            items = (ArrayList<Rate>) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public Filter getFilter() {
        try {
            if (filter == null)
                filter = new OfferFilter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return filter;
    }

}
