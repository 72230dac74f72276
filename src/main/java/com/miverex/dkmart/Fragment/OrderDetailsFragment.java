/*
 * Shows one order's details. onCreateView binds every widget field and puts a custom title bar on
 * the host activity's action bar. When the device reports a connection, it sends a GET for the
 * order with the UO_id argument and the stored m_key, handing this fragment and a progress dialog
 * to the listeners. showOrderItems binds orderItems to the RecyclerView. The cancel button opens a
 * reason prompt that POSTs a CancelOrderRequest with order_id and the typed reason. The support
 * and cart buttons replace this fragment through showFragment, which keeps it on the back stack.
 */
package com.miverex.dkmart.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.SmallOrderAdapter;
import com.miverex.dkmart.model.Product;

import java.util.ArrayList;

public class OrderDetailsFragment extends Fragment {
    /**
     * Destination of the last navigation; the click handlers assign it just before passing it to
     * showFragment.
     */
    Fragment currentFragment;
    SessionStore userSession;
    LoadingDialog loadingDialog;

    Context activity;
    RecyclerView itemList;
    ImageView dataNotFoundImage;
    /**
     * userOrderId (the "UO_id" argument) keys the details GET, while orderId (the "order_id"
     * argument) is what the cancel request sends.
     */
    String userOrderId, orderId;
    String mKey, pendingText, tempText,pendingStatus;
    String status, message;
    SmallOrderAdapter orderItemAdapter;
    /**
     * orderItems is the list handed to SmallOrderAdapter by showOrderItems. It is created empty in
     * onCreateView, so it is null before that runs.
     */
    ArrayList<Product> orderItems, pendingItems;

    TextView deliveryDateText, itemAndPriceText, totalPayableText, addressText, placedOnDateText;
    TextView subTotalText, deliveryChargeText, couponChargesText, walletText,adminNoteText,smilyNoteText;
    TextView payOnDeliveryDescription, payOnDeliveryText, feedbackText, cancelReasonText, cancelText;
    Button cancelOrderButton, supportButton;
    ImageView statusImage1, statusImage2, statusImage3, statusImage4;
    ImageView feedbackImage1, feedbackImage2, feedbackImage3, feedbackImage4, feedbackImage5;
    LinearLayout paymentLayout, feedbackLayout, statusLayout,smilyLayout,adminNoteLayout;

    TextView titleText;
    RelativeLayout logoutLayout;

    View cancelLine;
    View divider1, divider2, divider3;

    private View rootView;

