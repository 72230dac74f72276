/*
 * Builds the offers screen. It inflates the layout, sets up a vertical RecyclerView and a custom
 * toolbar whose cart icon goes home, and, when a connection is reported, sends one GET for the
 * member's offers. CouponResponseListener and OfferErrorListener receive this fragment and can
 * reach its package-private fields. showOffers binds the offers list through a new OfferAdapter.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.OfferAdapter;
import com.miverex.dkmart.model.Rate;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

/**
 * Shows the coupons on offer, loaded from the server into a RecyclerView.
 */
public class OffersFragment extends Fragment {
    /**
     * Set from the host activity in onCreateView, then handed to the preferences lookup, the
     * loading dialog, the request queue and the adapter.
     */
    Context context;
    /**
     * Written by OffersHomeClickListener just before it swaps that fragment into the main frame.
     */
    Fragment fragment;
    String memberKey;
    String offerStatus, offerMessage;
    LoadingDialog progressDialog;
    OfferAdapter offerAdapter;
    ArrayList<Rate> offers;
    RecyclerView offerList;
    RelativeLayout noDataLayout;
    ImageView noDataImage;
    private View rootView;
    TextView titleView;

    /**
     * Builds a fresh adapter on each call rather than updating the old one. The getActivity check
     * skips binding if the fragment has been detached by the time the asynchronous reply is
     * handled.
     */
    void showOffers() {
        if (getActivity() != null) {
            this.offerAdapter = new OfferAdapter(this.context, this.offers);
            this.offerList.setAdapter(this.offerAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        this.context = getActivity();
        this.noDataImage = (ImageView) this.rootView.findViewById(R.id.datanot_fond);
        this.noDataLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_nodata);
        // The member key is read from the "ServiceUser" preferences under "M_KEY" and is sent as
        // the m_key query parameter of the request below.
        this.memberKey = this.context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("M_KEY", "");
        this.offers = new ArrayList<>();
        int r = new SessionStore(this.context).randomIndex();
        this.progressDialog = new LoadingDialog(this.context, r);
        this.offerList = (RecyclerView) this.rootView.findViewById(R.id.offers);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout on updates.
        this.offerList.setHasFixedSize(true);
        this.offerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated with a null parent because it becomes the action bar's custom view, not a child
        // of this layout. The host activity must be a MainFragment, or the casts around here throw
        // ClassCastException.
        View view = inflater.inflate(R.layout.custom_layout_cart, null);
        this.titleView = (TextView) view.findViewById(R.id.titleBar);
        this.titleView.setText("Offers");
        ((ImageView) view.findViewById(R.id.cartClick)).setOnClickListener(new OffersHomeClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(view);
        // Only a nonzero connectivity status sends the request. The zero case shows the
        // no-connection toast, and the list and empty-state views keep their layout defaults.
        if (NetworkUtil.getConnectivityStatus(this.context) != 0) {
            this.offerList.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
            // Back can cancel the dialog but a touch outside cannot; otherwise it stays up until
            // something dismisses it.
            this.progressDialog.show();
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(this.context);
            StringRequest volleyRequest = new StringRequest(Request.Method.GET, "https://api.example/shop/get_offers?m_key=" + this.memberKey, new CouponResponseListener(this), new OfferErrorListener(this));
            // Volley's policy arguments: a zero initial timeout, one retry and a backoff
            // multiplier of 1.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(volleyRequest);
        } else {
            FancyToast.makeText(this.context, "Internet  Connection not available", 0, 3, false).show();
        }
        // Returns at once; the list is filled later, when the reply is handled on the main thread.
        return this.rootView;
    }
}
