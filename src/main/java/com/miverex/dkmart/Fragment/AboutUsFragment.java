/*
 * Shows the about page inside the host activity and swaps that activity's action bar for a custom
 * title bar. onCreateView inflates the page, turns off the default title, enables the up arrow,
 * sets the bar's text to "About Us" and binds the bar's cart icon to a NavigateClickListener2 for
 * this fragment.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miverex.dkmart.R;

public class AboutUsFragment extends Fragment {
    Context context;
    private View rootView;
    Fragment currentFragment;
    TextView titleText;



    public AboutUsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_aboutus, container, false);
        context = getActivity();

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainFragment. The action bar calls below also need that activity to have a support
        // action bar.
        MainFragment mainFragment = (MainFragment)getActivity();
        mainFragment.getSupportActionBar().setDisplayShowCustomEnabled(true);
        mainFragment.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainFragment.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the action bar's custom view rather than
        // part of rootView.
        View viewCart = inflator.inflate(R.layout.custom_layout_cart, null);

        titleText = (TextView)viewCart.findViewById(R.id.titleBar);
        titleText.setText("About Us");
        ImageView cartClick = (ImageView)viewCart.findViewById(R.id.cartClick);
        cartClick.setOnClickListener(new NavigateClickListener2(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(viewCart);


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
