package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.i.a.d_2;

import com.google.android.material.bottomsheet.b_2;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.AddressAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Address2;

import java.util.ArrayList;

/**
 * Bottom sheet listing saved addresses; closing it removes this fragment through a fragment
 * transaction rather than a dialog dismiss.
 */
public class AddressSheetFragment extends b_2 implements View.OnClickListener {

    private ItemClickListener listener;
    RecyclerView addressList;
    AddressAdapter addressAdapter;
    SharedPreferences prefs;
    ArrayList<Address2> addresses;
    DatabaseHelper addressStore;
    ImageView addAddressButton;
    Context context;
    Button okButton;
    TextView cancelButton;
    SessionStore config;
    LocationManager locationManager;
    boolean gpsEnabled;
    d_2 addAddressFragment;

    public AddressSheetFragment() {
        // The array is local and never used outside the constructor.
        String[] listItems = { "Pune" };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the bottom sheet style from this callback, after the view has already been created.
        a(0, R.style.AppBottomSheetDialogTheme);
        context = getActivity();
        addressList = view.findViewById(R.id.address_list);
        addAddressButton = view.findViewById(R.id.add_address);
        okButton = view.findViewById(R.id.ok_text);
        cancelButton = view.findViewById(R.id.cancel_btn);
        LinearLayout mainLayout = view.findViewById(R.id.main_layout);
        RelativeLayout customToastLayout = view.findViewById(R.id.custom_toast_layout);
        addresses = new ArrayList<>();
        addressStore = new DatabaseHelper(context);
        config = new SessionStore(context);
        int color = config.randomIndex();
        new LoadingDialog(context, color);
        addressList.c(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.a(true);
        layoutManager.b(true);
        addressList.a(layoutManager);
        prefs = getActivity().getSharedPreferences(
                "ServiceUser", Context.MODE_PRIVATE);
        String mobilekey = prefs.getString("M_KEY", "");
        addresses = addressStore.getAllAddresses();
        // With no saved addresses the sheet removes itself and opens AddressPickerFragment
        // straight away; setup below still runs on the removed fragment.
        if (addresses.size() == 0) {
            b.i.a.q transaction = getFragmentManager().a();
            transaction.a(AddressSheetFragment.this);
            transaction.a();

            addAddressFragment = new AddressPickerFragment();
            b.i.a.q ft = getFragmentManager().a();
            ft.a((String) null);
            // Back-stack entry lets Back leave the picker.
            ft.a(R.id.frame, addAddressFragment);
            ft.a();
        }
        addressAdapter = new AddressAdapter(context, addresses);
        addressList.a(addressAdapter);
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGpsAndAddAddress();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = context.getSharedPreferences(
                        "ServiceUser", Context.MODE_PRIVATE);
                String selectedAddress = prefs.getString("UserAdrID", "");
                // A selection counts only if "UserAdrID" in the "ServiceUser" prefs is not empty;
                // otherwise a message is shown and the sheet stays open.
                if (selectedAddress.equals("")) {
                    c.e.a.a.a_2.a(context, "Please Select at least One Address", 1, 2, false).show();
                } else {
                    b.i.a.q transaction = getFragmentManager().a();
                    transaction.a(AddressSheetFragment.this);
                    transaction.a();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.i.a.q transaction = getFragmentManager().a();
                transaction.a(AddressSheetFragment.this);
                transaction.a();
            }
        });
    }

    /**
     * The picker opens only when the GPS provider is on; otherwise the location settings screen
     * opens and the user has to tap the button again on return.
     */
    public void checkGpsAndAddAddress() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            b.i.a.q transaction = getFragmentManager().a();
            transaction.a(AddressSheetFragment.this);
            transaction.a();

            addAddressFragment = new AddressPickerFragment();
            b.i.a.q ft = getFragmentManager().a();
            ft.a((String) null);
            ft.a(R.id.frame, addAddressFragment);
            ft.a();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ItemClickListener; attaching anywhere else fails at
        // once rather than failing later on a click.
        if (context instanceof ItemClickListener) {
            this.listener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the activity is not held after the sheet goes away.
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.action_bottom_layout, container, false);

        return v;
    }

    public static interface ItemClickListener {
        public void onItemSelected(String item);
    }

    /**
     * Expects the clicked view to be a TextView and listener to be set; it sends the view's text
     * to the host, then calls c().
     */
    @Override
    public void onClick(View view) {
        TextView selectedTextView = (TextView) view;
        listener.onItemSelected(selectedTextView.getText().toString());
        c();
    }

}
