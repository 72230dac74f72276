/*
 * Parses the notification reply for NotificationFragment. On "True" each "data" entry becomes a
 * Rate, with description, header, image and timestamp stored through the status, quantity,
 * totalAmount and increaseRate setters. Each Rate is appended to the fragment's list, and
 * showNotifications then renders it. On "False" the list is hidden, the empty layout is shown and
 * the dialog is dismissed.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.miverex.dkmart.model.Rate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationResponseListener implements Response.Listener<String> {
    final NotificationFragment owner;

    NotificationResponseListener(NotificationFragment notificationFragment) {
        this.owner = notificationFragment;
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
                this.owner.progressDialog.dismiss();
                JSONArray address_list = jsonObject.getJSONArray("data");
                try {
                    for (int i = 0; i < address_list.length(); i++) {
                        JSONObject address_data = address_list.getJSONObject(i);
                        Rate notification = new Rate();
                        // N_id and N_user_id are read and discarded, but both keys must still be
                        // present; a missing one throws JSONException and ends in the
                        // network-issue toast.
                        address_data.getString("N_id");
                        notification.setStatus(address_data.getString("N_description"));
                        notification.setQuantity(address_data.getString("N_header"));
                        notification.setTotalAmount(address_data.getString("N_image"));
                        notification.setIncreaseRate(address_data.getString("N_timestamp"));
                        address_data.getString("N_user_id");
                        // Entries are appended in server order to the list created in
                        // onCreateView.
                        this.owner.notifications.add(notification);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                this.owner.showNotifications();
            } else if (!this.owner.status.equalsIgnoreCase("False")) {
            } else {
                this.owner.recyclerView.setVisibility(View.GONE);
                this.owner.noDataLayout.setVisibility(View.VISIBLE);
                this.owner.progressDialog.dismiss();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }
}
