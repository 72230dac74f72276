package com.miverex.dkmart.adapter;

import android.util.Log;
import android.widget.Toast;

import com.miverex.dkmart.Fragment.OrderHistoryFragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order-action reply: on status "True" it reloads the order history screen, otherwise
 * it shows the server message.
 */
class OrderResponseListener implements Response.Listener<String> {
    OrderResponseListener(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderHistoryAdapter adapter;

    @Override
    public void onResponse(String response) {
        adapter.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            Log.e("person", String.valueOf(json));
            // The status and message are stored in adapter.status and adapter.messages; a
            // missing key throws JSONException, which shows the network message.
            adapter.status = json.getString("status");

            Log.i("name", adapter.status);
            adapter.messages = json.getString("messages");

            if (adapter.status.equals("True")) {
                adapter.fragment = new OrderHistoryFragment();
                adapter.loadFragment(adapter.fragment);

            } else {
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, adapter.messages, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Network Problem", Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
