package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.miverex.dkmart.Activity.LoginActivity;
import com.miverex.dkmart.Activity.VerifyMobileActivity;
import com.miverex.dkmart.Activity.VerifyOTPActivity;
import com.miverex.dkmart.Fragment.MainFragment;
import com.android.volley.Response;
import com.miverex.dkmart.database.DatabaseHelper;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the backend and Firebase as the app finds them, the activities the app starts, and a login through the app. */
final class Shop {
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Shop() {}

    /**
     * The backend stand-in running, the app installed signed as a device has it (the splash logs its signature hash), and
     * Firebase initialised as the app's manifest provider would (Robolectric installs none).
     */
    static void start() throws Exception {
        Backend.ensure();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.miverex.dkmart.firebaseinitprovider");
    }

    /** A mobile number no other test has used against this backend. */
    static String newMobile() {
        return "9" + String.format("%09d", NEXT_MOBILE.incrementAndGet() % 1000000000);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits until the activity starts another one, checks its class and builds it from the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** Registers through the app's own screens: mobile, OTP, profile, ending on the drawer activity. */
    static MainFragment login(String firstName) {
        VerifyMobileActivity mobile = launch(VerifyMobileActivity.class);
        text(mobile, R.id.ETmobile_number, newMobile());
        mobile.onNext(null);
        VerifyOTPActivity otp = follow(mobile, VerifyOTPActivity.class);
        text(otp, R.id.otp_1, otp.getIntent().getStringExtra("OTP"));
        otp.onNext(null);
        LoginActivity login = follow(otp, LoginActivity.class);
        text(login, R.id.person_name, firstName);
        text(login, R.id.person_surname, "Patil");
        text(login, R.id.person_email, firstName.toLowerCase() + "@mail.example");
        login.findViewById(R.id.btnNext).performClick();
        return follow(login, MainFragment.class);
    }

    static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The fragment shown in the drawer activity's frame once the main looper has run. */
    static Fragment shown(FragmentActivity activity) {
        Wait.until(() -> false, 300);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The screen pauses (the user switched apps), something happens meanwhile, and it resumes. */
    static void pauseAndResume(FragmentActivity activity, Fragment screen, Runnable meanwhile) {
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
        meanwhile.run();
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();
    }

    /** Runs the steps while no https request gets through: the JVM's proxy points at port 9, where nothing listens. */
    static void networkDown(Runnable steps) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            steps.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Every shown text under the view, joined by '|': what the user reads. */
    static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The local cart (table product) as "id|name|qty|rate|total|english name|weight|category" rows. */
    static List<String> cart() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "select product_id, product_name, product_qty, product_price, product_total, product_name_english, product_weight,"
                        + " product_category from product order by id", null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** A package-private field of one of the app's objects. */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** One of the app's package-private classes, made as the app makes it. */
    static Object make(Class<?> type, Object... args) throws Exception {
        Constructor<?> made = type.getDeclaredConstructors()[0];
        made.setAccessible(true);
        return made.newInstance(args);
    }

    /** A screen's own reply listener ("Fragment.X" or "Activity.X", package-private), made as the screen makes it. */
    @SuppressWarnings("unchecked")
    static Response.Listener<String> listener(String name, Object... args) throws Exception {
        return (Response.Listener<String>) make(Class.forName("com.miverex.dkmart." + name), args);
    }
}
