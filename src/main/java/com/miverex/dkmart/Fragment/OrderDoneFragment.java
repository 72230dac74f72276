/*
 * Confirms a placed order: shows a success animation and the order number, and immediately opens a
 * rating dialog. The dialog's five icons, four dividers, input and buttons are stored in
 * package-private fields so the separate rating and submit listener classes can reach them and set
 * rating. SubmitFeedbackClickListener and DismissDialogListener also receive the dialog itself.
 * The toolbar icon leads to HomeFragment and the order block leads to OrderHistoryFragment, each
 * through a back-stack replace of the frame container.
 */
package com.miverex.dkmart.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;

import pl.droidsonroids.gif.GifImageView;

public class OrderDoneFragment extends Fragment {
    Context context;
    private View rootView;
    TextView titleView;
    Fragment nextFragment;
    LinearLayout orderLayout;
    String mKey;
    ImageView feedbackStar1;
    ImageView feedbackStar2;
    ImageView feedbackStar3;
    ImageView feedbackStar4;
    ImageView feedbackStar5;
    /**
     * Holds the chosen rating; it is 0 until a rating icon is clicked, and FirstStarClickListener
     * sets it to 1.
     */
    int rating = 0;
    EditText feedbackInput;
    Button skipButton;
    TextView orderNumberView;
    /**
     * The order number and uid come from the argument keys order_no and order_uio.
     */
    String orderNo;
    String orderUid;
    Button submitButton;
    View divider1;
    View divider2;
    View divider3;
    View divider4;
    String feedbackStatus;
    String feedbackMessage;
    SessionStore configManager;
    LoadingDialog loadingDialog;
    GifImageView successGif;


    public OrderDoneFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_order_done, container, false);
        context = getActivity();
        configManager = new SessionStore(this.context);
        int position = this.configManager.randomIndex();
        loadingDialog = new LoadingDialog(this.context, position);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The casts above require the host activity to be MainFragment. This toolbar uses
        // custom_layout_cart, and its cartClick icon acts as a home button here.
        View customToolbar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_cart, null);
        titleView = customToolbar.findViewById(R.id.titleBar);
        titleView.setText("Order Done");
        ImageView homeIcon = customToolbar.findViewById(R.id.cartClick);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderDoneFragment.this.nextFragment = new HomeFragment();
                FragmentTransaction beginTransaction = OrderDoneFragment.this.getFragmentManager().beginTransaction();
                beginTransaction.addToBackStack(null);
                beginTransaction.replace(R.id.frame, OrderDoneFragment.this.nextFragment);
                beginTransaction.commit();
            }
        });

        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customToolbar);
        ImageView img1 = rootView.findViewById(R.id.img1);
        successGif = rootView.findViewById(R.id.img);
        // Glide loads the success drawable into the GifImageView.
        Glide.with(context).load(R.drawable.success).into(successGif);
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        SharedPreferences loginPrefs = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        orderLayout = rootView.findViewById(R.id.my_order);
        orderNumberView = rootView.findViewById(R.id.Order_no);
        // getArguments() is used without the null check that onCreate performs, so this fragment
        // must be created with a Bundle. For example, order_no "1024" shows "#1024", and a missing
        // key shows "#null".
        orderNo = getArguments().getString("order_no");
        orderUid = getArguments().getString("order_uio");
        orderNumberView.setText("#"+orderNo);
        mKey =loginPrefs.getString("M_KEY","");
        // A new dialog is built and shown on every onCreateView, so returning to this fragment
        // from the back stack shows it again.
        Dialog popup = new Dialog(context);
        // The dialog has no title bar; it cannot be cancelled, so it only closes
        // through skip or submit.
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setCancelable(false);
        popup.setContentView(R.layout.rate_service);
        // Widens the dialog window to the full screen width, with a height that wraps its content.
        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackStar1 = popup.findViewById(R.id.feegback1);
        feedbackStar2 = popup.findViewById(R.id.feegback2);
        feedbackStar3 = popup.findViewById(R.id.feegback3);
        feedbackStar4 = popup.findViewById(R.id.feegback4);
        feedbackStar5 = popup.findViewById(R.id.feegback5);
        divider1 = popup.findViewById(R.id.view1);
        divider2 = popup.findViewById(R.id.view2);
        divider3 = popup.findViewById(R.id.view3);
        divider4 = popup.findViewById(R.id.view4);
        feedbackInput = popup.findViewById(R.id.etFeedback);
        submitButton = popup.findViewById(R.id.submitBtn);
        skipButton = popup.findViewById(R.id.skip);
        // The skip button is forced visible in case the layout hides it.
        if (skipButton.getVisibility() == View.GONE) {
            skipButton.setVisibility(View.VISIBLE);
        }
        skipButton.setOnClickListener(new DismissDialogListener(this,popup));
        // Each rating icon gets its own listener class; FirstStarClickListener, for one, writes
        // rating and redraws the icon and divider fields, so those fields are assigned before the
        // listeners.
        feedbackStar1.setOnClickListener(new FirstStarClickListener(this));
        feedbackStar2.setOnClickListener(new RatingTwoClickListener(this));
        feedbackStar3.setOnClickListener(new RatingThreeClickListener(this));
        feedbackStar4.setOnClickListener(new RatingFourClickListener(this));
        feedbackStar5.setOnClickListener(new RatingFiveClickListener(this));
        // The submit listener receives both this fragment and the dialog.
        submitButton.setOnClickListener(new SubmitFeedbackClickListener(this,popup));
        popup.show();
        // Tapping the order block opens OrderHistoryFragment, with a back-stack entry so Back
        // returns here.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderDoneFragment.this.nextFragment = new OrderHistoryFragment();
                FragmentTransaction beginTransaction = OrderDoneFragment.this.getFragmentManager().beginTransaction();
                beginTransaction.addToBackStack(null);
                beginTransaction.replace(R.id.frame, OrderDoneFragment.this.nextFragment);
                beginTransaction.commit();
            }
        });
        return rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
