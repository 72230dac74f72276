/*
 * Hosts the app's main screen: a toolbar with a navigation drawer and a frame that shows one
 * content fragment at a time. onCreate binds the drawer views and shows the home fragment, then
 * may replace it according to intent extras: a payment result opens an order-done or
 * payment-option screen, and a unique_id code opens a specific section. Drawer items swap the
 * fragment through showFragment, which pushes each swap on the back stack and closes the drawer;
 * onBackPressed pops that stack down to its first entry. Other items launch external apps for
 * rating, calling, WhatsApp, email and SMS, and logout clears local data and the session.
 */
package com.miverex.dkmart.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.Activity.TermsAndConditionActivity;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;

public class MainFragment extends AppCompatActivity implements AddressSheetFragment.ItemClickListener {
    /**
     * Last fragment handed to showFragment or to the order-done transaction; every navigation path
     * overwrites it before showing.
     */
    private Fragment currentFragment;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Drawer menu views, bound by ID in onCreate before any listener or showFragment call uses
     * them.
     */
    TextView profileName, vegMenu, fruitsMenu, flowerMenu, comboPackMenu, productText, versionText;
    LinearLayout offerMenu, lastChoiceMenu, homeMenu, productMenu, submenuLayout, myOrderMenu,
            wishlistMenu, notificationMenu, faqMenu, rateUsMenu, walletMenu, logoutMenu;
    ImageView whatsappHelp, gmailHelp, callHelp, messageHelp;
    View submenuDivider;
    String userName;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    /**
     * Session store whose login, user, date and address values the logout handler resets.
     */
    SessionStore config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // On API 21 and above the app draws the status bar itself and colours it black;
        // translucent status is cleared so the colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.col_black));
        }

        config = new SessionStore(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Opens the local database through DatabaseHelper; the logout handler later reuses
        // dbHelper to empty the product and Address tables.
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        database = dbHelper.getReadableDatabase();
        // The greeting name comes from the ServiceUser preferences; an absent user_name yields an
        // empty string, so the header reads "Hi, " alone.
        SharedPreferences preferences1 = getSharedPreferences("ServiceUser", MODE_PRIVATE);
        userName = preferences1.getString("user_name", "");

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layoutRelativeHome);
        profileName = (TextView) findViewById(R.id.profile_name);
        offerMenu = (LinearLayout) findViewById(R.id.menu_offer);
        logoutMenu = (LinearLayout) findViewById(R.id.menu_logout);
        walletMenu =(LinearLayout) findViewById(R.id.menu_wallet);
        lastChoiceMenu = (LinearLayout) findViewById(R.id.menu_lastChoice);
        submenuDivider = findViewById(R.id.view1);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbarMainHome);
        versionText = findViewById(R.id.version_name);
        homeMenu = (LinearLayout) findViewById(R.id.menu_home);
        productMenu = (LinearLayout) findViewById(R.id.menu_product);
        vegMenu = (TextView) findViewById(R.id.menu_veg);
        fruitsMenu = (TextView) findViewById(R.id.menu_fruites);
        flowerMenu = (TextView) findViewById(R.id.menu_flower);
        comboPackMenu = (TextView) findViewById(R.id.menu_combopack);
        productText = findViewById(R.id.product);
        myOrderMenu = (LinearLayout) findViewById(R.id.menu_myOrder);
        wishlistMenu = (LinearLayout) findViewById(R.id.menu_Mywishlist);
        notificationMenu = (LinearLayout) findViewById(R.id.menuNotification);
        faqMenu = (LinearLayout) findViewById(R.id.menuSuportFAQ);
        rateUsMenu = (LinearLayout) findViewById(R.id.menuRateUs);
        submenuLayout = (LinearLayout) findViewById(R.id.submenu_layout);
        submenuLayout = (LinearLayout) findViewById(R.id.submenu_layout);
        whatsappHelp = (ImageView) findViewById(R.id.whatsapp_help);
        callHelp = (ImageView) findViewById(R.id.call_help);
        messageHelp = (ImageView) findViewById(R.id.message_help);
        gmailHelp = (ImageView) findViewById(R.id.gmail_help);


        // Home is shown first and becomes the bottom back-stack entry; the intent checks below may
        // push another fragment over it. Views must be bound before this call because showFragment
        // closes drawerLayout.
        currentFragment = new HomeFragment();
        showFragment(currentFragment);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.col_white));
        // The title is hidden and replaced by the inflated custom_layout view; the up arrow serves
        // as the drawer toggle once syncState runs.
        ActionBar getSupportActionBar = getSupportActionBar();
        getSupportActionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar.setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_layout, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.titleBar);
        getSupportActionBar().setCustomView(view);
        // The product submenu starts collapsed; productMenu's click toggles it and its divider
        // together.
        submenuLayout.setVisibility(View.GONE);
        submenuDivider.setVisibility(View.GONE);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState aligns the toggle icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        try {
            String version;
            PackageManager manager = this.getPackageManager();
            PackageInfo packageInfo = null;
            // Shows versionName from the package manager; a NameNotFoundException for the app's
            // own package is only logged and leaves the text unset.
            packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionName;
            versionText.setText("Version Code - " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // order_id is read in every case, but only the order-done branch uses it.
            String orderId = getIntent().getStringExtra("order_id");
            String isPayment = getIntent().getStringExtra("sample_number");
            // If sample_number is absent, equals throws NullPointerException, which is caught, so
            // the home fragment stays. "1" opens OrderDoneFragment with order_no and order_uio as
            // arguments; any other value opens fragmentPaymentOption.
            if (isPayment.equals("1")) {
                currentFragment = new OrderDoneFragment();
                Fragment fragment = currentFragment;
                // This transaction mirrors showFragment but attaches the bundle first, and it does
                // not close the drawer.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", orderId);
                bundle.putString("order_uio", getIntent().getStringExtra("order_uio"));
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
            } else {
                currentFragment = new fragmentPaymentOption();
                showFragment(currentFragment);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            String noti_type = getIntent().getStringExtra("unique_id");
            // A null unique_id makes the switch throw NullPointerException, caught below, leaving
            // the fragment already shown. Codes 11 to 20 each open one section; for example, 17
            // opens WalletHistoryFragment. Codes 21, 22 and unknown codes change nothing. This
            // runs after the payment check, so a matching code is pushed over that fragment.
            switch (noti_type) {
                case "11":
                    currentFragment = new VegetableFragment();
                    showFragment(currentFragment);
                    break;
                case "12":
                    currentFragment = new FruitsFragment();
                    showFragment(currentFragment);
                    break;
                case "13":
                    currentFragment = new ComboPackFragment();
                    showFragment(currentFragment);
                    break;
                case "14":
                    currentFragment = new LastChoiceFragment();
                    showFragment(currentFragment);
                    break;
                case "15":
                    currentFragment = new OffersFragment();
                    showFragment(currentFragment);
                    break;
                case "16":
                    currentFragment = new WishlistFragment();
                    showFragment(currentFragment);
                    break;
                case "17":
                    currentFragment = new WalletHistoryFragment();
                    showFragment(currentFragment);
                    break;
                case "18":
                    currentFragment = new OrderHistoryFragment();
                    showFragment(currentFragment);
                    break;
                case "19":
                    currentFragment = new NotificationFragment();
                    showFragment(currentFragment);
                    break;
                case "20":
                    currentFragment = new FlowerFragment();
                    showFragment(currentFragment);
                    break;
                case "21":
                    break;
                case "22":
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        profileName.setText("Hi, " + userName);
        homeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new HomeFragment();
                showFragment(currentFragment);
            }
        });
        // The greeting also serves as the entry to ProfileFragment.
        profileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new ProfileFragment();
                showFragment(currentFragment);
            }
        });
        productMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands or collapses the category submenu and swaps the arrow icon to match:
                // down for collapsed, up for expanded. The drawer stays open.
                if (submenuLayout.getVisibility() == View.VISIBLE) {
                    submenuLayout.setVisibility(View.GONE);
                    submenuDivider.setVisibility(View.GONE);
                    productText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
                } else {
                    submenuLayout.setVisibility(View.VISIBLE);
                    submenuDivider.setVisibility(View.VISIBLE);
                    productText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
                }
            }
        });
        vegMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new VegetableFragment();
                showFragment(currentFragment);
            }
        });
        wishlistMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new WishlistFragment();
                showFragment(currentFragment);
            }
        });
        fruitsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new FruitsFragment();
                showFragment(currentFragment);
            }
        });
        flowerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new FlowerFragment();
                showFragment(currentFragment);
            }
        });
        myOrderMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new OrderHistoryFragment();
                showFragment(currentFragment);
            }
        });
        comboPackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new ComboPackFragment();
                showFragment(currentFragment);
            }
        });
        notificationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new NotificationFragment();
                showFragment(currentFragment);
            }
        });
        rateUsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app through a market URI; if no app handles it,
                // ActivityNotFoundException falls back to the store's web page in a browser. The
                // flags open the store page in its own document task without a history entry.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miverex.mandai")));
                }
            }
        });
        faqMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new SupportFragment();
                showFragment(currentFragment);
            }
        });
        offerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new OffersFragment();
                showFragment(currentFragment);
            }
        });
        walletMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new WalletHistoryFragment();
                showFragment(currentFragment);
            }
        });
        lastChoiceMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new LastChoiceFragment();
                showFragment(currentFragment);
            }
        });
        logoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout empties the product and Address tables and resets the login status, user
                // record, selected date and default address in SessionStore. It then opens
                // TermsAndConditionActivity and finishes this activity, so back cannot return to
                // it.
                Intent intent = new Intent(MainFragment.this, TermsAndConditionActivity.class);
                database = dbHelper.getReadableDatabase();
                database.execSQL("delete from " + "product" + ";");
                database.execSQL("delete from " + "Address" + ";");
                config.saveLoginStatus("", "False");
                config.saveUser("", "", "", "", "", "", "", "", "","","","");
                config.saveSelectedDate("");
                config.saveAddress("0","","No Address","Select Your Address");
                startActivity(intent);
                finish();
            }
        });
        callHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialPhone only opens the dialer with the number filled in; ACTION_DIAL needs no
                // call permission.
                String phone1 = "+915550100100";
                dialPhone(phone1);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        whatsappHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WhatsApp number carries the country code without a plus sign, and the
                // message is empty, so the chat opens without prefilled text.
                sendWhatsApp(MainFragment.this,"915550100100","");
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        gmailHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recipient, subject and body travel as extras; the chooser lets the user pick the
                // mail app each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Green Basket Report [Pune - 345]");
                intent.putExtra(Intent.EXTRA_TEXT, "Hello, Green Basket Report [Pune - 345]");
                startActivity(Intent.createChooser(intent, "Email via..."));
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        messageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto URI carries the encoded number, and sms_body prefills the text in the
                // messaging app.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.putExtra("sms_body", "Green Basket Report [Pune - 345]");
                sendIntent.setData(Uri.parse("smsto:" + Uri.encode("5550100100")));
                startActivity(sendIntent);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Opens a WhatsApp click-to-chat web link through ACTION_VIEW. The phone must include its
     * country code, and message is appended as given, so an empty string opens a chat with no
     * text.
     */
    public static void sendWhatsApp(Context context, String phoneNumberWithCountryCode,
                                    String message) {
        String url = "https://api.whatsapp.com/send?phone=" +phoneNumberWithCountryCode+ "&text=" + message;
        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Replaces the content of the frame container with the given fragment, records the swap on the
     * back stack so back returns to the previous screen, and closes the drawer. Each call adds one
     * entry, so repeated taps on the same item stack duplicate screens.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * ACTION_DIAL with a tel URI opens the dialer prefilled; the user still has to place the call.
     */
    private void dialPhone(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));

    }

    /**
     * Left empty: an item chosen in AddressSheetFragment triggers nothing in this activity.
     */
    @Override
    public void onItemSelected(String item) {

    }

    /**
     * Set on the first root-level back press and cleared two seconds later by a posted Runnable; a
     * press inside that window goes to the default back handling.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // The first entry is the initial home fragment, so back pops screens only while more than
        // one entry remains.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                // At the root, the first press sets exitPending, finishes the activity right away
                // and schedules the flag's reset after 2000 ms on the main thread's Handler.
                exitPending = true;
                finish();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }
}
