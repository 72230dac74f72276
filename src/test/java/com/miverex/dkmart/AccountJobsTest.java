/*
 * Robolectric tests of the account side of the shop: notifications, the profile and its update
 * sheet, support and policy screens, FAQ toggles, About Us, push messages, and two activities that
 * are started directly. Most tests log in through Shop.login, click a drawer or profile entry and
 * read the fragment Shop.shown reports. Replies from the backend are awaited with Wait.until,
 * which takes a condition and a timeout in milliseconds and whose result is asserted. The app's
 * stored user is read back through the "ServiceUser" preferences that user() opens, and some tests
 * also write to them.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.miverex.dkmart.Activity.Cookies;
import com.miverex.dkmart.Activity.FAQs;
import com.miverex.dkmart.Activity.ImagePickerActivity;
import com.miverex.dkmart.Activity.MainActivity;
import com.miverex.dkmart.Activity.MyFirebaseMessagingService;
import com.miverex.dkmart.Activity.PrivacyPolicy;
import com.miverex.dkmart.Activity.TermsofApplication;
import com.miverex.dkmart.Fragment.AboutUsFragment;
import com.miverex.dkmart.Fragment.AddressFragment;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.Fragment.MapsActivity;
import com.miverex.dkmart.Fragment.ProfileFragment;
import com.miverex.dkmart.Fragment.ProfileUpdatedActionBottom;
import com.miverex.dkmart.Fragment.ProfileUpdatedActionBottom_ViewBinding;
import com.miverex.dkmart.Fragment.RateServiceFragment;
import com.miverex.dkmart.Fragment.WalletHistoryFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Runs before each test. RECEIVE_SMS and READ_EXTERNAL_STORAGE are granted for every test,
     * while camera and notification permissions are granted only by the tests that use them.
     */
    @Before
    public void start() throws Exception {
        Shop.start();
        shadowOf(app()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void clear() {
        // FirebaseApp keeps its instances in a static registry, so they are cleared for the next
        // test's fresh Application.
        FirebaseApp.clearInstancesForTest();
    }

    // J28
    @Test
    public void notificationsShowTitleTextTimeAndPicture() {
        MainFragment main = Shop.login("Asha");
        // Clicking the drawer's notification entry replaces the shown fragment, and the list is
        // taken from that fragment's view.
        RecyclerView list = open(main, R.id.menuNotification).getView().findViewById(R.id.offers);
        // The rows arrive from a network reply, so the count is polled for up to five seconds
        // rather than read at once.
        assertTrue(Wait.until(() -> list.getChildCount() == 3, 5000));
        // Shop.screen is expected to end each visible text with '|'. This string therefore checks
        // title, message and time in order, and the empty field after them stands for the picture
        // row.
        assertTrue(Shop.screen(list).contains(
                "Mango season is here|Alphonso mangoes from Devgad are now in stock. Order before they are gone!|05-Jun-2024 09:30 AM|"));
        // The first row has no picture and must hide its image view; the second has one and must
        // show it.
        View sundays = list.getChildAt(0), mango = list.getChildAt(1);
        assertEquals("Closed on Sundays", ((TextView) sundays.findViewById(R.id.offer_header)).getText().toString());
        assertFalse(sundays.findViewById(R.id.offer_img).isShown());
        ImageView picture = mango.findViewById(R.id.offer_img);
        assertTrue(picture.isShown());
        // loaded() becomes true only after Picasso has set its own drawable, which happens after
        // the download, hence the wait.
        assertTrue(Wait.until(() -> loaded(picture), 5000));
    }

    // J28: the server answers "False" (here: a key it no longer knows) and the list gives way to the empty state.
    @Test
    public void notificationsRefusedByTheServerShowTheEmptyState() {
        MainFragment main = Shop.login("Asha");
        // Replaces the stored session key after login, so the notification request goes out with a
        // key the backend does not know.
        user().edit().putString("M_KEY", "0000").commit();
        View screen = open(main, R.id.menuNotification).getView();
        assertTrue(Wait.until(() -> screen.findViewById(R.id.relative_nodata).isShown(), 5000));
        // The list is hidden rather than left empty on screen.
        assertFalse(screen.findViewById(R.id.offers).isShown());
    }

    // J29 (its About-us entry is J33's test)
    @Test
    public void profileShowsTheStoredUserAndItsMenuOpensWalletAddressesAndRating() {
        MainFragment main = Shop.login("Asha");
        // The header shows the full name as first and last name joined by a space.
        String shown = Shop.screen(open(main, R.id.profile_name).getView());
        assertTrue(shown, shown.contains("Asha Patil|"));
        // The mobile number and wallet are compared with the stored values because login sets
        // them, not the test.
        assertTrue(shown, shown.contains("asha@mail.example|" + user().getString("user_mobile_number", "?") + "|"));
        // The balance is shown with a "₹ " prefix and a " Balance" suffix around the stored
        // number.
        assertTrue(shown, shown.contains("₹ " + user().getString("user_wallet", "?") + " Balance|"));
        // Each fromProfile call opens the profile again first, so these three checks do not depend
        // on one another.
        assertEquals(WalletHistoryFragment.class, fromProfile(main, R.id.wallet).getClass());
        assertEquals(AddressFragment.class, fromProfile(main, R.id.menuaddress).getClass());
        assertEquals(RateServiceFragment.class, fromProfile(main, R.id.menuRateUs).getClass());
    }

    // J30
    @Test
    public void profileUpdateSavesNameEmailAndCameraPhoto() {
        MainFragment main = Shop.login("Asha");
        View sheet = openProfileSheet(main);
        text(sheet, R.id.person_name, "Meera");
        text(sheet, R.id.person_surname, "Joshi");
        text(sheet, R.id.person_email, "meera@mail.example");
        // Granted only here, so the camera path of the picker can go ahead.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.edit).performClick();
        assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Take a picture"
        // The sheet starts the picker for a result through its host activity, so the request is
        // read from the activity's shadow.
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Launched with the same intent, so the picker sees the extras the sheet sent.
        ImagePickerActivity picker = Shop.launch(ImagePickerActivity.class, pick.intent);
        IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Answers the camera as ACTION_IMAGE_CAPTURE does without an output file: a small bitmap
        // in the "data" extra.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        // Returns the picker's result code and intent to the main activity under the original
        // request, as the framework would when the picker finishes.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Sends the update; the stored fields change only after the server has replied.
        sheet.findViewById(R.id.btnNext).performClick();

        // The stored name is first and last name joined by a space, e.g. "Meera" and "Joshi" give
        // "Meera Joshi".
        assertTrue(Wait.until(() -> user().getString("user_name", "").equals("Meera Joshi"), 5000));
        assertEquals("meera@mail.example", user().getString("user_email", ""));
        // Only the ".png" ending is checked, because the rest of the stored image path is not set
        // by the test.
        assertTrue(user().getString("user_image", ""), user().getString("user_image", "").endsWith(".png"));
        // After a successful save the profile fragment is the one shown again, with the new name
        // and email.
        Fragment profile = Shop.shown(main);
        assertEquals(ProfileFragment.class, profile.getClass());
        assertTrue(Shop.screen(profile.getView()).contains("Meera Joshi|meera@mail.example|"));
        ImageView photo = profile.getView().findViewById(R.id.profile_pic);
        assertTrue(Wait.until(() -> loaded(photo), 5000));
    }

    // J30: an empty name (or surname) is refused on the sheet and nothing is sent.
    @Test
    public void profileUpdateRefusesAnEmptyName() {
        MainFragment main = Shop.login("Asha");
        View sheet = openProfileSheet(main);
        // A single space is refused like an empty field, so the name must be trimmed before it is
        // tested.
        text(sheet, R.id.person_name, " ");
        sheet.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Enter Full Name", ((TextView) sheet.findViewById(R.id.person_name)).getError().toString());
        text(sheet, R.id.person_name, "Meera");
        text(sheet, R.id.person_surname, "");
        sheet.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Enter Surname", ((TextView) sheet.findViewById(R.id.person_surname)).getError().toString());
        // The condition never holds, so this simply waits a full second, giving any request that
        // was sent wrongly time to change the stored name.
        Wait.until(() -> false, 1000);
        assertEquals("Asha Patil", user().getString("user_name", ""));
        // The sheet stays open after both refusals.
        assertTrue(sheet.isShown());
    }

    // J30: a reply the sheet cannot read closes its loading dialog and says so; unbinding the sheet's views lets go of them.
    @Test
    public void profileUpdateReplyItCannotReadClosesTheDialogAndUnbindReleasesTheViews() throws Exception {
        MainFragment main = Shop.login("Asha");
        View view = openProfileSheet(main);
        // The sheet is looked up by type among the activity's fragments to get the fragment object
        // itself.
        ProfileUpdatedActionBottom sheet = (ProfileUpdatedActionBottom) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileUpdatedActionBottom).findFirst().get();
        // The private loading dialog is read by reflection and shown by hand, so the test can see
        // the listener close it.
        Dialog dialog = (Dialog) Shop.field(sheet, "progressDialog");
        dialog.show();
        // Shop.listener builds the named response listener for this sheet; an HTML body where JSON
        // is expected makes the parse fail.
        Shop.listener("Fragment.ProfileUpdateResponseListener2", sheet).onResponse("<html>502 Bad Gateway</html>");
        assertFalse(dialog.isShowing());
        // The expected message ends with a space, exactly as the app shows it.
        assertEquals("Network Issue ", ShadowToast.getTextOfLatestToast());

        // Building a new ButterKnife binding attaches click listeners to this view again; unbind
        // must remove them.
        Unbinder binding = new ProfileUpdatedActionBottom_ViewBinding(sheet, view);
        assertTrue(view.findViewById(R.id.img_profile).hasOnClickListeners());
        binding.unbind();
        assertFalse(view.findViewById(R.id.img_profile).hasOnClickListeners());
    }

    // J31
    @Test
    public void supportDialsChatsMailsAndOpensThePolicyScreens() {
        MainFragment main = Shop.login("Asha");
        View support = open(main, R.id.menuSuportFAQ).getView();
        support.findViewById(R.id.call_us).performClick();
        // Each click starts one activity, read in turn from the main activity's shadow.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the number itself.
        assertEquals("+915550100100", dial.getData().getSchemeSpecificPart());
        support.findViewById(R.id.chat_with_us).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=915550100100&text=", shadowOf(main).getNextStartedActivity().getDataString());
        // The mail entry is found on the activity's view tree, not inside the support fragment's
        // view.
        main.findViewById(R.id.gmail_help).performClick();
        // The mail intent is wrapped in a chooser, so the ACTION_SENDTO intent is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@store.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Each policy entry starts its own activity; a text from that activity's window confirms
        // which screen opened.
        assertTrue(opened(main, support, R.id.privacy_Policy, PrivacyPolicy.class).contains("Privacy"));
        assertTrue(opened(main, support, R.id.cookies, Cookies.class).contains("Cookies Policy"));
        assertTrue(opened(main, support, R.id.terms_and_condition, TermsofApplication.class).contains("Terms of Application"));
        assertTrue(opened(main, support, R.id.faqs, FAQs.class).contains("How do I place an order?"));
    }

    // J32
    @Test
    public void faqAnswersAndPrivacySectionsExpandAndCollapse() {
        FAQs faqs = Shop.launch(FAQs.class);
        // Seventeen numbered questions and three lettered ones; each answer must start hidden and
        // toggle with its question.
        for (String n : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "c", "d", "u"}) {
            assertToggles(faqs, "question_" + n, "answer_" + n);
        }
        PrivacyPolicy policy = Shop.launch(PrivacyPolicy.class);
        for (int n = 1; n <= 10; n++) {
            assertToggles(policy, "section_" + n, "section_detail_" + n);
        }
        // assertToggles left section 10 closed; clicking it once more opens it again, and details
        // 11 and 12 must then show alongside it.
        policy.findViewById(R.id.section_10).performClick(); // the last section opens its three paragraphs together
        assertTrue(policy.findViewById(R.id.section_detail_11).isShown() && policy.findViewById(R.id.section_detail_12).isShown());
    }

    // J33
    @Test
    public void aboutUsOpensFromTheProfileMenu() {
        MainFragment main = Shop.login("Asha");
        Fragment about = fromProfile(main, R.id.menuAboutUs);
        assertEquals(AboutUsFragment.class, about.getClass());
        assertTrue(Shop.screen(about.getView()).contains("fresh vegetables, fruits and flowers"));
        // The About Us screen also sets the activity's title bar, which sits outside the
        // fragment's view.
        assertEquals("About Us", ((TextView) main.findViewById(R.id.titleBar)).getText().toString());
    }

    // J35
    @Test
    public void pushMessageIsPostedWithItsTitleAndTextOnAnExistingChannel() {
        // Without POST_NOTIFICATIONS the service's notification would not be recorded for the
        // checks below.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Bundle payload = new Bundle();
        // The gcm.n.* keys are the notification fields of a Firebase message, which RemoteMessage
        // exposes through getNotification.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Order delivered");
        payload.putString("gcm.n.body", "Your order #1001 is at your door.");
        // The message is handed straight to a service built by Robolectric, skipping any delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(payload));
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // The notification is looked up by id 0, the id it is expected to be posted under.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Order delivered", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your order #1001 is at your door.", shadowOf(posted).getContentText().toString());
        // Posting on a channel that was never created would leave getNotificationChannel returning
        // null.
        assertNotNull("channel " + posted.getChannelId() + " exists", manager.getNotificationChannel(posted.getChannelId()));
    }

    // J38: nothing in the app starts them, but both open when started.
    @Test
    public void mainActivityAndMapsActivityOpenWhenStarted() {
        // Built straight from its class, since no screen in the app starts it.
        assertTrue(Shop.launch(MainActivity.class).getWindow().getDecorView().isShown());
        MapsActivity maps = Shop.launch(MapsActivity.class);
        assertNotNull(maps.getSupportFragmentManager().findFragmentById(R.id.myMap));
        // The map activity asks for fine location when it starts; the first permission of its last
        // request must be that one.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Clicks a view on the activity and returns whatever fragment Shop.shown reports afterwards.
     */
    private static Fragment open(MainFragment main, int id) {
        main.findViewById(id).performClick();
        return Shop.shown(main);
    }

    /** Opens the profile from the drawer and then one of its entries. */
    private static Fragment fromProfile(MainFragment main, int id) {
        // The profile is opened from the drawer's name entry first, because the wanted entry lives
        // in the profile's view.
        open(main, R.id.profile_name).getView().findViewById(id).performClick();
        return Shop.shown(main);
    }

    /**
     * The update sheet is found by type among the manager's fragments rather than through
     * Shop.shown; if none is there, the test fails with an AssertionError.
     */
    private static View openProfileSheet(MainFragment main) {
        fromProfile(main, R.id.profile_layout);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileUpdatedActionBottom) return f.getView();
        }
        throw new AssertionError("no profile sheet shown");
    }

    /** Clicks an entry of the support screen and returns the texts of the activity it starts. */
    private static String opened(MainFragment main, View support, int id, Class<? extends Activity> type) {
        support.findViewById(id).performClick();
        // Shop.follow takes the activity of the given type that the main activity started, and its
        // window's texts are joined.
        return Shop.screen(Shop.follow(main, type).getWindow().getDecorView());
    }

    /**
     * The detail must start hidden, show after one click on its header and hide after a second;
     * the detail's name is the failure message.
     */
    private static void assertToggles(Activity activity, String header, String detail) {
        View head = activity.findViewById(id(header)), body = activity.findViewById(id(detail));
        assertFalse(detail, body.isShown());
        head.performClick();
        assertTrue(detail, body.isShown());
        head.performClick();
        assertFalse(detail, body.isShown());
    }

    /** The picture Picasso fetched is shown (not the layout's avatar or the placeholder). */
    private static boolean loaded(ImageView view) {
        // The drawable class is compared by simple name rather than by type.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /**
     * getIdentifier resolves a view id from its name at run time, so the numbered views need no
     * constant each; it returns 0 for a name that does not exist.
     */
    private static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    private static void text(View parent, int id, String value) {
        ((TextView) parent.findViewById(id)).setText(value);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences user() {
        // Mode 0 is Context.MODE_PRIVATE; this is the same preferences file the app writes its
        // user to.
        return app().getSharedPreferences("ServiceUser", 0);
    }
}
