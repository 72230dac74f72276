/*
 * Stand-in for the PlacesClient behind Places.createClient of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 * It answers from places.json on the class path: a prediction for every place whose name or
 * address holds the typed text (ignoring case), and the details of a place by its id.
 */
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DataFilePlacesClient implements PlacesClient {

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        List<Place> places;
        try {
            places = loadPlaces("");
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        List<Place.Field> fields = request.getPlaceFields();
        for (Place place : places) {
            if (place.getId().equals(request.getPlaceId())) {
                // Only the fields asked for are filled in, as with the real client.
                return Tasks.forResult(FetchPlaceResponse.newInstance(new Place(
                        fields.contains(Place.Field.ID) ? place.getId() : null,
                        fields.contains(Place.Field.NAME) ? place.getName() : null,
                        fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                        fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null)));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<Place> places;
        try {
            places = loadPlaces(request.getCountry());
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<Place> inside = new ArrayList<>();
        List<Place> outside = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Place place : places) {
                if (place.getName().toLowerCase(Locale.ROOT).contains(query)
                        || place.getAddress().toLowerCase(Locale.ROOT).contains(query)) {
                    (isInside(place.getLatLng(), request.getLocationBias()) ? inside : outside).add(place);
                }
            }
        }
        // The location bias only puts the places inside it first; those outside still come back.
        inside.addAll(outside);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : inside) {
            predictions.add(new AutocompletePrediction(place.getId(), place.getName(), place.getAddress(), query));
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    private static boolean isInside(LatLng latLng, LocationBias bias) {
        if (!(bias instanceof RectangularBounds)) {
            return false;
        }
        RectangularBounds bounds = (RectangularBounds) bias;
        return latLng.latitude >= bounds.getSouthwest().latitude && latLng.latitude <= bounds.getNortheast().latitude
                && latLng.longitude >= bounds.getSouthwest().longitude && latLng.longitude <= bounds.getNortheast().longitude;
    }

    /** The places of the data file, only those of the given country code when one is given. */
    private List<Place> loadPlaces(String country) throws IOException, JSONException {
        InputStream in = getClass().getClassLoader().getResourceAsStream("places.json");
        if (in == null) {
            throw new IOException("places.json is not on the class path");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (country == null || country.isEmpty() || country.equalsIgnoreCase(item.optString("country"))) {
                places.add(new Place(item.getString("id"), item.getString("name"), item.getString("address"),
                        new LatLng(item.getDouble("lat"), item.getDouble("lng"))));
            }
        }
        return places;
    }
}
