/*
 * Handles the server's reply to an order request for a PaymentActivity, and writes the parsed
 * status and message back into that activity's fields. A status of "True" dismisses the progress
 * dialog, empties the local product table and opens MainFragment with the order numbers. Any other
 * status dismisses the dialog and shows the server message, and a reply that cannot be parsed
 * shows "Network Problem".
 */
package com.miverex.dkmart.Activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;
import com.miverex.dkmart.Fragment.MainFragment;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseListener implements Response.Listener<String> {
    final PaymentActivity activity;

    @Override
    public void onResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.e("person", String.valueOf(jsonObject));
            activity.status = jsonObject.getString("status");
            Log.i("name", activity.status);
            // The "messages" text is kept in the activity's userId field, and only the failure
            // branch reads it back, as the toast text.
            activity.userId = jsonObject.getString("messages");
            // The match is case-sensitive, so "true" or "TRUE" goes to the failure branch.
            if (activity.status.equals("True")) {

                activity.progressDialog.dismiss();
                activity.database = activity.dbHelper.getReadableDatabase();
                activity.database.execSQL("delete from product;");
                FancyToast.makeText(activity, "Order Successfully", Toast.LENGTH_SHORT, 1, false).show();
                Intent intent = new Intent(activity, MainFragment.class);
                // The extra keys differ from the JSON names: order_no is sent as "order_id" and
                // order_id as "order_uio".
                intent.putExtra("order_id", jsonObject.getString("order_no"));
                intent.putExtra("order_uio", jsonObject.getString("order_id"));
                intent.putExtra("sample_number", "1");
                activity.startActivity(intent);
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "" + activity.userId, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException error) {
            error.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Network Problem", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
    }

    OrderResponseListener(PaymentActivity activity) {
        this.activity = activity;
    }
}
