/*
 * Builds the home screen. It inflates the layout and installs a custom action bar with cart and
 * notification buttons. It asks for fine-location permission and prompts for an update when the
 * installed version differs from the stored one. It fills three image sliders and two top-seller
 * lists from JSON lists cached in shared preferences. Category tiles and the search field each
 * replace the content frame with another fragment. A runnable that reschedules itself polls the
 * cart database every second to update the badge, and onPause and onDestroy stop it. The host
 * activity must be MainFragment, because the action bar is reached through a cast.
 */
package com.miverex.dkmart.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.TopSellerAdapter;
import com.miverex.dkmart.adapter.ImageSliderAdapter;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Order;
import com.miverex.dkmart.model.Setting;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Holds the fragment most recently opened from this screen; every navigation listener assigns
     * it before committing the replace.
     */
    Fragment currentFragment;
    SharedPreferences prefs;
    String mKey;
    SliderView imageSlider, imageSlider1, imageSlider2;
    ImageSliderAdapter sliderAdapter, sliderAdapter1, sliderAdapter2;
    private RecyclerView topRecycler, topFruitRecycler;
    /**
     * Both lists are replaced by the output of loadList, so they can be null when nothing was
     * cached.
     */
    ArrayList<Order> topList, topFruitList;
    private TopSellerAdapter topAdapter, topFruitAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Each Order in these lists becomes one slide in its slider.
     */
    ArrayList<Order> homeList, veggieList, fruitList;
    LinearLayout topSellingLayout, freshVegetableLayout, freshFruitLayout, freshFlowerLayout;
    EditText searchEdit;
    /**
     * Set to the host activity in onCreateView; loadList, the database helper and the adapters all
     * depend on it being assigned first.
     */
    private Context context;
    RelativeLayout cartCounterLayout;
    TextView cartCountView;
    DatabaseHelper cartDatabase;
    /**
     * Created on the thread running onCreateView and used only to schedule cartCountUpdater.
     */
    Handler handler;

    private View rootView;

    public HomeFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_fragment_home, container, false);

        context = getActivity();

        imageSlider = rootView.findViewById(R.id.imageSlider);
        imageSlider1 = rootView.findViewById(R.id.imageSlider1);
        imageSlider2 = rootView.findViewById(R.id.imageSlider2);
        topRecycler = rootView.findViewById(R.id.top_celling_items);
        topFruitRecycler = rootView.findViewById(R.id.top_celling_items1);
        freshVegetableLayout = rootView.findViewById(R.id.fresh_vegetable);
        freshFruitLayout = rootView.findViewById(R.id.fresh_fruites);
        freshFlowerLayout = rootView.findViewById(R.id.fresh_flowers);
        searchEdit = rootView.findViewById(R.id.search_product);
        topSellingLayout = rootView.findViewById(R.id.topsellingfruit);
        // This is the database that cartCountUpdater reads for the badge count.
        cartDatabase = new DatabaseHelper(context);

        homeList = new ArrayList<>();
        veggieList = new ArrayList<>();
        fruitList = new ArrayList<>();
        topList = new ArrayList<>();
        topFruitList = new ArrayList<>();

        // Only the manager set last takes effect, and it scrolls horizontally.
        topRecycler.setLayoutManager(new LinearLayoutManager(context));
        topRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        topRecycler.setLayoutManager(layoutManager);

        topFruitRecycler.setLayoutManager(new LinearLayoutManager(context));
        topFruitRecycler.setHasFixedSize(true);
        // The shared layoutManager field is overwritten here, so afterwards it refers to
        // topFruitRecycler's manager.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        topFruitRecycler.setLayoutManager(layoutManager);


        // The session values (M_KEY and the version fields) come from the private ServiceUser
        // file, while loadList reads the default preferences.
        prefs = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        handler = new Handler();

        mKey = prefs.getString("M_KEY", "");
        String featureVersion = prefs.getString("version", "");
        String featureVersionMessage = prefs.getString("version_message", "");

        // Only logs whether the key is present, never its value.
        Log.e("MKEY", mKey.isEmpty() ? "empty" : "present");

        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The bar view is inflated without a parent and handed to the action bar; its badge views
        // are kept in fields for cartCountUpdater.
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View appBarLayout = inflater1.inflate(R.layout.custom_layout, null);
        cartCounterLayout = appBarLayout.findViewById(R.id.cart_counter);
        ImageView cartClick = appBarLayout.findViewById(R.id.cartClick);
        ImageView titleBar = appBarLayout.findViewById(R.id.notification);
        cartCountView = appBarLayout.findViewById(R.id.tvcart_counter);

        cartClick.setOnClickListener(new HomeCartClickListener(this));

        titleBar.setOnClickListener(new HomeNotificationClickListener(this));
        ImageView titleBarView = appBarLayout.findViewById(R.id.titleBar);


        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(appBarLayout);

        //to check location permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is made on the activity, so the result with request code 1 goes to the
            // activity's permission callback.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        // Starts the badge loop; it must run after handler, cartDatabase, cartCounterLayout and
        // cartCountView are assigned, or it would dereference null fields.
        cartCountUpdater.run();


        sliderAdapter = new ImageSliderAdapter(context);
        sliderAdapter1 = new ImageSliderAdapter(context);
        sliderAdapter2 = new ImageSliderAdapter(context);

        // The only checked failure here is looking up this app's own package info.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            // Any difference triggers the prompt, ignoring case; for example, a stored "2.1" with
            // "2.0" installed shows it, and so does "2.1" stored with "2.2" installed.
            if (!version.equalsIgnoreCase(featureVersion)) {
                final Dialog versionDialog = new Dialog(context);

                versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back cannot close the dialog; the remind button's handler is the one that
                // dismisses it.
                versionDialog.setCancelable(false);
                versionDialog.setContentView(R.layout.version_popup);
                TextView textView = (TextView) versionDialog.findViewById(R.id.message);
                textView.setText(featureVersionMessage);
                Button remind = versionDialog.findViewById(R.id.remind);
                Button ok = versionDialog.findViewById(R.id.ok);

                remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        versionDialog.dismiss();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // The market scheme opens a store app; if no activity can handle it,
                            // the browser URL for the same package is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                versionDialog.show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        //image slider layout
        // slider for home
        List<Setting> settings = new ArrayList<>();

        // Each cached order adds one Setting holding its getCustomerId value, so three stored
        // orders give three slides.
        homeList = loadList("list_home");

        for (int i = 0; i < homeList.size(); i++) {
            Setting obj = new Setting();
            obj.setValue(homeList.get(i).getCustomerId());
            settings.add(obj);

        }
        sliderAdapter.setImages(settings);

        //slider for vegetable
        List<Setting> settings1 = new ArrayList<>();
        veggieList = loadList("list_veggie");
        for (int i = 0; i < veggieList.size(); i++) {
            Setting obj = new Setting();
            obj.setValue(veggieList.get(i).getCustomerId());
            settings1.add(obj);

        }
        sliderAdapter1.setImages(settings1);

        //slider for fruit
        List<Setting> settings2 = new ArrayList<>();
        fruitList = loadList("list_fruit");
        for (int i = 0; i < fruitList.size(); i++) {
            Setting setting = new Setting();
            setting.setValue(fruitList.get(i).getCustomerId());
            settings2.add(setting);

        }
        sliderAdapter2.setImages(settings2);

        // If topFruitList is null, size() throws before any adapter is set; the catch only logs
        // it, and both recyclers stay without adapters.
        try {

            topList = loadList("top_list");

            topFruitList = loadList("top_list_fruites");

            // Only the fruit list is checked; an empty topList still gets its recycler and
            // adapter.
            if (topFruitList.size() == 0) {
                topSellingLayout.setVisibility(View.GONE);
            }


            topAdapter = new TopSellerAdapter(context, topList);
            topFruitAdapter = new TopSellerAdapter(context, topFruitList);
            topRecycler.setAdapter(topAdapter);
            topFruitRecycler.setAdapter(topFruitAdapter);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // All three sliders get the same setup apart from their auto-scroll interval of 3, 5 and 7
        // seconds.
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(0);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(3);
        imageSlider.setAutoCycle(true);
        imageSlider.startAutoCycle();

        // Tapping an indicator dot jumps the slider straight to that page.
        imageSlider.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int i) {
                imageSlider.setCurrentPagePosition(i);
            }
        });


        imageSlider1.setSliderAdapter(sliderAdapter1);
        imageSlider1.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider1.setAutoCycleDirection(0);
        imageSlider1.setIndicatorSelectedColor(Color.WHITE);
        imageSlider1.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider1.setScrollTimeInSec(5);
        imageSlider1.setAutoCycle(true);
        imageSlider1.startAutoCycle();

        imageSlider1.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int i) {
                imageSlider1.setCurrentPagePosition(i);
            }
        });

        imageSlider2.setSliderAdapter(sliderAdapter2);
        imageSlider2.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider2.setAutoCycleDirection(0);
        imageSlider2.setIndicatorSelectedColor(Color.WHITE);
        imageSlider2.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider2.setScrollTimeInSec(7);
        imageSlider2.setAutoCycle(true);
        imageSlider2.startAutoCycle();

        imageSlider2.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int i) {
                imageSlider2.setCurrentPagePosition(i);
            }
        });

        // Each tile and the search field replace R.id.frame and add a back-stack entry, so Back
        // destroys the new fragment and onCreateView rebuilds this screen.
        freshVegetableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new VegetableFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, currentFragment

                );
                fragmentTransaction.commit();
            }
        });
        // Search opens when the field is clicked, not as text is typed.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new SearchProductFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, currentFragment


                );
                fragmentTransaction.commit();
            }
        });
        freshFruitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new FruitsFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, currentFragment


                );
                fragmentTransaction.commit();
            }
        });
        freshFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new FlowerFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, currentFragment
                );
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }

    /**
     * Counts cart products, shows the badge with that number when positive and hides it at zero,
     * then posts itself again after 1000 ms. It loops until removeCallbacks cancels it.
     */
    public Runnable cartCountUpdater = new Runnable() {
        @Override
        public void run() {

            int trans_count = cartDatabase.countProducts();
            cartDatabase.sumProductTotal();
            Log.e("trans_count", String.valueOf(trans_count));

            // With 3 products the badge is visible and reads "3"; with 0 it is hidden.
            if (trans_count > 0) {
                cartCounterLayout.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(trans_count));
            } else {
                cartCounterLayout.setVisibility(View.GONE);
            }
            // Reposting the same Runnable instance is what lets removeCallbacks in onPause and
            // onDestroy stop the loop.
            handler.postDelayed(cartCountUpdater, 1000);
        }
    };

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cartCountUpdater);
        Log.d("detroy","destroy");
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Removing the callback ends the one-second loop while the screen is paused.
        handler.removeCallbacks(cartCountUpdater);
        Log.d("stop","stop");
        super.onPause();
    }

    /**
     * Reads a JSON array of Order from the default shared preferences under key and converts it
     * with Gson. The anonymous TypeToken keeps the ArrayList<Order> element type. Gson returns
     * null for null input, so an absent key gives a null list.
     */
    public ArrayList<Order> loadList(String key) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        return gson.fromJson(json, type);

    }
}
