/*
 * Runs the shopping cart screen. It shows the item count and total from the local cart database,
 * the delivery address kept in shared preferences, and a row of seven delivery days starting
 * today. onCreateView wires the views, builds the date options, picks a default open day, loads
 * addresses from the network only when the local address table is empty, and sets the handlers for
 * changing the address, adding items, viewing the list and checking out. refreshRunnable re-reads
 * preferences and database totals every second on the main thread and switches between the empty
 * and filled layouts; onPause stops it and onResume restarts it. The checkout handler decides
 * using cartTotal, itemCount and addressId as that refresh last set them.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.CartAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;
import com.miverex.dkmart.model.Option;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Serves as the click listener for all seven day layouts and as the item listener for the address
 * sheet.
 */
public class CartFragment extends Fragment implements AddressSheetFragment.ItemClickListener, View.OnClickListener {

    private View rootView;
    private RecyclerView orderList;
    RelativeLayout noDataLayout, mainDataLayout;
    Button addDataButton;
    /**
     * Position n of dateOptions, counting from 0, is drawn in layout, date text and day text
     * number n+1, so position 0 (today) uses dateLayout1 and position 6 uses dateLayout7.
     */
    LinearLayout dateLayout1, dateLayout2, dateLayout3, dateLayout4, dateLayout5, dateLayout6, dateLayout7;
    TextView dateText1, dateText2, dateText3, dateText4, dateText5, dateText6, dateText7;
    TextView dayText1, dayText2, dayText3, dayText4, dayText5, dayText6, dayText7;
    TextView itemRateText, itemQuantityText;
    /**
     * Filled from the database once in onCreateView and handed to CartAdapter; refreshRunnable
     * updates the totals but never this list.
     */
    ArrayList<OrderItem> cartItems;
    DatabaseHelper cartDatabase;
    SQLiteDatabase database;
    CartAdapter cartAdapter;
    String address, addressTag, minWallet, minShopValue;
    TextView seeList, selectedAddress, addressLabel, belowText, titleView;
    ImageView changeAddressIcon;
    Handler handler;
    /**
     * Starts at 0 and is subtracted from cartTotal on every refresh to give payableTotal.
     */
    int discount = 0;
    /**
     * An empty string means no address has been chosen, and the checkout handler then refuses to
     * continue and opens the address sheet.
     */
    String addressId = "";
    Context context;
    /**
     * selectedDate holds the chosen day as "yyyy-MM-dd" and stays empty until a day is picked;
     * closeDays is the raw comma-separated weekday list read from preferences.
     */
    String apiKey, selectedDate = "", closeDays;
    String orderNote, cartNote;
    LoadingDialog progressDialog;
    Fragment activeFragment;
    SessionStore appConfig;
    ArrayList<Option> dateOptions;
    /**
     * Weekday short names split from closeDays, compared as-is with each option's key to disable
     * closed days.
     */
    String[] closedDays;
    LinearLayout checkoutButtonLayout;
    /**
     * Rewritten by refreshRunnable every second, so checkout reads values that are at most about a
     * second old.
     */
    int cartTotal = 0, itemCount = 0, payableTotal, deliveryCharge;

