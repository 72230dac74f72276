/*
 * Parses the category listing for FlowerFragment and fills its itemsByGroup map with one OrderItem
 * list per category. Each product is merged with the quantity already held in the local cart
 * database. Status and messages are written back to the fragment, and on success showCategories
 * binds the map to the expandable list. A JSON parse failure closes the loading dialog with a
 * toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListResponseListener implements Response.Listener<String> {
    final FlowerFragment owner;

    @Override
    public void onResponse(String response) {

        try {

            JSONObject jsonObj = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObj));

            // Status and messages are copied onto the fragment before branching; a missing key
            // throws JSONException, which is caught at the end.
            owner.status = jsonObj.getString("status");
            Log.i("name", owner.status);
            owner.message = jsonObj.getString("messages");


            if (owner.status.equals("True")) {
                owner.loadingDialog.dismiss();

                JSONArray lSystemGroupArray = jsonObj.getJSONArray("data");

                // Header counts come from top-level fields, so category_count 5 shows as "5
                // Categories".
                owner.vegNameText.setText( jsonObj.getInt("category_count") + " Categories");
                owner.itemCountText.setText( jsonObj.getInt("item_count") + " Items");

                for (int i = 0; i < lSystemGroupArray.length(); i++) {
                    JSONObject lSystemGroup = lSystemGroupArray.getJSONObject(i);
                    OrderItem lOrderItem=new OrderItem();
                    lOrderItem.setCategoryName(lSystemGroup.getString("category_name"));
                    lOrderItem.setItemCount(lSystemGroup.getString("item_count"));


                    JSONArray itemArray = lSystemGroup.getJSONArray("item_data");

                    // a null value inside one category skips only that category
                    try {
                        for (int j = 0; j < itemArray.length(); j++)
                        {
                            JSONObject lSystem = itemArray.getJSONObject(j);
                            OrderItem lOrderItems=new OrderItem();

                            // The cart lookup result is read as comma-separated fields: the first
                            // is parsed as a count, the second is the stored quantity and the
                            // third the material id. For example, "1,3,42" gives quantity 3 and id
                            // 42, while "0,0,42" gives quantity "0" and id 42.
                            String products = owner.itemDatabase.checkProductQuantity(lSystem.getString("material_id"));

                            String[] data = products.split(",");
                            if (Integer.parseInt(data[0]) > 0)
                            {
                                lOrderItems.setMaterialQty(data[1]);
                                lOrderItems.setMaterialId(data[2]);

                            }
                            else
                            {
                                lOrderItems.setMaterialQty("0");
                                lOrderItems.setMaterialId(data[2]);
                            }

                            Log.e("jsonArray", lSystem.toString());

                            lOrderItems.setMaterialCategoryId(lSystem.getString("material_category_id"));

                            // Category id is set to "1" for every product regardless of the
                            // response.
                            lOrderItems.setCategoryId("1");

                            lOrderItems.setMaterialImageSmall(lSystem.getString("material_image_small"));

                            lOrderItems.setMaterialImageBig(lSystem.getString("material_image_big"));

                            lOrderItems.setMaterialName(lSystem.getString("material_name"));

                            lOrderItems.setMaterialNameMarathi(lSystem.getString("material_name_marathi"));

                            lOrderItems.setMaterialWeight(lSystem.getString("material_weight"));

                            lOrderItems.setMaterialUnitId(lSystem.getString("material_unit_id"));

                            lOrderItems.setMaterialRate(lSystem.getString("material_rate"));

                            lOrderItems.setMaterialIncreasePrice(lSystem.getString("material_increase_price"));

                            lOrderItems.setMaterialStatus(lSystem.getString("material_status"));

                            lOrderItems.setMaterialType(lSystem.getString("material_type"));


                            lOrderItems.setUnitCode(lSystem.getString("unit_code"));

                            lOrderItems.setMaterialPer(lSystem.getString("per"));

                            Log.e("category_name", lSystem.getString("material_name")+","+lSystem.getString("wishlist_status"));

                            lOrderItems.setWishlistStatus(lSystem.getString("wishlist_status"));


                            owner.items.add(lOrderItems);
                        }

                        // The key joins name and count, for example "Roses,12". The current items
                        // list itself becomes the value, so a fresh list must follow, or the next
                        // category would append into the stored one. Two categories with equal
                        // name and count share a key, and the later one replaces the earlier.
                        owner.itemsByGroup.put(lSystemGroup.getString("category_name")+","+lSystemGroup.getString("item_count"), owner.items);
                        owner.items =new ArrayList<OrderItem>();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        // The items already added for the failed category are dropped along with
                        // the old list.
                        owner.items =new ArrayList<OrderItem>();
                    }
                }

                // Runs once after every category is stored, so the adapter receives the complete
                // map.
                FlowerFragment.showCategories(owner);
            } else
                {


                    // Any status other than True or False leaves the loading dialog showing.
                    if (owner.status.equalsIgnoreCase("False"))
                    {
                        owner.loadingDialog.dismiss();


                    }
                }

        } catch ( JSONException e ) {
            e.printStackTrace();
            owner.loadingDialog.dismiss();
            Toast.makeText(owner.context, "network_issue", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            // A NullPointerException outside the inner loop is only logged, and the loading dialog
            // is not dismissed.
            e.printStackTrace();
        }
    }

    CategoryListResponseListener(FlowerFragment owner) {
        this.owner = owner;
    }
}
