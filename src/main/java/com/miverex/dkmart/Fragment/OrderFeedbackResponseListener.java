/*
 * Handles the server's JSON reply. It stores the reply's status and messages on the owning
 * fragment, dismisses the loading dialog and shows the message as a FancyToast whose style
 * argument depends on the status.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

class OrderFeedbackResponseListener implements Response.Listener<String> {
    final OrderDoneFragment owner;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = null;
            obj = new JSONObject(response);
            Log.e("person", String.valueOf(obj));
            owner.feedbackStatus = obj.getString("status");
            Log.i("name", owner.feedbackStatus);
            owner.feedbackMessage = obj.getString("messages");
            // Only "True" in that exact case, or "false" in any case, closes the dialog. A status
            // of "TRUE" matches neither branch, and a missing key throws JSONException; in both
            // cases the dialog stays open.
            if (owner.feedbackStatus.equals("True")) {
                owner.loadingDialog.dismiss();
                FancyToast.makeText(owner.context, "" + owner.feedbackMessage, Toast.LENGTH_LONG, 1, false).show();
            }else if (owner.feedbackStatus.equalsIgnoreCase("False")){
                owner.loadingDialog.dismiss();
                FancyToast.makeText(owner.context, "" + owner.feedbackMessage, Toast.LENGTH_LONG, 3, false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    OrderFeedbackResponseListener(OrderDoneFragment orderDoneFragment) {
        owner = orderDoneFragment;
    }
}
