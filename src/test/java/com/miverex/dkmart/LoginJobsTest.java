/*
 * Robolectric tests that drive the app's sign-in flow end to end: splash routing, the terms page,
 * mobile number entry, OTP checking, profile creation, offline retry overlays and log out. Each
 * test opens screens with the Shop helpers and follows the activity each one starts. It then
 * checks what was left behind: the "ServiceUser" preferences, the lists in the default
 * preferences, the SQLite tables, toasts and which views are shown. Setup grants the runtime
 * permissions and keeps the connected NetworkInfo, so network(false) and network(true) can switch
 * connectivity off and back on within one test.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseApp;
import com.miverex.dkmart.Activity.Cookies;
import com.miverex.dkmart.Activity.ImagePickerActivity;
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoginActivity;
import com.miverex.dkmart.Activity.PrivacyPolicy;
import com.miverex.dkmart.Activity.SplashScreenActivity;
import com.miverex.dkmart.Activity.TermsAndConditionActivity;
import com.miverex.dkmart.Activity.TermsofApplication;
import com.miverex.dkmart.Activity.VerifyMobileActivity;
import com.miverex.dkmart.Activity.VerifyOTPActivity;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.database.DatabaseHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J5, J34 and J37: splash routing, terms, mobile and OTP verification, profile, offline retry and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The order matters: the first test pairs each key by index with its expected value, and
     * removes exactly these keys before the splash runs.
     */
    private static final String[] SETTINGS =
            {"min_wallet", "min_shop", "version", "close_day", "Secret_Key", "payment_status", "arriving_time"};
    private Application app;
    /**
     * The network info that was active when the test started; network(true) puts this same object
     * back after network(false) has replaced it with null.
     */
    private NetworkInfo online;

    @Before
    public void start() throws Exception {
        Shop.start();
        app = RuntimeEnvironment.getApplication();
        // on a device the user answers the permission prompts; here they are granted up front
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Read after setup so it holds the connected state that each later "online" switch
        // restores.
        online = connectivity().getActiveNetworkInfo();
    }

    @After
    public void clear() {
        // FirebaseApp keeps its instances in static state that outlives one Robolectric test, so
        // they are cleared to let the next test start with none.
        FirebaseApp.clearInstancesForTest();
    }

    // J1
    @Test
    public void splashOfAKnownUserStoresShopSettingsAndHomeListsThenOpensTheShop() {
        Shop.login("Meera");
        // The settings keys and every default-preference list are wiped first, so each value
        // asserted below must have been written again by this splash run rather than left over
        // from login.
        SharedPreferences.Editor cleared = user().edit();
        for (String key : SETTINGS) cleared.remove(key);
        cleared.apply();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().apply();

        SplashScreenActivity splash = Shop.launch(SplashScreenActivity.class);
        MainFragment main = Shop.follow(splash, MainFragment.class);

        assertEquals("Hi, Meera Patil", text(main, R.id.profile_name));
        String[] seeded = {"500", "100", "1.0", "Sun", "rzp_test_dkmart0000000", "1", "Delivery between 7 AM and 11 AM"};
        // Index i pairs SETTINGS[i] with seeded[i]; for example, i = 3 checks that "close_day" is
        // "Sun". The key is passed as the message, so a failure names the setting.
        for (int i = 0; i < SETTINGS.length; i++) assertEquals(SETTINGS[i], seeded[i], user().getString(SETTINGS[i], ""));
        SharedPreferences lists = PreferenceManager.getDefaultSharedPreferences(app);
        for (String list : new String[] {"top_list", "top_list_fruites", "list_home", "list_veggie", "list_fruit"}) {
            // The default "[]" fails the "[{" check, so a missing list fails just as an empty JSON
            // array does; only a list whose first element is an object passes.
            assertTrue(list, lists.getString(list, "[]").startsWith("[{"));
        }
    }

    // J1: an unverified session, and a key the server no longer knows, both go back to mobile verification
    @Test
    public void splashSendsUnverifiedOrUnknownSessionsToMobileVerification() {
        user().edit().putString("M_KEY", "0123456789abcdef0123456789abcdef").putString("status", "False").apply();
        Shop.follow(Shop.launch(SplashScreenActivity.class), VerifyMobileActivity.class);

        // Only the status changes here and the stored key stays the same, so this second launch
        // reaches mobile verification through the key check and not the status.
        user().edit().putString("status", "True").apply();
        Shop.follow(Shop.launch(SplashScreenActivity.class), VerifyMobileActivity.class);
    }

    // J2
    @Test
    public void termsLinksOpenTheLegalPagesAndAgreeMovesOnToMobileVerification() {
        TermsAndConditionActivity terms = Shop.launch(TermsAndConditionActivity.class);
        terms.findViewById(R.id.privacy_Policy).performClick();
        Shop.follow(terms, PrivacyPolicy.class);
        terms.findViewById(R.id.cookies).performClick();
        Shop.follow(terms, Cookies.class);
        click(terms, "Agree and Continue");
        Shop.follow(terms, VerifyMobileActivity.class);
        // The terms link is clicked after Agree has already run; its page still opens, and the
        // finishing check comes last.
        terms.findViewById(R.id.terms).performClick();
        Shop.follow(terms, TermsofApplication.class);
        assertTrue(terms.isFinishing());
    }

    // J3
    @Test
    public void aTenDigitMobileNumberGetsAnOtpAndIsStored() {
        VerifyMobileActivity mobile = Shop.launch(VerifyMobileActivity.class);
        EditText number = mobile.findViewById(R.id.ETmobile_number);
        // Five digits are refused locally with a field error, and the false result of the wait
        // shows no activity was started within one second.
        number.setText("98765");
        click(mobile, "Next");
        assertEquals("Not Valid Number", number.getError().toString());
        assertFalse(Wait.until(() -> shadowOf(mobile).peekNextStartedActivity() != null, 1000));

        String mobileNumber = Shop.newMobile();
        number.setText(mobileNumber);
        click(mobile, "Next");
        VerifyOTPActivity otp = Shop.follow(mobile, VerifyOTPActivity.class);

        // The issued code has to be exactly six digits, and the key stored alongside it has to be
        // 32 characters long; status stays "False" until a profile is saved.
        assertTrue(otp.getIntent().getStringExtra("OTP").matches("\\d{6}"));
        assertEquals("Verify +91 " + mobileNumber, text(otp, R.id.show_mobile));
        assertEquals(mobileNumber, user().getString("user_mobile_number", ""));
        assertEquals("False", user().getString("status", ""));
        assertEquals(32, user().getString("M_KEY", "").length());
    }

    // J4
    @Test
    public void aWrongOtpIsRefusedAndTheSmsFillsInTheRightOne() {
        VerifyOTPActivity otp = otpScreen();
        String issued = otp.getIntent().getStringExtra("OTP");
        EditText field = otp.findViewById(R.id.otp_1);

        // Picks a code that is sure to differ from the issued one: "111111" if the issued code is
        // "000000", and "000000" otherwise.
        field.setText(issued.equals("000000") ? "111111" : "000000");
        click(otp, "Verify");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // A refused code empties the field and leaves the user on this screen.
        assertEquals("", field.getText().toString());
        assertNull(shadowOf(otp).peekNextStartedActivity());

        // the shop's SMS text (as ShopBackend logs it), handed over the way Play services' SMS retriever does
        Bundle extras = new Bundle();
        // The broadcast carries both a SUCCESS status and the message text, laid out the way the
        // SMS retriever's extras are.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your shop verification code is: " + issued + " ");
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        // Running the main looper delivers the broadcast to the screen's receiver, so the field is
        // filled before the next assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(issued, field.getText().toString());
        click(otp, "Verify");
        Shop.follow(otp, LoginActivity.class);
    }

    // J4: after the 30 s countdown the user can ask for a new code; the server's new key and code replace the old ones
    @Test
    public void resendAsksTheServerForANewOtp() {
        VerifyOTPActivity otp = otpScreen();
        String oldKey = user().getString("M_KEY", "");
        resend(otp);
        // A change in M_KEY is the sign that the server's reply has arrived; the test waits up to
        // 15 s for it.
        assertTrue(Wait.until(() -> !user().getString("M_KEY", "").equals(oldKey), 15000));
        assertFalse(otp.findViewById(R.id.resend_otp).isShown());

        // The intent still holds the first code, and the resend reply has replaced it, so entering
        // this code must now be refused.
        Shop.text(otp, R.id.otp_1, otp.getIntent().getStringExtra("OTP"));   // the first code no longer counts
        click(otp, "Verify");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
    }

    // J5
    @Test
    public void theProfileWithAPhotoIsSavedAndOpensTheShop() throws Exception {
        VerifyOTPActivity otp = otpScreen();
        Shop.text(otp, R.id.otp_1, otp.getIntent().getStringExtra("OTP"));
        click(otp, "Verify");
        LoginActivity login = Shop.follow(otp, LoginActivity.class);

        login.findViewById(R.id.btnNext).performClick();
        // Pressing Next with empty fields puts an error on the first-name field.
        assertEquals("Please Enter Full Name", ((EditText) login.findViewById(R.id.person_name)).getError().toString());

        login.findViewById(R.id.edit).performClick();
        // The result of the wait is ignored; if no dialog has appeared, the next line fails.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        // Item 1 of the photo dialog leads to ImagePickerActivity, which in turn starts an
        // ACTION_PICK gallery intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ImagePickerActivity picker = Shop.follow(login, ImagePickerActivity.class);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The results are relayed by hand: the gallery result goes into the picker, and then the
        // picker's own result code and intent go back to the login screen that started it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo()));
        shadowOf(login).receiveResult(picker.getIntent(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Shop.text(login, R.id.person_name, "Asha");
        Shop.text(login, R.id.person_surname, "Kulkarni");
        Shop.text(login, R.id.person_email, "asha@mail.example");
        login.findViewById(R.id.btnNext).performClick();
        MainFragment main = Shop.follow(login, MainFragment.class);

        assertEquals("Hi, Asha Kulkarni", text(main, R.id.profile_name));
        assertEquals("True", user().getString("status", ""));
        assertEquals("asha@mail.example", user().getString("user_email", ""));
        // The saved image has to be a PNG URL under the test server's uploads path, which shows
        // the photo was uploaded and not just kept locally.
        assertTrue(user().getString("user_image", "").matches("http://shop.example/uploads/.+\\.png"));
    }

    // J34: registration screens show their retry overlay offline and go on when tapped once online
    @Test
    public void registrationScreensRetryOnceTheNetworkIsBack() {
        VerifyMobileActivity mobile = Shop.launch(VerifyMobileActivity.class);
        Shop.text(mobile, R.id.ETmobile_number, Shop.newMobile());
        // Connectivity is switched off just before Next, so the screen's network check fails and
        // shows its overlay. img1 is the retry icon the overlay offers.
        network(false);
        click(mobile, "Next");
        // On this screen the content that the overlay hides is the view with id main_logout.
        assertOverlay(mobile, R.id.main_logout);
        network(true);
        mobile.findViewById(R.id.img1).performClick();
        VerifyOTPActivity otp = Shop.follow(mobile, VerifyOTPActivity.class);

        String key = user().getString("M_KEY", "");
        network(false);
        resend(otp);
        assertOverlay(otp, R.id.main_layout);
        network(true);
        otp.findViewById(R.id.img1).performClick();
        assertTrue(Wait.until(() -> !user().getString("M_KEY", "").equals(key), 15000));

        // The profile screen is launched directly here rather than reached through a verified OTP.
        LoginActivity login = Shop.launch(LoginActivity.class);
        Shop.text(login, R.id.person_name, "Kiran");
        Shop.text(login, R.id.person_surname, "Patil");
        network(false);
        login.findViewById(R.id.btnNext).performClick();
        assertOverlay(login, R.id.main_layout);
        network(true);
        login.findViewById(R.id.img1).performClick();
        Shop.follow(login, MainFragment.class);
    }

    // J34: the splash of a signed-in user and the no-internet screen wait for the network
    @Test
    public void splashAndNoInternetScreenRetryOnceTheNetworkIsBack() {
        Shop.login("Nisha");
        network(false);
        SplashScreenActivity splash = Shop.launch(SplashScreenActivity.class);
        assertOverlay(splash, R.id.splashScreen);
        network(true);
        splash.findViewById(R.id.img1).performClick();
        Shop.follow(splash, MainFragment.class);

        InternetChecking noInternet = Shop.launch(InternetChecking.class,
                new Intent(app, InternetChecking.class).putExtra("unique_id", "16"));
        network(false);
        noInternet.findViewById(R.id.img1).performClick();
        // While offline, the retry tap only shows a toast and starts nothing.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noInternet).peekNextStartedActivity());
        network(true);
        noInternet.findViewById(R.id.img1).performClick();
        MainFragment main = Shop.follow(noInternet, MainFragment.class);
        assertEquals("WishlistFragment", Shop.shown(main).getClass().getSimpleName());
    }

    // J37
    @Test
    public void logOutClearsTheCartAddressesAndSessionAndReturnsToTheTerms() {
        MainFragment main = Shop.login("Ravi");
        DatabaseHelper db = new DatabaseHelper(app);
        SQLiteDatabase sql = db.getWritableDatabase();
        // One product row and one address row are inserted, so that counts of zero after log out
        // prove both tables were emptied.
        db.insertProduct("1", "101", "Onion", "2", "35", "70", "onion.png", "Onion", "1", "35", sql);
        db.insertAddress("7", user().getString("user_id", ""), "Home", "12 MG Road", "", "Kothrud", "Pune", "411038",
                "18.5", "73.8", "1", "20", "1", sql);

        main.findViewById(R.id.menu_logout).performClick();
        Shop.follow(main, TermsAndConditionActivity.class);

        assertTrue(main.isFinishing());
        sql = db.getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(sql, "product"));
        assertEquals(0, DatabaseUtils.queryNumEntries(sql, "Address"));
        // Each read defaults to "x", so a missing key fails; the value must be present and set to
        // the empty string.
        assertEquals("", user().getString("M_KEY", "x"));
        assertEquals("", user().getString("user_name", "x"));
        assertEquals("", user().getString("user_mobile_number", "x"));
        // the next launch asks for the mobile number again (terms were already agreed to)
        Shop.follow(Shop.launch(SplashScreenActivity.class), VerifyMobileActivity.class);
    }

    // J3/J4: a registration reply without the user's record ends the wait and says so
    @Test
    public void aRegistrationReplyWithoutTheUserRecordEndsTheWaitWithAMessage() throws Exception {
        VerifyMobileActivity mobile = Shop.launch(VerifyMobileActivity.class);
        // The string is ten characters long, space included, which passes the app's length check
        // but is refused by the server. Note the trailing space in the expected toast text.
        Shop.text(mobile, R.id.ETmobile_number, "98765 4321");   // ten characters the app lets through, the server refuses
        click(mobile, "Next");
        assertTrue(Wait.until(() -> "Network Issue ".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(shadowOf(mobile).peekNextStartedActivity());

        // a resend answered by a page that is no JSON
        VerifyOTPActivity otp = otpScreen();
        ShadowToast.reset();
        // The private progress dialog is reached through Shop.field and shown first, so that its
        // dismissal by the listener can be observed.
        Dialog wait = (Dialog) Shop.field(otp, "progressDialog");
        wait.show();
        // The response listener is fed a body that is not JSON; it must both dismiss the dialog
        // and show the same toast as a reply that lacks the user's record.
        Shop.listener("Activity.VerifyOTPResponseListener", otp).onResponse("Service Unavailable");
        assertFalse(wait.isShowing());
        assertEquals("Network Issue ", ShadowToast.getTextOfLatestToast());
    }

    // J1: a failed key check is tried once more, then the splash offers the retry icon
    @Test
    public void aSplashKeyCheckThatFailsTwiceOffersTheRetryIcon() throws Exception {
        SplashScreenActivity splash = Shop.launch(SplashScreenActivity.class);
        Response.ErrorListener failed = null;
        // Tries the anonymous inner classes $1, $2 and so on, in order, until the first one that
        // implements Response.ErrorListener. If the numbering runs out first, Class.forName throws
        // and the test fails.
        for (int i = 1; failed == null; i++) {
            Class<?> inner = Class.forName(SplashScreenActivity.class.getName() + "$" + i);
            if (Response.ErrorListener.class.isAssignableFrom(inner)) failed = (Response.ErrorListener) Shop.make(inner, splash);
        }
        // The first error triggers the single retry, and the second one brings up the overlay.
        failed.onErrorResponse(new VolleyError("Server error"));
        failed.onErrorResponse(new VolleyError("Server error"));
        assertOverlay(splash, R.id.splashScreen);
    }

    private VerifyOTPActivity otpScreen() {
        VerifyMobileActivity mobile = Shop.launch(VerifyMobileActivity.class);
        Shop.text(mobile, R.id.ETmobile_number, Shop.newMobile());
        click(mobile, "Next");
        return Shop.follow(mobile, VerifyOTPActivity.class);
    }

    /** Waits out the 30 s countdown, taps resend and confirms the number in the dialog. */
    private static void resend(VerifyOTPActivity otp) {
        // Waits 31 s, one second past the 30 s countdown, so the resend link is visible before it
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        View resend = otp.findViewById(R.id.resend_otp);
        assertTrue(resend.isShown());
        resend.performClick();
        // Resending asks for confirmation in a dialog; ok_number is its confirm button.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.ok_number).performClick();
    }

    private SharedPreferences user() {
        // The app's session store: the key, status, mobile number, name, email, image and shop
        // settings are all read from here.
        return app.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void network(boolean up) {
        // A null active network is what the app's connectivity checks see as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(up ? online : null);
    }

    /** The retry overlay is shown in place of the screen's content. */
    private static void assertOverlay(Activity activity, int content) {
        // The condition is never true, so this only lets about 100 ms pass before the views are
        // checked.
        Wait.until(() -> false, 100);
        assertTrue(activity.findViewById(R.id.custom_toast_layout).isShown());
        assertFalse(activity.findViewById(content).isShown());
    }

    /** A picture in the app's cache, as the gallery would hand it over. */
    private Uri photo() throws Exception {
        File file = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A tiny 8×8 image is compressed as PNG into the cache directory; PNG is lossless, so
            // the quality value of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view whose whole text is the given label. */
    private static void click(Activity activity, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches parts of the text without regard to case, so the list is cut
        // down to exact matches. Exactly one view must remain, which makes an ambiguous label fail
        // the test.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(label));
        assertEquals("views labelled " + label, 1, found.size());
        found.get(0).performClick();
    }
}
