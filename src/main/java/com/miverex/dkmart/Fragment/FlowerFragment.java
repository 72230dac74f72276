/*
 * Shows the products of a fixed category id, grouped by the category names the server returns,
 * with a cart summary bar and a custom action bar holding cart and notification icons.
 * onCreateView wires the views and starts a once-per-second cart poll. If a connection is
 * reported, it then queues a GET whose listeners fill items and itemsByGroup and finally call
 * showCategories. The poll reads the local cart database and keeps running until onPause or
 * onDestroy removes it, and onResume restarts it. Checkout and cart clicks both go through
 * navigateTo to a new CartFragment.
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
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.ProductListAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.HashMap;

public class FlowerFragment extends Fragment {

    private View rootView;
    Context context;
    LinearLayout checkoutLayout;
    TextView itemQuantityText,priceText;
    LoadingDialog loadingDialog;
    SessionStore sessionConfig;
    ExpandableListView expandableList;
    /**
     * status and message are written by CategoryListResponseListener, and mKey is read from shared
     * preferences and put into the request URL.
     */
    String status,message,mKey;
    TextView cartCounterText,vegNameText,itemCountText;;
    RelativeLayout cartCounterLayout;
    ProductListAdapter groupedAdapter;
    Fragment currentFragment;
    DatabaseHelper itemDatabase;
    /**
     * Holds the products of the category being parsed; the response listener stores it in
     * itemsByGroup and then replaces it.
     */
    ArrayList<OrderItem> items;
    /**
     * Keys have the form "category_name,item_count", and each value is that category's product
     * list.
     */
    HashMap<String, ArrayList<OrderItem>> itemsByGroup;
    ArrayList<String> groupKeys;
    /**
     * Created on the thread that runs onCreateView, and it drives the repeating cart refresh.
     */
    Handler handler;

    public FlowerFragment() {
        // Required empty public constructor
    }

    // Replaces the main frame with the given fragment and adds it to the back stack
    static void navigateTo(FlowerFragment fragment, Fragment target) {
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, target);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_flowers, container, false);
        // The hosting activity serves as the context for the database, dialogs, toasts and the
        // request queue.
        context=getActivity();

        itemQuantityText = (TextView)rootView.findViewById(R.id.item_quantity);

        LinearLayout newLayout = (LinearLayout)rootView.findViewById(R.id.layout_new);

        vegNameText = (TextView)rootView.findViewById(R.id.veg_name);
        itemCountText = (TextView)rootView.findViewById(R.id.item_count);
        expandableList = (ExpandableListView)rootView.findViewById(R.id.expandableListView);
        checkoutLayout = (LinearLayout)rootView.findViewById(R.id.checkout_button);
        itemQuantityText = (TextView)rootView.findViewById(R.id.item_quantity);
        priceText =  (TextView)rootView.findViewById(R.id.item_price);

        SharedPreferences appPrefs =context.getSharedPreferences("ServiceUser",
                context.MODE_PRIVATE);

        items =new ArrayList<OrderItem>();
        itemsByGroup =new HashMap<String, ArrayList<OrderItem>>();
        groupKeys =new ArrayList<String>();
        ArrayList<String> itemCodes =new ArrayList<>();
        // itemDatabase and handler must exist before updateRunnable first runs below, because it
        // uses both.
        itemDatabase =new DatabaseHelper(context);


        handler = new Handler();

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflator = (LayoutInflater)context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The action bar view is inflated without a parent, and setCustomView below attaches it.
        View v = inflator.inflate(R.layout.custom_layout, null);

        cartCounterLayout=(RelativeLayout)v.findViewById(R.id.cart_counter);
        ImageView cartClick = (ImageView)v.findViewById(R.id.cartClick);
        cartCounterText = (TextView)v.findViewById(R.id.tvcart_counter);
        cartClick.setOnClickListener(new FlowersCartClickListener(this));

        ImageView notification = (ImageView)v.findViewById(R.id.notification);

        notification.setOnClickListener(new FlowersNotificationClickListener(this));
        ImageView titleBar = (ImageView)v.findViewById(R.id.titleBar);


        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(v);

        // The first refresh comes only after the checkout bar and the counter views are found,
        // because the runnable writes to them, and it then reschedules itself.
        updateRunnable.run();

        sessionConfig=new SessionStore(context);
        int randomPos = sessionConfig.randomIndex();
        loadingDialog=new LoadingDialog(context,randomPos);

        String key_clientid = "client_id";
        String client_id = appPrefs.getString(key_clientid, "");

        String key_mkey = "M_KEY";
        mKey = appPrefs.getString(key_mkey, "");

        // A non-zero status is treated as connected, while zero opens InternetChecking with
        // unique_id "20" and shows a toast instead of loading.
        int status = NetworkUtil.getConnectivityStatus(context);
        if (status != 0)
        {
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // category_id is fixed at 4, and the member key travels in the query string.
            String urlCategory = "https://api.example/shop/get_material_by_category?category_id=4&m_key="+mKey;
            StringRequest myReqCategory = new StringRequest(Request.Method.GET,
                    urlCategory, new CategoryListResponseListener(this),
                    new CategoryListErrorListener(this));
            // The retry policy arguments are an initial timeout of 0 ms, one retry and a backoff
            // multiplier of 1.0.
            myReqCategory.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));


            requestQueue.add(myReqCategory);

        }

        else
        {
            Intent i = new Intent(context,
                    InternetChecking.class);
            i.putExtra("unique_id","20");
            startActivity(i);

            FancyToast.makeText(context,
                    "Internet  Connection not available",
                    0, 3,false).show();
        }

        // Checkout opens CartFragment by the same path as the cart icon.
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentFragment = new CartFragment();

                navigateTo(FlowerFragment.this, currentFragment);
            }
        });

        return rootView;
    }

    /**
     * Polls the cart every second. With at least one product it shows the counter badge and the
     * checkout bar; for example, 3 products totalling 450 give "Items : 3" and "Rs. 450". With
     * none, both are hidden.
     */
    public Runnable updateRunnable= new Runnable() {
        public void run() {

            int trans_count = itemDatabase.countProducts();
            int price = itemDatabase.sumProductTotal();


            Log.e("trans_count", String.valueOf(trans_count));

            if (trans_count> 0) {

                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCounterText.setText(String.valueOf(trans_count));
                checkoutLayout.setVisibility(View.VISIBLE);
                itemQuantityText.setText("Items : " + trans_count);
                priceText.setText("Rs. " + price);

            }

            else
            {
                checkoutLayout.setVisibility(View.GONE);
                cartCounterLayout.setVisibility(View.GONE);

            }

            // Reposting keeps the loop alive; only removeCallbacks in the lifecycle methods below
            // stops it.
            handler.postDelayed(updateRunnable, 1000); // set time here to refresh textView
        }
    };

    @Override
    public void onPause() {
        // Stops the refresh while the fragment is out of the foreground.
        handler.removeCallbacks(updateRunnable);
        Log.d("stop", "stop");
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already started a chain, so the pending post is removed first;
        // otherwise two chains would each refresh once a second.
        handler.removeCallbacks(updateRunnable);
        updateRunnable.run();
    }
    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateRunnable);
        Log.d("detroy", "destroy");
        super.onDestroy();
    }

    // Binds the grouped items to the expandable list once the fragment is attached
    static void showCategories(FlowerFragment fragment) {
        // The response can arrive after the fragment has left its activity, and then nothing is
        // bound.
        if (fragment.getActivity() != null)
        {
            // Group order follows the HashMap key set, not the order of categories in the
            // response.
            fragment.groupKeys=new ArrayList<String>(fragment.itemsByGroup.keySet());
            fragment.groupedAdapter =new ProductListAdapter(fragment.context, fragment.groupKeys, fragment.itemsByGroup);
            fragment.expandableList.setAdapter(fragment.groupedAdapter);
            fragment.expandableList.setOnGroupExpandListener(new EmptyGroupExpandListener2(fragment));
            fragment.expandableList.setOnGroupCollapseListener(new GroupCollapseNoOpListener(fragment));
            fragment.expandableList.setOnChildClickListener(new ChildClickNoOpListener(fragment));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
}
