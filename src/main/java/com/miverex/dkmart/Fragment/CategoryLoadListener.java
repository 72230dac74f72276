/*
 * Turns the category catalogue response into FruitsFragment's grouped list. It writes the category
 * and item totals to two text views and builds one OrderItem per product, merging in the cart
 * quantity from cartManager. It files each category's products in childItems and finally calls
 * bindExpandableList. The "status" and "messages" strings go into sortName and unitName on the
 * fragment. A zero item count shows the coming-soon image instead of the list, and a "False"
 * status only closes the progress dialog.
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

class CategoryLoadListener implements Response.Listener<String> {
    final FruitsFragment categoryFragment;

    CategoryLoadListener(FruitsFragment f) {
        this.categoryFragment = f;
    }

    public void onResponse(String response) {
        int a;
        try {

            JSONObject jsonObject = new JSONObject(response);
            Log.e("person",String.valueOf(jsonObject));
            categoryFragment.sortName = jsonObject.getString("status");
            Log.i("name", categoryFragment.sortName);
            categoryFragment.unitName = jsonObject.getString("messages");

            if (categoryFragment.sortName.equals("True")) {
                categoryFragment.progressDialog.dismiss();

                JSONArray payees = jsonObject.getJSONArray("data");

                // The two counts come from the top-level "category_count" and "item_count"; for
                // example, 4 and 37 give "4 Categories" and "37 Items".
                categoryFragment.vegNameText.setText(jsonObject.getInt("category_count") + " Categories");
                categoryFragment.itemCountText.setText(jsonObject.getInt("item_count") + " Items");

                // The check reads back the rendered text, so it fires only when item_count is
                // exactly 0.
                if (categoryFragment.itemCountText.getText().toString().equalsIgnoreCase("0 Items")) {
                    categoryFragment.expandableList.setVisibility(View.GONE);
                    categoryFragment.comingSoonImage.setVisibility(View.VISIBLE);
                    // Returning here skips bindExpandableList, so the list keeps whatever it showed
                    // before.
                    return;
                } else {
                    categoryFragment.expandableList.setVisibility(View.VISIBLE);
                    categoryFragment.comingSoonImage.setVisibility(View.GONE);
                }
                for (a = 0; a < payees.length(); a++) {
                    JSONObject jsonObject1 = payees.getJSONObject(a);
                    OrderItem orderItemChild = new OrderItem();
                    orderItemChild.setCategoryName(jsonObject1.getString("category_name"));
                    orderItemChild.setItemCount(jsonObject1.getString("item_count"));
                    JSONArray jsonArray = jsonObject1.getJSONArray("item_data");

                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            OrderItem orderItemSection = new OrderItem();
                            String quantity = categoryFragment.cartManager.checkProductQuantity(jsonObject2.getString("material_id"));
                            // checkProductQuantity is split on commas and read by index: slot 0 is
                            // compared with zero as an integer, slot 1 is the cart quantity, slot
                            // 2 is the material id. Fewer than three parts throws outside this
                            // inner catch.
                            String qName [] = quantity.split(",");
                            // For example, "2,5,77" gives quantity "5" and id "77", while "0,5,77"
                            // gives quantity "0" with the same id. A non-numeric first slot throws
                            // NumberFormatException, which neither catch here handles.
                            if (Integer.parseInt(qName[0])>0) {
                                orderItemSection.setMaterialQty(qName[1]);
                                orderItemSection.setMaterialId(qName[2]);
                            } else {
                                orderItemSection.setMaterialQty("0");
                                orderItemSection.setMaterialId(qName[2]);    }



                            // Every product is tagged with category id "1", whichever category it
                            // came from.
                            orderItemSection.setCategoryId("1");
                            orderItemSection.setMaterialCategoryId(jsonObject2.getString("material_category_id"));
                            orderItemSection.setMaterialImageSmall(jsonObject2.getString("material_image_small"));
                            orderItemSection.setMaterialImageBig(jsonObject2.getString("material_image_big"));
                            orderItemSection.setMaterialName(jsonObject2.getString("material_name"));

                            orderItemSection.setMaterialNameMarathi(jsonObject2.getString("material_name_marathi"));

                            orderItemSection.setMaterialWeight(jsonObject2.getString("material_weight"));
                            orderItemSection.setMaterialUnitId(jsonObject2.getString("material_unit_id"));
                            orderItemSection.setMaterialRate(jsonObject2.getString("material_rate"));
                            orderItemSection.setMaterialIncreasePrice(jsonObject2.getString("material_increase_price"));
                            orderItemSection.setMaterialStatus(jsonObject2.getString("material_status"));
                            orderItemSection.setMaterialType(jsonObject2.getString("material_type"));
                            orderItemSection.setUnitCode(jsonObject2.getString("unit_code"));

                            orderItemSection.setMaterialPer(jsonObject2.getString("per"));

                            orderItemSection.setWishlistStatus(jsonObject2.getString("wishlist_status"));
                            // Products collect in the fragment's shared cartItems list until their
                            // category is finished.
                            categoryFragment.cartItems.add(orderItemSection);
                        }



                        // The key joins name and count with a comma, as in "Fruits,12", and the
                        // value is the list object itself. That is why cartItems is replaced by a
                        // new list right after instead of being cleared.
                        categoryFragment.childItems.put(jsonObject1.getString("category_name")+","+jsonObject1.getString("item_count"), categoryFragment.cartItems);
                        categoryFragment.cartItems = new ArrayList<>();
                        Log.e("category_name",jsonObject1.getString("category_name"));
                        Log.e("category_name1",String.valueOf(categoryFragment.cartItems.size()));


                    } catch (NullPointerException e) {
                        // If a NullPointerException lands here, the put and the reset are skipped.
                        // Items already added then stay in cartItems and end up under the next
                        // category's key.
                        e.printStackTrace();
                    }
                }
                // Runs once, after every category has been filed, and never on the zero-item path
                // above.
                this.categoryFragment.bindExpandableList();
            } else if (categoryFragment.sortName.equalsIgnoreCase("False")) {
                categoryFragment.progressDialog.dismiss();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
