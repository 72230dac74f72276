/*
 * Handles the Volley string reply to a cancel-order request. It parses the JSON and stores
 * "status" and "messages" on the owning OrderDetailsFragment. A status of "True" swaps in a new
 * OrderHistoryFragment; any other status toasts the server's message.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseListener implements Response.Listener<String> {
    final OrderDetailsFragment owner;

    @Override
    public void onResponse(String response) {
        owner.loadingDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObj));

            // getString throws JSONException if either key is missing, so the handler ends with
            // the dialog closed and no toast.
            owner.status = jsonObj.getString("status");
            Log.i("name", owner.status);
            owner.message = jsonObj.getString("messages");

            // Exact, case-sensitive match, so "true" or "TRUE" takes the error branch.
            if (owner.status.equals("True")) {

                owner.currentFragment = new OrderHistoryFragment();

                OrderDetailsFragment.showFragment(owner, owner.currentFragment);

            }
            else
            {
                owner.loadingDialog.dismiss();
                Toast.makeText(owner.activity, owner.message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    CancelOrderResponseListener(OrderDetailsFragment owner) {
        this.owner = owner;
    }
}
