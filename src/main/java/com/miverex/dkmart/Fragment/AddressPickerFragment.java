/*
 * Lets the user pick a delivery address on a map, then complete and submit it as a form. The view
 * opens in map mode. A fused-location fix or a Places autocomplete pick moves the camera, and each
 * time the camera stops, its centre is reverse-geocoded into the address text, the coordinate
 * fields and the latitude and longitude state. Confirming switches to the form, where a second map
 * gets the same onMapReady and shows a fixed preview; "change address" switches back. Both maps
 * share one map field, so camera moves go to whichever map became ready last. A handler polls the
 * cart count every second, and Volley requests load areas on open and post the address on submit.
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
import android.location.Location;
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
import android.widget.Toast;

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
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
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
import com.miverex.dkmart.adapter.PlaceAutocompleteAdapter;
import com.miverex.dkmart.model.Address2;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own OnMapReadyCallback, so the picker map and the preview map both arrive in
 * onMapReady and overwrite the same map field.
 */
public class AddressPickerFragment extends Fragment implements OnMapReadyCallback {
    Spinner citySpinner,areaSpinner;
    EditText pincodeField;
    TextView changeAddressText,referenceAddressText;
    TextView okAddressButton;
    RelativeLayout scrollableLayout;
    private GoogleMap map;
    EditText address1Field,apartmentField,streetField,longitudeField,latitudeField,labelField,landmarkField;
    private View rootView;
    Context context;
    String authKey,selectedCity = "",selectedArea = "";
    SQLiteDatabase database;
    Handler handler;
    ArrayList<Address2> cityItems = new ArrayList<>();
    ArrayList<Address2> cityList;
    Button homeButton,otherButton,workButton;
    LinearLayout locationTagLayout;
    com.miverex.dkmart.adapter.MemberSpinnerAdapter cityAdapter;
    SharedPreferences prefs;
    com.miverex.dkmart.database.DatabaseHelper cartDbHelper;
    /**
     * mapFragment is the interactive picker map shown in mapLayout, and mapFragment2 is the
     * preview map shown in the form after confirming.
     */
    SupportMapFragment mapFragment,mapFragment2;
    LocationManager locationManager;
    /**
     * Holds the result of the most recent GPS-provider check; each place that reads it refreshes
     * it first.
     */
    boolean gpsEnabled;
    LoadingDialog loadingDialog;
    TextView clearButton,locationButton;
    AutoCompleteTextView searchAddressField;
    TextView mapAddressText,subtitleText,confirmLocationButton;
    TextView cartCountText,titleText;
    RelativeLayout cartCounter;
    SessionStore appConfig;
    PlacesClient placesClient;
    PlaceAutocompleteAdapter placesAdapter;
    String pendingText,pendingLocality,pendingValue = "",latitudeText = "",longitudeText = "";
    LinearLayout mapLayout;
    /**
     * Holds the last camera centre that reverse-geocoded into an address. onMapReady treats a
     * latitude of exactly 0.0 as "nothing picked yet" and asks for a fix instead of centring the
     * map.
     */
    Double latitude = 0.0,longitude = 0.0;
    Fragment fragment;

