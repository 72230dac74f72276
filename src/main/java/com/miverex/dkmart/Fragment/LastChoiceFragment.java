/*
 * Lists the user's previously chosen items in a RecyclerView and keeps a toolbar cart badge in
 * step with the local cart database. onCreateView sets up the list and a custom toolbar and, when
 * online, sends one Volley GET whose success goes to ItemResponseListener and whose failure goes
 * to ItemsNetworkErrorListener. bindOrderList wraps cartItems in a LastChoiceAdapter. The
 * cartUpdater loop polls the database every second between onResume and onPause. Package-private
 * fields let the listener classes in this package read and write the fragment's state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.miverex.dkmart.adapter.LastChoiceAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

public class LastChoiceFragment extends Fragment {
    Context context;
    private View rootView;
    TextView titleView;
    String mKey;
    Fragment selectedFragment;
    RecyclerView orderRecyclerView;
    LastChoiceAdapter lastChoiceAdapter;
    /**
     * The list handed to LastChoiceAdapter by bindOrderList; it starts empty in onCreateView.
     */
    ArrayList<OrderItem> cartItems;
    RelativeLayout cartCounterLayout;
    DatabaseHelper cartDatabase;
    TextView cartCounterView;
    String title;
    String subtitle;
    Handler handler;
    public Runnable cartUpdater;
    SessionStore configManager;
    LoadingDialog loadingDialog;
    RelativeLayout noDataLayout;

    public LastChoiceFragment() {
        // Works like the combo screen's loop but updates only the badge: a count above 0 shows it
        // with the count (2 rows show "2"), otherwise it is hidden. It reposts itself every 1000
        // ms until removeCallbacks.
        cartUpdater = new Runnable() {
            @Override
            public void run() {
                int transactionCount = cartDatabase.countProducts();
                int sumTotal = cartDatabase.sumProductTotal();
                Log.e("trans_count", String.valueOf(transactionCount));
                if (transactionCount > 0) {
                    cartCounterLayout.setVisibility(View.VISIBLE);
                    cartCounterView.setText(String.valueOf(transactionCount));
                } else {
                    cartCounterLayout.setVisibility(View.GONE);
                }
                handler.postDelayed(cartUpdater, 1000);
            }
        };
    }

    // Shows the loaded items, only while still attached
    void bindOrderList() {
        if (getActivity() != null) {
            // A new adapter is built on each call, so calling this again shows the current
            // contents of cartItems.
            lastChoiceAdapter = new LastChoiceAdapter(context, cartItems);
            orderRecyclerView.setAdapter(lastChoiceAdapter);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_myyourchoice, container, false);
        context = getActivity();
        SharedPreferences loginPrefs = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // M_KEY from the ServiceUser preferences is empty when absent and is appended to the
        // request URL either way.
        mKey = loginPrefs.getString("M_KEY", "");
        orderRecyclerView = rootView.findViewById(R.id.order_list);
        LinearLayout listLayout = rootView.findViewById(R.id.list);
        ImageView imageView = rootView.findViewById(R.id.data_not_found);
        ImageView img51ImageView = rootView.findViewById(R.id.img51);
        noDataLayout = rootView.findViewById(R.id.relative_nodata);
        // The no-data layout starts hidden and is hidden again when a request is sent.
        noDataLayout.setVisibility(View.GONE);
        cartItems = new ArrayList<>();
        // The main-thread Handler means cartUpdater runs on the UI thread. The loop is started in
        // onResume, after every view below exists.
        handler = new Handler();
        configManager = new SessionStore(this.context);
        int position = this.configManager.randomIndex();
        loadingDialog = new LoadingDialog(this.context, position);
        cartDatabase = new DatabaseHelper(context);
        cartDatabase.getWritableDatabase();
        cartDatabase.getReadableDatabase();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This toolbar uses custom_layout_new, titled "Your Last Choice", with cart and home
        // icons.
        View customToolbar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_new, null);
        cartCounterLayout = customToolbar.findViewById(R.id.cart_counter);
        ImageView cartIcon = customToolbar.findViewById(R.id.cartClick);
        titleView = customToolbar.findViewById(R.id.titleBar);
        titleView.setText("Your Last Choice");
        ImageView homeIcon = customToolbar.findViewById(R.id.home);
        cartCounterView = customToolbar.findViewById(R.id.tvcart_counter);
        // LastChoiceCartClickListener opens the cart, while the home icon is handled by
        // OpenFragmentClickListener.
        cartIcon.setOnClickListener(new LastChoiceCartClickListener(this));
        homeIcon.setOnClickListener(new OpenFragmentClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customToolbar);
        // A fixed size lets RecyclerView skip relayout of itself when item contents change; items
        // appear only once the vertical LinearLayoutManager is set.
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // lastChoiceAdapter is null here on first creation, so the list stays empty until
        // bindOrderList installs an adapter.
        orderRecyclerView.setAdapter(lastChoiceAdapter);
       String itemsUrl = "https://api.example/store/get_last_choice?m_key="+ mKey;
        // A status of 0 means offline: the InternetChecking screen opens with a unique_id extra
        // and a toast is shown. Otherwise the list is shown, the no-data layout is hidden and the
        // request is sent.
        if (NetworkUtil.getConnectivityStatus(this.context) != 0) {
            this.orderRecyclerView.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
            this.loadingDialog.show();
            // Neither Back nor an outside touch dismisses this loading dialog, so it stays up
            // until code closes it.
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(this.context);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, itemsUrl, new ItemResponseListener(this), new ItemsNetworkErrorListener(this));
            // The retry policy uses a 0 ms initial timeout, one retry and a backoff multiplier of
            // 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(stringRequest);
        } else {
           Intent intent7 = new Intent(context,InternetChecking.class);
        intent7.putExtra("unique_id","14");
            startActivity(intent7);
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }
        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancels any queued tick so the loop does not outlive the fragment.
        handler.removeCallbacks(cartUpdater);
    }

    public void onPause() {
        // Stops polling when the fragment leaves the foreground; onResume restarts it.
        handler.removeCallbacks(cartUpdater);
        Log.d("stop", "stop");
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Runs one tick at once, which also schedules the rest. Paired with the removal in
        // onPause, this keeps pause and resume from stacking loops.
        cartUpdater.run();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
