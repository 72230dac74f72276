/*
 * Stand-in for Places of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 * Predictions and place details come from the data file places.json on the class
 * path (a few places in and around Sangli, Maharashtra), not from the network; no API key is needed.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static volatile boolean initialized;

    /** The key is not checked: the stand-in asks no server. */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new DataFilePlacesClient();
    }
}
