/*
 * Handles the server's reply to an address request on the address screen. It parses the JSON and
 * stores "status" and "messages" on the owning fragment. On "True" it copies each entry of the
 * "data" array into the local address table through the fragment's database helper, then swaps in
 * the address list fragment and opens the address bottom sheet. On "False" it shows the server
 * message, and a body that is not valid JSON dismisses the loading dialog and shows a network
 * toast. The listener reads and writes the owner's fields directly, so the owner's dialog, helper
 * and context must be set before the request is sent.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveResponseListener implements Response.Listener<String> {
    final AddressFragment2 owner;

    AddressSaveResponseListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            // Status is matched case-sensitively against "True" but case-insensitively against
            // "False"; any other value, such as "true", takes neither branch and leaves the
            // loading dialog showing.
            this.owner.extraText = jsonObject.getString("status");
            Log.i("name", this.owner.extraText);
            this.owner.extraValue = jsonObject.getString("messages");
            if (this.owner.extraText.equals("True")) {
                this.owner.loadingDialog.dismiss();
                JSONArray address_list = jsonObject.getJSONArray("data");
                try {
                    for (int i = 0; i < address_list.length(); i++) {
                        JSONObject address_data = address_list.getJSONObject(i);
                        this.owner.database = this.owner.dbHelper.getReadableDatabase();
                        // The writable handle is the one passed to insertAddress on every
                        // iteration.
                        this.owner.database = this.owner.dbHelper.getWritableDatabase();
                        // The thirteenth argument is the literal "False" for every row; each value
                        // comes straight from the entry's UA_ keys, and a missing key throws
                        // JSONException, which ends in the network-issue branch.
                        this.owner.dbHelper.insertAddress(address_data.getString("UA_id"), address_data.getString("UA_user_id"), address_data.getString("UA_name"), address_data.getString("UA_address"), address_data.getString("UA_address1"), address_data.getString("UA_area"), address_data.getString("UA_city"), address_data.getString("UA_pincode"), address_data.getString("UA_latitude"), address_data.getString("UA_longitude"), address_data.getString("UA_status"), address_data.getString("UA_delivery_charges"), "False", this.owner.database);
                    }
                    // Navigation runs once after the loop, and it also runs for an empty data
                    // array.
                    this.owner.fallbackFragment = new AddressFragment();
                    this.owner.loadFragment(this.owner.fallbackFragment);
                    AddressSheetFragment mydialogFragment = new AddressSheetFragment();
                    mydialogFragment.show(this.owner.getFragmentManager(), mydialogFragment.getTag());
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
            } else if (this.owner.extraText.equalsIgnoreCase("False")) {
                this.owner.loadingDialog.dismiss();
                FancyToast.makeText(this.owner.context, "" + this.owner.extraValue, 1, 3, false).show();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.owner.loadingDialog.dismiss();
            FancyToast.makeText(this.owner.context, "Network Issue", 1, 3, false).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }
}
