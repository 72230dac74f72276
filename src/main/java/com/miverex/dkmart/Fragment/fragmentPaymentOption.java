/*
 * Runs the checkout screen for the cart kept in the local SQLite database. It shows the item
 * count, subtotal, delivery charge, coupon discount, wallet deduction and payable total, and sends
 * the order either as cash on delivery or through an online payment. onCreateView reads session
 * values from the "ServiceUser" preferences, wires the views, asks the server for the wallet
 * balance and sets the click handlers. Between onResume and onPause, summaryUpdater recomputes the
 * totals every second. The coupon, wallet and payment-method handlers only change shared fields
 * such as discount, walletDeduction and paymentMethod, and the next tick folds them into
 * finalAmount. The checkout button reads those same fields, and placeOrder posts them after a
 * Razorpay payment succeeds.
 */
package com.miverex.dkmart.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Activity.PaymentActivity;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Razorpay's PaymentResultWithDataListener, so onPaymentSuccess and onPaymentError at
 * the end of the class handle the results of an online payment. The fields below are shared
 * between the timer, the click handlers and the Volley callbacks, which all run on the main
 * thread.
 */
public class fragmentPaymentOption extends Fragment implements PaymentResultWithDataListener {

    private static final String TAG = fragmentPaymentOption.class.getSimpleName();
    private View rootView;
    /**
     * Only addressId gets the "" initializer. The other strings stay null until onCreateView,
     * summaryUpdater or a server response assigns them.
     */
    String address, status, message, arrivingTime, addressLabel, walletLimit,
            deliveryDate, mKey, userId, minWallet, paymentStatus, addressId = "";
    DatabaseHelper dbHelper;
    LoadingDialog progressDialog;
    RadioButton onlineRadio, codRadio;
    CheckBox walletCheckBox;
    SQLiteDatabase database;
    Context context;
    LinearLayout checkoutButton, onlinePaymentLayout, applyPromoCodeLayout, couponCodeLayout;
    TextView paymentNameText, titleBar, totalPayableText, deliveryChargeText, itemOrderText,
            walletText, couponHint, getOfferText, arrivingTimeText, below1Text, walletAmountText, subTotalText, finalRateText, couponNameText, couponChargesText;
    ArrayList<OrderItem> cartItems;
    /**
     * Amounts are whole rupees held as int. paymentMethod 0 means online payment and 1 means cash
     * on delivery. discount and walletDeduction are subtracted from the payable total on every
     * summary tick.
     */
    int totalItems = 0, deliveryCharge, totalAmount = 0, finalAmount, walletDeduction = 0, paymentMethod = 0, discount = 0;
    Fragment currentFragment;
    SessionStore config;
    Button applyCouponButton;
    EditText couponText;

