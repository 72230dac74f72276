/*
 * Handles the server reply that carries the user's saved addresses. On a "True" status it copies
 * each entry of "data" into the local database through cartDbHelper, then swaps the screen to a
 * new CartFragment and opens an AddressSheetFragment over it. A "False" status shows the server
 * message, and a JSON error dismisses the dialog and shows "Network Issue". Status and message are
 * left on the fragment in pendingText and pendingValue.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSyncResponseListener implements Response.Listener<String> {
    final AddressPickerFragment addressFragment;

    AddressSyncResponseListener(AddressPickerFragment f) {
        this.addressFragment = f;
    }

    public void onResponse(String response) {
        int i;
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            this.addressFragment.pendingText = jsonObject.getString("status");
            Log.i("name", this.addressFragment.pendingText);
            this.addressFragment.pendingValue = jsonObject.getString("messages");


            if (this.addressFragment.pendingText.equals("True")) {
                this.addressFragment.loadingDialog.dismiss();

                // An empty array inserts nothing but still goes on to the cart screen and the
                // sheet.
                JSONArray payees = jsonObject.getJSONArray("data");
                try {

                    for (i = 0; i < payees.length(); i++) {
                        JSONObject person = payees.getJSONObject(i);

                        // The readable handle is replaced at once by the writable one, which is
                        // what insertAddress receives; both are fetched again on every pass.
                        this.addressFragment.database = this.addressFragment.cartDbHelper.getReadableDatabase();

                        //insert addresses into db

                        this.addressFragment.database = this.addressFragment.cartDbHelper.getWritableDatabase();
                        // Twelve JSON fields are copied in order, plus the literal "False". Any
                        // missing field throws JSONException to the outer catch, so earlier rows
                        // stay inserted and no navigation happens.
                        this.addressFragment.cartDbHelper.insertAddress(
                                person.getString("UA_id"),
                                person.getString("UA_user_id"),
                                person.getString("UA_name"),
                                person.getString("UA_address"),
                                person.getString("UA_address1"),
                                person.getString("UA_area"),
                                person.getString("UA_city"),
                                person.getString("UA_pincode"),
                                person.getString("UA_latitude"),
                                person.getString("UA_longitude"),
                                person.getString("UA_status"),
                                person.getString("UA_delivery_charges"),

                                "False",
                                this.addressFragment.database);
                    }

                    // This is reached only after all rows are inserted. The new CartFragment is
                    // kept in the fragment's field and handed to
                    // AddressPickerFragment.replaceFragment.
                    this.addressFragment.fragment = new CartFragment();
                    AddressPickerFragment.replaceFragment(this.addressFragment, this.addressFragment.fragment);

                    AddressSheetFragment addressssheetFragment = new AddressSheetFragment();
                    addressssheetFragment.show(this.addressFragment.getFragmentManager(), addressssheetFragment.getTag());


                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (this.addressFragment.pendingText.equalsIgnoreCase("False")) {
                this.addressFragment.loadingDialog.dismiss();
                FancyToast.makeText(this.addressFragment.context, "" + this.addressFragment.pendingValue, 1, 3, false).show();
            }
        } catch (JSONException e2) {
            // Unlike the address-clearing listener, a parse failure here dismisses the dialog and
            // tells the user. If the "True" branch already ran, this is a second dismiss.
            e2.printStackTrace();
            this.addressFragment.loadingDialog.dismiss();
            FancyToast.makeText(this.addressFragment.context, "Network Issue", 1, 3, false).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }
}
