/*
 * Parses the area-list response for AddressFragment2 and fills the fragment's state directly.
 * status and messages go into extraText and extraValue, and on "True" each area in data becomes an
 * Address2 added to addressItems. The list is then shown in areaSpinner through a
 * MemberSpinnerAdapter, and an AreaSpinnerSelectionListener copies the chosen area back into the
 * form. JSON and null-pointer failures are printed and swallowed, leaving the fragment as it was
 * at that point.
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

/*area response handler to handle response from getting area api call*/
class AreaResponseHandler implements Response.Listener {
    final AddressFragment2 owner;

    AreaResponseHandler(AddressFragment2 addressFragment2) {
        this.owner = addressFragment2;
    }

    @Override
    public void onResponse(Object response) {
        // Registered as a raw Response.Listener, so the body arrives as Object and must be a
        // String.
        String res = (String) response;
        JSONObject jsnobject;

        try {
            jsnobject = new JSONObject(res);
            Log.e("person", String.valueOf(jsnobject));
            owner.extraText = jsnobject.getString("status");
            Log.i("name", owner.extraText);
            owner.extraValue = jsnobject.getString("messages");
            // "True" must match exactly, while "False" matches in any case.
            if (owner.extraText.equals("True")) {
                owner.loadingDialog.dismiss();
                JSONArray jsonArray = jsnobject.getJSONArray("data");
                try {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject responce = jsonArray.getJSONObject(j);
                        Address2 a = new Address2();

                        String userAdsID = responce.getString("area_id");
                        String area = responce.getString("area_name");
                        String pinCode = responce.getString("area_pincode");
                        String areaCityId = responce.getString("area_city_id");
                        String deliveryCharges = responce.getString("area_delivery_charges");

                        // Address2's fields are reused for area data: latitude holds area_id,
                        // longitude the area name and uaStatus the pincode. The selection listener
                        // reads them back the same way.
                        a.setLatitude(userAdsID);
                        a.setLongitude(area);
                        a.setUaStatus(pinCode);
                        a.setDeliveryCharges(deliveryCharges);
                        // Appended to the existing list, so items from earlier responses stay in
                        // it.
                        owner.addressItems.add(a);
                    }
                    owner.cityAdapter = new MemberSpinnerAdapter(owner.context, R.layout.spinner_list_small, owner.addressItems);
                    owner.cityAdapter.setDropDownViewResource(R.layout.spinner_list_small);
                    owner.areaSpinner.setAdapter(owner.cityAdapter);
                    owner.areaSpinner.setOnItemSelectedListener(new AreaSpinnerSelectionListener(this));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (owner.extraText.equalsIgnoreCase("False")) {
                owner.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

}
