/*
 * Handles the Volley string response of a CartFragment address request. It parses the JSON body,
 * stores its status and message on the fragment, and on success copies each returned address into
 * the local cart database through the fragment's helper. The progress dialog is dismissed on a
 * True or False status and on malformed JSON; the latter two also show a toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressResponseListener implements Response.Listener<String> {
    final CartFragment owner;
    @Override
    public void onResponse(String v) {
        try {
            JSONObject array = new JSONObject(v);
            Log.e("person", String.valueOf(array));
            // getString throws JSONException when "status" or "messages" is absent, which lands in
            // the catch that toasts Network Problem.
            owner.orderNote = array.getString("status");
            Log.i("name", owner.orderNote);
            owner.cartNote = array.getString("messages");
            // True is matched exactly but False ignoring case; any other status skips both
            // branches and leaves the dialog showing.
            if (owner.orderNote.equals("True")) {
                owner.progressDialog.dismiss();
                JSONArray dataArray = array.getJSONArray("data");
                try {
                    for (int j = 0; j < dataArray.length(); j++) {
                        JSONObject dataobj = dataArray.getJSONObject(j);
                        owner.database = owner.cartDatabase.getReadableDatabase();
                        owner.database = owner.cartDatabase.getWritableDatabase();
                        // Every address is stored with the final flag "False". A missing UA_ key
                        // throws JSONException, which leaves the loop and keeps the rows already
                        // inserted.
                        owner.cartDatabase.insertAddress(dataobj.getString("UA_id"), dataobj.getString("UA_user_id"),
                                dataobj.getString("UA_name"), dataobj.getString("UA_address"),
                                dataobj.getString("UA_address1"), dataobj.getString("UA_area"),
                                dataobj.getString("UA_city"), dataobj.getString("UA_pincode"),
                                dataobj.getString("UA_latitude"), dataobj.getString("UA_longitude"),
                                dataobj.getString("UA_status"), dataobj.getString("UA_delivery_charges"),
                                "False", owner.database);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (owner.orderNote.equalsIgnoreCase("False")) {
                owner.progressDialog.dismiss();
                FancyToast.makeText(owner.context, "" + owner.cartNote, Toast.LENGTH_LONG, 3, false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            // A NullPointerException is only logged here, so the progress dialog stays open.
            e.printStackTrace();
        }
    }

    AddressResponseListener(CartFragment flowersFragment) {
        this.owner = flowersFragment;
    }
}
