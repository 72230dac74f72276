/*
 * Shows the user's wishlist. When online it shows a loading dialog and posts a request whose
 * request, response and error objects all take this fragment. When offline it opens the
 * InternetChecking screen and shows a toast. Those objects share this fragment's fields, including
 * wishlistItems, loadingDialog and the layouts. showWishlist binds wishlistItems to the recycler.
 * refreshTask switches between the list and the empty view, updates the cart badge, and runs on
 * creation and on every resume.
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
import android.widget.Button;
import android.widget.ImageView;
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
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.WishlistAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class WishlistFragment extends Fragment {
    private View rootView;
    DatabaseHelper cartDatabase;
    RelativeLayout cartCounterLayout, mainLayout, noDataLayout;
    TextView titleView, cartCountView;
    RecyclerView wishlistRecycler;
    Context context;
    Fragment currentFragment;
    SessionStore sessionConfig;
    LoadingDialog loadingDialog;
    Handler handler;
    /**
     * Starts empty in onCreateView; refreshTask uses its emptiness to choose between the list and
     * the empty view, and showWishlist binds it.
     */
    ArrayList<OrderItem> wishlistItems;
    WishlistAdapter wishlistAdapter;
    String memberKey;
    String message, mKey;
    Button addDataButton;

    public WishlistFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Replaces the content frame with target and adds the transaction to the back stack; the
     * fragment passed in must be attached to obtain its fragment manager.
     */
    static void loadFragment(WishlistFragment fragment, Fragment target) {
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, target);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_fragment_mywishlist, container, false);
        context = getActivity();
        // The member key is read from the same private ServiceUser file the home screen uses.
        SharedPreferences prefs = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        memberKey = prefs.getString("M_KEY", "");

        wishlistRecycler = rootView.findViewById(R.id.order_list);
        ImageView dataNotFound = rootView.findViewById(R.id.data_not_found);
        mainLayout = rootView.findViewById(R.id.relative_main);
        noDataLayout = rootView.findViewById(R.id.relative_nodata);
        addDataButton = rootView.findViewById(R.id.add_data123);

        wishlistItems = new ArrayList<>();
        handler = new Handler();
        cartDatabase = new DatabaseHelper(context);
        cartDatabase.getWritableDatabase();
        cartDatabase.getReadableDatabase();
        sessionConfig = new SessionStore(context);
        // The value returned by randomIndex is passed unchanged to the loading dialog.
        int value = sessionConfig.randomIndex();
        loadingDialog = new LoadingDialog(context, value);

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View appBarLayout = inflater1.inflate(R.layout.custom_layout_new, null);

        cartCounterLayout = appBarLayout.findViewById(R.id.cart_counter);
        ImageView cartClick = appBarLayout.findViewById(R.id.cartClick);
        titleView = appBarLayout.findViewById(R.id.titleBar);
        titleView.setText("My WishList");
        ImageView home = appBarLayout.findViewById(R.id.home);

        cartCountView = appBarLayout.findViewById(R.id.tvcart_counter);
        cartClick.setOnClickListener(new WishlistCartClickListenerNew(this));
        home.setOnClickListener(new ServiceClickListener(this));

        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(appBarLayout);

        wishlistRecycler.setHasFixedSize(true);
        wishlistRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Any nonzero status from NetworkUtil counts as online.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {

            mainLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // While the request runs, neither Back nor an outside tap closes the dialog.
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            WishlistListRequest apiRequest = new WishlistListRequest(this, Request.Method.POST, "https://store-api.example/shop/get_wishlist",
                    new MaterialResponseHandler(this),
                    new NetworkErrorHandler(this));
            // Uses the same retry settings as the feedback request: a 0 ms timeout, one retry and
            // a multiplier of 1.0.
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    1, 1.0F));
            requestQueue.add(apiRequest);

        } else {
            // Offline, no request is sent; InternetChecking is started with unique_id "16" and a
            // toast is shown.
            Intent i = new Intent(context, InternetChecking.class);
            i.putExtra("unique_id", "16");
            startActivity(i);
            FancyToast.makeText(context, "Internet Connection not available",
                    0, 3, false).show();
        }

        // The empty-state button opens product search with a back-stack entry.
        addDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new SearchProductFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, currentFragment


                );
                fragmentTransaction.commit();
            }
        });
        // wishlistItems is still empty here, so this first run hides mainLayout and shows
        // noDataLayout, overriding the online branch until the next run.
        refreshTask.run();
        return rootView;
    }

    /**
     * Unlike the home screen's badge loop, this runnable does not post itself again, so the views
     * change only when it is called.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            // The cart row count drives the badge: 3 shows a badge reading "3", and 0 hides it.
            int trans_count = cartDatabase.countProducts();
            cartDatabase.sumProductTotal();
            Log.e("trans_count", String.valueOf(trans_count));

            // The list or the empty state follows the wishlist's own items, whatever the cart holds.
            mainLayout.setVisibility(wishlistItems.isEmpty() ? View.GONE : View.VISIBLE);
            noDataLayout.setVisibility(wishlistItems.isEmpty() ? View.VISIBLE : View.GONE);
            if (trans_count > 0) {
                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(trans_count));
            } else {
                cartCounterLayout.setVisibility(View.GONE);

            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refreshTask);
        Log.d("stop", "stop");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground, such as Back from the cart, recomputes the empty state
        // and the badge.
        refreshTask.run();
    }

    // Binds the loaded wishlist items to the list while the fragment is still attached
    static void showWishlist(WishlistFragment fragment) {
        // Each call builds a new adapter over the current wishlistItems and replaces the
        // recycler's adapter.
        if (fragment.getActivity() != null) {
            fragment.wishlistAdapter = new WishlistAdapter(fragment.context, fragment.wishlistItems);
            fragment.wishlistRecycler.setAdapter(fragment.wishlistAdapter);
        }
    }
}
