package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;

import c.e.a.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<String> {
    private final RateServiceFragment owner;

    FeedbackResponseListener(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            owner.status = jsonObject.getString("status");
            Log.i("name", owner.status);
            owner.messages = jsonObject.getString("messages");
            if (owner.status.equals("True")) {
                owner.progressDialog.dismiss();
                owner.currentFragment = new OrderDetailsFragment();
                RateServiceFragment.loadFragment(owner, owner.currentFragment);

            } else if (owner.status.equalsIgnoreCase("False")) {
                owner.progressDialog.dismiss();
                a_2.a(owner.context, "" + owner.messages, 1, 3, false).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