    /**
     * Refreshes the address and cart totals, then schedules itself again after one second.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The preferences are read again on each tick, so an address stored elsewhere appears
            // on screen within a second without any callback into this fragment.
            SharedPreferences userDetails = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
            address = userDetails.getString("address", "Select Your Address");
            addressTag = userDetails.getString("label", "No Address");
            // The stored Delivery_charg value must be an integer string; Integer.parseInt throws
            // NumberFormatException for anything else. A missing key falls back to "0".
            deliveryCharge = Integer.parseInt(userDetails.getString("Delivery_charg", "0"));
            addressId = userDetails.getString("UserAdrID", "");
            selectedAddress.setText(address);
            addressLabel.setText(addressTag);
            // The default placeholder text doubles as the "no address yet" marker: it shows the
            // plus icon, and any real address shows the reselect icon.
            if (address.equals("Select Your Address")) {
                changeAddressIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_plus_button));
            } else {
                changeAddressIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.reselect_icon));
            }
            // Both figures come straight from the database on each tick rather than from
            // cartItems, so quantity changes made elsewhere are picked up.
            itemCount = cartDatabase.countProducts();
            cartTotal = cartDatabase.sumProductTotal();
            itemQuantityText.setText("Items : " + itemCount);
            if (itemCount > 0) {
                seeList.setVisibility(View.VISIBLE);
                // Example: cartTotal 450 with discount 0 gives payableTotal 450 and the label "Rs.
                // 450".
                payableTotal = cartTotal - discount;
                itemRateText.setText("Rs. " + payableTotal);
                noDataLayout.setVisibility(View.GONE);
                mainDataLayout.setVisibility(View.VISIBLE);
            } else {
                // Uses the same arithmetic as the other branch; only the visibility of the empty
                // and filled layouts differs.
                payableTotal = cartTotal + 0 - discount;
                itemRateText.setText("Rs. " + payableTotal);
                seeList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                mainDataLayout.setVisibility(View.GONE);
            }
            // Re-posting itself keeps a one-second loop on the main looper until onPause removes
            // the pending callbacks.
            handler.postDelayed(refreshRunnable, 1000);
        }
    };

    /**
     * Opens the address sheet. The cast requires the host context to be a FragmentActivity, and
     * the sheet is shown under the tag "ActionBottomDialog".
     */
    private void showActionDialog() {
        /*======OPEN ADDRESS BOTTOM SHEET=======*/
        AddressSheetFragment addressSheetFragment = new AddressSheetFragment();
        addressSheetFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ActionBottomDialog");
    }

