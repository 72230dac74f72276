/*
 * Lets the user pick a delivery location on a map and then fill in and submit an address form,
 * while an action-bar badge shows the cart count from the local database. onCreateView builds both
 * screens, starts the area request and location lookup, and wires every button, the place search,
 * the city spinner and the form. Location flows one way: a GPS fix or a chosen place moves the map
 * camera, and when the camera settles onMapReady's idle listener geocodes the target into the
 * address text and the latitude and longitude fields. Confirming swaps the map screen for the form
 * and attaches a second, gesture-locked map through the same onMapReady; changing the address
 * swaps back. Submission goes through a chain of field checks before an address POST is queued,
 * and the badge runnable is started and stopped across the fragment lifecycle.
 */
package com.miverex.dkmart.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.MemberSpinnerAdapter;
import com.miverex.dkmart.adapter.PlaceAutocompleteAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Address2;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddressFragment2 extends Fragment implements OnMapReadyCallback {

    TextView titleText;
    TextView cartCountText;
    RelativeLayout cartCounterLayout;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;

    private View rootView;
    /**
     * Holds whichever map last reached onMapReady: the first map at start and after
     * change-address, the second map after confirm-location. The location callback, the place
     * search and the camera-idle geocoder all act on this one reference.
     */
    private GoogleMap googleMap;
    boolean gpsEnabled;
    LocationManager locationManager;

    Context context;
    String localityText = "";
    TextView locationText, confirmLocationText, clearText,mapAddressText,areaText;
    PlacesClient placesClient;
    PlaceAutocompleteAdapter placesAdapter;
    AutoCompleteTextView searchInput;

    /**
     * Set by requestCurrentLocation to the fix formatted with at most eight decimals, rounded
     * down.
     */
    String latitudeText = "";
    String longitudeText = "";
    Button homeButton, workButton, otherButton;
    EditText labelInput, flatNoInput, apartmentInput, streetInput, landmarkInput, pincodeInput, longitudeInput, latitudeInput;
    TextView okAddressText, changeAddressText,referenceAddressText;
    Spinner citySpinner, areaSpinner;
    RelativeLayout scrollableLayout;
    LinearLayout mapLayout, locationTagLayout;
    /**
     * An empty string means nothing has been chosen yet; the submit checks reject the form while
     * either one is still empty.
     */
    String selectedCity = "";
    String selectedArea = "";
    ArrayList<Address2> addressItems;

    String apiKey;
    SharedPreferences prefs;
    /**
     * Created in onCreateView on the main thread, so posts run there; it carries both the badge
     * repeat and the geocoder results back from the worker thread.
     */
    Handler handler;

    SessionStore appConfig;
    LoadingDialog loadingDialog;
    String extraValue,extraText;
    Fragment fallbackFragment;

    /**
     * Both maps are child fragments of the inflated layout; mapFragment sits on the map screen and
     * secondMapFragment on the form screen.
     */
    SupportMapFragment secondMapFragment, mapFragment;

    MemberSpinnerAdapter cityAdapter;
    /**
     * Backs the city spinner; each Address2 carries the city name in its longitude field, which
     * the spinner listener reads back.
     */
    ArrayList<Address2> cityList = new ArrayList<>();
    /**
     * Zero serves as the "no position yet" value: onMapReady asks for a GPS fix while latitude is
     * 0 and otherwise shows the stored point. Only the camera-idle geocoder changes these two
     * fields.
     */
    Double latitude = (double) 0;
    Double longitude =(double) 0;

    /**
     * Reposts itself every 1000 ms; onPause and onDestroy remove it, and onCreateView and onResume
     * start it again.
     */
    public Runnable cartCountUpdater = new Runnable() {
        // Each run reads the product count from the local database and sets the badge. Because it
        // reposts itself, calling run once keeps the badge refreshing until the callbacks are
        // removed.
        public void run() {

            int count =dbHelper.countProducts();
            dbHelper.sumProductTotal();
            Log.e("trans_count",String.valueOf(count));

            // For example, a count of 3 shows the badge with the text "3", while a count of 0
            // hides the whole counter layout instead of showing "0".
            if (count>0) {
                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(count));
            }

            else {
                cartCounterLayout.setVisibility(View.GONE);
            }
            // update myself
            handler.postDelayed(cartCountUpdater, 1000); // every second
        }
    };

    // Shows the given fragment in the main frame and adds the transaction to the back stack
    void loadFragment(Fragment newFragment) {
        // replace removes whatever fragment is in R.id.frame; because the transaction is on the
        // back stack, pressing back restores that fragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, newFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set Screen layout
        rootView = inflater.inflate(R.layout.action_bottom_layout2, container, false);
        // Every view lookup, database helper and request queue below uses this activity context,
        // so onCreateView must run before any listener or onMapReady.
        context = getActivity();
        dbHelper = new DatabaseHelper(context);
        handler = new Handler();
        addressItems = new ArrayList<Address2>();
        longitudeInput = (EditText) rootView.findViewById(R.id.longitude);
        homeButton = (Button) rootView.findViewById(R.id.home);
        workButton = (Button) rootView.findViewById(R.id.work);
        otherButton = (Button) rootView.findViewById(R.id.other);
        locationTagLayout = (LinearLayout) rootView.findViewById(R.id.location_tag);
        referenceAddressText = (TextView) rootView.findViewById(R.id.referance_address);
        changeAddressText = (TextView) rootView.findViewById(R.id.change_address);
        scrollableLayout = (RelativeLayout) rootView.findViewById(R.id.scrollable);
        latitudeInput = (EditText) rootView.findViewById(R.id.latitude);
        labelInput = (EditText) rootView.findViewById(R.id.label_address);
        citySpinner = (Spinner) rootView.findViewById(R.id.city_spinner);
        areaSpinner = (Spinner) rootView.findViewById(R.id.area_Spinner);
        pincodeInput = (EditText) rootView.findViewById(R.id.pincode);
        flatNoInput = (EditText) rootView.findViewById(R.id.address1);
        streetInput = (EditText) rootView.findViewById(R.id.address2);
        okAddressText = (TextView) rootView.findViewById(R.id.ok_address);
        apartmentInput = (EditText) rootView.findViewById(R.id.address1_1);
        landmarkInput = (EditText) rootView.findViewById(R.id.address2_2);
        confirmLocationText = (TextView) rootView.findViewById(R.id.confirm_location);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.map_layout);
        // The fragment always opens on the map screen with the address form hidden;
        // confirm-location and change-address toggle the two layouts afterwards.
        if (mapLayout.getVisibility()==View.GONE) {
            mapLayout.setVisibility(View.VISIBLE);
            scrollableLayout.setVisibility(View.GONE);
        }

        TextView rspmsg = (TextView) rootView.findViewById(R.id.response);


        // The key read from these preferences is kept in the apiKey field; the Places setup
        // further down uses a different key from the string resources.
        prefs = getActivity().getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        apiKey = prefs.getString("M_KEY", "");

        appConfig = new SessionStore(context);
        int index = appConfig.randomIndex();
        // SessionStore picks an index that the loading dialog takes as its second constructor
        // argument.
        loadingDialog = new LoadingDialog(context, index);

        prefs.getString("client_id", "");

        database = dbHelper.getWritableDatabase();
        database = dbHelper.getReadableDatabase();

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mCustomView = mInflater.inflate(R.layout.custom_layout_new, null);

        // The cart badge views live in the custom action-bar layout, not in rootView, which is why
        // they are looked up on mCustomView.
        cartCounterLayout = (RelativeLayout) mCustomView.findViewById(R.id.cart_counter);
        ImageView wishlistClick = (ImageView) mCustomView.findViewById(R.id.cartClick);
        titleText = (TextView) mCustomView.findViewById(R.id.titleBar);
        titleText.setText("Delivery Address");


        ImageView home = (ImageView) mCustomView.findViewById(R.id.home);
        cartCountText = (TextView) mCustomView.findViewById(R.id.tvcart_counter);
        wishlistClick.setOnClickListener(new AddressFormCartClickListener(this));
        home.setOnClickListener(new AddressFormHomeClickListener(this));

        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(mCustomView);

        // A direct run shows the count at once and starts the repeat; onResume clears any pending
        // post before posting again, so only one chain keeps running.
        cartCountUpdater.run();

        // A status of 0 means no connection, which shows a toast and sends no request. When the
        // area request does go out, its dialog can be cancelled with back but not by touching
        // outside.
        if (NetworkUtil.getConnectivityStatus(context) != 0) {
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.GET, "https://shop.example/get_area", new AreaResponseHandler(this), new AreaErrorListener(this));
            // Initial timeout 0 ms, one retry and a backoff multiplier of 1.0; the same policy is
            // used for every request in this class.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            queue.add(request);
        } else {
            FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
        }
        // Initialize Places.
        String apiKey = getString(R.string.your_api_key);

        // The local apiKey from the string resource shadows the field read from preferences. The
        // isInitialized guard means the first fragment in the process sets the Places key and
        // later ones reuse it.
        if (!Places.isInitialized()) {
            Places.initialize(context, apiKey);
        }
        placesClient = Places.createClient(context);

        // No map callback is attached to this fragment yet; confirm-location attaches it later.
        secondMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map1);
        // Obtain SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs once the first map is available; checkGpsAndLocate may ask for a fix
        // before then, and the callback drops that fix while googleMap is still null.
        mapFragment.getMapAsync(this);
        // If GPS is off this opens the system location settings straight away; onResume requests a
        // fix once the user returns with GPS on.
        checkGpsAndLocate();
        mapAddressText = (TextView) rootView.findViewById(R.id.map_address);
        ImageView mapTitle = (ImageView) rootView.findViewById(R.id.title1);
        areaText = (TextView) rootView.findViewById(R.id.title2);
        confirmLocationText = (TextView) rootView.findViewById(R.id.confirm_location);
        TextView autotext = (TextView) rootView.findViewById(R.id.auto);
        searchInput = (AutoCompleteTextView) rootView.findViewById(R.id.auto);
        // With a threshold of 1, the Places adapter is queried from the first typed character.
        searchInput.setThreshold(1);
        searchInput.setOnItemClickListener(autocompleteClickListener);
        placesAdapter = new PlaceAutocompleteAdapter(context, placesClient);
        searchInput.setAdapter(placesAdapter);
        clearText = (TextView) rootView.findViewById(R.id.clear);


        locationText = (TextView) rootView.findViewById(R.id.location);

        // The spinner gets a single entry. A Spinner normally reports its first selection when it
        // is laid out, so selectedCity usually becomes "Pune" without a tap.
        Address2 cityItem = new Address2();
        cityItem.setLongitude("Pune");
        cityList.add(cityItem);
        // Clears only the search text; the map position and the geocoded fields stay as they are.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });

        cityAdapter = new MemberSpinnerAdapter(context, R.layout.spinner_list_small, cityList);
        cityAdapter.setDropDownViewResource(R.layout.spinner_list_small);
        citySpinner.setAdapter(cityAdapter);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Handle the selected city here
                selectedCity = cityList.get(position).getLongitude();
                Log.e("city_name",selectedCity);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same GPS test as checkGpsAndLocate: with GPS on it centres the map on a new fix,
                // otherwise it opens the location settings.
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    requestCurrentLocation();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        confirmLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the last geocoded address line to the form as a read-only reference
                // before switching screens.
                referenceAddressText.setText(mapAddressText.getText().toString());

                scrollableLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);
                LatLng latLng = new LatLng(latitude, longitude);
                Log.e("final_value",String.valueOf(latLng));
                // Sends the second map through onMapReady. Since latitude is normally non-zero by
                // now, that map is moved to the stored point at zoom 18 with every gesture turned
                // off, and googleMap then refers to it.
                secondMapFragment.getMapAsync(googleMap -> AddressFragment2.this.onMapReady(googleMap));
                LatLng latLong = new LatLng(latitude, longitude);
                Log.e("final_value",String.valueOf(latLong));

            }
        });

        // Starts with the Home tag selected to match the label text; the three tag buttons below
        // keep the label text and button styles in step.
        labelInput.setText("Home");
        homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
        homeButton.setTextColor(getResources().getColor(R.color.col_white));
        workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
        otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home and Work hide the free-text tag row and fill the label themselves.
                if (locationTagLayout.getVisibility()==View.VISIBLE) {
                    locationTagLayout.setVisibility(View.GONE);
                }

                labelInput.setText("Home");

                homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                homeButton.setTextColor(getResources().getColor(R.color.col_white));
                workButton.setTextColor(getResources().getColor(R.color.black_color));
                otherButton.setTextColor(getResources().getColor(R.color.black_color));
                workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));

            }
        });

        workButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationTagLayout.getVisibility()==View.VISIBLE) {
                    locationTagLayout.setVisibility(View.GONE);
                }
                labelInput.setText("Work");
                homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));

                homeButton.setTextColor(getResources().getColor(R.color.black_color));
                workButton.setTextColor(getResources().getColor(R.color.col_white));
                otherButton.setTextColor(getResources().getColor(R.color.black_color));

            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other shows the tag row and clears the label, so the user must type one or
                // submission stops at the address label check.
                if (locationTagLayout.getVisibility()==View.GONE) {
                    locationTagLayout.setVisibility(View.VISIBLE);
                }
                labelInput.setText("");
                homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));

                homeButton.setTextColor(getResources().getColor(R.color.black_color));
                workButton.setTextColor(getResources().getColor(R.color.black_color));
                otherButton.setTextColor(getResources().getColor(R.color.col_white));

            }
        });

        // Enter on the flat number moves focus to the apartment field; returning true consumes the
        // key so no newline is inserted.
        flatNoInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    apartmentInput.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Enter on the landmark closes the keyboard and opens the city spinner, the next step of
        // the form.
        landmarkInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    if (v != null) {
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                        citySpinner.performClick();
                    }

                    return true;
                }
                return false;
            }
        });

        changeAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the map screen and sends the first map through onMapReady again;
                // requestCurrentLocation then re-centres on a new fix and turns the gestures back
                // on.
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    mapLayout.setVisibility(View.VISIBLE);
                    scrollableLayout.setVisibility(View.GONE);
                    // Obtain SupportMapFragment and get notified when the map is ready to be used.
                    mapFragment.getMapAsync(googleMap -> AddressFragment2.this.onMapReady(googleMap));
                    requestCurrentLocation();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

            }
        });

        okAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first failure, so only one error shows
                // per tap; for example, with both flat number and street empty only the flat
                // number gets the error.
                if (flatNoInput.getText().toString().equals("")) {
                    flatNoInput.setError("Please Enter Your Flat No. or House No.");

                } else if (apartmentInput.getText().toString().equals("")) {
                    apartmentInput.setError("Please Enter Your Apartment Name");

                } else if (streetInput.getText().toString().equals("")) {
                    streetInput.setError("Enter Street Name");

                } else if (landmarkInput.getText().toString().equals("")) {
                    landmarkInput.setError("Enter Landmark");

                }  else if (selectedCity.equals("")) {
                    FancyToast.makeText(context, "Please select Your City", 1, 3, false).show();

                } else if (selectedArea.equals("")) {
                    FancyToast.makeText(context, "Please select Your Area", 1, 3, false).show();

                } else if (pincodeInput.getText().toString().equals("")||pincodeInput.getText().toString().length()!=6) {
                    pincodeInput.setError("Please Enter Valid Pincode");

                } else if (latitudeInput.getText().toString().equals("")&& longitudeInput.getText().toString().equals("")) {
                    FancyToast.makeText(context, "Please select Your Location", 1, 3, false).show();

                } else if (labelInput.getText().toString().equals("")) {
                    labelInput.setError("Please Enter Address Label");

                } else {

                    // The add-address dialog cannot be cancelled, unlike the area dialog, so it
                    // stays up until the queued request's listeners act.
                    if (NetworkUtil.getConnectivityStatus(context) != 0) {
                        loadingDialog.show();
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);


                        RequestQueue queue = Volley.newRequestQueue(context);
                        // Request a string response from the provided URL.
                        AddressStringRequest stringRequest = new AddressStringRequest(AddressFragment2.this, Request.Method.POST, "https://shop.example/add_address",
                                new NewAddressResponseListener(AddressFragment2.this), new NewAddressErrorListener(AddressFragment2.this));
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        queue.add(stringRequest);

                    } else {
                        FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false).show();
                    }
                }
            }
        });

        return rootView;
    }

    public void onDestroy() {
        // stop the updates now
        handler.removeCallbacks(cartCountUpdater);
        Log.d("detroy", "destroy");
        super.onDestroy();
    }

    public void onPause() {
        // don't update the count display while the fragment is paused
        handler.removeCallbacks(cartCountUpdater);
        Log.d("stop", "stop");
        super.onPause();
    }

    // Requests the saved addresses from the server
    void fetchAddresses() {
        // Uses the same non-cancellable dialog and retry policy as the add-address request.
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        RequestQueue queue = Volley.newRequestQueue(context);
        AddressListRequest stringRequest = new AddressListRequest(this, Request.Method.POST, "https://shop.example/get_address",
                new AddressSaveResponseListener(this), new AddressSaveErrorListener(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * When map is ready, move the camera and look up the address of the camera target.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // Runs for both map fragments, so this field is replaced each time a map is attached, and
        // each map gets its own idle listener below.
        googleMap = map;
        // The Double is unboxed for the comparison; 0 means no geocoded position has been stored
        // yet, so a GPS fix is requested instead.
        if(latitude==0) {
            requestCurrentLocation();
        }
        else
        {
            LatLng latLng = new LatLng(latitude,longitude);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // With all four gestures off the user cannot drag the map away from the stored point;
            // requestCurrentLocation turns them back on.
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            googleMap.getUiSettings().setTiltGesturesEnabled(false);
            CameraUpdate camUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18);
            googleMap.animateCamera(camUpdate);
        }
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Every pan, fling, zoom or animateCamera ends here, so a GPS fix, a chosen place and a
        // manual drag all update the address in the same way.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                CameraPosition cameraPosition = googleMap.getCameraPosition();
                LatLng markerPosition = cameraPosition.target;

                Log.e("New lat nong", "New" + markerPosition);

                // The geocoder call blocks on the network, so it runs on its own thread and the
                // fields are filled back on the main thread; an IOException leaves the previous
                // address, area and coordinates in place.
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                new Thread(() -> {
                    try {
                        // Asks for at most one result for the camera target; the list can be null
                        // or empty when nothing matches.
                        List<Address> addresses = geocoder.getFromLocation(markerPosition.latitude, markerPosition.longitude, 1);
                        Log.e("New lat nong", "New" + addresses);
                        handler.post(() -> {
                            // With no result nothing is changed, so the address text and
                            // coordinates keep the previous values.
                            if (addresses != null && addresses.size() > 0) {
                                String address = addresses.get(0).getAddressLine(0);
                                String city = addresses.get(0).getLocality();
                                String state = addresses.get(0).getAdminArea();
                                String country = addresses.get(0).getCountryName();
                                String postalCode = addresses.get(0).getPostalCode();
                                String knownName = addresses.get(0).getSubLocality();
                                areaText.setText(knownName);
                                mapAddressText.setText(address);
                                latitudeInput.setText(String.valueOf(markerPosition.latitude));
                                longitudeInput.setText(String.valueOf(markerPosition.longitude));

                                // These writes let confirm-location and onMapReady reuse the point
                                // the camera last settled on.
                                latitude=markerPosition.latitude;
                                longitude=markerPosition.longitude;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }).start();
            }
        });
    }


    /**
     * Called from onCreateView; when GPS is off it opens the system location settings instead of
     * locating.
     */
    public void checkGpsAndLocate() {
        // Get the LocationManager instance
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Check if GPS provider is enabled
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // If GPS provider is enabled, request current location
        if (gpsEnabled) {
            requestCurrentLocation();
        } else {
            // Otherwise, open GPS settings to prompt the user to enable GPS
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    public void requestCurrentLocation() {
        // Without fine-location permission this only raises the system prompt with request code 1
        // and returns; no fix is asked for in this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        else {
            // A high-accuracy request on the main looper, so the callback below can touch the map
            // and views directly.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(locationRequest, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);
                            // The callback unregisters itself on the first delivery, which makes
                            // each call a one-shot fix instead of a stream.
                            LocationServices.getFusedLocationProviderClient(context)
                                    .removeLocationUpdates(this);
                            if (locationResult != null && locationResult.getLocations().size() > 0) {
                                // The last location in the batch is used. These locals shadow the
                                // latitude and longitude fields, which stay unchanged here; the
                                // map update instead fires the camera-idle geocoder, and that sets
                                // them.
                                int idx = locationResult.getLocations().size() - 1;
                                double latitude = locationResult.getLocations().get(idx).getLatitude();
                                double longitude = locationResult.getLocations().get(idx).getLongitude();
                                final LatLng latLng = new LatLng(latitude, longitude);

                                // Keeps at most eight decimals and drops trailing zeros; FLOOR
                                // rounds toward negative infinity, so 18.520430129 becomes
                                // "18.52043012" and -73.123456789 becomes "-73.12345679".
                                DecimalFormat df = new DecimalFormat("#.########");
                                df.setRoundingMode(RoundingMode.FLOOR);
                                latitudeText = df.format(latitude);
                                longitudeText = df.format(longitude);
                                // googleMap is set only in onMapReady, which asks for a fix
                                // again, so a fix that comes before it is not shown.
                                if (googleMap == null) return;
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                CameraUpdate camUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18);
                                googleMap.animateCamera(camUpdate);
                                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                                googleMap.getUiSettings().setRotateGesturesEnabled(true);
                                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                                googleMap.getUiSettings().setTiltGesturesEnabled(true);

                                Log.e("current", "location" + locationResult);
                            } else {
                                // An empty result asks again, registering a new one-shot callback.
                                requestCurrentLocation();
                            }
                        }
                    }, Looper.getMainLooper());
        }
    }

    /**
     * Turns a tapped suggestion into a place lookup for its ID, name, address and position, then
     * moves the map there.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = placesAdapter.getItem(position);
                String placeID = null;
                // A null item leaves placeID null, so no request is built and the tap does
                // nothing.
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                //To specify which data types to return, pass an array of Place.Fields in your FetchPlaceRequest
                //Use only those fields which are required.

                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest fetchPlaceRequest = null;

                if (placeID != null) {
                    fetchPlaceRequest = FetchPlaceRequest.builder(placeID, placeFields).build();
                }

                if (fetchPlaceRequest != null) {
                    Task<FetchPlaceResponse> placeTask = placesClient.fetchPlace(fetchPlaceRequest);

                    placeTask.addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            //Update the map camera position to the autocomplete address
                            CameraUpdate camUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(fetchPlaceResponse.getPlace().getLatLng().latitude,
                                    fetchPlaceResponse.getPlace().getLatLng().longitude), 18);
                            // Animating the camera fires the idle listener from onMapReady, which
                            // geocodes the place and fills the address and coordinate fields.
                            googleMap.animateCamera(camUpdate);
                            Log.e("task", "location" + fetchPlaceResponse);
                        }
                    });
                    placeTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onResume() {
        // locationManager was set by checkGpsAndLocate in onCreateView, which the fragment
        // lifecycle runs before the first onResume.
        super.onResume();
        // Runs on every resume, so returning from the location settings screen with GPS turned on
        // requests a fix; only onCreateView and the buttons open the settings screen.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestCurrentLocation();
        }
        // onPause stopped the badge updates; the pending post is dropped so only one chain runs.
        handler.removeCallbacks(cartCountUpdater);
        handler.post(cartCountUpdater);
    }

}
