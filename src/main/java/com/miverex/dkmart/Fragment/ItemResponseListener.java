/*
 * Handles the server reply for LastChoiceFragment's item list and writes into the fragment's
 * fields. It stores status and messages in title and subtitle. On "True" it turns each entry of
 * the flat "items" array into an OrderItem, merging in the quantity held in the local cart
 * database, appends it to fragment.cartItems and then calls bindOrderList. On "False" it swaps the
 * list for the no-data layout; JSON and null-pointer exceptions are only printed.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import com.miverex.dkmart.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseListener implements Response.Listener<String> {


    /**
     * Every parsed value and view change goes through this fragment reference.
     */
    ItemResponseListener(LastChoiceFragment t) {
        fragment=t;
    }

    @Override
    public void onResponse(String response) {

        try {

            JSONObject obj = new JSONObject(response);
            Log.e("person", String.valueOf(obj));
            fragment.title = obj.getString("status");
            Log.i("name", fragment.title);
            fragment.subtitle = obj.getString("messages");


            if (fragment.title.equals("True")) {
                fragment.loadingDialog.dismiss();
                JSONArray productList = obj.getJSONArray("items");

                for (int i = 0; i < productList.length(); i++) {
                    JSONObject namedetail = productList.getJSONObject(i);
                    OrderItem friendList = new OrderItem();

                    // The cart lookup returns "quantity,qty,id" split by position. For example,
                    // "1,4,22" sets qty "4" and id "22", while "0,4,22" sets qty "0" and keeps id
                    // "22".
                    String materials=fragment.cartDatabase.checkProductQuantity(namedetail.getString("material_id"));

                    String[] parts = materials.split(",");
                    String quantity = parts[0];
                    String qty = parts[1];
                    String meal_id = parts[2];
                    if (Integer.parseInt(quantity)>0){
                        friendList.setMaterialQty(qty);
                        friendList.setMaterialId(meal_id);

                    }else {
                        friendList.setMaterialQty("0");
                        friendList.setMaterialId(meal_id);
                    }
                    friendList.setMaterialCategoryId(namedetail.getString("material_category_id"));
                    // The category id is the fixed string "1" for every item.
                    friendList.setCategoryId("1");
                    friendList.setMaterialImageSmall(namedetail.getString("material_image_small"));
                    friendList.setMaterialImageBig(namedetail.getString("material_image_big"));
                    friendList.setMaterialName(namedetail.getString("material_name"));
                    friendList.setMaterialNameMarathi(namedetail.getString("material_name_marathi"));
                    friendList.setMaterialWeight(namedetail.getString("material_weight"));
                    friendList.setMaterialUnitId(namedetail.getString("material_unit_id"));
                    friendList.setMaterialRate(namedetail.getString("material_rate"));
                    friendList.setMaterialIncreasePrice(namedetail.getString("material_increase_price"));
                    friendList.setMaterialStatus(namedetail.getString("material_status"));
                    friendList.setMaterialType(namedetail.getString("material_type"));
                    friendList.setUnitCode(namedetail.getString("unit_code"));
                    friendList.setMaterialPer(namedetail.getString("per"));
                    friendList.setWishlistStatus(namedetail.getString("wishlist_status"));
                    // Items are appended without clearing cartItems first, so entries already in
                    // the list stay ahead of the new ones.
                    fragment.cartItems.add(friendList);

                }

                // The list is bound only after every item has been parsed.
                fragment.bindOrderList();

            } else if (fragment.title.equalsIgnoreCase("False")) {
                fragment.loadingDialog.dismiss();
                // A "False" status hides the recycler and shows the no-data layout. A status
                // matching neither string changes nothing, including the dialog.
                fragment.orderRecyclerView.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    final LastChoiceFragment fragment;
}