    /**
     * Resets the previously selected delivery date and highlights the clicked one.
     */
    @Override
    public void onClick(View v) {
        // First clears the highlight from the previous choice by finding the option whose extra
        // date equals selectedDate. The scan starts at position 1 because today is disabled and
        // never selected. Position i is drawn in layout i+1, hence the switch on i+1: if
        // selectedDate equals position 3's date, case 4 greys dateText4 and dayText4 and clears
        // dateLayout4's background. When selectedDate is empty, nothing matches and nothing is
        // reset.
        String s = selectedDate;
        for (int i = 1; i < dateOptions.size(); i++) {
            if (s.equals(dateOptions.get(i).getExtra())) {
                switch (i + 1) {
                    case 1:
                        dateText1.setTextColor(getResources().getColor(R.color.col_red));
                        dayText1.setTextColor(getResources().getColor(R.color.col_red));
                        break;
                    case 2:
                        dateText2.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText2.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout2.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 3:
                        dateText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout3.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 4:
                        dateText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout4.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 5:
                        dateText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout5.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 6:
                        dateText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout6.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 7:
                        dateText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dayText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
                        dateLayout7.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default:
                        dateText1.setTextColor(getResources().getColor(R.color.col_red));
                        dayText1.setTextColor(getResources().getColor(R.color.col_red));
                        dateText2.setTextColor(getResources().getColor(R.color.col_black));
                        dayText2.setTextColor(getResources().getColor(R.color.col_black));
                        break;
                }
            }
        }
        // Then highlights the clicked layout, stores its "yyyy-MM-dd" extra in selectedDate and
        // persists it through SessionStore, so later screens can read the chosen day. layout_date1
        // has no case, so selectedDate stays as it was.
        switch (v.getId()) {
            case R.id.layout_date2:
                selectedDate = dateOptions.get(1).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(1).getExtra());
                dateText2.setTextColor(getResources().getColor(R.color.col_black));
                dayText2.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout2.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
            case R.id.layout_date3:
                selectedDate = dateOptions.get(2).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(2).getExtra());
                dateText3.setTextColor(getResources().getColor(R.color.col_black));
                dayText3.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout3.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
            case R.id.layout_date4:
                selectedDate = dateOptions.get(3).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(3).getExtra());
                dateText4.setTextColor(getResources().getColor(R.color.col_black));
                dayText4.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout4.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
            case R.id.layout_date5:
                selectedDate = dateOptions.get(4).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(4).getExtra());
                dateText5.setTextColor(getResources().getColor(R.color.col_black));
                dayText5.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout5.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
            case R.id.layout_date6:
                selectedDate = dateOptions.get(5).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(5).getExtra());
                dateText6.setTextColor(getResources().getColor(R.color.col_black));
                dayText6.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout6.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
            case R.id.layout_date7:
                selectedDate = dateOptions.get(6).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(6).getExtra());
                dateText7.setTextColor(getResources().getColor(R.color.col_black));
                dayText7.setTextColor(getResources().getColor(R.color.col_black));
                dateLayout7.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
                break;
        }
        Log.d("fragmentCartData", "onClick: " + selectedDate);
    }

    /**
     * Function to Set View and get Information
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_cartdata, container, false);
        // The activity is kept as context and is used later by refreshRunnable, the click handlers
        // and the network request.
        context = getActivity();
        SharedPreferences mobDetails = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // All values come from the "ServiceUser" preferences. min_shop is later parsed with
        // Integer.parseInt in the checkout handler, so it must hold an integer string by the time
        // checkout is tapped.
        apiKey = mobDetails.getString("M_KEY", "");
        minWallet = mobDetails.getString("min_wallet", "");
        minShopValue = mobDetails.getString("min_shop", "");
        closeDays = mobDetails.getString("close_day", "");
        Log.e("close", closeDays);
        // Splits on commas without trimming: "Sun,Mon" gives ["Sun", "Mon"], while "Sun, Mon"
        // gives " Mon", which matches no weekday key. An empty string yields [""], so no day is
        // closed.
        closedDays = closeDays.split(",");
        TextView textView = rootView.findViewById(R.id.coupon_charges);
        addDataButton = rootView.findViewById(R.id.add_data123);
        mainDataLayout = rootView.findViewById(R.id.relativeMainData);
        noDataLayout = rootView.findViewById(R.id.relative_nodata);
        noDataLayout.setVisibility(View.GONE);
        TextView codeName = rootView.findViewById(R.id.coupon_name);
        dateLayout1 = rootView.findViewById(R.id.layout_date1);
        dateLayout2 = rootView.findViewById(R.id.layout_date2);
        dateLayout3 = rootView.findViewById(R.id.layout_date3);
        dateLayout4 = rootView.findViewById(R.id.layout_date4);
        dateLayout5 = rootView.findViewById(R.id.layout_date5);
        dateLayout6 = rootView.findViewById(R.id.layout_date6);
        dateLayout7 = rootView.findViewById(R.id.layout_date7);
        orderList = rootView.findViewById(R.id.order_list);
        checkoutButtonLayout = rootView.findViewById(R.id.checkout_button);
        itemQuantityText = rootView.findViewById(R.id.item_quantity);
        itemRateText = rootView.findViewById(R.id.item_rate);
        seeList = rootView.findViewById(R.id.see_list);
        seeList.setText(Html.fromHtml("<u>See All</u>"));
        selectedAddress = rootView.findViewById(R.id.selected_address);
        belowText = rootView.findViewById(R.id.below1);
        addressLabel = rootView.findViewById(R.id.address_label);
        changeAddressIcon = rootView.findViewById(R.id.change_address);
        dateText1 = rootView.findViewById(R.id.date1);
        dateText2 = rootView.findViewById(R.id.date2);
        dateText3 = rootView.findViewById(R.id.date3);
        dateText4 = rootView.findViewById(R.id.date4);
        dateText5 = rootView.findViewById(R.id.date5);
        dateText6 = rootView.findViewById(R.id.date6);
        dateText7 = rootView.findViewById(R.id.date7);
        dayText1 = rootView.findViewById(R.id.day1);
        dayText2 = rootView.findViewById(R.id.day2);
        dayText3 = rootView.findViewById(R.id.day3);
        dayText4 = rootView.findViewById(R.id.day4);
        dayText5 = rootView.findViewById(R.id.day5);
        dayText6 = rootView.findViewById(R.id.day6);
        dayText7 = rootView.findViewById(R.id.day7);
        // Starting colours: today red, tomorrow black, the rest dark gray. The closed-day checks
        // below overwrite them for positions 1 to 6.
        dateText1.setTextColor(getResources().getColor(R.color.col_red));
        dateText2.setTextColor(getResources().getColor(R.color.col_black));
        dateText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dateText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dateText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dateText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dateText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dayText1.setTextColor(getResources().getColor(R.color.col_red));
        dayText2.setTextColor(getResources().getColor(R.color.col_black));
        dayText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dayText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dayText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dayText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
        dayText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
        appConfig = new SessionStore(context);
        int ran = appConfig.randomIndex();
        progressDialog = new LoadingDialog(context, ran);
        cartDatabase = new DatabaseHelper(context);
        database = cartDatabase.getWritableDatabase();
        database = cartDatabase.getReadableDatabase();
        // The banner threshold comes from min_wallet, not from min_shop, which is the value
        // checkout enforces.
        belowText.setText("** FREE Home Delivery for Orders above Rs." + minWallet + "...");
        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        dateLayout4.setOnClickListener(this);
        dateLayout5.setOnClickListener(this);
        dateLayout6.setOnClickListener(this);
        dateLayout7.setOnClickListener(this);
        cartItems = new ArrayList<>();
        // The Handler is created here on the UI thread before the thread below starts. The thread
        // hands the first run to it, so every run of refreshRunnable is on the main looper.
        handler = new Handler();
        // Filled below with exactly seven options, so the fixed get(0) to get(6) calls that follow
        // are always in range.
        dateOptions = new ArrayList<>();
        // The worker thread only posts refreshRunnable; the refresh itself runs on the main thread
        // through the handler.
        new Thread() {
            @Override
            public void run() {
                handler.post(refreshRunnable);
            }
        }.start();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After the casts above, which require the host activity to be MainFragment, a custom
        // title bar is inflated without a parent and installed in the action bar. Its cart icon
        // gets a CartClickListener bound to this fragment.
        LayoutInflater inflater1 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater1.inflate(R.layout.custom_layout_cart, null);
        titleView = customView.findViewById(R.id.titleBar);
        titleView.setText("My Cart");
        ImageView imageView = customView.findViewById(R.id.cartClick);
        imageView.setOnClickListener(new CartClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);
        // The list is read from the database once here; items added or removed later reach this
        // adapter only when the view is recreated.
        orderList.setHasFixedSize(true);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartItems = cartDatabase.getAllProducts();
        cartAdapter = new CartAdapter(context, cartItems);
        orderList.setAdapter(cartAdapter);
        /*Date picker */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
        // Builds one option per day from today (i = 0) to six days ahead. The extra field is
        // "yyyy-MM-dd", the key is the short weekday name in the default locale (for example
        // "Fri"), and the value is the two-digit day of month (for example "07"). closedDays
        // matches against the key.
        for (int i = 0; i < 7; i++) {
            // A new calendar on each pass starts from the current time, so add(DATE, i) is always
            // counted from today and not from the previous day.
            Calendar calendar1 = new GregorianCalendar();
            calendar1.add(Calendar.DATE, i);
            String result = sdf.format(calendar1.getTime());
            String result1 = sdf1.format(calendar1.getTime());
            String result2 = sdf2.format(calendar1.getTime());
            Option option = new Option();
            option.setKey(result1);
            option.setValue(result2);
            option.setExtra(result);
            dateOptions.add(option);
        }
        dateText1.setText(dateOptions.get(0).getValue());
        dateText2.setText(dateOptions.get(1).getValue());
        dateText3.setText(dateOptions.get(2).getValue());
        dateText4.setText(dateOptions.get(3).getValue());
        dateText5.setText(dateOptions.get(4).getValue());
        dateText6.setText(dateOptions.get(5).getValue());
        dateText7.setText(dateOptions.get(6).getValue());
        dayText1.setText(dateOptions.get(0).getKey());
        dayText2.setText(dateOptions.get(1).getKey());
        dayText3.setText(dateOptions.get(2).getKey());
        dayText4.setText(dateOptions.get(3).getKey());
        dayText5.setText(dateOptions.get(4).getKey());
        dayText6.setText(dateOptions.get(5).getKey());
        dayText7.setText(dateOptions.get(6).getKey());
        // Today can never be chosen for delivery; its layout stays disabled and red.
        dateLayout1.setEnabled(false);
        // Tomorrow is closed when its weekday key appears in closedDays. When it is open, it
        // becomes the default selection, gets the rounded background and is saved at once.
        if (Arrays.asList(closedDays).contains(dateOptions.get(1).getKey())) {
            dateText2.setTextColor(getResources().getColor(R.color.col_red));
            dayText2.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout2.setEnabled(false);
        } else {
            dateText2.setTextColor(getResources().getColor(R.color.col_black));
            dayText2.setTextColor(getResources().getColor(R.color.col_black));
            dateLayout2.setBackground(context.getResources().getDrawable(R.drawable.rounded_textview));
            dateLayout2.setEnabled(true);
            selectedDate = dateOptions.get(1).getExtra();
            appConfig.saveSelectedDate(dateOptions.get(1).getExtra());
        }
        // Positions 2 to 6 follow the same closed-day test, and an open day takes the selection
        // only if no earlier day has. Example: close_day "Sat" when tomorrow is Saturday makes
        // position 1 red and disabled, so position 2 is selected and saved. If all six days are
        // closed, selectedDate stays empty and nothing is saved.
        if (Arrays.asList(closedDays).contains(dateOptions.get(2).getKey())) {
            dateText3.setTextColor(getResources().getColor(R.color.col_red));
            dayText3.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout3.setEnabled(false);
        } else {
            dateText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dayText3.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dateLayout3.setEnabled(true);
            if (selectedDate.equals("")) {
                selectedDate = dateOptions.get(2).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(2).getExtra());
            }
        }
        if (Arrays.asList(closedDays).contains(dateOptions.get(3).getKey())) {
            dateText4.setTextColor(getResources().getColor(R.color.col_red));
            dayText4.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout4.setEnabled(false);
        } else {
            dateText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dayText4.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dateLayout4.setEnabled(true);
            if (selectedDate.equals("")) {
                selectedDate = dateOptions.get(3).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(3).getExtra());
            }
        }
        if (Arrays.asList(closedDays).contains(dateOptions.get(4).getKey())) {
            dateText5.setTextColor(getResources().getColor(R.color.col_red));
            dayText5.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout5.setEnabled(false);
        } else {
            dateText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dayText5.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dateLayout5.setEnabled(true);
            if (selectedDate.equals("")) {
                selectedDate = dateOptions.get(4).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(4).getExtra());
            }
        }
        if (Arrays.asList(closedDays).contains(dateOptions.get(5).getKey())) {
            dateText6.setTextColor(getResources().getColor(R.color.col_red));
            dayText6.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout6.setEnabled(false);
        } else {
            dateText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dayText6.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dateLayout6.setEnabled(true);
            if (selectedDate.equals("")) {
                selectedDate = dateOptions.get(5).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(5).getExtra());
            }
        }
        if (Arrays.asList(closedDays).contains(dateOptions.get(6).getKey())) {
            dateText7.setTextColor(getResources().getColor(R.color.col_red));
            dayText7.setTextColor(getResources().getColor(R.color.col_red));
            dateLayout7.setEnabled(false);
        } else {
            dateText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dayText7.setTextColor(getResources().getColor(R.color.col_dark_gray));
            dateLayout7.setEnabled(true);
            if (selectedDate.equals("")) {
                selectedDate = dateOptions.get(6).getExtra();
                appConfig.saveSelectedDate(dateOptions.get(6).getExtra());
            }
        }
        Log.d("fragmentCartData", "onCreateView: " + selectedDate);

