/*
 * Handles the server reply for ComboPackFragment's category listing and writes the results
 * straight into the fragment's fields. It stores status and messages in title and subtitle. On
 * "True" it shows the category and item totals, then builds an OrderItem per item, merging server
 * fields with the quantity held in the local cart database. Each category's items are grouped
 * under a "name,count" key in childItemsByGroup before bindExpandableList is called. On "False" it
 * only dismisses the loading dialog; JSON and null-pointer exceptions are printed and leave the
 * screen as it was.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<String> {


    /**
     * The fragment is the only state this listener touches; every parsed value is written into it.
     */
    CategoryResponseListener(ComboPackFragment s) {
        fragment=s;
    }





    @Override
    public void onResponse(String response) {
        try {

            JSONObject obj = new JSONObject(response);
            Log.e("person", String.valueOf(obj));
            // Success needs an exact "True", while failure matches "False" in any case. A status
            // such as "true" runs neither branch and leaves the loading dialog showing.
            fragment.title = obj.getString("status");
            Log.i("name", fragment.title);
            fragment.subtitle = obj.getString("messages");


            if (fragment.title.equals("True")) {
                fragment.loadingDialog.dismiss();
                JSONArray productList = obj.getJSONArray("data");
                int vegCategory = obj.getInt("category_count");
                int vegItem = obj.getInt("item_count");

                fragment.vegNameView.setText(vegCategory + " Categories");
                fragment.itemCountView.setText(vegItem + " Items");

                // The check reads the text just set, so it depends on the " Items" suffix written
                // above; an item_count of 0 hides the list and returns before bindExpandableList runs.
                if(fragment.itemCountView.getText().toString().equalsIgnoreCase("0 Items")){
                    fragment.expandableListView.setVisibility(View.GONE);
                    fragment.comingSoonView.setVisibility(View.VISIBLE);
                    return;
                }else {
                    fragment.expandableListView.setVisibility(View.VISIBLE);
                    fragment.comingSoonView.setVisibility(View.GONE);

                }
                for (int i = 0; i < productList.length(); i++) {
                    JSONObject id = productList.getJSONObject(i);
                    OrderItem itemList = new OrderItem();
                    itemList.setCategoryName(id.getString("category_name"));
                    itemList.setItemCount(id.getString("item_count"));
                    JSONArray personArray = id.getJSONArray("item_data");
                    try {
                        for (int j = 0; j < personArray.length(); j++) {
                            JSONObject namedetail = personArray.getJSONObject(j);
                            OrderItem friendList = new OrderItem();

                            // checkProductQuantity returns a comma-separated string that is split
                            // by position into a quantity, the stored qty and the material id. For
                            // example, "2,2,15" gives quantity 2 > 0, so qty "2" and id "15" are
                            // used. "0,3,15" gives qty "0" with id "15".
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
                            // Every child item gets the fixed category id "1", whatever its server
                            // category.
                            friendList.setCategoryId("1");
                            friendList.setMaterialCategoryId(namedetail.getString("material_category_id"));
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
                            // fragment.cartItems is a shared buffer that collects one category's
                            // children at a time. Anything it already held before this response
                            // ends up in the first group.
                            fragment.cartItems.add(friendList);
                        }

                        // The map key joins name and count, for example "Fruits,12". The filled
                        // list is stored first and the field is then replaced with a fresh list.
                        // Reversing these two steps would store an empty list and let categories
                        // share items.
                        fragment.childItemsByGroup.put(id.getString("category_name")+","+id.getString("item_count"), fragment.cartItems);
                        fragment.cartItems = new ArrayList<>();
                        Log.e("category_name",id.getString("category_name"));
                        Log.e("category_name1",String.valueOf(fragment.cartItems.size()));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }

                // The expandable list is bound only after every category has been grouped.
                fragment.bindExpandableList();
            } else if (fragment.title.equalsIgnoreCase("False")) {
                // On failure only the dialog is dismissed; the list and the count views keep
                // whatever they showed before.
                fragment.loadingDialog.dismiss();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    final ComboPackFragment fragment;
}