    // Opens the given fragment in the main frame.
    static void replaceFragment(AddressPickerFragment fragment, Fragment target) {
        // Uses the host's fragment manager rather than the child manager, so the target replaces
        // this whole screen in R.id.frame.
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // Adding to the back stack lets Back pop the target and bring this picker back.
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, target);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.action_bottom_layout2, container, false);
        // Every later system-service lookup, database helper and toast goes through this context,
        // so it is set before anything else.
        context = getActivity();
        cartDbHelper = new com.miverex.dkmart.database.DatabaseHelper(context);
        handler = new Handler();
        cityList = new ArrayList<>();
        homeButton = (Button) rootView.findViewById(R.id.home);
        workButton = (Button) rootView.findViewById(R.id.work);
        otherButton = (Button) rootView.findViewById(R.id.other);
        locationTagLayout = (LinearLayout) rootView.findViewById(R.id.location_tag);
        latitudeField = (EditText) rootView.findViewById(R.id.latitude);
        longitudeField = (EditText) rootView.findViewById(R.id.longitude);
        labelField =(EditText) rootView.findViewById(R.id.label_address);
        citySpinner = (Spinner) rootView.findViewById(R.id.city_spinner);
        areaSpinner = (Spinner) rootView.findViewById(R.id.area_Spinner);
        pincodeField = (EditText) rootView.findViewById(R.id.pincode);
        address1Field = (EditText) rootView.findViewById(R.id.address1);
        streetField=(EditText) rootView.findViewById(R.id.address2);
        apartmentField = (EditText) rootView.findViewById(R.id.address1_1);
        landmarkField = (EditText) rootView.findViewById(R.id.address2_2);
        okAddressButton = (TextView)rootView.findViewById(R.id.ok_address);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.map_layout);
        scrollableLayout = (RelativeLayout)rootView.findViewById(R.id.scrollable);
        changeAddressText = (TextView)rootView.findViewById(R.id.change_address);
        referenceAddressText = (TextView)rootView.findViewById(R.id.referance_address);
        final TextView responseTextView = (TextView) rootView.findViewById(R.id.response);
        // The auth key and client id come from the "ServiceUser" preferences file; an empty string
        // is used when a key is absent.
        prefs = getActivity().getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        authKey = prefs.getString("M_KEY","");
        appConfig = new SessionStore(context);
        // SessionStore picks a colour index that is passed only to the loading dialog.
        int colorIndex = appConfig.randomIndex();
        loadingDialog = new LoadingDialog(context,colorIndex);
        prefs.getString("client_id","");
        database = cartDbHelper.getWritableDatabase();
        database = cartDbHelper.getReadableDatabase();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Forces map mode on each inflation: the map section is shown and the address form is
        // hidden until a location is confirmed.
        if (mapLayout.getVisibility() == View.GONE){
            mapLayout.setVisibility(View.VISIBLE);
            scrollableLayout.setVisibility(View.GONE);
        }
        LayoutInflater  layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom action-bar view carries the title, a cart icon, a home icon and the cart
        // badge; its badge views must be bound before cartCountPoller first runs.
        View customView = layoutInflater.inflate(R.layout.custom_layout_new, null);
        cartCounter =(RelativeLayout)customView.findViewById(R.id.cart_counter);
        ImageView cartClick = (ImageView)customView.findViewById(R.id.cartClick);
        titleText= (TextView)customView.findViewById(R.id.titleBar);
        titleText.setText("Delivery Address");
        ImageView home = (ImageView)customView.findViewById(R.id.home);
        cartCountText = (TextView)customView.findViewById(R.id.tvcart_counter);
        cartClick.setOnClickListener(new AddressPickerCartClickListener(this));
        home.setOnClickListener(new AddressPickerHomeClickListener(this));
        ((MainFragment)getActivity()).getSupportActionBar().setCustomView(customView);
        // Runs once at once, and the runnable then reposts itself every second. It has to follow
        // the binding of cartCounter and cartCountText just above, because it writes to both.
        cartCountPoller.run();
        int status = NetworkUtil.getConnectivityStatus(context);
        // A connectivity status of 0 means no network: a toast is shown and the area list is not
        // requested.
        if (status !=0) {
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = "https://shop.example/store/get_area";
            StringRequest region_req = new StringRequest(Request.Method.GET, url, new AreaResponseListener(this), new AddressErrorListener4(this));
            // Per Volley's DefaultRetryPolicy, the arguments are the initial timeout in
            // milliseconds, the retry count (one retry) and a backoff multiplier of 1.
            region_req.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
            requestQueue.add(region_req);
        } else {
            Toast toast = FancyToast.makeText(context, "Internet  Connection not available", 0, 3, false);
            toast.show();
        }
// Initialize the SDK
        String apiKey = getString(R.string.your_api_key);

        // Places must be initialised once per process before createClient; the check skips
        // re-initialising when the fragment is created again.
        if (!Places.isInitialized()) {
            Places.initialize(context, apiKey);
        }

