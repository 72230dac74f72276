/*
 * Shows the fruit products as an expandable list and keeps a cart summary on screen while the view
 * is active. onCreateView binds the views, reads M_KEY from the ServiceUser preferences, installs
 * a custom action bar and starts updateCartRunnable. When the device is connected, it also sends a
 * GET for category 2, handled by CategoryLoadListener and CategoryErrorListener.
 * bindExpandableList turns the groups in childItems into a ProductListAdapter. updateCartRunnable
 * reads the cart totals from DatabaseHelper once a second through handler, until onPause or
 * onDestroy removes it.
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
import com.miverex.dkmart.R;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.adapter.ProductListAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.HashMap;

public class FruitsFragment extends Fragment {
    Context context;
    private View rootView;
    TextView vegNameText, itemCountText;
    TextView itemQuantityText, itemPriceText;
    ExpandableListView expandableList;
    /**
     * Maps each group name to its products; bindExpandableList derives groupNames from its keys.
     */
    HashMap<String, ArrayList<OrderItem>> childItems;
    ArrayList<String> groupNames;

    ProductListAdapter expandableAdapter;
    ArrayList<OrderItem> cartItems;

    String mKey;
    String unitName, sortName;
    DatabaseHelper cartManager;
    ImageView comingSoonImage;
    TextView cartCountText;
    RelativeLayout cartCounter;
    SessionStore config;

    LoadingDialog progressDialog;
    Fragment currentFragment;

    LinearLayout checkoutButton;
    /**
     * Created in onCreateView on the main thread, so updateCartRunnable touches views from that
     * thread.
     */
    Handler handler;

    public FruitsFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_fruites, container, false);
        context = getActivity();

        itemQuantityText = (TextView)rootView.findViewById(R.id.item_quantity);

        comingSoonImage = (ImageView)rootView.findViewById(R.id.coming_soon);
        comingSoonImage.setVisibility(View.GONE);
        LinearLayout groupHeader = (LinearLayout)rootView.findViewById(R.id.layout_new);
        vegNameText = (TextView)rootView.findViewById(R.id.veg_name);
        itemCountText = (TextView)rootView.findViewById(R.id.item_count);
        expandableList = (ExpandableListView) rootView.findViewById(R.id.expandableListView);

        checkoutButton = (LinearLayout)rootView.findViewById(R.id.checkout_button);
        itemQuantityText = (TextView)rootView.findViewById(R.id.item_quantity);
        itemPriceText = (TextView)rootView.findViewById(R.id.item_price);

        SharedPreferences prepref1 = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // Read before the request is built, since it is appended to the request URL as m_key.
        mKey = prepref1.getString("M_KEY", "");

        cartItems = new ArrayList<>();
        childItems = new HashMap<>();
        groupNames = new ArrayList<>();
        ArrayList<OrderItem> fruitsItems = new ArrayList<>();

        cartManager = new DatabaseHelper(context);

        handler = new Handler();

        MainFragment mainFragment = (MainFragment)getActivity();
        mainFragment.getSupportActionBar().setDisplayShowCustomEnabled(true);
        mainFragment.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainFragment.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewCart = inflator.inflate(R.layout.custom_layout, null);

        cartCounter = (RelativeLayout)viewCart.findViewById(R.id.cart_counter);
        ImageView cartClick = (ImageView)viewCart.findViewById(R.id.cartClick);
        cartCountText = (TextView)viewCart.findViewById(R.id.tvcart_counter);
        cartClick.setOnClickListener(new FruitsCartClickListener(this));

        ImageView notification = (ImageView)viewCart.findViewById(R.id.notification);
        notification.setOnClickListener(new FruitsNotificationClickListener(this));

        ImageView setting = (ImageView)viewCart.findViewById(R.id.titleBar);


        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(viewCart);

        // The first run happens synchronously here and then reposts itself. Every view it touches,
        // and cartManager, must already be set, so moving this call above those lookups would
        // throw NullPointerException.
        updateCartRunnable.run();

        config = new SessionStore(context);
        int randIdx = config.randomIndex();
        progressDialog = new LoadingDialog(context, randIdx);
        String cId = prepref1.getString("client_id", "");

        // Any status other than 0 is taken as connected.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {
            progressDialog.show();
            // Back can cancel the dialog, but touching outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // A new request queue is created each time the view is built.
            RequestQueue queue = Volley.newRequestQueue(context);

            String requestURL = new StringBuilder("https://shop.example/store/get_material_by_category?category_id=2&m_key=").append(mKey).toString();
            StringRequest apiRequest = new StringRequest(Request.Method.GET, requestURL, new CategoryLoadListener(this), new CategoryErrorListener(this));
            // Zero initial timeout, one retry, backoff multiplier 1.0.
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            queue.add(apiRequest);
        } else {
            // Without a connection no request is made: InternetChecking is opened with unique_id
            // "12" and a toast is shown, leaving the list without an adapter.
            Intent intent = new Intent(context, InternetChecking.class);
            intent.putExtra("unique_id", "12");
            startActivity(intent);
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }



        // Checkout swaps CartFragment into R.id.frame and adds the change to the back stack, so
        // Back returns here.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentFragment = new CartFragment();
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.addToBackStack(null);
                fragmentManager.replace(R.id.frame, currentFragment);
                fragmentManager.commit();

            }
        });
        return rootView;
    }

    /**
     * Polls the cart database. With at least one item it shows the counter badge and the checkout
     * bar with totals; for example, 3 items totalling 240 show "Items : 3" and "Rs. 240". With no
     * items it hides both the badge and the bar.
     */
    public Runnable updateCartRunnable = new Runnable() {
        @Override
        public void run() {
            int counter = cartManager.countProducts();
            int price = cartManager.sumProductTotal();

            Log.e("trans_count", String.valueOf(counter));
            if(counter>0)
            {
                cartCounter.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(counter));
                checkoutButton.setVisibility(View.VISIBLE);
                itemQuantityText.setText("Items : " + counter);
                itemPriceText.setText("Rs. " + price);

            } else {
                checkoutButton.setVisibility(View.GONE);
                cartCounter.setVisibility(View.GONE);

            }
            // Reposts in both branches, so polling never stops on its own. Only the
            // removeCallbacks calls in onPause and onDestroy end it.
            handler.postDelayed(updateCartRunnable, 1000);
        }
    };

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateCartRunnable);
        Log.d("detroy", "destroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stopping here keeps the runnable from updating views while the fragment is paused.
        // Within this class it is started only from onCreateView.
        handler.removeCallbacks(updateCartRunnable);
        Log.d("stop", "stop");
        super.onPause();
    }

    // Shows the loaded product groups, only while the fragment is still attached
    void bindExpandableList() {
        // A response that arrives after the fragment is detached skips binding instead of building
        // an adapter without an activity.
        if (getActivity() != null) {
            // Group order follows the HashMap's key iteration, so it is not sorted and need not
            // match the response order.
            groupNames = new ArrayList<>(childItems.keySet());
            expandableAdapter = new ProductListAdapter(context, groupNames, childItems);
            expandableList.setAdapter(expandableAdapter);
            expandableList.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
            expandableList.setOnGroupCollapseListener(new CategoryGroupCollapseListener(this));
            expandableList.setOnChildClickListener(new CategoryChildClickListener(this));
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
