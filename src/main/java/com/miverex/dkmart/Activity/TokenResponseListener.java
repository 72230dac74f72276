/*
 * Handles the token reply: it parses the JSON, takes the order id and amount_due, closes the
 * loading dialog and opens Razorpay checkout at once. It also binds the Pay button so checkout can
 * be reopened for the same order.
 */
package com.miverex.dkmart.Activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.miverex.dkmart.R;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseListener implements Response.Listener<String> {

    final PaymentActivity paymentActivity;

    TokenResponseListener(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject;
        String id;
        String amount_due;
        try {
            jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));

            // getString throws JSONException when either key is missing, which lands in the catch
            // below with a Network Problem toast.
            id = jsonObject.getString("id");
            amount_due = jsonObject.getString("amount_due");
            Log.e("order_id", id + "," + amount_due);
            paymentActivity.progressDialog.dismiss();
            paymentActivity.openCheckout(id, amount_due);
            // Pay Now opens the checkout for this order again, e.g. after it was closed
            paymentActivity.findViewById(R.id.btn_pay).setOnClickListener(v -> paymentActivity.openCheckout(id, amount_due));
            } catch (JSONException e) {
            e.printStackTrace();
            paymentActivity.progressDialog.dismiss();
            Toast.makeText(paymentActivity, "Network Problem", Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
