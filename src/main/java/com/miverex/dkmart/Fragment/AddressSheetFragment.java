/*
 * Shows the user's saved addresses from the local DatabaseHelper in a bottom sheet and lets them
 * confirm one, cancel, or add a new one. When the database returns no addresses, the sheet removes
 * itself and puts AddressPickerFragment into R.id.frame. The same hand-off happens from the add
 * button, but only while the GPS provider is enabled; otherwise the system location settings open.
 * OK closes the sheet only when the "ServiceUser" preferences hold a non-empty "UserAdrID". The
 * host activity must implement ItemClickListener, which onAttach enforces.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.AddressAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Address2;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class AddressSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * the sheet is attached; onClick relies on that.
     */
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
    Fragment addAddressFragment;

    public AddressSheetFragment() {
        String[] listItems = { "Pune" };
        // Set before the dialog is created, so the bottom sheet theme applies.
        setStyle(0, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity is used as the Context for the database, session store, preferences,
        // toasts and system services below.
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
        addressList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout together with stack-from-end draws the adapter's first item at the bottom
        // and anchors the list there; with addresses A, B, C the screen shows C on top and A at
        // the bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        addressList.setLayoutManager(layoutManager);
        prefs = getActivity().getSharedPreferences(
                "ServiceUser", Context.MODE_PRIVATE);
        String mobilekey = prefs.getString("M_KEY", "");
        // Overwrites the empty list created above, so the adapter is given whatever the database
        // returned.
        addresses = addressStore.getAllAddresses();
        // With no stored addresses the sheet removes itself and opens the picker instead;
        // execution still continues, so the adapter is attached to the empty list afterwards.
        if (addresses.size() == 0) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(AddressSheetFragment.this);
            transaction.commit();

            addAddressFragment = new AddressPickerFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Putting the replace on the back stack lets back navigation undo it and restore the
            // previous content of R.id.frame.
            ft.addToBackStack(null);
            ft.replace(R.id.frame, addAddressFragment);
            ft.commit();
        }
        addressAdapter = new AddressAdapter(context, addresses);
        addressList.setAdapter(addressAdapter);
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
                // The chosen address is read from the "UserAdrID" preference rather than from the
                // list, so OK does nothing but warn until a non-empty id has been stored there.
                String selectedAddress = prefs.getString("UserAdrID", "");
                if (selectedAddress.equals("")) {
                    FancyToast.makeText(context, "Please Select at least One Address", 1, 2, false).show();
                } else {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.remove(AddressSheetFragment.this);
                    transaction.commit();
                }
            }
        });
        // Cancel closes the sheet without checking or changing any selection.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(AddressSheetFragment.this);
                transaction.commit();
            }
        });
    }

    /**
     * Only the GPS provider is checked; when it is off the location settings screen opens and the
     * sheet stays, so the user must tap add again after returning. The manager and flag are kept
     * in fields but read only here.
     */
    public void checkGpsAndAddAddress() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(AddressSheetFragment.this);
            transaction.commit();

            addAddressFragment = new AddressPickerFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.replace(R.id.frame, addAddressFragment);
            ft.commit();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws a RuntimeException when the host does not implement ItemClickListener, so
        // attaching to any other host fails at once.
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
        this.listener = null;
    }

    /**
     * Only inflates the layout; all view lookups and listeners are set up in onViewCreated, which
     * runs after this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.action_bottom_layout, container, false);

        return v;
    }

    /**
     * Callback through which the host receives the text of the tapped item.
     */
    public static interface ItemClickListener {
        public void onItemSelected(String item);
    }

    /**
     * Expects the clicked view to be a TextView and listener to be set; it sends the view's text
     * to the host, then calls dismiss().
     */
    @Override
    public void onClick(View view) {
        TextView selectedTextView = (TextView) view;
        listener.onItemSelected(selectedTextView.getText().toString());
        dismiss();
    }

}
