/*
 * Stand-in for Place of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place; a field not asked for in the request that fetched it is null. */
public final class Place {

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }
}
