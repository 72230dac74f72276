/*
 * Turns the order-history JSON returned to OrderHistoryFragment into Product objects, appends them
 * to the fragment's orders list and asks the fragment to refresh its list. A False status instead
 * shows the empty-state layout and hides the list; malformed JSON dismisses the dialog and toasts
 * Network Issue.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.miverex.dkmart.model.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseListener implements Response.Listener<String> {
    final OrderHistoryFragment owner;

    OrderResponseListener(OrderHistoryFragment orderHistoryFragment) {
        this.owner = orderHistoryFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject array = new JSONObject(response);
            Log.e("person", String.valueOf(array));
            owner.orderStatus = array.getString("status");
            Log.i("name", owner.orderStatus);
            owner.orderMessage = array.getString("messages");
            if (owner.orderStatus.equals("True")) {
                owner.progressDialog.dismiss();
                JSONArray dataArray = array.getJSONArray("data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject dataobj = dataArray.getJSONObject(j);
                    // Order fields are packed into Product's setters: for example, UO_order_no
                    // goes into the product name, UO_total_item into the image field and UO_status
                    // into the total. Whatever reads these Products must use the same mapping.
                    Product dataModel = new Product();
                    dataModel.setProductName(dataobj.getString("UO_order_no"));
                    dataModel.setProductId(dataobj.getString("UO_id"));
                    // Values read but not stored must still be present, since getString throws
                    // JSONException for a missing key.
                    dataobj.getString("UO_user_id");
                    dataModel.setProductCategory(dataobj.getString("UO_timestamp"));
                    dataModel.setProductImage(dataobj.getString("UO_total_item"));
                    dataobj.getString("UO_total_amount");
                    dataModel.setProductQty(dataobj.getString("UO_delivery_charges"));
                    dataModel.setProductPrice(dataobj.getString("UO_delivery_date"));
                    dataModel.setProductWeight(dataobj.getString("UO_final_amount"));
                    dataModel.setProductNameEnglish(dataobj.getString("UO_payment_type"));
                    dataModel.setProductTotal(dataobj.getString("UO_status"));
                    dataobj.getString("UO_cancel_reason");
                    // Entries are appended without clearing the list first, so orders keeps
                    // whatever it already held.
                    owner.orders.add(dataModel);
                }
                OrderHistoryFragment.updateOrderList(owner);
            } else if (owner.orderStatus.equalsIgnoreCase("False")) {
                owner.progressDialog.dismiss();
                owner.noDataLayout.setVisibility(View.VISIBLE);
                owner.orderList.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            // A NullPointerException is only logged, so the progress dialog may stay open.
            e.printStackTrace();
        }
    }
}
