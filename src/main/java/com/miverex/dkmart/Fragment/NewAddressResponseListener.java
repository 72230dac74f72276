/*
 * Handles the reply to an address request on the address screen. On "True" it empties the local
 * Address table. If the device is online it then calls fetchAddresses on the fragment to refill
 * the table from the server; offline, it shows a toast. "False" shows the server's message, and a
 * body that is not valid JSON gives a network toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;
import com.miverex.dkmart.Activity.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NewAddressResponseListener implements Response.Listener<String> {
    final AddressFragment2 owner;

    NewAddressResponseListener(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            this.owner.extraText = jsonObject.getString("status");
            Log.i("name", this.owner.extraText);
            this.owner.extraValue = jsonObject.getString("messages");
            if (this.owner.extraText.equals("True")) {
                this.owner.loadingDialog.dismiss();
                this.owner.database = this.owner.dbHelper.getReadableDatabase();
                // clear the local address cache before reloading it
                this.owner.database.execSQL("delete from Address;");
                // A status of 0 is treated as offline, and any other value as online.
                int i = NetworkUtil.getConnectivityStatus(this.owner.context);
                if (i != 0) {
                    this.owner.fetchAddresses();
                    return;
                }
                // At this point the Address table is already empty, so the local list stays empty
                // until a later fetch.
                FancyToast.makeText(this.owner.context, "Internet  Connection not available", 0, 3, false).show();
            } else if (!this.owner.extraText.equalsIgnoreCase("False")) {
            } else {
                this.owner.loadingDialog.dismiss();
                FancyToast.makeText(this.owner.context, "" + this.owner.extraValue, 1, 3, false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.loadingDialog.dismiss();
            FancyToast.makeText(this.owner.context, "Network Issue", 1, 3, false).show();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }
}
