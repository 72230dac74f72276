/*
 * Shows the cart stored in the local database as a list, with an item count and a rupee total that
 * refresh once a second while the screen is in front. onCreateView builds the views, puts a custom
 * title view with a home icon in the action bar, loads the products once into the adapter and
 * starts the refresh task. onPause stops the task and onResume restarts it. The host activity must
 * be a MainFragment, because every action-bar call casts to it.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.CartAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

public class CartListFragment extends Fragment {

    /**
     * Reads the count and sum from the database and reposts itself on the handler after 1000 ms,
     * so one run starts a loop that lasts until its callbacks are removed. It refreshes only the
     * two summary texts; the product list is loaded once in onCreateView. With 3 products summing
     * to 450 it shows "Items : 3" and "Rs. 450".
     */
    public Runnable updateTask = new Runnable() {
        public void run() {
            int totalProduct = cartDatabase.countProducts();
            int walletAmount = cartDatabase.sumProductTotal();
            itemQuantityView.setText("Items : " + totalProduct);
            itemRateView.setText("Rs. " + walletAmount);

            handler.postDelayed(updateTask, 1000);
        }
    };

    CartAdapter cartAdapter;
    Handler handler;
    Context context;
    DatabaseHelper cartDatabase;
    ArrayList<OrderItem> cartItems;
    TextView itemQuantityView;
    TextView itemRateView;
    LinearLayout checkoutButton;
Fragment currentFragment;
private RecyclerView orderList;
TextView titleBar;
private View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_cartdata_all_list, container, false);
        context = getActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        sharedPreferences.getString("M_KEY", "");
        orderList = rootView.findViewById(R.id.order_list);
        itemQuantityView = rootView.findViewById(R.id.item_quantity);
        itemRateView = rootView.findViewById(R.id.item_rate);
        checkoutButton = rootView.findViewById(R.id.checkout_button);
        cartItems = new ArrayList<>();
        // The handler binds to the looper of the thread that builds the view, which is the main
        // thread, so the task's view updates run there.
        handler = new Handler();
        new SessionStore(context);
        cartDatabase = new DatabaseHelper(context);
        cartDatabase.getWritableDatabase();
        cartDatabase.getReadableDatabase();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater1.inflate(R.layout.custom_layout_cart, null);
       titleBar = (TextView) customView.findViewById(R.id.titleBar);
        titleBar.setText("All Cart List");
        ImageView navigateClick = (ImageView) customView.findViewById(R.id.cartClick);
        navigateClick.setOnClickListener(new CartClickListener2(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);
        orderList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(linearLayoutManager1);

        cartItems = cartDatabase.getAllProducts();
        // Setting Cart RecyclerView
        cartAdapter = new CartAdapter(context, cartItems);
        orderList.setAdapter(cartAdapter);
        // Fills the totals now and starts the loop; onResume runs after view creation, removes the
        // pending repost and starts a fresh chain.
        updateTask.run();

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    currentFragment = new CartFragment();
                FragmentTransaction transaction = CartListFragment.this.getFragmentManager().beginTransaction();
                // Adding to the back stack lets the back button return to this list from the
                // CartFragment.
                transaction.addToBackStack(null);
                transaction.replace(R.id.frame, currentFragment);
                transaction.commit();
            }
        });
        return rootView;
    }

    public void onPause() {
        // Removing the pending run ends the loop, so the views are not updated while the fragment
        // is paused.
        handler.removeCallbacks(updateTask);
        Log.d("stop", "stop");
        super.onPause();
    }

    /**
     * Starts the refresh loop again when the screen comes back, replacing any pending run.
     */
    public void onResume() {
        super.onResume();
        // Without this removal, a chain still pending from onCreateView would keep running beside
        // the new one and double the updates.
        handler.removeCallbacks(updateTask);
        updateTask.run();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
