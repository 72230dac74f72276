/*
 * Handles the server's reply to an address-clearing request for AddressPickerFragment. It parses
 * the JSON and keeps the "status" and "messages" strings on the fragment. On success it wipes the
 * local Address table and reloads addresses when there is a connection. Only an exact "True" or a
 * case-insensitive "False" dismisses the loading dialog; any other status, or a parse error,
 * leaves it showing.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.miverex.dkmart.Activity.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddressClearResponseListener implements Response.Listener<String> {
    final AddressPickerFragment addressFragment;

    AddressClearResponseListener(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            this.addressFragment.pendingText = jsonObject.getString("status");
            Log.i("name", this.addressFragment.pendingText);
            this.addressFragment.pendingValue = jsonObject.getString("messages");

            // The "True" test is exact while the "False" test ignores case, so a status of "true"
            // matches neither branch.
            if (this.addressFragment.pendingText.equals("True")) {
                this.addressFragment.loadingDialog.dismiss();
                this.addressFragment.database = this.addressFragment.cartDbHelper.getReadableDatabase();
                // Rows are removed before the reload so loadAddresses starts from an empty table.
                // This runs even when there is no connection, which leaves the table empty until a
                // later load.
                this.addressFragment.database.execSQL("delete from Address;");


                if (NetworkUtil.getConnectivityStatus(this.addressFragment.context) != 0) {

                    AddressPickerFragment.loadAddresses(this.addressFragment);
                }
                else {
                    FancyToast.makeText(this.addressFragment.context, "Internet  Connection not available", 0, 3, false).show();
                }


            } else if (this.addressFragment.pendingText.equalsIgnoreCase("False")) {

                this.addressFragment.loadingDialog.dismiss();
                FancyToast.makeText(this.addressFragment.context, ""

                        + this.addressFragment.pendingValue, 1, 3, false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }
}
