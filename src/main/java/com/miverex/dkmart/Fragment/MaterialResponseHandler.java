/*
 * Turns the wishlist response into OrderItem rows for WishlistFragment. On "True" it shows the
 * main layout and builds one item per entry in data, merging in the quantity already in the local
 * cart, then calls WishlistFragment.showWishlist. On "False" it shows the empty layout and a toast
 * with the server's message. The status and message are kept in the fragment's mKey and message
 * fields. A JSON error dismisses the dialog and reports a network issue.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MaterialResponseHandler implements Response.Listener<String> {
    final WishlistFragment owner;

    MaterialResponseHandler(WishlistFragment wishlistFragment) {
        this.owner = wishlistFragment;
    }

    @Override
    public void onResponse(String response) {

        JSONObject jsnobject = null;
        try {
            jsnobject = new JSONObject(response);
            Log.e("person", String.valueOf(jsnobject));
            owner.mKey = jsnobject.getString("status");
            Log.i("name", owner.mKey);
            owner.message = jsnobject.getString("messages");
            if (owner.mKey.equals("True")) {
                owner.loadingDialog.dismiss();
                owner.mainLayout.setVisibility(View.VISIBLE);
                owner.noDataLayout.setVisibility(View.GONE);

                JSONArray jsonArray = jsnobject.getJSONArray("data");
                try {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject responce = jsonArray.getJSONObject(j);
                        OrderItem a = new OrderItem();
                        // The string from checkProductQuantity is split on commas and used by
                        // position: part 0 decides whether part 1 becomes the quantity, and part 2
                        // is the id. For "1,3,45", 1 > 0 gives quantity "3" and id "45". For
                        // "0,3,45" the quantity becomes "0" and the id is still "45".
                        String AllValues = owner.cartDatabase.checkProductQuantity(responce.getString("material_id"));
                        String[] parts = AllValues.split(",");

                        String part2 = parts[0];

                        if (Integer.parseInt(part2) > 0) {
                            a.setMaterialQty(parts[1]);
                            a.setMaterialId(parts[2]);
                        } else {
                            a.setMaterialQty("0");
                            a.setMaterialId(parts[2]);
                        }
                        a.setMaterialCategoryId(responce.getString("material_category_id"));
                        // Every item gets category id "1", whatever the response holds.
                        a.setCategoryId("1");
                        a.setMaterialImageSmall(responce.getString("material_image_small"));
                        a.setMaterialImageBig(responce.getString("material_image_big"));
                        a.setMaterialName(responce.getString("material_name"));
                        a.setMaterialNameMarathi(responce.getString("material_name_marathi"));
                        a.setMaterialWeight(responce.getString("material_weight"));
                        a.setMaterialUnitId(responce.getString("material_unit_id"));
                        a.setMaterialRate(responce.getString("material_rate"));
                        a.setMaterialIncreasePrice(responce.getString("material_increase_price"));
                        a.setMaterialStatus(responce.getString("material_status"));
                        a.setMaterialType(responce.getString("material_type"));
                        a.setUnitCode(responce.getString("unit_code"));
                        a.setMaterialPer(responce.getString("per"));
                        a.setWishlistStatus(responce.getString("wishlist_status"));
                        // Added to the existing list without clearing, so wishlistItems must be
                        // reset before a new request or the rows will repeat.
                        owner.wishlistItems.add(a);
                    }
                    WishlistFragment.showWishlist(owner);
                } catch (
                        NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (owner.mKey.equalsIgnoreCase("False")) {
                owner.loadingDialog.dismiss();
                owner.mainLayout.setVisibility(View.GONE);
                owner.noDataLayout.setVisibility(View.VISIBLE);
                FancyToast.makeText(owner.context, owner.message + "", 1, 3, false).show();


            }
        } catch (JSONException e) {
            // Also reached when the body is not JSON or a required key is missing; the dialog is
            // closed here so it does not stay open.
            e.printStackTrace();
            owner.loadingDialog.dismiss();
            FancyToast.makeText(owner.context, "Network Issue ", 1, 3, false).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
