/*
 * Parses the feedback reply as JSON and stores its status and messages on the owning fragment. A
 * "True" status closes the loading dialog and swaps in an OrderDetailsFragment. A "False" status
 * closes the dialog and shows the server's message. A body that is not valid JSON is treated like
 * a network failure.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<String> {
    private final RateServiceFragment owner;

    FeedbackResponseListener(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            // getString throws JSONException when status or messages is missing, so such replies
            // take the network-problem branch below.
            owner.status = jsonObject.getString("status");
            Log.i("name", owner.status);
            owner.messages = jsonObject.getString("messages");
            // "True" must match exactly, while "False" ignores case; any other status dismisses
            // nothing and shows nothing.
            if (owner.status.equals("True")) {
                owner.loadingDialog.dismiss();
                owner.nextFragment = new OrderDetailsFragment();
                owner.replaceFragment(owner.nextFragment);

            } else if (owner.status.equalsIgnoreCase("False")) {
                owner.loadingDialog.dismiss();
                FancyToast.makeText(owner.context, "" + owner.messages, 1, 3, false).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.loadingDialog.dismiss();
            Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
