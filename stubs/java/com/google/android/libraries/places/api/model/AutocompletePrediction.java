/*
 * Stand-in for AutocompletePrediction of the Google Places SDK 2.x (com.google.android.libraries.places), which no
 * registry serves in a version with this API: only the members the app's AddressPickerFragment,
 * AddressFragment2 and PlaceAutocompleteAdapter use, written from their calls.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    /** primaryText is the place's name, secondaryText its address, query the typed text that matched. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** Each text marks where the typed text occurs with matchStyle, when one is given (the app passes null). */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return marked(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return marked(secondaryText, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return marked(primaryText + ", " + secondaryText, matchStyle);
    }

    private SpannableString marked(String text, CharacterStyle matchStyle) {
        SpannableString spannable = new SpannableString(text);
        if (matchStyle != null && !query.isEmpty()) {
            String lower = text.toLowerCase(Locale.ROOT);
            for (int at = lower.indexOf(query); at >= 0; at = lower.indexOf(query, at + query.length())) {
                spannable.setSpan(CharacterStyle.wrap(matchStyle), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
