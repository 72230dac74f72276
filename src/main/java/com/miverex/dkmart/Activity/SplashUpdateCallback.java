package com.miverex.dkmart.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

class SplashUpdateCallback implements InstallStateUpdatedListener {

    final SplashScreenActivity activity;

    @Override
    public void onStateUpdate(InstallState installstate) {
        // status 11: the update download has finished
        if (installstate.installStatus() == 11)
            activity.unregisterUpdates();
    }

    SplashUpdateCallback(SplashScreenActivity splashscreenactivity) {
        super();
        activity = splashscreenactivity;
    }
}
