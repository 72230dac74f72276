/*
 * Volley string request that sends an address form from AddressPickerFragment. The method, URL and
 * both listeners come from the caller, while getParams builds the body fields from the fragment's
 * inputs.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddressSaveRequest extends StringRequest {
    final AddressPickerFragment addressFragment;

    AddressSaveRequest(AddressPickerFragment addressPickerFragment, int method, String LOGIN_URL, Response.Listener<String> listener2, Response.ErrorListener listener3) {
        super(method, LOGIN_URL, listener2, listener3);
        this.addressFragment = addressPickerFragment;
    }

    /**
     * Volley calls this when it encodes the body, so values are read from the fragment's fields at
     * send time, not when the request was built. Editing a field after queueing but before sending
     * changes what goes out.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put("m_key", this.addressFragment.authKey);
        params.put("label", this.addressFragment.labelField.getText().toString());
        // Two inputs share one server field, joined by a comma: "12 Main Rd" and "Flat 4" give "12
        // Main Rd,Flat 4". An empty apartment still leaves a trailing comma, as in "12 Main Rd,".
        params.put("address", this.addressFragment.address1Field.getText().toString() + "," + this.addressFragment.apartmentField.getText().toString());
        params.put("address1", this.addressFragment.streetField.getText().toString() + "," + this.addressFragment.landmarkField.getText().toString());
        params.put("area", this.addressFragment.selectedArea);
        params.put("city", this.addressFragment.selectedCity);
        params.put("pincode", this.addressFragment.pincodeField.getText().toString());
        params.put("latitude", this.addressFragment.latitudeText);
        params.put("longitude", this.addressFragment.longitudeText);
        params.put("delivery_charges", this.addressFragment.pendingLocality);
        params.put("google_ref_add", this.addressFragment.referenceAddressText.getText().toString());
        // The Log.e lines only echo values already placed in params to logcat; removing them
        // changes nothing that is sent.
        Log.e("m_keyyyy1", this.addressFragment.labelField.getText().toString());
        Log.e("m_keyyyy2", this.addressFragment.address1Field.getText().toString() + "," + this.addressFragment.apartmentField.getText().toString());
        Log.e("m_keyyyy3", this.addressFragment.streetField.getText().toString() + "," + this.addressFragment.landmarkField.getText().toString());
        Log.e("m_keyyyy4", this.addressFragment.selectedArea);
        Log.e("m_keyyyy5", this.addressFragment.selectedCity);
        Log.e("m_keyyyy6", this.addressFragment.latitudeText);
        Log.e("m_keyyyy6", this.addressFragment.longitudeText);
        return params;
    }
}