/*For Address*/
        int countAddress = cartDatabase.countAddresses();
        Log.e("Count_address", String.valueOf(countAddress));
        if (countAddress > 0) {
            cartDatabase.getAllAddresses();
        } else {
            // A status other than 0 is treated as having some connection; otherwise only a toast
            // is shown and no address request is sent.
            if (NetworkUtil.getConnectivityStatus(context) != 0) {
                // The loading dialog cannot be dismissed with back or an outside touch, so it
                // stays up until the request's listeners act.
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                RequestQueue addressRequestQueue = Volley.newRequestQueue(context);
                String addressURL = "https://shop.example/store/get_address";
                // CartAddressRequest builds the POST request. The response and error listeners
                // receive this fragment so they can update it when the reply arrives.
                Request<String> addressStringRequest = new CartAddressRequest(this, Request.Method.POST, addressURL, new AddressResponseListener(this), new AddressErrorListener2(this));
                // Sets an initial timeout of 0 ms, at most one retry and a backoff multiplier of
                // 1.0.
                addressStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                addressRequestQueue.add(addressStringRequest);
            } else {
                FancyToast.makeText(context, "Internet  Connection not available", Toast.LENGTH_SHORT,
                        3, false).show();
            }
        }
        /*ON CHANGE ADDRESS CLICK */
        changeAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionDialog();
            }
        });
        /*ON ADD ITEM CLICK */
        addDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content of R.id.frame with the product search and adds the change
                // to the back stack, so back returns to the cart.
                activeFragment = new SearchProductFragment();
                FragmentTransaction getSearchPage = getFragmentManager().beginTransaction();
                // adding it to backstack
                getSearchPage.addToBackStack(null);
                // adding fragment into container
                getSearchPage.replace(R.id.frame, activeFragment);
                getSearchPage.commit();
            }
        });
        // Checks run in order: connectivity, then minimum cart value, then address, then item
        // count. Example: min_shop "200" with cartTotal 150 shows the minimum-value toast. With
        // cartTotal 250 and an empty addressId, it shows the address toast and opens the sheet.
        // Only when all checks pass does it open the payment options screen.
        checkoutButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast;
                if (NetworkUtil.getConnectivityStatus(context) != 0) {
                    // cartTotal here is the value set by the last refresh tick, not one computed
                    // at the moment of the tap.
                    if (Integer.parseInt(minShopValue) <= cartTotal) {
                        if (addressId.equals("")) {
                            toast = FancyToast.makeText(context, "Please Select Your address", Toast.LENGTH_LONG,
                                    2, false);
                            toast.show();
                            showActionDialog();
                        } else {
                            // The item count is checked after the address, so an empty cart with
                            // no address prompts for the address first.
                            if (itemCount > 0) {
                                // The payment screen replaces this one in R.id.frame with a
                                // back-stack entry, leaving the cart reachable with back.
                                activeFragment = new fragmentPaymentOption();
                                FragmentTransaction getSearchPage = getFragmentManager().beginTransaction();
                                // adding it to backstack
                                getSearchPage.addToBackStack(null);
                                // adding fragment into container
                                getSearchPage.replace(R.id.frame, activeFragment);
                                getSearchPage.commit();
                            } else {
                                toast = FancyToast.makeText(context, "Please add at least 1 item in Cart",
                                        Toast.LENGTH_LONG, 2, false);
                                toast.show();
                            }
                        }
                    } else {
                        toast = FancyToast.makeText(context, "In-Order to Submit Cart...;\n" +
                                        "Minimum Cart Value should be Rs." + minShopValue, Toast.LENGTH_LONG, 2,
                                false);
                        toast.show();
                    }
                } else {
                    toast = FancyToast.makeText(context, "Internet  Connection not available",
                            Toast.LENGTH_SHORT,
                            3, false);
                    toast.show();
                }

            }
        });
        // "See All" opens the full cart list in the same container and adds it to the back stack.
        seeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeFragment = new CartListFragment();
                FragmentTransaction getSearchPage = getFragmentManager().beginTransaction();
                // adding it to backstack
                getSearchPage.addToBackStack(null);
                // adding fragment into container
                getSearchPage.replace(R.id.frame, activeFragment);
                getSearchPage.commit();
            }
        });
        return rootView;
    }

    /**
     * On Pause Function
     */
    @Override
    public void onPause() {
        // removeCallbacks drops every pending post of refreshRunnable, which ends the one-second
        // loop while the fragment is not in the foreground.
        handler.removeCallbacks(refreshRunnable);
        Log.d("stop", "stop");
        super.onPause();
    }

    /**
     * On Resume Function
     */
    @Override
    public void onResume() {
        super.onResume();
        // Calling run directly draws fresh values at once and, through its own postDelayed,
        // restarts the loop that onPause stopped.
        refreshRunnable.run();
    }

    /**
     * On Item Selected from Address SHEET
     */
    @Override
    public void onItemSelected(String item) {

    }

    /**
     * Argument keys read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public CartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }
}
