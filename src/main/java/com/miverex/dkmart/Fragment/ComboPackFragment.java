/*
 * Shows a product category as an expandable grouped list and keeps a cart badge and a checkout bar
 * in step with the local cart database. onCreateView inflates the screen and installs a custom
 * action-bar view. It also starts the once-per-second cartUpdater loop and, when a connection is
 * present, sends one Volley GET whose success goes to CategoryResponseListener and whose failure
 * goes to NetworkErrorListener. bindExpandableList turns childItemsByGroup into an adapter and
 * wires the group and child listeners. Package-private fields such as selectedFragment are shared
 * with the listener classes, which write to them when navigating.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.ProductListAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboPackFragment extends Fragment {
    Context context;
    private View rootView;

    ImageView comingSoonView;
    TextView vegNameView;
    TextView itemCountView;
    ExpandableListView expandableListView;
    ProductListAdapter expandableAdapter;
    ArrayList<OrderItem> cartItems;
    ArrayList<String> groupTitles;
    /**
     * Maps each group title to its items. bindExpandableList derives groupTitles from the key set,
     * so group order follows HashMap iteration order rather than insertion order.
     */
    HashMap<String, ArrayList<OrderItem>> childItemsByGroup;
    TextView cartCounterView;
    TextView itemQuantityView;
    TextView itemPriceView;
    RelativeLayout cartCounterLayout;
    DatabaseHelper cartDatabase;
    /**
     * Holds the fragment last opened from this screen; CartClickListener3,
     * NotificationClickListener2 and the checkout listener assign it.
     */
    Fragment selectedFragment;
    LinearLayout checkoutLayout;
    public Runnable cartUpdater;
    Handler handler;
    String title;
    String subtitle;
    String mKey;
    LoadingDialog loadingDialog;
    SessionStore configManager;


    public ComboPackFragment() {
        // Polls the cart database and reposts itself on handler every 1000 ms, so one call to run
        // starts a loop that only removeCallbacks stops. It reads fields set in onCreateView, so
        // it must not run before the view exists.
        cartUpdater = new Runnable() {
            @Override
            public void run() {
                int transactionCount = cartDatabase.countProducts();
                int totalSum = cartDatabase.sumProductTotal();
                Log.e("trans_count", String.valueOf(transactionCount));
                // Example: 3 rows summing to 450 show the badge "3", "Items : 3" and "Rs. 450";
                // zero rows hide both the badge and the checkout bar.
                if (transactionCount > 0) {
                    cartCounterLayout.setVisibility(View.VISIBLE);
                    cartCounterView.setText(String.valueOf(transactionCount));
                    checkoutLayout.setVisibility(View.VISIBLE);
                    itemQuantityView.setText("Items : " + transactionCount);
                    itemPriceView.setText("Rs. " + totalSum);
                } else {
                    checkoutLayout.setVisibility(View.GONE);
                    cartCounterLayout.setVisibility(View.GONE);
                }
                handler.postDelayed(cartUpdater, 1000);
            }
        };
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_combo_pack, container, false);
        context = getActivity();
        itemQuantityView = rootView.findViewById(R.id.item_quantity);
       comingSoonView = rootView.findViewById(R.id.coming_soon);
        comingSoonView.setVisibility(View.GONE);
        LinearLayout vegetablesLayout = rootView.findViewById(R.id.layout_new);
        vegNameView = rootView.findViewById(R.id.veg_name);
       itemCountView = rootView.findViewById(R.id.item_count);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        checkoutLayout = rootView.findViewById(R.id.checkout_button);
        itemQuantityView = rootView.findViewById(R.id.item_quantity);
        itemPriceView = rootView.findViewById(R.id.item_price);
        // Reads M_KEY from the ServiceUser preferences; when it is missing, an empty string is
        // used and still goes into the request URL.
        SharedPreferences loginPrefs = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = loginPrefs.getString("M_KEY", "");
        cartItems = new ArrayList<>();
       childItemsByGroup = new HashMap<>();
        groupTitles = new ArrayList<>();
        new ArrayList();
        cartDatabase = new DatabaseHelper(context);
        // The no-argument Handler binds to the main thread here, so cartUpdater's posts run on the
        // UI thread and may touch views.
        handler = new Handler();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The host activity is cast to MainFragment, so this fragment only works inside that
        // activity; any other host throws ClassCastException. This inflated view then replaces the
        // action-bar title.
        View customToolbar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout, null);
        cartCounterLayout = customToolbar.findViewById(R.id.cart_counter);
        ImageView cartIcon = customToolbar.findViewById(R.id.cartClick);
        cartCounterView = customToolbar.findViewById(R.id.tvcart_counter);
        cartIcon.setOnClickListener(new CartClickListener3(this));
        ((ImageView) customToolbar.findViewById(R.id.notification)).setOnClickListener(new NotificationClickListener2(this));
        ImageView back = customToolbar.findViewById(R.id.titleBar);
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customToolbar);
        // The first tick runs synchronously, so the badge is correct before any delay, and it
        // queues the following ticks.
        cartUpdater.run();
        configManager = new SessionStore(this.context);
        int position = configManager.randomIndex();
        loadingDialog = new LoadingDialog(this.context, position);
        loginPrefs.getString("client_id", "");
        String cartUrl = "https://api.example/store/get_material_by_category?category_id=3&m_key="+ mKey;
        // A connectivity status of 0 is treated as offline: instead of a request, the
        // InternetChecking screen is started with a unique_id extra and a toast is shown.
        if (NetworkUtil.getConnectivityStatus(this.context) != 0) {
            this.loadingDialog.show();
            // Back may cancel the loading dialog, but a touch outside it does not.
            this.loadingDialog.setCancelable(true);
           this.loadingDialog.setCanceledOnTouchOutside(false);
            // A new RequestQueue is created each time the view is created.
            RequestQueue requestQueue = Volley.newRequestQueue(this.context);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, cartUrl, new CategoryResponseListener(this), new NetworkErrorListener(this));
            // The retry policy uses a 0 ms initial timeout, one retry and a backoff multiplier of
            // 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(stringRequest);
        } else {
            Intent intent = new Intent(this.context, InternetChecking.class);
            intent.putExtra("unique_id", "13");
            startActivity(intent);
            FancyToast.makeText(this.context, "Internet  Connection not available", 0, 3, false).show();
        }
        // The checkout bar opens the cart the same way as the toolbar cart icon, replacing the
        // frame container and adding a back-stack entry.
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComboPackFragment.this.selectedFragment = new CartFragment();
                FragmentTransaction beginTransaction = ComboPackFragment.this.getFragmentManager().beginTransaction();
                beginTransaction.addToBackStack(null);
                beginTransaction.replace(R.id.frame, ComboPackFragment.this.selectedFragment);
                beginTransaction.commit();
            }
        });
        return rootView;
    }

    public void onDestroy() {
        // Removing pending callbacks stops the cartUpdater loop, so it no longer posts against
        // this fragment's views after destruction.
        handler.removeCallbacks(cartUpdater);
        Log.d("detroy", "destroy");
        super.onDestroy();
    }

    public void onPause() {
        // Stops the polling loop while the fragment is out of the foreground.
        handler.removeCallbacks(cartUpdater);
        Log.d("stop", "stop");
        super.onPause();
    }

    // Builds the grouped list from the loaded items, only while still attached
    void bindExpandableList() {
        if (getActivity() != null) {
            // groupTitles is rebuilt from the map keys on every call. For example, keys "Fruits"
            // and "Veg" give two groups in HashMap order, each listing its mapped items.
            groupTitles = new ArrayList<>(childItemsByGroup.keySet());
            expandableAdapter = new ProductListAdapter(context, groupTitles, childItemsByGroup);
            expandableListView.setAdapter(expandableAdapter);
            // Group expand, group collapse and child clicks are delegated to listener classes that
            // receive this fragment.
            expandableListView.setOnGroupExpandListener(new GroupExpandListener(this));
            expandableListView.setOnGroupCollapseListener(new GroupCollapseListener(this));
            expandableListView.setOnChildClickListener(new ChildClickListener(this));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
