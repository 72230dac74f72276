/*
 * Listens to Play Core install-state updates for the splash screen. Once an update reaches
 * DOWNLOADED, it asks the activity to stop listening through unregisterUpdates.
 */
package com.miverex.dkmart.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

class SplashUpdateCallback implements InstallStateUpdatedListener {

    final SplashScreenActivity activity;

    @Override
    public void onStateUpdate(InstallState installstate) {
        // Every other status, such as pending or downloading, is ignored.
        if (installstate.installStatus() == InstallStatus.DOWNLOADED)
            activity.unregisterUpdates();
    }

    SplashUpdateCallback(SplashScreenActivity splashscreenactivity) {
        super();
        activity = splashscreenactivity;
    }
}
