/*
 * Parses the coupon reply for OffersFragment and stores "status" and "messages" on the fragment.
 * On "True" each "data" entry becomes a Rate whose generic setters hold the coupon image, head,
 * body and expiry date. These are appended to the fragment's offers list, and showOffers then
 * renders it. On "False" the list is hidden and a no-offer drawable is loaded into the empty-state
 * image. Any other status does nothing.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import com.miverex.dkmart.R;
import com.miverex.dkmart.model.Rate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponResponseListener implements Response.Listener<String> {
    final OffersFragment owner;

    CouponResponseListener(OffersFragment offersFragment) {
        this.owner = offersFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            this.owner.offerStatus = jsonObject.getString("status");
            Log.i("name", this.owner.offerStatus);
            this.owner.offerMessage = jsonObject.getString("messages");
            if (this.owner.offerStatus.equals("True")) {
                this.owner.progressDialog.dismiss();
                JSONArray address_list = jsonObject.getJSONArray("data");
                try {
                    for (int i = 0; i < address_list.length(); i++) {
                        JSONObject jsonObject1 = address_list.getJSONObject(i);
                        Rate items = new Rate();
                        items.setMaterialNameValue(jsonObject1.getString("coupon_image"));
                        // coupon_id is read and discarded, yet the entry must still contain it,
                        // since a missing key throws JSONException and aborts the whole parse into
                        // the network-issue branch.
                        jsonObject1.getString("coupon_id");
                        items.setMaterialWeightValue(jsonObject1.getString("coupon_head"));
                        items.setMaterialRateValue(jsonObject1.getString("coupon_body"));
                        items.setUnitNameValue(jsonObject1.getString("coupon_expiry_date"));
                        // Items are appended to the existing list, which is not cleared here.
                        this.owner.offers.add(items);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                this.owner.showOffers();
            } else if (!this.owner.offerStatus.equalsIgnoreCase("False")) {
            } else {
                this.owner.progressDialog.dismiss();
                this.owner.offerList.setVisibility(View.GONE);
                this.owner.noDataLayout.setVisibility(View.VISIBLE);
                // Glide receives the drawable resource id boxed as an Integer.
                Glide.with(this.owner.context).load(Integer.valueOf(R.drawable.no_offer)).into(this.owner.noDataImage);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }
}
