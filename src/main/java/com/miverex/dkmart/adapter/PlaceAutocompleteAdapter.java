/*
 * Feeds place predictions from the Places SDK into an autocomplete dropdown. The filter's
 * performFiltering runs off the UI thread and blocks in searchPredictions until the prediction
 * task finishes or 60 seconds pass. It then hands the list to publishResults, which stores it in
 * predictions and asks the view to redraw. getCount, getItem and getView all read that stored list
 * rather than ArrayAdapter's own items, so a filter pass must publish a list before rows are
 * drawn. Selecting a row puts the prediction's full text into the text field.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * Holds the latest non-empty result. A filter pass replaces it only when it returns at least
     * one prediction, so an empty search keeps the previous list.
     */
    private List<AutocompletePrediction> predictions;
    /**
     * Client used for every prediction request; it is supplied by the caller.
     */
    private PlacesClient placesClient;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient) {
        // Two-line list item: primary text on the first line, secondary text on the second.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.placesClient = placesClient;

    }

    /**
     * The row count comes from the prediction list, not from ArrayAdapter's internal list.
     */
    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates the two-line layout, or reuses convertView, and fills text1 from
        // getItem. The lines below then overwrite both texts.
        View row = super.getView(position, convertView, parent);
        // Sets the primary and secondary text for a row.

        AutocompletePrediction item = predictions.get(position);
        TextView textView1 = row.findViewById(android.R.id.text1);
        TextView textView2 = row.findViewById(android.R.id.text2);
        if (item != null) {
            // Passing null asks for plain text, with no style spans on the matched parts.
            textView1.setText(item.getPrimaryText(null));
            textView2.setText(item.getSecondaryText(null));
        }

        return row;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Override this method to display a readable result in the AutocompleteTextView
                // when clicked.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                List<AutocompletePrediction> filterData = new ArrayList<>();
                if (constraint != null) {
                    // A null constraint skips the network call and leaves an empty list.
                    filterData = searchPredictions(constraint);
                }

                filterResults.values = filterData;
                // searchPredictions returns null on failure or timeout, so the count falls back to
                // zero.
                if (filterData != null) {
                    filterResults.count = filterData.size();
                } else {
                    filterResults.count = 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                try {
                    // Only a non-empty result replaces the list. Otherwise the view is invalidated
                    // and the old predictions stay in the field.
                    if (results != null && results.count > 0) {
                        predictions = (List<AutocompletePrediction>) results.values;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return filter;
    }

    private List<AutocompletePrediction> searchPredictions(CharSequence query){
        // The two corners form a fixed rectangle used only as a location bias: results inside it
        // rank higher, but results outside are not excluded.
        LatLng southwest = new com.google.android.gms.maps.model.LatLng(-33.880490, 151.184363);
        com.google.android.gms.maps.model.LatLng northeast = new LatLng( -33.858754,151.229596);

        RectangularBounds bounds =RectangularBounds.newInstance(southwest,northeast);

        // Each search starts a new session token and restricts predictions to the address type.
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setQuery(query.toString())
                .setCountry("")
                .setLocationBias(bounds)
                .setSessionToken(AutocompleteSessionToken.newInstance())

                .setTypeFilter(TypeFilter.ADDRESS);


        com.google.android.gms.tasks.Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(builder.build());
        // Wait for predictions, set the timeout.
        try {
            // Blocks the filter's background thread for up to 60 seconds. A timeout or failure is
            // only logged, and the task state checked next decides the result.
            com.google.android.gms.tasks.Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        // An unfinished or failed task is not successful, so a timeout falls through to null.
        if (autocompletePredictions.isSuccessful() && autocompletePredictions.getResult() != null) {
            return autocompletePredictions.getResult().getAutocompletePredictions();
        }

        return null;
    }

}