    // Shows the given fragment in the content frame and adds the transaction to the back stack.
    static void showFragment(OrderDetailsFragment orderDetailsFragment, Fragment target) {
        // Replace swaps whatever is in R.id.frame for the target, and addToBackStack(null) lets
        // the back button bring this fragment back.
        FragmentTransaction transaction = orderDetailsFragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, target);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.fragment_fragment_order_data, container, false);

        activity = getActivity();


        feedbackImage1 = (ImageView) rootView.findViewById(R.id.feegback1);
        feedbackImage2 = (ImageView) rootView.findViewById(R.id.feegback2);
        feedbackImage3 = (ImageView) rootView.findViewById(R.id.feegback3);
        feedbackImage4 = (ImageView) rootView.findViewById(R.id.feegback4);
        feedbackImage5 = (ImageView) rootView.findViewById(R.id.feegback5);

        smilyLayout = rootView.findViewById(R.id.smilly_layout);
        itemList = (RecyclerView) rootView.findViewById(R.id.item_list);

        adminNoteText = rootView.findViewById(R.id.admin_note);
        smilyNoteText = rootView.findViewById(R.id.smilly_note);
        adminNoteLayout = rootView.findViewById(R.id.admin_note_layout);
        feedbackText = (TextView) rootView.findViewById(R.id.feedback);

        dataNotFoundImage = (ImageView) rootView.findViewById(R.id.data_not_found);

        logoutLayout = rootView.findViewById(R.id.main_logout);

        cancelReasonText = (TextView) rootView.findViewById(R.id.cancelreason);
        cancelOrderButton = (Button) rootView.findViewById(R.id.cancel_order);
        cancelLine = rootView.findViewById(R.id.cancel_line);
        supportButton = (Button) rootView.findViewById(R.id.support);

        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.give_us_feedback);

        deliveryDateText = (TextView) rootView.findViewById(R.id.delivery_date);

        statusImage1 = (ImageView) rootView.findViewById(R.id.status1);
        statusImage2 = (ImageView) rootView.findViewById(R.id.status2);
        statusImage3 = (ImageView) rootView.findViewById(R.id.status3);
        statusImage4 = (ImageView) rootView.findViewById(R.id.status4);
        divider1 = rootView.findViewById(R.id.view1);
        divider2 = rootView.findViewById(R.id.view2);
        divider3 = rootView.findViewById(R.id.view3);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.status_layout);


        paymentLayout = (LinearLayout) rootView.findViewById(R.id.payment_layout);
        payOnDeliveryText = (TextView) rootView.findViewById(R.id.pay_on_delivery);
        payOnDeliveryDescription = (TextView) rootView.findViewById(R.id.pay_on_delivery_description);
        itemAndPriceText = (TextView) rootView.findViewById(R.id.item_and_price);
        cancelText = (TextView) rootView.findViewById(R.id.cancelTxt);
        subTotalText = (TextView) rootView.findViewById(R.id.sub_total);
        deliveryChargeText = (TextView) rootView.findViewById(R.id.delivery_charge);
        couponChargesText = (TextView) rootView.findViewById(R.id.coupon_charges);
        walletText = (TextView) rootView.findViewById(R.id.wallet_text);
        totalPayableText = (TextView) rootView.findViewById(R.id.total_payble);
        addressText = (TextView) rootView.findViewById(R.id.address_text);
        placedOnDateText = (TextView) rootView.findViewById(R.id.placedOn_date);

             // The admin note and smiley sections start hidden, as does the feedback layout
             // further down.
             adminNoteLayout.setVisibility(View.GONE);
        smilyLayout.setVisibility(View.GONE);

        pendingItems = new ArrayList<Product>();
        orderItems = new ArrayList<Product>();

        // An absent "M_KEY" yields an empty string, which is then sent as the m_key query
        // parameter.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = sharedPreferences.getString("M_KEY", "");

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The host activity is cast to MainFragment for its support action bar, so hosting this
        // fragment in any other activity throws ClassCastException. The custom cart layout
        // inflated here replaces the title.
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflator.inflate(R.layout.custom_layout_cart, null);
        titleText = v.findViewById(R.id.titleBar);
        titleText.setText("Order Details");
        RelativeLayout cartCounter = v.findViewById(R.id.cart_counter);
        ImageView cartClick = v.findViewById(R.id.cartClick);
        TextView cartCounterText = v.findViewById(R.id.tvcart_counter);
        // The cart icon opens a new HomeFragment; the counter views found above are not set here.
        cartClick.setOnClickListener(new CartClickListener4(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(v);



        feedbackLayout.setVisibility(View.GONE);

        userSession = new SessionStore(activity);
         // The session's random index is passed to LoadingDialog, which is reused later for the
         // cancel request.
         int random = userSession.randomIndex();
        loadingDialog = new LoadingDialog(activity,random);


        // Both arguments are required: getArguments() must be non-null here, and a missing UO_id
        // puts the text "null" into the request URL.
        userOrderId = getArguments().getString("UO_id");
        orderId = getArguments().getString("order_id");

        // setHasFixedSize(true) tells the RecyclerView its size does not change with adapter
        // contents.
        itemList.setHasFixedSize(true);
        itemList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A connectivity status of 0 is treated as offline: no request is sent and a toast is
        // shown instead.
        if (NetworkUtil.getConnectivityStatus(activity) != 0) {

            final ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage("Please Wait....");
            progress.show();
            // The progress dialog can be closed with back but not by touches outside it, and it is
            // passed to both listeners below.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);

            // Each call creates a new request queue holding just this request.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            StringRequest dBRestoreRequest = new StringRequest(Request.Method.GET,
                    "https://shop-api.example/store/get_order_details?UO_id=" + userOrderId + "&m_key=" + mKey,
                    new OrderResponseListener2(this,progress),
                    new NetworkErrorListener2(this,progress));

            // DefaultRetryPolicy gets an initial timeout of 0 ms, one retry and a backoff
            // multiplier of 1, so the timeout stays 0 on the retry (0 + 0 × 1).
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            dBRestoreRequest.setRetryPolicy(policy);
            requestQueue.add(dBRestoreRequest);
        } else {
            FancyToast.makeText(activity, "Internet  Connection not available", 0, 3, false).show();
        }


        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Support opens as a new fragment on each tap, through the same back-stack
                // transaction.
                currentFragment = new SupportFragment();
                OrderDetailsFragment orderDetailsFragment = OrderDetailsFragment.this;
                showFragment(orderDetailsFragment, orderDetailsFragment.currentFragment);
            }
        });


        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
                // The prompt layout is inflated with no parent because AlertDialog.Builder.setView
                // attaches it to the dialog.
                View promptView = layoutInflaterAndroid.inflate(R.layout.alert_dialog, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setView(promptView);
                final EditText text = (EditText) promptView.findViewById(R.id.etUserInput);

                // setup a dialog window
                alertDialog.setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                String cancelReasonText = text.getText().toString();

                                // An empty reason only shows a toast; the OK button still closes
                                // the dialog, so the user must reopen it to try again.
                                if (cancelReasonText.equals("")) {
                                    FancyToast.makeText(activity, "Please type cancel reason", 0, 3, false).show();
                                } else {

                                    if (NetworkUtil.getConnectivityStatus(activity) != 0) {
                                        String mOrderId = orderId;
                                        String mCancelReason = text.getText().toString();

                                        // The loading dialog is made non-cancelable, so it cannot
                                        // be dismissed while the cancel POST is in flight.
                                        loadingDialog.show();
                                        loadingDialog.setCancelable(false);
                                        loadingDialog.setCanceledOnTouchOutside(false);

                                        RequestQueue requestQueue = Volley.newRequestQueue(activity);
                                        // CancelOrderRequest receives this fragment, orderId and
                                        // the typed reason; its result goes to
                                        // CancelOrderResponseListener or CancelOrderErrorListener.
                                        Request<String> jsonObjectRequest = new CancelOrderRequest(OrderDetailsFragment.this, Request.Method.POST, "https://shop-api.example/store/cancel_order",
                                                new CancelOrderResponseListener(OrderDetailsFragment.this),
                                                new CancelOrderErrorListener(OrderDetailsFragment.this),
                                                mOrderId, mCancelReason);

                                        int socketTimeout = 0;
                                        // Same retry settings as the details request.
                                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
                                        jsonObjectRequest.setRetryPolicy(policy);
                                        requestQueue.add(jsonObjectRequest);
                                    } else {
                                        FancyToast.makeText(activity, "Internet  Connection not available", 0, 3, false).show();
                                    }

                                }

                            }
                        })

                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,int id) {
                                        // Cancel closes the prompt without sending any request.
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertD = alertDialog.create();
                alertD.show();
            }
        });



        return rootView;
    }

    // Binds the loaded order items to the list while the fragment is still attached.
    static void showOrderItems(OrderDetailsFragment orderDetailsFragment) {
        // The guard skips binding when the fragment is no longer attached, which can happen if the
        // response arrives after the user leaves.
        if (orderDetailsFragment.getActivity() != null) {
            // A new adapter is built over orderItems on every call rather than notifying an
            // existing one.
            orderDetailsFragment.orderItemAdapter = new SmallOrderAdapter(orderDetailsFragment.activity, orderDetailsFragment.orderItems);
            orderDetailsFragment.itemList.setAdapter(orderDetailsFragment.orderItemAdapter);
        }
    }


    public OrderDetailsFragment() {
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

}
