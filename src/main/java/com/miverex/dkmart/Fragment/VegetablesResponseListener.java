/*
 * Parses the category listing reply into VegetableFragment's fields. On status "True" it sets the
 * category and item count labels and shows the coming-soon image when the item count is zero.
 * Otherwise it builds one OrderItem per item, merging in the quantity held in the local cart, and
 * then calls bindExpandableList. A status equal to "False" in any letter case only dismisses the
 * dialog; any other status leaves the dialog showing.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.android.volley.Response;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the vegetables category listing for VegetableFragment: fills its grouped item map
 * ("category_name,item_count" → items) and binds the list.
 */
class VegetablesResponseListener implements Response.Listener<String> {
    final VegetableFragment owner;

    VegetablesResponseListener(VegetableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            owner.status = jsonObject.getString("status");
            owner.message = jsonObject.getString("messages");

            if (owner.status.equals("True")) {
                owner.progressDialog.dismiss();

                JSONArray groups = jsonObject.getJSONArray("data");
                owner.vegNameText.setText(jsonObject.getInt("category_count") + " Categories");
                owner.itemCountText.setText(jsonObject.getInt("item_count") + " Items");

                // Compares the label just set, so an item_count of 0 renders "0 Items" and returns
                // here with childItems unfilled.
                if (owner.itemCountText.getText().toString().equalsIgnoreCase("0 Items")) {
                    owner.expandableList.setVisibility(View.GONE);
                    owner.comingSoonImage.setVisibility(View.VISIBLE);
                    return;
                } else {
                    owner.expandableList.setVisibility(View.VISIBLE);
                    owner.comingSoonImage.setVisibility(View.GONE);
                }
                for (int a = 0; a < groups.length(); a++) {
                    JSONObject group = groups.getJSONObject(a);
                    // A group without item_data throws JSONException into the outer catch, which
                    // abandons the remaining groups and skips binding.
                    JSONArray items = group.getJSONArray("item_data");
                    try {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            OrderItem orderItem = new OrderItem();
                            // "rowCount,qty,productId" from the local cart
                            String[] cart = owner.cartManager.checkProductQuantity(item.getString("material_id")).split(",");
                            // For example, "2,4,57" gives quantity "4" and id "57", while a first
                            // field of 0 gives quantity "0" but still takes the id from the third
                            // field. A non-numeric first field throws NumberFormatException, which
                            // neither catch handles.
                            if (Integer.parseInt(cart[0]) > 0) {
                                orderItem.setMaterialQty(cart[1]);
                                orderItem.setMaterialId(cart[2]);
                            } else {
                                orderItem.setMaterialQty("0");
                                orderItem.setMaterialId(cart[2]);
                            }
                            // Fixed to "1", the same category the request asked for.
                            orderItem.setCategoryId("1");
                            orderItem.setMaterialCategoryId(item.getString("material_category_id"));
                            orderItem.setMaterialImageSmall(item.getString("material_image_small"));
                            orderItem.setMaterialImageBig(item.getString("material_image_big"));
                            orderItem.setMaterialName(item.getString("material_name"));
                            orderItem.setMaterialNameMarathi(item.getString("material_name_marathi"));
                            orderItem.setMaterialWeight(item.getString("material_weight"));
                            orderItem.setMaterialUnitId(item.getString("material_unit_id"));
                            orderItem.setMaterialRate(item.getString("material_rate"));
                            orderItem.setMaterialIncreasePrice(item.getString("material_increase_price"));
                            orderItem.setMaterialStatus(item.getString("material_status"));
                            orderItem.setMaterialType(item.getString("material_type"));
                            orderItem.setUnitCode(item.getString("unit_code"));
                            orderItem.setMaterialPer(item.getString("per"));
                            orderItem.setWishlistStatus(item.getString("wishlist_status"));
                            owner.cartItems.add(orderItem);
                        }
                        // The key is "category_name,item_count", for example "Leafy,12". Two
                        // groups with the same name and count produce the same key, and the later
                        // one replaces the earlier.
                        owner.childItems.put(group.getString("category_name") + "," + group.getString("item_count"), owner.cartItems);
                        // Needed so the next group does not append into the list just stored in
                        // the map.
                        owner.cartItems = new ArrayList<>();
                    } catch (NullPointerException e) {
                        // A NullPointerException ends this group before its map entry is added;
                        // the outer loop carries on with the next group.
                        e.printStackTrace();
                    }
                }
                // Called once, after all groups are parsed, and only if no JSONException cut the
                // loop short.
                owner.bindExpandableList();
            } else if (owner.status.equalsIgnoreCase("False")) {
                owner.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            // A JSON error after the "True" branch's dismiss leaves the dialog closed; a reply
            // that fails to parse earlier leaves it open.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
