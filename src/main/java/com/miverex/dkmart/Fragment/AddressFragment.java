/*
 * Shows the saved delivery addresses in a list and keeps a cart-count badge in the action bar up
 * to date. onCreateView opens the local DatabaseHelper and installs a custom action-bar view, so
 * the host activity must be a MainFragment or the casts throw ClassCastException. It then starts
 * the once-a-second cart poll and fills the list. Stored addresses are bound straight from the
 * database; with none stored and a network available, a POST request is queued instead and its
 * listener objects receive the fragment. The poll shares the fragment's Handler and is stopped in
 * onPause and onDestroy.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.R;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.adapter.AddressAdapter2;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Address2;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class AddressFragment extends Fragment {

    private View rootView;






    /**
     * Polls the local cart once a second and shows or hides the action-bar badge. For example, 3
     * stored products show the badge with "3", and 0 products hide it. Every run posts itself
     * again on handler 1000 ms later, so only removeCallbacks stops the loop. dbHelper, handler,
     * cartCounterLayout and cartCountView must be assigned before the first run, which is why
     * onCreateView calls run only after setting them.
     */
    public Runnable cartCountUpdater = new Runnable() {
        public void run() {
            int trans_count = dbHelper.countProducts();
            dbHelper.sumProductTotal();
            Log.e("trans_count", String.valueOf(trans_count));

            if (trans_count > 0) {
                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(trans_count));
            } else {
                cartCounterLayout.setVisibility(View.GONE);

            }
            handler.postDelayed(this, 1000);
        }
    };
    ArrayList<Address2> addressList;
    RecyclerView orderList;
    ImageView noDataImage;
    LoadingDialog loadingDialog;
    RelativeLayout noDataLayout;
    Handler handler;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    RelativeLayout cartCounterLayout;
    TextView cartCountView;
    Fragment nextFragment;
    AddressAdapter2 addressAdapter;
    Context context;
    Button addAddressButton;
    String userKey;
    SessionStore sessionPrefs;
    String param1;
    String param2;


    /**
     * Rebuilds the adapter from every address row in the database rather than updating the old
     * one. It does nothing while the fragment is detached, because getActivity() is then null.
     */
    void refreshList() {
        if (getActivity() != null) {
            addressList = dbHelper.getAllAddresses();
            addressAdapter = new AddressAdapter2(context, addressList);
            orderList.setAdapter(addressAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_delivery_address, container, false);
        // The activity is kept as the Context for the database helper, preferences, adapters,
        // dialogs and toasts created below.
        context = getActivity();

        orderList = rootView.findViewById(R.id.order_list);
        noDataImage = rootView.findViewById(R.id.data_not_found);
        LinearLayout layoutOne = rootView.findViewById(R.id.layoutOne);
        addAddressButton = rootView.findViewById(R.id.add_address);

        noDataLayout = rootView.findViewById(R.id.relative_nodata);
        noDataImage.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        addressList = new ArrayList<>();


        handler = new Handler();
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        database = dbHelper.getReadableDatabase();
        // userKey comes from the private "ServiceUser" preferences under "M_KEY" and falls back to
        // an empty string when no key is stored.
        SharedPreferences sp = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        userKey = sp.getString("M_KEY", "");

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The custom action-bar view is inflated without a parent and then attached through
        // setCustomView. The cart badge views are therefore looked up in this view, not in
        // rootView.
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater1.inflate(R.layout.custom_layout, null);
        ImageView imageCart = view.findViewById(R.id.cartClick);
        cartCounterLayout = view.findViewById(R.id.cart_counter);
        cartCountView = view.findViewById(R.id.tvcart_counter);
        imageCart.setOnClickListener(new ReplaceFragmentClickListener(this));

        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(view);


        // The first run happens at once on the main thread; each later run comes through the
        // handler.
        cartCountUpdater.run();
        sessionPrefs = new SessionStore(context);
        // The loading dialog's colour argument comes from the session store's randomIndex().
        int colorId = sessionPrefs.randomIndex();
        loadingDialog = new LoadingDialog(context, colorId);
        orderList.setHasFixedSize(true);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The stored row count decides whether the list comes from the database or from the
        // server.
        int countAddress = dbHelper.countAddresses();

        // Stored rows are shown even offline; with no rows and no network at all, nothing is loaded
        // and no message is shown. The inner connectivity check can only fail if the connection
        // drops between the two calls.
        if (countAddress > 0 || NetworkUtil.getConnectivityStatus(context) != 0) {

            Log.e("Count_address", String.valueOf(countAddress));
            if (countAddress > 0) {
                addressList = dbHelper.getAllAddresses();

                if (getActivity() != null) {
                    addressAdapter = new AddressAdapter2(context, addressList);
                    orderList.setAdapter(addressAdapter);
                }

            } else {
                addressList = new ArrayList<>();
                if (NetworkUtil.getConnectivityStatus(context) != 0) {


                    orderList.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    noDataImage.setVisibility(View.GONE);

                    // The dialog is shown before the request is queued and cannot be closed by
                    // Back or by touching outside it. It stays visible until code dismisses it.
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    Request<String> stringRequest = new KeyedStringRequest(this, Request.Method.POST, "https://shop.example/api/get_address",
                            new AddressResponseListener2(this), new AddressErrorListener3(this));
                    // Volley retry policy with an initial timeout of 0 ms, one retry and a backoff
                    // multiplier of 1.0.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                    requestQueue.add(stringRequest);

                } else {
                    Toast toast1 = FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false);
                    toast1.show();
                }
            }
        }


        // Replaces this screen in R.id.frame with AddressFragment2 and adds the transaction to the
        // back stack, so pressing Back returns to this list.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextFragment = new AddressFragment2();
                FragmentTransaction beginTransaction1 = getFragmentManager().beginTransaction();
                beginTransaction1.addToBackStack(null);
                beginTransaction1.replace(R.id.frame, nextFragment);
                beginTransaction1.commit();
            }
        });


        return rootView;
    }



    @Override
    public void onDestroy() {
        // The updater reposts itself, so it must be removed here or the handler keeps calling it
        // after the fragment is gone.
        handler.removeCallbacks(cartCountUpdater);
        Log.d("detroy", "destroy");
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The poll also stops on pause. In this class it is started only from onCreateView, so the
        // badge stays frozen until the view is created again.
        handler.removeCallbacks(cartCountUpdater);
        Log.d("stop", "stop");
        super.onPause();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

}
