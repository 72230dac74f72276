/*
 * Stand-in for FindAutocompletePredictionsRequest of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final String country;
    private final LocationBias locationBias;

    private FindAutocompletePredictionsRequest(String query, String country, LocationBias locationBias) {
        this.query = query;
        this.country = country;
        this.locationBias = locationBias;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    /** A two-letter country code the predictions are kept to; null or empty keeps every country. */
    public String getCountry() {
        return country;
    }

    public LocationBias getLocationBias() {
        return locationBias;
    }

    public static final class Builder {
        private String query;
        private String country;
        private LocationBias locationBias;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLocationBias(LocationBias locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        /** The token only groups requests for billing; nothing is billed here, so it is not kept. */
        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        /** Every entry of the data file is an address, so ADDRESS, the only filter, keeps them all. */
        public Builder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, country, locationBias);
        }
    }
}