    Handler handler;
    /**
     * Rebuilds the order summary from preferences and the cart table, then posts itself again
     * after 1000 ms. It keeps running until stopSummaryUpdates removes it, and it needs handler,
     * dbHelper and the views that onCreateView creates.
     */
    public Runnable summaryUpdater = new Runnable() {
        public void run() {
            // Preferences are read again on every tick, so a changed address or delivery charge
            // shows up within about a second.
            SharedPreferences preferenceUser = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
            address = preferenceUser.getString("address", "Select Your Address");
            addressLabel = preferenceUser.getString("label", "No Address");
            // The stored "Delivery_charg" value must parse as a decimal integer, otherwise
            // parseInt throws inside the timer.
            deliveryCharge = Integer.parseInt(preferenceUser.getString("Delivery_charg", "0"));
            addressId = preferenceUser.getString("UserAdrID", "");


            // Count and sum come from the cart table, not from cartItems, so rows added or removed
            // after onCreateView are reflected here.
            totalItems = dbHelper.countProducts();
            totalAmount = dbHelper.sumProductTotal();

            itemOrderText.setText(String.valueOf(totalItems) + " Items");
            if (totalItems > 0) {
                // Delivery becomes free once the cart total reaches the min_wallet threshold. For
                // example, with minWallet "500", a total of 600 shows "Free", while a total of 400
                // with a delivery charge of 40 shows "Rs.40".
                if (Integer.parseInt(minWallet) <= totalAmount) {
                    deliveryCharge = 0;
                    deliveryChargeText.setText("Free");
                } else {
                    if (deliveryCharge != 0) {
                        deliveryChargeText.setText("Rs." + deliveryCharge);
                    } else {
                        deliveryChargeText.setText("Free");
                    }
                }
                // Worked example: delivery 40, total 400, discount 0 and walletDeduction 50 give
                // 40 + 400 - 0 - 50 = 390 on both total labels.
                finalAmount = deliveryCharge + totalAmount - discount - walletDeduction;
                totalPayableText.setText("Rs." + finalAmount);
                finalRateText.setText("Rs." + finalAmount);
            } else {

                // An empty cart leaves the delivery charge out of the sum and blanks its label.
                // Any coupon or wallet amount still applied is subtracted as before.
                deliveryChargeText.setText("");
                finalAmount = 0 + totalAmount - discount - walletDeduction;
                totalPayableText.setText("Rs." + finalAmount);
                finalRateText.setText("Rs." + finalAmount);
            }
            subTotalText.setText("Rs." + totalAmount);
            // Re-posting at the end of run keeps a single chain going. Calling run directly, as
            // refreshSummary does, starts that chain.
            handler.postDelayed(summaryUpdater, 1000);
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public fragmentPaymentOption() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the framework adds the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_fragment_payment_option, container, false);
        // Later code casts this activity both to MainFragment and to AppCompatActivity, so the
        // fragment must be hosted by such an activity.
        context = getActivity();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This custom action-bar view replaces the default title. Its cart icon gets a
        // PaymentHomeClickListener that is given this fragment.
        View v_c_d = mInflater.inflate(R.layout.custom_layout_cart, null);
        titleBar = v_c_d.findViewById(R.id.titleBar);
        titleBar.setText("Payment Option");
        ImageView cartCLick = v_c_d.findViewById(R.id.cartClick);
        cartCLick.setOnClickListener(new PaymentHomeClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(v_c_d);

        // cartItems is filled from the database further down. placeOrder later sends this snapshot
        // as the order lines.
        cartItems = new ArrayList<OrderItem>();
        final SharedPreferences preferenceUser = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // M_KEY is sent as "m_key" with every server request in this file.
        mKey = preferenceUser.getString("M_KEY", "");
        deliveryDate = preferenceUser.getString("selectedDate", "");
        userId = preferenceUser.getString("user_id", "");
        minWallet = preferenceUser.getString("min_wallet", "");
        preferenceUser.getString("min_shop", "");
        preferenceUser.getString("user_email", "");
        preferenceUser.getString("user_mobile_number", "");
        // A payment_status of "1" turns online payment on. Any other value, including the empty
        // default, leaves only cash on delivery.
        paymentStatus = preferenceUser.getString("payment_status", "");
        arrivingTime = preferenceUser.getString("arriving_time", "");
        Log.d(TAG, "onCreateView: " + deliveryDate);

        below1Text = rootView.findViewById(R.id.below1);
        arrivingTimeText = rootView.findViewById(R.id.arriving_time);
        onlinePaymentLayout = rootView.findViewById(R.id.onlinePaymentLayout);
        getOfferText = rootView.findViewById(R.id.get_offer);
        itemOrderText = rootView.findViewById(R.id.item_order);
        paymentNameText = rootView.findViewById(R.id.payment_name);
        checkoutButton = rootView.findViewById(R.id.checkout_button);
        walletText = rootView.findViewById(R.id.wallet_text);
        couponHint = rootView.findViewById(R.id.text);
        deliveryChargeText = rootView.findViewById(R.id.delivery_charge);
        totalPayableText = rootView.findViewById(R.id.total_payble);
        subTotalText = rootView.findViewById(R.id.sub_total);
        finalRateText = rootView.findViewById(R.id.final_all_rate);
        applyCouponButton = rootView.findViewById(R.id.applyCoupon);
        couponText = rootView.findViewById(R.id.couponText);
        couponCodeLayout = rootView.findViewById(R.id.couponCodeLayout);
        applyPromoCodeLayout = rootView.findViewById(R.id.ApplyPromoCodeLayout);
        couponChargesText = rootView.findViewById(R.id.coupon_charges);
        couponNameText = rootView.findViewById(R.id.coupon_name);
        walletAmountText = rootView.findViewById(R.id.wallet_amount);
        walletCheckBox = rootView.findViewById(R.id.checkbox);
        onlineRadio = rootView.findViewById(R.id.rb_room);
        codRadio = rootView.findViewById(R.id.rb_room1);

        // The stored date must use the yyyy-MM-dd pattern. It is shown as day, full month name and
        // year, followed by the arriving time. An empty or differently formatted value throws
        // ParseException, which is caught, so the label keeps its layout text.
        try {
            String delDate = deliveryDate;
            final Date date = new SimpleDateFormat("yyyy-MM-dd").parse(delDate);
            String format = new SimpleDateFormat("dd MMMM yyyy").format(date);
            arrivingTimeText.setText("Arriving on " + format + "\n             by " + arrivingTime);
            Log.d(TAG, "onCreateView: " + format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Chooses the starting payment method: the online layout with method 0 when enabled,
        // otherwise the cash radio with method 1. The button label matches the choice.
        if (paymentStatus.equalsIgnoreCase("1")) {
            onlinePaymentLayout.getVisibility();
            onlinePaymentLayout.setVisibility(View.VISIBLE);
            onlineRadio.setChecked(true);
            paymentNameText.setText("Pay >>");
            paymentMethod = 0;

        } else {
            onlinePaymentLayout.getVisibility();
            onlinePaymentLayout.setVisibility(View.GONE);
            codRadio.setChecked(true);
            paymentNameText.setText("Submit >>");
            paymentMethod = 1;
        }

        /**
         * Preload payment resources
         */
        Checkout.preload(context);

        // The coupon entry row starts visible and the applied-coupon row hidden. applyCoupon swaps
        // them once a coupon is accepted.
        applyPromoCodeLayout.setVisibility(View.VISIBLE);
        couponCodeLayout.setVisibility(View.GONE);

        // Created on the main thread, so summaryUpdater's posts run on the UI thread and may touch
        // views.
        handler = new Handler();

        config = new SessionStore(context);

        int Rand = config.randomIndex();
        progressDialog = new LoadingDialog(context, Rand);

        // Init Database
        dbHelper = new DatabaseHelper(context);
        // dbHelper must exist before onResume starts summaryUpdater, and onDestroy closes it
        // again.
        database = dbHelper.getWritableDatabase();
        database = dbHelper.getReadableDatabase();
        // Reads every cart row once, when the view is created.
        cartItems = dbHelper.getAllProducts();


        // The wallet balance is requested only when NetworkUtil reports a connection. Without one,
        // a toast is shown and the progress dialog never opens.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // The response goes to WalletBalanceResponseListener and a failure to
            // PaymentErrorListener, and both are given this fragment.
            StringRequest WalletRequest = new StringRequest(Request.Method.GET, "https://backend.example/shop/get_wallet_balance?m_key=" + mKey, new WalletBalanceResponseListener(this), new PaymentErrorListener(this));

            // Every request in this file uses the same policy: an initial timeout of 0 ms, at most
            // one retry and a backoff multiplier of 1.0.
            WalletRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    1.0f));
            requestQueue.add(WalletRequest);
        } else {
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }


        // The threshold shown here is the same min_wallet value that summaryUpdater compares
        // against the cart total.
        below1Text.setText("** FREE Home Delivery for Orders above Rs." + minWallet + "...");


        applyCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty code only marks the field with an error and sends nothing. Otherwise
                // the raw text goes to applyCoupon when a connection exists.
                if (couponText.getText().toString().equals("")) {
                    couponText.setError("Please enter Coupon Code");
                } else {
                    if (NetworkUtil.getConnectivityStatus(context) != 0) {
                        String couponCode = couponText.getText().toString();
                        applyCoupon(couponCode);
                    } else {
                        FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
                    }

                }
            }
        });


        // Adds the replacement to the back stack, so Back returns to this payment screen.
        getOfferText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentFragment = new OffersFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.frame, currentFragment);
                transaction.commit();
            }
        });

        // Checking the box sets walletDeduction to the full walletLimit value, and unchecking
        // resets it to 0. The payable total changes on the next summary tick. walletLimit must
        // hold an integer string when the box is checked.
        walletCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walletCheckBox.isChecked()) {
                    walletDeduction = Integer.parseInt(walletLimit);
                    walletText.setText("Rs." + walletDeduction);
                } else {
                    walletDeduction = 0;
                    walletText.setText("-");
                }
            }
        });


        // Both radios are set by hand so that the radio state, the button label and paymentMethod
        // always agree.
        onlineRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlineRadio.setChecked(true);
                codRadio.setChecked(false);
                paymentNameText.setText("Pay >>");
                paymentMethod = 0;
            }
        });

        codRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codRadio.setChecked(true);
                onlineRadio.setChecked(false);
                paymentNameText.setText("Submit >>");
                paymentMethod = 1;
            }
        });


        Thread t = new Thread() {

            public void run() {
                refreshSummary();
            }
        };
        // Dispatches on paymentMethod. Cash on delivery (1) posts the order directly. Online (0)
        // opens PaymentActivity with the current totals.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.getConnectivityStatus(context) != 0) {
                    if (paymentMethod == 5) {
                        FancyToast.makeText(context, "Please Select Payment Method", 0, 3, false).show();
                    } else if (paymentMethod == 1) {
                        // The order number is userId followed by the timestamp with its spaces
                        // removed. For example, user "42" gets "42" followed by 14 digits for
                        // year, month, day, hour, minute and second.
                        String orderNo = userId + currentTimestamp().replaceAll(" ", "");
                        if (NetworkUtil.getConnectivityStatus(context) != 0) {
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            RequestQueue requestQueue = Volley.newRequestQueue(context);
                            // PaymentOrderRequest receives this fragment and the order number, and
                            // its results go to PlaceOrderResponseListener and
                            // PaymentErrorListener2. The dialog is made non-cancelable while the
                            // order is in flight.
                            Request<String> orderRequest = new PaymentOrderRequest(fragmentPaymentOption.this, Request.Method.POST,
                                    "https://backend.example/shop/add_order",
                                    new PlaceOrderResponseListener(fragmentPaymentOption.this),
                                    new PaymentErrorListener2(fragmentPaymentOption.this), orderNo);
                            orderRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                            requestQueue.add(orderRequest);
                        } else {
                            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
                        }

                    } else if (paymentMethod == 0) {
                        // Every value passed on is whatever the last summaryUpdater tick or
                        // handler left in the fields. finalAmount can therefore lag a wallet or
                        // coupon change by up to one tick.
                        String orderNo = userId + currentTimestamp().replaceAll(" ", "");
                        Intent paymentIntent = new Intent(context, PaymentActivity.class);
                        paymentIntent.putExtra("generate_order_id", String.valueOf(orderNo));
                        paymentIntent.putExtra("trans_count", String.valueOf(totalItems));
                        paymentIntent.putExtra("getSumValue", String.valueOf(totalAmount));
                        paymentIntent.putExtra("str_delivery", String.valueOf(deliveryCharge));
                        paymentIntent.putExtra("str_AU_id", String.valueOf(addressId));
                        paymentIntent.putExtra("str_discount", String.valueOf(discount));
                        paymentIntent.putExtra("coupon_name", String.valueOf(couponNameText.getText().toString()));
                        paymentIntent.putExtra("wallet", String.valueOf(walletDeduction));
                        paymentIntent.putExtra("final_rate", String.valueOf(finalAmount));
                        startActivity(paymentIntent);
                    }
                } else {
                    FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
                }
            }
        });


        return rootView;
    }


    /**
     * Posts the order after an online payment. txnId is the Razorpay payment id and orderNos is
     * the Razorpay order id, both passed in by onPaymentSuccess.
     */
    private void placeOrder(String txnId, String orderNos) {
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Copied into a final local so the anonymous request subclass can read it in getParams.
        final String finalOrderNo = orderNos;
        StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/shop/add_order", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject personobject = null;
                try {
                    personobject = new JSONObject(response);
                    Log.e("person", String.valueOf(personobject));
                    status = personobject.getString("status");
                    Log.i("name", status);
                    message = personobject.getString("messages");

                    // The success check is a case-sensitive "True", while failure accepts "False"
                    // in any case.
                    if (status.equals("True")) {

                        progressDialog.dismiss();
                        database = dbHelper.getReadableDatabase();
                        // Deletes every cart row once the server confirms the order.
                        // summaryUpdater then sees an empty cart on its next tick.
                        database.execSQL("delete from product;");

                        FancyToast.makeText(context, "Order Successfully", 0, 1, false).show();
                        currentFragment = new OrderDoneFragment();
                        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                        transaction.addToBackStack(null);
                        Bundle args = new Bundle();
                        // OrderDoneFragment receives the server's order_no and order_id. The id is
                        // stored under the key "order_uio", as navigateTo also does.
                        args.putString("order_no", personobject.getString("order_no"));
                        args.putString("order_uio", personobject.getString("order_id"));
                        currentFragment.setArguments(args);
                        transaction.replace(R.id.frame, currentFragment);
                        transaction.commit();

                    } else if (status.equalsIgnoreCase("False")) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(context, "Network Problem", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, "Network Problem", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley calls getParams when it builds the form body, so the values are read at send
            // time rather than when placeOrder was called.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", mKey);
                params.put("UO_order_no", finalOrderNo);
                params.put("UO_total_item", String.valueOf(totalItems));
                params.put("UO_total_amount", String.valueOf(totalAmount));
                params.put("UO_delivery_charges", String.valueOf(deliveryCharge));
                params.put("UO_delivery_date", deliveryDate);
                params.put("UO_UA_id", addressId);
                params.put("UO_discount", String.valueOf(discount));
                params.put("UO_coupon_code", couponNameText.getText().toString());
                params.put("UO_wallet_amount", String.valueOf(walletDeduction));
                params.put("UO_final_amount", String.valueOf(finalAmount));

                // Sends a payment type of "1" and a payment status of "0" together with the
                // gateway transaction id.
                params.put("UO_payment_type", "1");
                params.put("UO_payment_status", "0");
                params.put("UO_txnid", txnId);

                // Each cart line becomes four indexed keys. Two items give material_id[0] and
                // material_id[1], and likewise for qty, rate and total.
                for (int i = 0; i < cartItems.size(); i++) {
                    params.put("material_id[" + i + "]", cartItems.get(i).getMaterialId());
                    params.put("material_qty[" + i + "]", cartItems.get(i).getMaterialQty());
                    params.put("material_rate[" + i + "]", cartItems.get(i).getMaterialRate());
                    params.put("material_total[" + i + "]", cartItems.get(i).getMaterialTotal());
                }
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));
        requestQueue.add(request);
    }

    // Opens the order-done screen with the order number and id it reads
    static void navigateTo(fragmentPaymentOption owner, Fragment fragment, String orderNo, String orderId) {
        // Uses the same back-stack replace of R.id.frame as placeOrder's success path.
        // owner.context must be an AppCompatActivity.
        FragmentTransaction transaction = ((AppCompatActivity) owner.context).getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        Bundle args = new Bundle();
        args.putString("order_no", orderNo);
        args.putString("order_uio", orderId);
        fragment.setArguments(args);
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    // Coupon Applied According to Rule

    private void applyCoupon(final String couponCode) {
        // Posts the code to verify_coupon and, on a "True" status, works out discount from each
        // coupon object in "data". If several objects come back, the last one processed sets
        // discount.
        Log.e("couponCode", couponCode);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/shop/verify_coupon", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject personObject = null;
                try {
                    personObject = new JSONObject(response);
                    Log.e("person", String.valueOf(personObject));
                    status = personObject.getString("status");
                    Log.i("name", status);
                    message = personObject.getString("messages");

                    if (status.equals("True")) {

                        progressDialog.dismiss();
                        // The toast shows the status text itself, so it reads "True".
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        JSONArray jsonArray = personObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The cart must be strictly above the minimum. With coupon_min_amt
                            // 500, a total of 500 is still rejected.
                            if (Integer.parseInt(jsonObject.getString("coupon_min_amt")) >= totalAmount) {

                                couponText.setError("Coupon Code No Applicable due to Minimum Price");
                            } else {

                                // A code containing "SHIP" waives delivery: discount takes the
                                // deliveryCharge value at this moment. With a charge of 40,
                                // discount becomes 40.
                                if (jsonObject.getString("coupon_code").contains("SHIP")) {
                                    applyPromoCodeLayout.setVisibility(View.GONE);
                                    couponCodeLayout.setVisibility(View.VISIBLE);
                                    couponHint.setVisibility(View.GONE);
                                    discount = deliveryCharge;
                                    couponChargesText.setText("Rs." + String.valueOf(discount));
                                    couponNameText.setText(Html.fromHtml("<u>" + jsonObject.getString("coupon_code") + "</u>"));

                                } else {
                                    int totalValue;
                                    // Category "0" measures the whole cart total. Any other id
                                    // measures only that category's sum from the database.
                                    if (jsonObject.getString("coupoun_category_id").equals("0")) {
                                        totalValue = totalAmount;
                                    } else {
                                        totalValue = dbHelper.sumProductTotalByCategory(jsonObject.getString("coupoun_category_id"));
                                    }
                                    // When the measured total reaches coupon_cmp_value,
                                    // coupon_max_amt is taken as a flat amount off.
                                    if (totalValue >= Integer.parseInt(jsonObject.getString("coupon_cmp_value"))) {

                                        discount = Integer.parseInt(jsonObject.getString("coupon_max_amt"));
                                        applyPromoCodeLayout.setVisibility(View.GONE);
                                        couponHint.setVisibility(View.GONE);
                                        couponCodeLayout.setVisibility(View.VISIBLE);
                                        couponChargesText.setText("Rs." + String.valueOf(discount));
                                        couponNameText.setText(Html.fromHtml("<u>" + jsonObject.getString("coupon_code") + "</u>"));

                                    } else {
                                        // Percentage discount, capped at the coupon's maximum amount
                                        double totalAmountDouble = totalValue;
                                        // Below the comparison value, coupon_max_amt is read as a
                                        // percentage and also used as the cap. Example: max "20",
                                        // measured total 150 and cmp 200 give 0.20 × 150 = 30,
                                        // which is capped to 20. Max "50" with a total of 80 gives
                                        // 40, which is kept.
                                        double discountDouble = Double.parseDouble(jsonObject.getString("coupon_max_amt"));
                                        discountDouble = discountDouble / 100;
                                        discountDouble = discountDouble * totalAmountDouble;
                                        // The cast truncates toward zero, so 12.9 becomes 12.
                                        int max = (int) discountDouble;
                                        if (max > Integer.parseInt(jsonObject.getString("coupon_max_amt"))) {

                                            discount = Integer.parseInt(jsonObject.getString("coupon_max_amt"));
                                            applyPromoCodeLayout.setVisibility(View.GONE);
                                            couponHint.setVisibility(View.GONE);
                                            couponCodeLayout.setVisibility(View.VISIBLE);
                                            couponChargesText.setText("Rs." + String.valueOf(discount));
                                            couponNameText.setText(Html.fromHtml("<u>" + jsonObject.getString("coupon_code") + "</u>"));

                                        } else {
                                            discount = max;
                                            applyPromoCodeLayout.setVisibility(View.GONE);
                                            couponHint.setVisibility(View.GONE);
                                            couponCodeLayout.setVisibility(View.VISIBLE);
                                            couponChargesText.setText("Rs." + String.valueOf(discount));
                                            couponNameText.setText(Html.fromHtml("<u>" + jsonObject.getString("coupon_code") + "</u>"));
                                        }
                                    }

                                }
                            }
                        }


                    } else if (status.equalsIgnoreCase("False")) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(context, "Network Problem", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, "Network Problem", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Only the session key and the entered code are sent. All amount rules are applied on
            // the device from the returned fields.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", mKey);
                params.put("coupon_code", String.valueOf(couponCode));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));
        requestQueue.add(request);
    }


    /**
     * Produces a space-separated local timestamp that callers strip of spaces to build order
     * numbers. It returns null only if formatting throws.
     */
    public static String currentTimestamp() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH mm ss");
            return sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onResume runs after onCreateView, so the views, handler and dbHelper used by the timer
     * already exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSummary();
    }

    /**
     * Runs one summary pass at once, and that pass schedules the following ones.
     */
    void refreshSummary() {
        summaryUpdater.run();
    }

    /**
     * Removes pending summaryUpdater posts, which ends the one-second chain until the next
     * refreshSummary.
     */
    void stopSummaryUpdates() {
        handler.removeCallbacks(summaryUpdater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has already stopped the timer by this point, so no tick reaches the closed
        // helper.
        dbHelper.close();

    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so no further ticks run while the fragment is not in the
        // foreground.
        stopSummaryUpdates();
        Log.d("stop", "stop");
        super.onPause();
    }


    /**
     * Razorpay success callback. s is the payment id, which is used as the transaction id, and the
     * Razorpay order id becomes the order number sent by placeOrder.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            progressDialog.dismiss();
            Toast.makeText(context, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
            Log.e("check_detail", s);
            String orderNo = userId + currentTimestamp().replaceAll(" ", "");
            if (NetworkUtil.getConnectivityStatus(context) != 0) {
                // Without a connection the payment has still succeeded, but no order is posted.
                // The user only sees a toast.
                placeOrder(s, paymentData.getOrderId());
            } else {
                FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
            }


        } catch (Exception e) {
            // Any exception here is only logged, so the screen stays as it is.
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Razorpay failure callback. It shows the error code and description in a custom dialog.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.e("<<<<<<>>>>>>>", i + "," + s);
        progressDialog.dismiss();
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The failure layout is inflated unattached and handed to the dialog builder as its
        // content view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.failed_payment_toast, viewGroup, false);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        Button tryAgain = dialogView.findViewById(R.id.try_again);
        TextView ErrorMessage = dialogView.findViewById(R.id.failed_message);
        ErrorMessage.setText("Error code :" + i + "\n" + s);
        // Try again only closes the dialog. The user then starts checkout again from the button.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        alertDialog.show();


    }
}
