/*
 * Parses the JSON reply to the address request and updates AddressFragment. The "status" and
 * "messages" strings are stored in the fragment's param1 and param2. A "True" status saves each
 * returned address through dbHelper and then calls refreshList, while the other outcomes show the
 * no-data layout. Malformed JSON closes the loading dialog and shows a "Network Problem" toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressResponseListener2 implements Response.Listener<String> {
    final AddressFragment fragment;

    @Override
    public void onResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            Log.e("person", String.valueOf(jSONObject));
            this.fragment.param1 = jSONObject.getString("status");
            Log.i("name", this.fragment.param1);
            this.fragment.param2 = jSONObject.getString("messages");
            int i = 0;
            // This match is case-sensitive, so a status of "true" falls through to the later
            // branches, where only the "False" test ignores case.
            if (this.fragment.param1.equals("True")) {
                this.fragment.loadingDialog.dismiss();
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                try {
                    // An empty data array shows the no-data layout, but refreshList still runs
                    // afterwards.
                    if (jSONArray.length() == 0) {
                        this.fragment.orderList.setVisibility(View.GONE);
                        this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                        this.fragment.loadingDialog.dismiss();
                    }
                    while (i < jSONArray.length()) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        this.fragment.database = this.fragment.dbHelper.getReadableDatabase();
                        this.fragment.database = this.fragment.dbHelper.getWritableDatabase();
                        // Each address is stored with "False" as the thirteenth argument, using
                        // the writable database obtained just above. A missing key throws
                        // JSONException, which jumps to the outer catch and skips the remaining
                        // rows and refreshList.
                        this.fragment.dbHelper.insertAddress(jSONObject2.getString("UA_id"), jSONObject2.getString("UA_user_id"), jSONObject2.getString("UA_name"), jSONObject2.getString("UA_address"), jSONObject2.getString("UA_address1"), jSONObject2.getString("UA_area"), jSONObject2.getString("UA_city"), jSONObject2.getString("UA_pincode"), jSONObject2.getString("UA_latitude"), jSONObject2.getString("UA_longitude"), jSONObject2.getString("UA_status"), jSONObject2.getString("UA_delivery_charges"), "False", this.fragment.database);
                        i++;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                this.fragment.refreshList();
            } else if (this.fragment.param2.equals("Address Data Found")) {
                this.fragment.orderList.setVisibility(View.GONE);
                this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                this.fragment.loadingDialog.dismiss();
            } else if (this.fragment.param1.equalsIgnoreCase("False")) {
                this.fragment.orderList.setVisibility(View.GONE);
                this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                this.fragment.loadingDialog.dismiss();
                FancyToast.makeText(this.fragment.context, this.fragment.param2 + "", 1, 3, false).show();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.fragment.loadingDialog.dismiss();
            Toast.makeText(this.fragment.context, "Network Problem", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }

    AddressResponseListener2(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }
}
