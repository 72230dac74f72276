/*
 * Stand-in for AutocompleteSessionToken of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
