package com.miverex.dkmart.Activity;

import c.d.a.d.a.b.b_2;
import c.d.a.d.a.b.c_2;

class SplashUpdateCallback implements c_2 {

    final SplashScreenActivity activity;

    @Override
    public void a(Object obj) {
        b_2 installstate = (b_2) obj;
        // status 11: the update download has finished
        if (installstate.a() == 11)
            activity.unregisterUpdates();
    }

    SplashUpdateCallback(SplashScreenActivity splashscreenactivity) {
        super();
        activity = splashscreenactivity;
    }
}
