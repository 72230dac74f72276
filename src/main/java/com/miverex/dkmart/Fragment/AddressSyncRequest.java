/*
 * Volley string request that sends the owning AddressPickerFragment's authKey as its only form
 * parameter, m_key; method, URL and callbacks go straight to StringRequest.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddressSyncRequest extends StringRequest {
    final AddressPickerFragment owner;

     AddressSyncRequest(AddressPickerFragment owner, int Method, String Url, Response.Listener<String>
            listener, Response.ErrorListener errorListener) {
        super(Method, Url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("m_key", owner.authKey);
        // Logs only whether the key is present, never its value; null and empty both log "empty".
        Log.e("m_keyyyy", owner.authKey == null || owner.authKey.isEmpty() ? "empty" : "present");

        return map;
    }
}
