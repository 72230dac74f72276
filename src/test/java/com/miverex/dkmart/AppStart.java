/*
 * One Robolectric run that brings up the backend through Shop.start, reports whether the backend
 * host resolves, and starts the app from its launcher intent. It then follows up to five activity
 * starts and prints each hop, the activity it ends on, that activity's visible fragments, its
 * texts and any dialog still showing, and finally saves a PNG of that screen. show, texts and
 * capture are static and package-visible, so other test classes in the package can call them.
 */
package com.miverex.dkmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.FirebaseApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app": mvn -q test -Dtest=AppStart  (a plain mvn test skips it: the name has no Test).
 * Launches the manifest's launcher activity through the launcher intent, follows the activities it starts, prints the
 * activity left showing with its visible texts, and saves a screenshot to target/screenshots/AppStart.png.
 * -Dappstart.millis (4000) bounds the wait on each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @After
    public void resetStatics() {
        FirebaseApp.clearInstancesForTest();   // static, would outlive this test's Application otherwise
    }

    @Test
    public void start() throws Exception {
        Shop.start();
        // A failed lookup is only printed, so the run goes on and the output says why later
        // requests fail.
        try {
            System.out.println("APP backend shop.example -> " + java.net.InetAddress.getByName("shop.example").getHostAddress());
        } catch (java.net.UnknownHostException e) {
            System.out.println("APP backend shop.example does not resolve: is -Djdk.net.hosts.file set for this JVM?");
        }
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent for the launcher activity that the manifest
        // declares.
        Activity shown = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // At most five hops, so activities that keep starting one another cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Stops when nothing was started or when the intent names no component, for example an
            // implicit view or dial intent that cannot be built here.
            if (next == null || next.getComponent() == null) break;
            System.out.println("APP " + shown.getClass().getName() + " started " + next.getComponent().getClassName());
            shown = show(next);
        }
        System.out.println("APP SHOWING " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        if (shown instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("APP   fragment " + f.getClass().getName());
            }
        }
        StringBuilder texts = new StringBuilder();
        texts(shown.getWindow().getDecorView(), texts);
        System.out.print(texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is printed, and only if it is still showing and has a window
        // to read.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            StringBuilder dialogTexts = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.print("APP dialog " + dialog.getClass().getName() + "\n" + dialogTexts);
        }
        capture(shown, "AppStart");
    }

    /** Builds the activity the intent names to RESUMED, then runs the main looper until it starts another one, or a while. */
    static Activity show(Intent intent) throws Exception {
        // The component's class is loaded by name; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait's result is ignored: a timeout only means the activity started nothing. peek
        // leaves the started intent queued, so start()'s loop can still take it with
        // getNextStartedActivity.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null, Long.getLong("appstart.millis", 4000));
        return activity;
    }

    /** Every shown TextView (Buttons, EditTexts included) with text, one a line. */
    static void texts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks in a text are replaced by spaces, so each view stays on one output line.
            out.append("APP   ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void capture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, and createBitmap rejects a zero
        // width or height, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
