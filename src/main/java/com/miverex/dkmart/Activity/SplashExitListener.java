/*
 * Button handler for the splash screen's exit dialog that finishes the SplashScreenActivity held
 * by that dialog, whatever button index i it receives.
 */
package com.miverex.dkmart.Activity;

import android.content.DialogInterface;

class SplashExitListener implements android.content.DialogInterface.OnClickListener {

    final com.miverex.dkmart.Activity.SplashScreenActivity.SplashExitDialog dialog;
    SplashExitListener(SplashScreenActivity.SplashExitDialog splashexitdialog) {
        super();
        dialog = splashexitdialog;
    }
    public void onClick(DialogInterface dialoginterface, int i){
        dialog.activity.finish();
    }
}
