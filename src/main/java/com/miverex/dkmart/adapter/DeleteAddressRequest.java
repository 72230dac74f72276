package com.miverex.dkmart.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request that posts m_key and UA_id. The adapter argument is accepted but not stored.
 */
class DeleteAddressRequest extends StringRequest {

    final String mKey;
    final String addressId;

    DeleteAddressRequest(AddressAdapter2 adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String mKey, String addressId) {
        super(method, url, listener, errorListener);
        this.mKey = mKey;
        this.addressId = addressId;
    }

    @Override
    protected Map<String, String> getParams() {
        // A null mKey or address id would be put into the map as null.
        Map<String, String> params = new HashMap<>();
        params.put("m_key", mKey);
        params.put("UA_id", addressId);
        return params;

    }
}
