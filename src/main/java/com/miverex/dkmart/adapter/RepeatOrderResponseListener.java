package com.miverex.dkmart.adapter;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.miverex.dkmart.model.OrderItem;
import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Handles the reorder reply by copying each returned item into the local cart, updating the item
 * if it is already there and adding it if not.
 */
class RepeatOrderResponseListener implements Response.Listener<String> {
    RepeatOrderResponseListener(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderHistoryAdapter adapter;

    @Override
    public void onResponse(String response) {
        adapter.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            Log.e("person", String.valueOf(json));
            adapter.status = json.getString("status");

            Log.i("name", adapter.status);
            adapter.messages = json.getString("messages");

            if (adapter.status.equals("True")) {
                JSONArray data = json.getJSONArray("data");

                // any failure stops processing the remaining items
                for (int j = 0; j < data.length(); j++) {
                    JSONObject cartItem = data.getJSONObject(j);
                    OrderItem model = new OrderItem();
                    // checkProductQuantity is expected to return at least three comma-separated
                    // fields; the first is an integer count, the second a quantity and the third
                    // an id.
                    String Qty = adapter.dbHelper.checkProductQuantity(cartItem.getString("material_id"));
                    // A result with fewer than three fields throws ArrayIndexOutOfBoundsException,
                    // which neither catch clause handles.
                    String[] itemQty = Qty.split(",");
                    int get_reqQty = Integer.parseInt(itemQty[0]);
                    // A count above 0 means the product is already in the cart, so its row is
                    // updated instead of a duplicate being added.
                    if (get_reqQty > 0) {
                        model.setMaterialQty(itemQty[1]);
                        model.setMaterialId(itemQty[2]);
                        adapter.database = adapter.dbHelper.getWritableDatabase();
                        // The weight is stored as weight and unit joined by a space, for example
                        // "500 gm".
                        adapter.dbHelper.updateProduct("1", cartItem.getString("material_name"), cartItem.getString("material_id"), cartItem.getString("material_name_marathi"),
                                cartItem.getString("UOI_qty"), cartItem.getString("material_rate"), cartItem.getString("UOI_total"),
                                cartItem.getString("material_image_small"), cartItem.getString("material_weight") + " " + cartItem.getString("unit_code"),
                                cartItem.getString("material_increase_price"), adapter.database);
                    } else {
                        model.setMaterialQty("0");
                        model.setMaterialId(itemQty[2]);
                        adapter.database = adapter.dbHelper.getWritableDatabase();
                        adapter.dbHelper.insertProduct("1", cartItem.getString("material_id"), cartItem.getString("material_name_marathi"),
                                cartItem.getString("UOI_qty"), cartItem.getString("material_rate"), cartItem.getString("UOI_total"),
                               cartItem.getString("material_image_small"), cartItem.getString("material_name"), cartItem.getString("material_weight")+ " " + cartItem.getString("unit_code"),
                                cartItem.getString("material_increase_price"), adapter.database);
                    }
                    adapter.progressDialog.dismiss();

                    // The model is filled in but never used after the loop, so these values are
                    // not saved anywhere.
                    model.setMaterialCategoryId(cartItem.getString("material_category_id"));
                }
                // The success toast is shown once, after every item is in the cart.
                FancyToast.makeText(adapter.context, "Successfully Add to Cart", Toast.LENGTH_SHORT, 1, false).show();
            } else {
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, adapter.messages, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
