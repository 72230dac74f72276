package com.miverex.dkmart.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request that posts m_key and UA_id. The adapter argument is accepted but not stored.
 */
class DeleteAddressRequest extends c.a.b.w.l {

    final String mKey;
    final String addressId;

    DeleteAddressRequest(AddressAdapter2 adapter, int method, String url, c.a.b.p.b_2<String> listener, c.a.b.p.a_2 errorListener, String mKey, String addressId) {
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
