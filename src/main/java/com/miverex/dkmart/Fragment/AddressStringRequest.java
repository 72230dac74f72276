/*
 * A Volley string request whose parameters are assembled from the address form fields and location
 * strings on the owning fragment. Volley calls getParams when it encodes the request body, so the
 * values reflect the form at send time rather than at construction.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddressStringRequest extends StringRequest {
    final AddressFragment2 owner;

    AddressStringRequest(AddressFragment2 addressFragment2, int i, String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.owner = addressFragment2;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m_key", this.owner.apiKey);
        paramsMap.put("label", this.owner.labelInput.getText().toString());
        // The flat number and apartment are joined with a comma, so "12" and "Rose Villa" become
        // "12,Rose Villa"; two empty fields still produce ",".
        paramsMap.put("address", this.owner.flatNoInput.getText().toString() + "," + this.owner.apartmentInput.getText().toString());
        // Street and landmark are joined the same way.
        paramsMap.put("address1", this.owner.streetInput.getText().toString() + "," + this.owner.landmarkInput.getText().toString());
        // Area, city, latitude, longitude and delivery charges come from string fields on the
        // owner rather than from views. Delivery charges take the value of localityText.
        paramsMap.put("area", this.owner.selectedArea);
        paramsMap.put("city", this.owner.selectedCity);
        paramsMap.put("pincode", this.owner.pincodeInput.getText().toString());
        paramsMap.put("latitude", this.owner.latitudeText);
        paramsMap.put("longitude", this.owner.longitudeText);
        paramsMap.put("delivery_charges", this.owner.localityText);
        paramsMap.put("google_ref_add", this.owner.referenceAddressText.getText().toString());
        // Debug log tags are not unique: latitude and longitude share one tag.
        Log.e("m_keyyyy1", this.owner.labelInput.getText().toString());
        Log.e("m_keyyyy2", this.owner.flatNoInput.getText().toString() + "," + this.owner.apartmentInput.getText().toString());
        Log.e("m_keyyyy3", this.owner.streetInput.getText().toString() + "," + this.owner.landmarkInput.getText().toString());
        Log.e("m_keyyyy4", this.owner.selectedArea);
        Log.e("m_keyyyy5", this.owner.selectedCity);
        Log.e("m_keyyyy6", this.owner.latitudeText);
        Log.e("m_keyyyy6", this.owner.longitudeText);
        return paramsMap;
    }
}
