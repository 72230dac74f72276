/*
 * Shows the signed-in user's profile from the ServiceUser preferences and links to related
 * screens. onCreateView reads the name, email, mobile number, wallet balance and image URL, and
 * loads the image with Picasso. It sets a custom action bar titled "My Profile" whose cart icon
 * goes to a ProfileHomeClickListener. It then binds each menu row to swap a different fragment
 * into R.id.frame. The values are read once per view creation, so preference changes show only
 * after the view is rebuilt.
 */
package com.miverex.dkmart.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import com.miverex.dkmart.R;
import com.miverex.dkmart.Config.SessionStore;

public class ProfileFragment extends Fragment{

    Context context;
    private View rootView;
    TextView nameText, name1Text, emailText,mobileText, walletText;
    String userName, userEmail,userMobile,userWallet,userImage;
    /**
     * Holds the fragment most recently opened from one of the menu rows.
     */
    Fragment currentFragment;

    ImageView profileImage;

    TextView titleText;
    LinearLayout profileLayout;
    LinearLayout addressMenu, aboutUsMenu,rateUsMenu;

    public ProfileFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_profile_user, container, false);
        context = getActivity();

        nameText = (TextView)rootView.findViewById(R.id.user_name);
        profileLayout = (LinearLayout)rootView.findViewById(R.id.profile_layout);
        name1Text = (TextView)rootView.findViewById(R.id.user_name1);
        emailText = (TextView)rootView.findViewById(R.id.user_email);
        mobileText = (TextView)rootView.findViewById(R.id.user_mobile);
        walletText = (TextView)rootView.findViewById(R.id.wallet);
        addressMenu = (LinearLayout)rootView.findViewById(R.id.menuaddress);
        aboutUsMenu = (LinearLayout)rootView.findViewById(R.id.menuAboutUs);
        rateUsMenu = (LinearLayout)rootView.findViewById(R.id.menuRateUs);
        Handler handler = new Handler();
        SharedPreferences prepref1 = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Requires a MainFragment host; any other activity makes this cast throw
        // ClassCastException.
        MainFragment mainFragment = (MainFragment)getActivity();
        mainFragment.getSupportActionBar().setDisplayShowCustomEnabled(true);
        mainFragment.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainFragment.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the action bar's custom view.
        View viewCart = inflator.inflate(R.layout.custom_layout_cart, null);

        titleText = (TextView)viewCart.findViewById(R.id.titleBar);
        titleText.setText("My Profile");
        ImageView cartClick = (ImageView)viewCart.findViewById(R.id.cartClick);
        cartClick.setOnClickListener(new ProfileHomeClickListener(this));

        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(viewCart);
        SessionStore sessionStore = new SessionStore(context);

        // Each missing key falls back to "-", so the screen shows a dash instead of blank text.
        userName = prepref1.getString("user_name", "-");
        userEmail = prepref1.getString("user_email", "-");
        userMobile = prepref1.getString("user_mobile_number", "-");
        userWallet = prepref1.getString("user_wallet", "-");
        String userDate = prepref1.getString("user_reg_date", "-");
        userImage =  prepref1.getString("user_image", "-");

        profileImage = (ImageView)rootView.findViewById(R.id.profile_pic);

        // Only an empty string skips loading. A missing image key gives "-", which passes this
        // check and is still handed to Picasso.
        if (!userImage.equals(""))
        Picasso.with(context).load(userImage).into(profileImage, null);

        nameText.setText(userName);
        name1Text.setText(userName);
        emailText.setText(userEmail);
        mobileText.setText(userMobile);
        // A stored balance of 150 reads "₹ 150 Balance"; a missing balance reads "₹ - Balance".
        walletText.setText(new StringBuilder("₹ ").append(userWallet).append(" Balance").toString());

        // This listener and the next three follow one pattern: replace whatever is in R.id.frame
        // with a new fragment and add the change to the back stack, so Back returns here.
        walletText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The wallet balance text opens WalletHistoryFragment.
                currentFragment = new WalletHistoryFragment();
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.addToBackStack(null);
                fragmentManager.replace(R.id.frame, currentFragment);
                fragmentManager.commit();
            }
        });

        addressMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentFragment = new AddressFragment();
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.addToBackStack(null);
                fragmentManager.replace(R.id.frame, currentFragment);
                fragmentManager.commit();
            }
        });

        aboutUsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // AboutUsFragment in turn replaces the action bar's custom view with its own title
                // bar.
                currentFragment = new AboutUsFragment();
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.addToBackStack(null);
                fragmentManager.replace(R.id.frame, currentFragment);
                fragmentManager.commit();
            }
        });

        rateUsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Rate Us row opens RateServiceFragment inside the app.
                currentFragment = new RateServiceFragment();
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.addToBackStack(null);
                fragmentManager.replace(R.id.frame, currentFragment);
                fragmentManager.commit();
            }
        });

        // Tapping the profile header shows ProfileUpdatedActionBottom through its show method
        // rather than a replace transaction, so R.id.frame keeps this fragment.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileUpdatedActionBottom profileUpdatedActionBottom = new ProfileUpdatedActionBottom();
                profileUpdatedActionBottom.show(getFragmentManager(), profileUpdatedActionBottom.getTag());
            }
        });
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
