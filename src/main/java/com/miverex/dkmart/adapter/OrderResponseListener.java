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
    public void onResponse(String o) {
        String response = (String) o;
        adapter.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            Log.e("person", String.valueOf(json));
            // The status and message are stored in adapter.deviceId and adapter.deviceName; a
            // missing key throws JSONException, which shows the network message.
            adapter.deviceId = json.getString("status");

            Log.i("name", adapter.deviceId);
            adapter.deviceName = json.getString("messages");

            if (adapter.deviceId.equals("True")) {
                adapter.fragment = new OrderHistoryFragment();
                adapter.loadFragment(adapter.fragment);

            } else {
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, adapter.deviceName, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Network Problem", Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
