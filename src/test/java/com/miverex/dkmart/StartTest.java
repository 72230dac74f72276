/*
 * Robolectric test of the first launch. The splash screen must be visible, then it must start the
 * terms screen, which must show some text.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.firebase.FirebaseApp;
import com.miverex.dkmart.Activity.SplashScreenActivity;
import com.miverex.dkmart.Activity.TermsAndConditionActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void start() throws Exception {
        // Each test needs the backend reachable and Firebase initialised before any activity is
        // built.
        Shop.start();
    }

    @After
    public void clear() {
        // Clears Firebase so the next test's setup can initialise it again without a duplicate
        // app.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void firstLaunchShowsTheSplashThenTheTerms() {
        SplashScreenActivity splash = Shop.launch(SplashScreenActivity.class);
        assertTrue(splash.findViewById(R.id.splashScreen).isShown());
        // Waits until the splash starts another activity, asserts that it is the terms screen, and
        // builds it from that intent.
        Activity terms = Shop.follow(splash, TermsAndConditionActivity.class);
        assertTrue(Shop.screen(terms.getWindow().getDecorView()).length() > 0);
    }
}
