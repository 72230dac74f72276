/*
 * Sets up the order history screen. It builds a vertical RecyclerView and a toolbar titled "My
 * Orders" whose cart icon opens HomeFragment, and, given a connection, sends one GET for the
 * member's order history. OrderResponseListener and OrderErrorListener receive this fragment and
 * share its package-private fields. updateOrderList is static and takes the fragment explicitly,
 * binding its orders through a new OrderHistoryAdapter. Without a connection, the screen starts
 * InternetChecking instead.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.miverex.dkmart.adapter.OrderHistoryAdapter;
import com.miverex.dkmart.model.Product;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

/**
 * Shows the member's orders, loaded from the server into a RecyclerView, with an empty state when
 * there are none.
 */
public class OrderHistoryFragment extends Fragment {
    Context context;
    String memberKey;
    String orderStatus, orderMessage;
    LoadingDialog progressDialog;
    /**
     * Starts empty on every onCreateView; updateOrderList binds whatever this list holds when it
     * is called.
     */
    ArrayList<Product> orders;
    RecyclerView orderList;
    /**
     * Hidden before the request goes out, so the list area is what shows while loading.
     */
    View noDataLayout;

    public OrderHistoryFragment() {
        // Required empty public constructor
    }

    // Binds the loaded orders to the list while the fragment is still attached
    static void updateOrderList(OrderHistoryFragment fragment) {
        // A null activity means the fragment is no longer attached, so a late reply is dropped
        // instead of touching its views.
        if (fragment.getActivity() != null) {
            fragment.orderList.setAdapter(new OrderHistoryAdapter(fragment.context, fragment.orders));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_history, container, false);
        context = getActivity();
        // The member key from the "ServiceUser" preferences, sent as the m_key query parameter.
        memberKey = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("M_KEY", "");
        orders = new ArrayList<>();
        progressDialog = new LoadingDialog(context, new SessionStore(context).randomIndex());
        orderList = (RecyclerView) rootView.findViewById(R.id.order_list);
        noDataLayout = rootView.findViewById(R.id.relative_nodata);
        orderList.setHasFixedSize(true);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Null parent because the view becomes the action bar's custom view. The host must be a
        // MainFragment for these casts to succeed.
        View customView = inflater.inflate(R.layout.custom_layout_cart, null);
        ((TextView) customView.findViewById(R.id.titleBar)).setText("My Orders");
        ((ImageView) customView.findViewById(R.id.cartClick)).setOnClickListener(new OrderHistoryCartClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);

        // A nonzero connectivity status sends the request; zero takes the InternetChecking path
        // below.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {
            orderList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.GET, "https://shop-api.example/store/get_order_history?m_key=" + memberKey,
                    new OrderResponseListener(this), new OrderErrorListener(this));
            // Zero initial timeout, one retry, backoff multiplier 1.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(request);
        } else {
            // Opens InternetChecking with unique_id "18" and then toasts; on this path the order
            // history is never requested.
            Intent intent = new Intent(context, InternetChecking.class);
            intent.putExtra("unique_id", "18");
            startActivity(intent);
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }
        return rootView;
    }
}
