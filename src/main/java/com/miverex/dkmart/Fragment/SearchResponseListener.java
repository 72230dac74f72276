/*
 * Builds the search results for SearchProductFragment. For each product in "data" it asks the
 * local cart database for that product's cart state and sets the OrderItem's quantity and id from
 * it. It then copies the product's fields from the JSON and appends the item to the owner's
 * materialList. Once every entry is processed, setRecyclerData is called. On "False" the recycler
 * is hidden and the empty layout is shown; a body that is not valid JSON gives a network toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import com.miverex.dkmart.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<String> {
    final SearchProductFragment owner;

    SearchResponseListener(SearchProductFragment searchProductFragment) {
        this.owner = searchProductFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            this.owner.status = jsonObject.getString("status");
            Log.i("name", this.owner.status);
            this.owner.messages = jsonObject.getString("messages");
            if (this.owner.status.equals("True")) {
                this.owner.loadingDialog.dismiss();
                JSONArray address_list = jsonObject.getJSONArray("data");
                try {
                    for (int i = 0; i < address_list.length(); i++) {
                        JSONObject address_data = address_list.getJSONObject(i);
                        OrderItem items = new OrderItem();
                        // cart info comes back as "status,quantity,id"
                        String quantity = this.owner.cartDatabase.checkProductQuantity(address_data.getString("material_id"));
                        // The reply must have at least three comma-separated parts with a numeric
                        // first part. Only JSONException and NullPointerException are caught in
                        // this method.
                        String[] quantity1 = quantity.split(",");
                        int check_status = Integer.parseInt(quantity1[0]);
                        // For example, "1,3,45" gives quantity "3" and id "45", while "0,2,45"
                        // gives quantity "0" and id "45", ignoring the middle part.
                        if (check_status > 0) {
                            items.setMaterialQty(quantity1[1]);
                            items.setMaterialId(quantity1[2]);
                        } else {
                            items.setMaterialQty("0");
                            // The id always comes from the third part, whichever branch runs.
                            items.setMaterialId(quantity1[2]);
                        }
                        items.setMaterialCategoryId(address_data.getString("material_category_id"));
                        // The category id is the constant "1" for every result, not a value from
                        // the JSON.
                        items.setCategoryId("1");
                        items.setMaterialImageSmall(address_data.getString("material_image_small"));
                        // material_tag is stored through setMaterialIncreaseRate; each getString
                        // throws JSONException if its key is missing.
                        items.setMaterialIncreaseRate(address_data.getString("material_tag"));
                        items.setMaterialImageBig(address_data.getString("material_image_big"));
                        items.setMaterialName(address_data.getString("material_name"));
                        items.setMaterialNameMarathi(address_data.getString("material_name_marathi"));
                        items.setMaterialWeight(address_data.getString("material_weight"));
                        items.setMaterialUnitId(address_data.getString("material_unit_id"));
                        items.setMaterialRate(address_data.getString("material_rate"));
                        items.setMaterialIncreasePrice(address_data.getString("material_increase_price"));
                        items.setMaterialStatus(address_data.getString("material_status"));
                        items.setMaterialType(address_data.getString("material_type"));
                        items.setUnitCode(address_data.getString("unit_code"));
                        items.setMaterialPer(address_data.getString("per"));
                        items.setWishlistStatus(address_data.getString("wishlist_status"));
                        // Items are appended to the existing materialList, which is not cleared
                        // here.
                        this.owner.materialList.add(items);
                    }
                    // setRecyclerData sits inside the try, so a NullPointerException in any entry
                    // skips displaying the results, even those already added.
                    this.owner.setRecyclerData();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (this.owner.status.equalsIgnoreCase("False")) {
                this.owner.loadingDialog.dismiss();
                this.owner.materialRecycler.setVisibility(View.GONE);
                this.owner.noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.owner.loadingDialog.dismiss();
            FancyToast.makeText(this.owner.context, "Network Issue ", 1, 3, false).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }
}
