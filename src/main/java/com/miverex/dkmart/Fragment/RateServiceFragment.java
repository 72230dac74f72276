/*
 * Screen for rating service on an order with five star views and a written note. onCreateView
 * reads the order ids from the fragment's arguments and M_KEY from the "ServiceUser" preferences,
 * then builds a custom action-bar title. It hands this fragment to a separate click listener for
 * each star, for the cart icon and for the submit button. replaceFragment opens another screen and
 * passes it the same two order ids.
 */
package com.miverex.dkmart.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;

public class RateServiceFragment extends Fragment {
    private View rootView;
    Context context;
    SessionStore sessionStore;
    String mKey;
    LoadingDialog loadingDialog;
    TextView titleBar;
    Fragment nextFragment;
    String feedbackNote, feedbackTitle,userOrderId,orderId;
    String status, messages;
    int selectedRating = 0;
    EditText feedbackText;
    Button submitButton;
    ImageView star1, star2, star3, star4, star5;
    View divider1, divider2, divider3, divider4;
    /**
     * Android recreates fragments through this no-argument constructor, so values must travel in
     * the arguments bundle, as replaceFragment does.
     */
    public RateServiceFragment() {
        // Required empty public constructor
    }

    // Opens the given fragment with the current order ids as arguments
    void replaceFragment(Fragment fragment) {
        // context is the hosting activity set in onCreateView, so this must not run before that
        // call.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // Added to the back stack so Back returns to this screen.
        transaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        bundle.putString("UO_id", userOrderId);
        bundle.putString("order_id", orderId);
        // Any arguments the target fragment already had are replaced by this bundle.
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_rate_service, container, false);
        context = getActivity();
        sessionStore = new SessionStore(context);
        int randomNumber = sessionStore.randomIndex();
        loadingDialog = new LoadingDialog(context, randomNumber);
        // Reads the same file SessionStore writes. M_KEY is "" when saveLoginStatus has not stored
        // it.
        SharedPreferences secondPref = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        mKey = secondPref.getString("M_KEY", "");
        // Without arguments both ids become "". With arguments but no such key, getString returns
        // null instead.
        userOrderId = getArguments() == null ? "" : getArguments().getString("UO_id");
        orderId = getArguments() == null ? "" : getArguments().getString("order_id");

        star1 = (ImageView) rootView.findViewById(R.id.feegback1);
        star2 = (ImageView) rootView.findViewById(R.id.feegback2);
        star3 = (ImageView) rootView.findViewById(R.id.feegback3);
        star4 = (ImageView) rootView.findViewById(R.id.feegback4);
        star5 = (ImageView) rootView.findViewById(R.id.feegback5);

        divider1 = rootView.findViewById(R.id.view1);
        divider2 = rootView.findViewById(R.id.view2);
        divider3 = rootView.findViewById(R.id.view3);
        divider4 = rootView.findViewById(R.id.view4);

        feedbackText = (EditText) rootView.findViewById(R.id.etFeedback);
        submitButton = (Button) rootView.findViewById(R.id.submitBtn);

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom title view replaces the default action-bar title, which is switched off
        // above. The host activity must be a MainFragment for those casts to work.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        @SuppressLint("InflateParams") View customView = li.inflate(R.layout.custom_layout_cart, null);

        titleBar = (TextView) customView.findViewById(R.id.titleBar);
        titleBar.setText("Rate Our Service");
        ImageView imgbtn = (ImageView) customView.findViewById(R.id.cartClick);

        // The cart icon in the title bar gets its own listener holding this fragment.
        imgbtn.setOnClickListener(new ReplaceFragmentClickListener2(this));

        // Show the custom title view in the action bar
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);

        //listeners
        star1.setOnClickListener(new FeedbackLevel1ClickListener(this));
        // Each star gets a separate listener object holding this fragment.
        star2.setOnClickListener(new FeedbackLevel2ClickListener(this));
        star3.setOnClickListener(new FeedbackLevel3ClickListener(this));
        star4.setOnClickListener(new FeedbackLevel4ClickListener(this));
        star5.setOnClickListener(new FeedbackStarClickListener(this));

        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        return rootView;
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
