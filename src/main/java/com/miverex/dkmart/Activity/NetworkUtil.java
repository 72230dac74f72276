/*
 * Reads the system's active network on every call and reduces it to an int code. Nothing is
 * cached, so each call reflects the current state.
 */
package com.miverex.dkmart.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection check used before every request: 0 means offline, 1 wifi, 2 mobile data. Needs the
 * ACCESS_NETWORK_STATE permission.
 */
public class NetworkUtil {

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network at all yields 0.
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return 1;
            // Types other than wifi and mobile, such as ethernet, also fall through to 0.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return 2;
        }
        return 0;
    }
}
