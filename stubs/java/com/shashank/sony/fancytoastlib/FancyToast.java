/*
 * Stand-in for FancyToast (com.shashank.sony.fancytoastlib), which no registry serves: only the one
 * member the app calls, written from its call sites. It shows a plain Toast; the styling by type
 * and the icon of the original are left out.
 */
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {

    /**
     * Makes a toast showing the message; the caller calls show(). duration is Toast.LENGTH_SHORT
     * (0) or Toast.LENGTH_LONG (1); type (1 success, 2 warning, 3 error) and androidIcon only
     * choose the look of the original and are not used here.
     */
    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