// Create a new Places client instance
        placesClient = Places.createClient(context);
        // Both map fragments are children declared in this layout, so they are looked up in the
        // child fragment manager after inflation.
        mapFragment2 = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map1);
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // Only the picker map is requested here; the preview map is requested when the location is
        // confirmed.
        mapFragment.getMapAsync(this);
// Check if GPS is enabled
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // If GPS is off, the device location settings open and no fix is requested now. A later
        // tap on the location button or on "change address" checks again.
        if (gpsEnabled) {
            // GPS is already enabled, request location updates
            requestLocation();
        } else {
            // GPS is disabled, prompt user to enable it
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        mapAddressText = (TextView) rootView.findViewById(R.id.map_address);
        ImageView title1 = (ImageView) rootView.findViewById(R.id.title1);
        subtitleText = (TextView) rootView.findViewById(R.id.title2);
        confirmLocationButton = (TextView) rootView.findViewById(R.id.confirm_location);
        AutoCompleteTextView auto = (AutoCompleteTextView) rootView.findViewById(R.id.auto);
        searchAddressField = (AutoCompleteTextView) rootView.findViewById(R.id.auto);
        // A threshold of 1 makes the adapter query Places predictions from the first typed
        // character.
        searchAddressField.setThreshold(1);
        searchAddressField.setOnItemClickListener(placeClickListener);
        placesAdapter = new PlaceAutocompleteAdapter(context, placesClient);
        searchAddressField.setAdapter(placesAdapter);
        clearButton = (TextView) rootView.findViewById(R.id.clear);
        locationButton = (TextView) rootView.findViewById(R.id.location);
        // The city spinner holds a single Address2 whose longitude property carries the city name;
        // the selection listener reads the same property back into selectedCity.
        Address2 address2 = new Address2();
        address2.setLongitude("Pune");
        cityItems.add(address2);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAddressField.setText("");
            }
        });
        cityAdapter = new com.miverex.dkmart.adapter.MemberSpinnerAdapter(context, R.layout.spinner_list_small, cityItems);
        cityAdapter.setDropDownViewResource(R.layout.spinner_list_small);
        citySpinner.setAdapter(cityAdapter);
        // selectedCity starts empty and gets its value only from this listener; submit refuses the
        // form while it is empty.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedCity = cityItems.get(position).getLongitude();
                Log.e("city_name",selectedCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

        });
        // Asks for a fresh fix on demand. When GPS is on, requestLocation recentres the current
        // map and re-enables its gestures once the fix arrives.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    // GPS is already enabled, request location updates
                    requestLocation();
                } else {
                    // GPS is disabled, prompt user to enable it
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        confirmLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the geocoded text into the form's reference line before the map is
                // hidden, so the form shows the address the camera last settled on.
                referenceAddressText.setText(mapAddressText.getText().toString());
                scrollableLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);
                Log.e("final_value",String.valueOf(new LatLng(latitude,longitude)));
                // Makes the preview map the shared map. Once the camera has geocoded at least
                // once, latitude is non-zero, so onMapReady centres the preview at zoom 18 with
                // every gesture off; if it is still 0.0, a fix is requested instead.
                mapFragment2.getMapAsync(googleMap -> onMapReady(googleMap));
                Log.e("final_value",String.valueOf(new LatLng(latitude,longitude)));
            }

        });
        // Home is the default tag, so the label field holds "Home" and the Home button is
        // highlighted before the user taps anything.
        labelField.setText("Home");
        homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
        homeButton.setTextColor(getResources().getColor(R.color.col_white));
        workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
        otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
        // Home and Work write a fixed label and hide the custom-label row. Other clears the label
        // and shows that row, so the user must type a label before submit accepts the form.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationTagLayout.getVisibility() == View.VISIBLE) {

                    locationTagLayout.setVisibility(View.GONE);
                }
                labelField.setText("Home");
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
            public void onClick(View v) {
                if (locationTagLayout.getVisibility() == View.VISIBLE) {

                    locationTagLayout.setVisibility(View.GONE);
                }
                labelField.setText("Work");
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
            public void onClick(View v) {
                if (locationTagLayout.getVisibility() == View.GONE) {

                    locationTagLayout.setVisibility(View.VISIBLE);
                }
                labelField.setText("");
                homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
                otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                homeButton.setTextColor(getResources().getColor(R.color.black_color));
                workButton.setTextColor(getResources().getColor(R.color.black_color));
                otherButton.setTextColor(getResources().getColor(R.color.col_white));

            }
        });
        // The Enter key on the house-number field moves focus to the apartment field. Consuming
        // the event stops a newline from being inserted.
        address1Field.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    apartmentField.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The Enter key on the last text field hides the soft keyboard and opens the city spinner,
        // so the form can go on without touching the screen.
        landmarkField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if(v != null) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        citySpinner.performClick();
                    }

                    return true;
                }
                return false;
            }
        });
        // Returns to map mode and makes the picker map the shared map again. Since latitude is
        // usually non-zero by now, onMapReady centres it with gestures off, and the
        // requestLocation call then moves it to the current fix and turns the gestures back on.
        changeAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    // GPS is already enabled, request location updates
                    mapLayout.setVisibility(View.VISIBLE);
                    scrollableLayout.setVisibility(View.GONE);
                    mapFragment.getMapAsync(googleMap -> onMapReady(googleMap));
                    requestLocation();
                } else {
                    // GPS is disabled, prompt user to enable it
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

            }
        });
        // The checks run in order and only the first failure is reported. For example, with the
        // fields filled and the pincode "41100", only the pincode error appears, while "411001"
        // passes because only the length of 6 is checked.
        okAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address1Field.getText().toString().equals("")) {
                    address1Field.setError("Please Enter Your Flat No. or House No.");
                } else if (apartmentField.getText().toString().equals("")) {
                    apartmentField.setError("Please Enter Your Apartment Name");
                } else if (streetField.getText().toString().equals("")) {
                    streetField.setError("Enter Street Name");
                } else if (landmarkField.getText().toString().equals("")) {
                    landmarkField.setError("Enter Landmark");
                } else if (selectedCity.equals("")) {
                    Toast toast = FancyToast.makeText(context,"Please select Your City", 1, 3,false);
                    toast.show();
                } else if (selectedArea.equals("")) {
                    Toast toast = FancyToast.makeText(context,"Please select Your Area", 1, 3,false);
                    toast.show();
                } else if (pincodeField.getText().toString().equals("")||pincodeField.getText().toString().length() != 6) {
                    pincodeField.setError("Please Enter Valid Pincode");
                }  else if (latitudeField.getText().toString().equals("") && longitudeField.getText().toString().equals("")) {
                    Toast toast = FancyToast.makeText(context,"Please select Your Location", 1, 3,false);
                    toast.show();
                }else if (labelField.getText().toString().equals("")) {
                    labelField.setError("Please Enter Address Label");
                }else {
                    int status1 = NetworkUtil.getConnectivityStatus(context);
                    if (status1 !=0) {
                        loadingDialog.show();
                        // Unlike the area load, this dialog cannot be cancelled by the user while
                        // the address is being posted.
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        RequestQueue requestQueue = Volley.newRequestQueue(context);
                        String url = "https://shop.example/store/add_address";
                        // The request and both listeners are given the fragment itself, so they
                        // can reach its fields and its loading dialog.
                        Request<String> addressRequest = new AddressSaveRequest(AddressPickerFragment.this, Request.Method.POST, url,
                                new AddressClearResponseListener(AddressPickerFragment.this), new AddressNetworkErrorListener(AddressPickerFragment.this));
                        addressRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                        requestQueue.add(addressRequest);
                    } else {
                        Toast toast = FancyToast.makeText(context,"Internet  Connection not available", 0, 3, false);
                        toast.show();
                    }
                }
            }
        });

        return rootView;
    }
    /**
     * Reads the product count from the local cart database and shows or hides the badge, then
     * reposts itself after 1000 ms. Polling starts only from onCreateView and goes on until
     * onPause or onDestroy removes it.
     */
    public Runnable cartCountPoller = new Runnable() {
        @Override
        public void run() {
            int count = cartDbHelper.countProducts();
            // The product total is computed on every tick, but its return value is not used here.
            cartDbHelper.sumProductTotal();

            Log.e("trans_count", String.valueOf(count));

            if (count > 0) {
                cartCounter.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(count));
            } else {
                cartCounter.setVisibility(View.GONE);
            }
            // Reposting from inside run keeps one pending callback at a time, so removeCallbacks
            // in onPause or onDestroy is enough to stop the loop.
            handler.postDelayed(cartCountPoller, 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Stop polling the cart count when the fragment is destroyed
        handler.removeCallbacks(cartCountPoller);
        Log.d("detroy", "destroy");

        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Stop polling the cart count when the fragment is paused
        handler.removeCallbacks(cartCountPoller);
        Log.d("stop", "stop");
        super.onPause();
    }

    // Loads the saved addresses from the server.
    static void loadAddresses(AddressPickerFragment fragment) {
        // The dialog is shown before the request is queued and cannot be dismissed by the user.
        fragment.loadingDialog.show();
        fragment.loadingDialog.setCancelable(false);
        fragment.loadingDialog.setCanceledOnTouchOutside(false);
        RequestQueue requestQueue = Volley.newRequestQueue(fragment.context);
        // Posts to the get_address endpoint. The request and both listeners take the fragment, so
        // they get what they need through it.
        Request<String> addressRequest = new AddressSyncRequest(fragment, Request.Method.POST, "https://shop.example/store/get_address",
                new AddressSyncResponseListener(fragment), new AddressSyncErrorListener(fragment));
        addressRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        requestQueue.add(addressRequest);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centre the map on the last picked location, or look up the current one
        map = googleMap;
        // The Double field is unboxed for this comparison, so only an exact 0.0 counts as no
        // location and sends the map to requestLocation.
        if(latitude == 0.00){
            requestLocation();
        }else {
            LatLng latLng1 = new LatLng(latitude, longitude);
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng1));
            // With a stored location the map is used as a fixed preview: pan, rotate, zoom and
            // tilt are turned off. Only a later requestLocation fix turns them back on.
            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setZoomGesturesEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            // Define the latitude, longitude, and zoom level
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18);
            // The camera jumps to the point at once, then animates to zoom 18 on the same point,
            // about street level.
            map.animateCamera(cameraUpdate);
        }

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Reverse-geocode the centre of the map into the address fields
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng center = map.getCameraPosition().target;
                Log.e("New lat nong", "New" + center);
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // The lookup blocks on the network, so it runs on its own thread; the fields are
                // filled back on the main thread.
                new Thread(() -> {
                    try {
                        // Asks for at most one result. A null or empty list leaves every field and
                        // the stored coordinates as they were.
                        List<Address> addresses = geocoder.getFromLocation(center.latitude, center.longitude, 1);
                        Log.e("New lat nong", "New" + addresses);
                        handler.post(() -> {
                            if (addresses != null && addresses.size() > 0) {
                                String fullAddress = addresses.get(0).getAddressLine(0);
                                String city = addresses.get(0).getLocality();
                                String state = addresses.get(0).getAdminArea();
                                String country = addresses.get(0).getCountryName();
                                String postalCode = addresses.get(0).getPostalCode();
                                String knownName = addresses.get(0).getSubLocality();
                                // The sub-locality becomes the subtitle and the first address line
                                // becomes the main address text; city, state, country and postal
                                // code are read but not shown.
                                subtitleText.setText(knownName);
                                mapAddressText.setText(fullAddress);
                                latitudeField.setText(String.valueOf(center.latitude));
                                longitudeField.setText(String.valueOf(center.longitude));
                                // Storing the centre here is what makes latitude non-zero, which
                                // later switches onMapReady into preview mode.
                                latitude = (center.latitude);
                                longitude = (center.longitude);
                            }
                        });
                    } catch (IOException e) {
                        // A failed lookup only logs its stack trace; the fields keep their
                        // previous values.
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }
    public void requestLocation() {
        // Without fine-location permission, the call only asks for it with request code 1 and
        // returns; a fix is requested only on a later call made once the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request location permission if not granted
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // Create a request for a single location update
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Callbacks are delivered on the main looper, so the map and UI settings can be
            // changed directly inside onLocationResult.
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Stop future location updates
                    LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
                    if (locationResult != null && locationResult.getLocations().size() > 0) {
                        // Process the obtained location
                        int latestLocationIndex = locationResult.getLocations().size() - 1;
                        double currentLatitude = ((Location) locationResult.getLocations().get(latestLocationIndex)).getLatitude();
                        double currentLongitude = ((Location) locationResult.getLocations().get(latestLocationIndex)).getLongitude();
                        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                        // Formats up to eight decimals, rounding down toward negative infinity.
                        // For example, 18.520430129 becomes "18.52043012" and -73.123456789
                        // becomes "-73.12345679".
                        DecimalFormat decimalFormat = new DecimalFormat("#.########");
                        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                        latitudeText = decimalFormat.format(currentLatitude);
                        longitudeText = decimalFormat.format(currentLongitude);
                        // A fix that comes before the map is ready is not shown: onMapReady asks
                        // for one again.
                        if (map == null) return;
                        // The camera move sets off the idle listener from onMapReady, and it is
                        // that listener, not this callback, that updates latitude, longitude and
                        // the coordinate fields.
                        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        // Define the latitude, longitude, and zoom level
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 18);
                        map.animateCamera(cameraUpdate);
                        // A live fix makes the map pickable again by turning on every gesture that
                        // preview mode turned off.
                        map.getUiSettings().setScrollGesturesEnabled(true);
                        map.getUiSettings().setRotateGesturesEnabled(true);
                        map.getUiSettings().setZoomGesturesEnabled(true);
                        map.getUiSettings().setTiltGesturesEnabled(true);
                        Log.e("current", "location" + locationResult);
                    } else {
                        // Obtained location is null or empty, request again
                        requestLocation();
                    }
                }

            }, Looper.getMainLooper());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
    /**
     * Turns an autocomplete choice into a camera move. The choice's place id is fetched with its
     * id, name, address and coordinates, and the camera animates there at zoom 18. The idle
     * listener then geocodes that spot into the fields.
     */
    private AdapterView.OnItemClickListener placeClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                AutocompletePrediction prediction = placesAdapter.getItem(position);
                // An item with no prediction gives a null place id, so no request is built and
                // nothing happens.
                String placeId = prediction != null ? prediction.getPlaceId() : null;

                // Specify the fields to return for the place details request
                List<Place.Field> fields = Arrays.asList(
                        Place.Field.ID,
                        Place.Field.NAME,
                        Place.Field.ADDRESS,
                        Place.Field.LAT_LNG
                );

                // Create a Place request object with the selected place ID
                FetchPlaceRequest request = placeId != null
                        ? FetchPlaceRequest.builder(placeId, fields).build()
                        : null;

                // fetchPlace runs asynchronously, and its results come only through the success
                // and failure listeners added below.
                if (request != null) {
                    // Make the place details request and handle the response
                    Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);
                    task.addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            // Move the camera to the selected place
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(fetchPlaceResponse.getPlace().getLatLng().latitude, fetchPlaceResponse.getPlace().getLatLng().longitude), 18);
                            // Moves the shared map, which is whichever map became ready last.
                            map.animateCamera(cameraUpdate);
                            Log.e("task","location"+fetchPlaceResponse);
                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failed fetch only logs; the camera and fields stay where they
                            // were.
                            e.printStackTrace();

                        }
                    });
                }
            } catch (Exception e) {
                // The catch covers only building and sending the request; exceptions thrown later
                // inside the async listeners are not caught here.
                e.printStackTrace();
            }
        }
    };
}
