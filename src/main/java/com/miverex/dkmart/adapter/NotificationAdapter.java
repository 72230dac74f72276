package com.miverex.dkmart.adapter;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Locale;

/**
 * RecyclerView adapter for notification rows built from Rate items, with a filter that keeps the
 * full list on an empty query.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    DatabaseHelper dbHelper;
    private Context context;
    private List<Rate> items = null;

    private List<Rate> originalItems = null;

    private NotificationFilter filter;

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView header;
        TextView description;
        TextView time;
        public NotificationViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.offer_img);
            header = (TextView)itemView.findViewById(R.id.offer_header);
            description = (TextView)itemView.findViewById(R.id.offer_description);
            time= (TextView)itemView.findViewById(R.id.offer_time);
        }
    }

    public NotificationAdapter(Context context, List<Rate> items) {
        this.context = context;
        this.items = items;
        // Both fields point at the same list until a filter result is published, so until then a
        // change to one is a change to the other.
        originalItems =this.items;
        // Creates the filter up front so later getFilter calls return the same instance.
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
        // Opens the writable database each time a view holder is created; the handle is not kept.
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        final SharedPreferences settings = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        String mKey = settings.getString("M_KEY", "");

        View productView = inflater.inflate(R.layout.notification_item_view, parent, false);
        return new NotificationViewHolder(productView);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NotificationViewHolder vh = (NotificationViewHolder) holder;
        // Casts context to MainFragment, so this adapter throws ClassCastException if it is built
        // with any other context type.
        if (ContextCompat.checkSelfPermission(((MainFragment) context), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((MainFragment) context), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);

        }

        // The literal text "null" means there is no image, so the image view is hidden. A real
        // null value would throw here.
        if (items.get(position).getTotalAmount().equals("null")) {
            vh.image.setVisibility(View.GONE);

        } else {
            // Any other value is passed to the image loader as the source, with no_item used as
            // the placeholder.
            RequestCreator a =Picasso.with(context).load(items.get(position).getTotalAmount());
            a.placeholder(context.getResources().getDrawable(R.drawable.no_item));
            a.into(vh.image,null);
        }
        vh.header.setText(items.get(position).getQuantity());
        vh.description.setText(items.get(position).getStatus());
        // getIncreaseRate is read as "yyyy-MM-dd HH:mm:ss". sub[1] is the time part and throws if
        // the value has no space.
        String sub[]=items.get(position).getIncreaseRate().split(" ");

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");

        Date parsedDate = null;
        String inputText = items.get(position).getIncreaseRate();
        try {
            // Only the leading date is parsed. "2020-05-01 14:30:00" gives 01-May-2020.
            parsedDate = input.parse(inputText);                 // parse input
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, parsedDate is still null and format throws.
        String str = output.format(parsedDate);

        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat print = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Date dt = null;
        try {
            dt = timeSdf.parse(sub[1]);
        } catch (ParseException ignored) {}

        // If the time parses, 14:30:00 is shown as "02:30 PM". Otherwise the raw text is shown.
        vh.time.setText(str+" "+(dt != null ? print.format(dt) : sub[1]));
    }
    private class NotificationFilter extends Filter {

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
            // The cast needs results.values to be an ArrayList when non-empty text was filtered;
            // with an empty query it is originalItems as passed in.
            items = (ArrayList<Rate>) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public Filter getFilter() {
        // Builds the filter once, on the first call.
        try {
            if (filter == null)
                filter = new NotificationFilter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
