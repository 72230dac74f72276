/*
 * Parses the area list response for an AddressPickerFragment and fills its area spinner. The
 * status and messages strings are written into the fragment's pendingText and pendingValue. A
 * status of exactly "True" dismisses the loading dialog and turns each data entry into an Address2
 * appended to cityList. It then attaches a MemberSpinnerAdapter over that list, together with an
 * AreaSelectedListener. A status equal to "false" in any letter case only dismisses the dialog,
 * and any other status leaves it showing.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import com.android.volley.Response;

import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.MemberSpinnerAdapter;
import com.miverex.dkmart.model.Address2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaResponseListener implements Response.Listener {
    final AddressPickerFragment parent;

    AreaResponseListener(AddressPickerFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        String mResponse = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            Log.e("person", String.valueOf(jsonObject));

            parent.pendingText = jsonObject.getString("status");
            Log.i("name", parent.pendingText);
            parent.pendingValue = jsonObject.getString("messages");
            if (parent.pendingText.equals("True")) {
                parent.loadingDialog.dismiss();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                try {
                    int i = 0;
                    // The loop ends only through the return below, which runs after every entry
                    // has been added, so the adapter sees the full list. With empty data the
                    // adapter covers whatever cityList already held, since entries are appended
                    // and the list is never cleared here.
                    while (true) {
                        if (i >= jsonArray.length()) {
                            parent.cityAdapter = new MemberSpinnerAdapter(parent.context, R.layout.spinner_list_small, parent.cityList);
                            parent.cityAdapter.setDropDownViewResource(R.layout.spinner_list_small);
                            parent.areaSpinner.setAdapter(parent.cityAdapter);

                            parent.areaSpinner.setOnItemSelectedListener(new AreaSelectedListener(this));
                            return;
                        }
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Address2 addressItem = new Address2();
                        // Address2 fields serve as slots: latitude holds the area id, longitude
                        // the area name and uaStatus the pincode. AreaSelectedListener reads them
                        // back with the same mapping.
                        addressItem.setLatitude(jsonObject1.getString("area_id"));
                        addressItem.setLongitude(jsonObject1.getString("area_name"));
                        addressItem.setUaStatus(jsonObject1.getString("area_pincode"));
                        jsonObject1.getString("area_city_id");
                        addressItem.setDeliveryCharges(jsonObject1.getString("area_delivery_charges"));
                        parent.cityList.add(addressItem);
                        i++;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (parent.pendingText.equalsIgnoreCase("False")) {
                parent.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

    }
}
