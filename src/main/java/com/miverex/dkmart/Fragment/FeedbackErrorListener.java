package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import c.e.a.a.a_2;

class FeedbackErrorListener implements Response.ErrorListener {
    private final AddressPickerFragment owner;

    FeedbackErrorListener(AddressPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        a_2.a(owner.context, "Network Issue", 1, 3, false).show();
    }
}
