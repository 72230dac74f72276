/*
 * Search screen that lists all products and filters them as the user types, with a cart bar kept
 * in step with the local cart database. When the device is online, onCreateView shows a loading
 * dialog and queues a GET for the full product list, which SearchResponseListener and
 * SearchErrorListener handle. setRecyclerData attaches a LastChoiceAdapter over materialList, and
 * text typed into the filter box goes to that adapter's filter once it exists. cartUpdater polls
 * the cart every second while the fragment is resumed; onPause stops it and onResume restarts it.
 */
package com.miverex.dkmart.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.LastChoiceAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class SearchProductFragment extends Fragment {

    Context context;
    private View rootView;
    EditText filterEditText;
    RecyclerView materialRecycler;
    ArrayList<OrderItem> materialList;
    SessionStore sessionStore;
    String mKey, status, messages;
    TextView titleView, itemQuantityText, rateText,cartCountText;
    RelativeLayout cartCounterLayout, noDataLayout;
    LinearLayout checkoutButton;
    Fragment targetFragment;
    LastChoiceAdapter materialAdapter;
    Handler handler;
    DatabaseHelper cartDatabase;
    LoadingDialog loadingDialog;

    public SearchProductFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the manager this fragment is attached to and puts the old screen on the back stack, so
     * Back returns to the search.
     */
    void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    void setRecyclerData() {
        // Does nothing when the fragment is no longer attached to an activity, for example when a
        // response arrives after the user has left.
        if (getActivity() != null) {
            materialAdapter = new LastChoiceAdapter(context, materialList);
            materialRecycler.setAdapter(materialAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_search_product, container, false);
        context = getActivity();
        // Same "ServiceUser" file that SessionStore writes; M_KEY is "" if it was never saved.
        SharedPreferences secondPref = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = secondPref.getString("M_KEY", "");

        materialRecycler = (RecyclerView) rootView.findViewById(R.id.order_list);
        filterEditText = (EditText) rootView.findViewById(R.id.filter);
        itemQuantityText = (TextView) rootView.findViewById(R.id.item_quantity);
        rateText = (TextView) rootView.findViewById(R.id.item_rate);
        checkoutButton = (LinearLayout) rootView.findViewById(R.id.checkout_button);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.relative_nodata);

        // The empty-state view and the checkout bar both start hidden; the network branch and
        // cartUpdater decide when they appear.
        noDataLayout.setVisibility(View.GONE);

        materialList = new ArrayList<>();

        handler = new Handler();

        checkoutButton.setVisibility(View.GONE);

        sessionStore = new SessionStore(context);
        int randomNumber = sessionStore.randomIndex();
        loadingDialog = new LoadingDialog(context, randomNumber);
        cartDatabase = new DatabaseHelper(context);
        cartDatabase.getWritableDatabase();
        cartDatabase.getReadableDatabase();

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        @SuppressLint("InflateParams") View customView = li.inflate(R.layout.custom_layout_new, null);

        cartCounterLayout = (RelativeLayout) customView.findViewById(R.id.cart_counter);
        ImageView imgbtn = (ImageView) customView.findViewById(R.id.cartClick);
        titleView = (TextView) customView.findViewById(R.id.titleBar);
        titleView.setText("Search Item");
        ImageView home = (ImageView) customView.findViewById(R.id.home);
        cartCountText = (TextView) customView.findViewById(R.id.tvcart_counter);

        imgbtn.setOnClickListener(new SearchCartClickListener(this));
        home.setOnClickListener(new SearchHomeClickListener(this));
        // Show the custom title view in the action bar
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);

        materialRecycler.setHasFixedSize(true);

        // Any nonzero status from NetworkUtil counts as connected. When offline only a toast is
        // shown and the list stays empty.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {
            materialRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadingDialog.show();
            // The user cannot dismiss the dialog, so only code can close it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);

            RequestQueue queue = Volley.newRequestQueue(context);
            Request<String> stringRequest = new SearchRequest(this, Request.Method.GET, "https://store.example/app/get_all_material", new SearchResponseListener(this), new SearchErrorListener(this));
            // The DefaultRetryPolicy arguments are an initial timeout of 0 ms, one retry and a
            // backoff multiplier of 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            queue.add(stringRequest);
        } else {
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }

        // Setting the layout manager after queueing is fine: Volley delivers responses on the main
        // thread, so this line runs first.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        materialRecycler.setLayoutManager(layoutManager);
        // Runs once right away, then reschedules itself every second. onResume removes any pending
        // run before calling it again, so only one chain is live.
        cartUpdater.run();

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetFragment = new CartFragment();
                replaceFragment(targetFragment);
            }
        });

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the list has loaded is ignored, because the adapter only exists
                // after setRecyclerData.
                if (materialAdapter != null) {
                    materialAdapter.getFilter().filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }

    /**
     * Reads the cart count and total from cartDatabase and updates the bar. With 3 items totalling
     * 250 it shows "Items : 3", "Rs. 250" and a badge of 3; with 0 it hides the checkout bar and
     * the badge. It reposts itself after 1000 ms on both branches, so only removeCallbacks stops
     * it.
     */
    public Runnable cartUpdater = new Runnable() {
        @Override
        public void run() {
            // cart updating Automatically

            int count = cartDatabase.countProducts();

            // Check the cart count before showing the cart layout
            if (count > 0) {
                int total = cartDatabase.sumProductTotal();
                itemQuantityText.setText("Items : " + count);
                rateText.setText("Rs. " + total);
                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(count));
                checkoutButton.setVisibility(View.VISIBLE);

            } else {
                checkoutButton.setVisibility(View.GONE);
                cartCounterLayout.setVisibility(View.GONE);

            }
            handler.postDelayed(cartUpdater, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onPause() {
        // Removes the pending run so the cart is not polled while paused.
        handler.removeCallbacks(cartUpdater);
        Log.d("stop", "stop");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a second chain from running beside the one started in onCreateView.
        handler.removeCallbacks(cartUpdater);
        cartUpdater.run();
    }
}
