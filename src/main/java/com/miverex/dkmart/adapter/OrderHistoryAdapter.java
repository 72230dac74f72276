/*
 * Lists past orders by reading order data out of Product fields. Product name holds the order
 * number, image the item count, qty the delivery charge and weight the final amount. Category
 * holds the placed-on value, price the scheduled date, English name the payment flag and total the
 * status code. Binding formats both dates and draws a four-step status track from the status code.
 * Row buttons get listeners built with this adapter and the row position, and they call back into
 * repeatOrder, cancelOrder and loadOrderDetails. onCreateViewHolder sets up the database helper,
 * session store, loading dialog and stored key, so the request methods need at least one holder to
 * exist first.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Product;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list currently shown. The filter replaces it, while originalOrders keeps the list given
     * to the constructor.
     */
    List<Product> orders = null;
    Context context;
    Fragment fragment;
    /**
     * Read from the ServiceUser preferences under M_KEY in onCreateViewHolder; it is an empty
     * string when nothing is stored.
     */
    String mKey;
    LoadingDialog progressDialog;
    SessionStore config;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    String status, messages;
    /**
     * Overwritten on every bind, so it only holds the row bound last. The listeners are given the
     * position instead.
     */
    Product currentOrder;
    private OrderFilter filter;

    private List<Product> originalOrders = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        currentOrder = orders.get(position);
        // The labels wrap raw field text. A product name of 1023 shows as #1023, and a weight of
        // 250 shows as Rs.250.00, because ".00" is always appended.
        orderViewHolder.orderNo.setText("#" + currentOrder .getProductName());
        orderViewHolder.totalItems.setText(currentOrder.getProductImage() + " Items");
        orderViewHolder.deliveryCharge.setText("Rs." + currentOrder.getProductQty() + ".00");
        orderViewHolder.finalAmount.setText("Rs." + orders.get(position).getProductWeight() + ".00");

        // The placed-on value is split at spaces, and only the part before the first space is
        // parsed as yyyy-MM-dd.
        String placedOnText = orders.get(position).getProductCategory();
        String[] splitedDate = placedOnText.split(" ");
        // SimpleDateFormat uses the default locale, so the short month name in the output follows
        // the device language.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

        Date scheduledDate = null;
        // The scheduled value is parsed whole as yyyy-MM-dd, with no time part removed.
        String scheduleText = orders.get(position).getProductPrice();
        try {
            scheduledDate = inputFormat.parse(scheduleText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String orderPlacedOn = null;
        Date placedDate = null;
        try {
            placedDate = inputFormat.parse(splitedDate[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        orderPlacedOn = outputFormat.format(placedDate);
        orderViewHolder.placedOnDate.setText(orderPlacedOn);
        String orderScheduledOn = outputFormat.format(scheduledDate);
        orderViewHolder.scheduleDate.setText(orderScheduledOn);
       // Only the exact text "1" shows Online; any other value, including an empty one, shows COD.
       if(orders.get(position).getProductNameEnglish().equals("1")){
           orderViewHolder.paymentStatus.setText("Online");
       }else{
           orderViewHolder.paymentStatus.setText("COD");
       }
        // Status codes 0 to 4 each set their own views; the blocks are independent ifs, so the
        // views they change are first reset to the layout's, for a recycled holder.
        orderViewHolder.statusLayout.setVisibility(View.VISIBLE);
        orderViewHolder.reorderButton.setVisibility(View.VISIBLE);
        orderViewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
        orderViewHolder.cancelledLabel.setVisibility(View.VISIBLE);
        // The pending icons and grey dividers are the "not reached" look, and the status blocks
        // below recolour the steps an order has reached.
        orderViewHolder.statusIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_status_pending));
        orderViewHolder.statusIcon3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_status_pending));
        orderViewHolder.statusIcon4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_status_pending));
        orderViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.col_dark_gray));
        orderViewHolder.divider2.setBackgroundColor(context.getResources().getColor(R.color.col_dark_gray));
        orderViewHolder.divider3.setBackgroundColor(context.getResources().getColor(R.color.col_dark_gray));
        // Code 4 hides the whole status track and the reorder, cancel and add-item buttons, and
        // labels the order Cancelled.
        if (currentOrder.getProductTotal().equals("4")) {
            orderViewHolder.statusIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
             orderViewHolder.statusLayout.setVisibility(View.GONE);
             orderViewHolder.reorderButton.setVisibility(View.GONE);
             orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
             orderViewHolder.cancelledLabel.setVisibility(View.VISIBLE);
             orderViewHolder.addItemButton.setVisibility(View.GONE);
            orderViewHolder.cancelledLabel.setText("Cancelled");
        }
        // Code 0 marks only the first step as done and labels the order Submitted. The cancel
        // button stays visible from the reset above.
        if (currentOrder.getProductTotal().equals("0")) {
            orderViewHolder.statusIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.reorderButton.setVisibility(View.GONE);
            orderViewHolder.addItemButton.setVisibility(View.GONE);
            orderViewHolder.cancelledLabel.setVisibility(View.VISIBLE);
            orderViewHolder.cancelledLabel.setText("Submitted");
        }
        // Code 1 marks steps one and two, turns the first divider green and labels the order
        // Confirmed. The cancel button stays visible.
        if (currentOrder.getProductTotal().equals("1")) {
            orderViewHolder.statusIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.reorderButton.setVisibility(View.GONE);
            orderViewHolder.addItemButton.setVisibility(View.GONE);
            orderViewHolder.cancelledLabel.setText("Confirmed");
        }
        // Code 2 reaches step three with two green dividers, labels the order Packed and hides the
        // cancel button, so no cancel action is offered from that point.
        if (currentOrder.getProductTotal().equals("2")) {
            orderViewHolder.statusIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider2.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.reorderButton.setVisibility(View.GONE);
            orderViewHolder.addItemButton.setVisibility(View.GONE);
            orderViewHolder.cancelledLabel.setText("Packed");
            orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
        }
        // Code 3 fills all four steps and all three dividers, and hides the cancel button, the
        // status label and the add-item button. The reorder button keeps its reset visibility and
        // is enabled. A code outside 0 to 4 matches no block.
        if (currentOrder.getProductTotal().equals("3")) {
            orderViewHolder.reorderButton.setEnabled(true);
            orderViewHolder.statusIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider2.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.divider3.setBackgroundColor(context.getResources().getColor(R.color.col_green));
            orderViewHolder.statusIcon4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_right_circle));
            orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
            orderViewHolder.cancelledLabel.setVisibility(View.GONE);
            orderViewHolder.addItemButton.setVisibility(View.GONE);
        }

        // Listeners are created again on every bind so that each one carries the position of the
        // row it is now attached to.
        orderViewHolder.reorderButton.setOnClickListener(new ReorderClickListener(this, position));
        orderViewHolder.viewDetailButton.setOnClickListener(new DetailsClickListener(this, position));
        orderViewHolder.cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        // The helper, database handle, session store, loading dialog and key are all set here,
        // once per created holder, rather than in the constructor. The second database call
        // replaces the first in the field.
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        database = dbHelper.getReadableDatabase();
        config = new SessionStore(context);
        // The loading dialog is built with the random index taken from the session store.
        int randIndex = config.randomIndex();

        progressDialog = new LoadingDialog(context, randIndex);
        SharedPreferences preference = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = preference.getString("M_KEY", "");
        // Inflated against the parent without attaching it, so the row keeps layout params that
        // fit the RecyclerView.
        View view = mInflater.inflate(R.layout.history_list_order_adapter, parent, false);
        return new OrderViewHolder(view);

    }

    // Sends a repeat-order request while showing the loading dialog
    void repeatOrder(String orderId) {
        // The dialog cannot be closed by the back key or by outside touches, so the user cannot
        // dismiss it while the request runs.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Each call creates a new Volley request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The request, its response listener and its error listener each get this adapter; the
        // request also gets the order id.
        Request<String> request = new RepeatOrderRequest(this, Request.Method.POST, "https://store.example/app/repeat_order",
                new RepeatOrderResponseListener(this), new RepeatOrderErrorListener(this), orderId);
        // Retry policy with zero timeout value and one retry as passed.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Replaces the content of R.id.frame and records the step on the back stack, so back returns
     * to the previous screen. The context must be an AppCompatActivity, or the cast throws
     * ClassCastException.
     */
    void loadFragment(Fragment nextFragment) {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, nextFragment);
        transaction.commit();
    }

    // Opens the given fragment with the ids of the order at this position
    void loadOrderDetails(Fragment nextFragment, int position) {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        // UO_id takes the product id field, and order_id takes the product name field, which is
        // the same value shown after # on the row.
        bundle.putString("UO_id", orders.get(position).getProductId());
        bundle.putString("order_id", orders.get(position).getProductName());
        nextFragment.setArguments(bundle);
        transaction.replace(R.id.frame, nextFragment);
        transaction.commit();
    }

    // Sends a cancel-order request while showing the loading dialog
    void cancelOrder(String orderNo, String cancelReason) {
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        Request<String> request = new CancelOrderRequest(this, Request.Method.POST, "https://store.example/app/cancel_order",
                new OrderResponseListener(this), new OrderErrorListener(this), orderNo, cancelReason);
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * orders and originalOrders start as the same list object. The getFilter call here only
     * creates the filter instance.
     */
    public OrderHistoryAdapter(Context c, List<Product> orders) {
        this.context = c;
        this.orders = orders;
        this.originalOrders = orders;
        getFilter();
    }

    @Override
    public Filter getFilter() {

        // The filter is created on the first call and the same instance is returned after that.
        try {
            if (filter == null) {
                filter = new OrderFilter();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class OrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Product> tempList = new ArrayList<Product>();

                for (int i = 0; i < originalOrders.size(); i++) {
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
                if (filterResults.count == 0) {
                    Toast.makeText(context, "No Item", Toast.LENGTH_SHORT).show();
                }

            } else {
                filterResults.count = originalOrders.size();
                filterResults.values = originalOrders;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Swaps the list that is shown. originalOrders is left as it was, so clearing the
            // constraint brings every order back.
            orders = (ArrayList<Product>) results.values;
            notifyDataSetChanged();
        }

    }


    /**
     * Looks up every row view once, when the holder is created, so binding only has to set values
     * and visibility.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        Button reorderButton, viewDetailButton, cancelOrderButton, addItemButton;
        TextView placedOnDate, cancelledLabel, orderNo, scheduleDate, totalItems, deliveryCharge, finalAmount,paymentStatus;
        LinearLayout statusLayout;
        ImageView statusIcon1, statusIcon2, statusIcon3, statusIcon4;
        View divider1, divider2, divider3;

        public OrderViewHolder(View view) {
            super(view);
            placedOnDate = (TextView) view.findViewById(R.id.placedOn_date);
            cancelledLabel = (TextView) view.findViewById(R.id.cancelled);
            statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
            orderNo = (TextView) view.findViewById(R.id.order_no);
            scheduleDate = (TextView) view.findViewById(R.id.schedule_date);
            totalItems = (TextView) view.findViewById(R.id.total_item);
            deliveryCharge = (TextView) view.findViewById(R.id.delivery_charge);
            finalAmount = (TextView) view.findViewById(R.id.final_amount);
            paymentStatus = (TextView) view.findViewById(R.id.payment_status);
            
            statusIcon1 = (ImageView) view.findViewById(R.id.status1);
            statusIcon2 = (ImageView) view.findViewById(R.id.status2);
            statusIcon3 = (ImageView) view.findViewById(R.id.status3);
            statusIcon4 = (ImageView) view.findViewById(R.id.status4);
            divider1 = view.findViewById(R.id.view1);
            divider2 = view.findViewById(R.id.view2);
            divider3 = view.findViewById(R.id.view3);

            reorderButton = (Button) view.findViewById(R.id.reorder);
            addItemButton = (Button) view.findViewById(R.id.add_item);
            viewDetailButton = (Button) view.findViewById(R.id.viewDetail);
            cancelOrderButton = (Button) view.findViewById(R.id.cancel_order);

        } 
    } 
}
