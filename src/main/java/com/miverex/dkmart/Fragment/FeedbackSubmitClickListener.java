/*
 * Checks and sends the feedback on tap. With no rating chosen it asks for one. With a connection
 * it shows a loading dialog the user cannot close and queues a POST whose response and error
 * listeners work on the same fragment. Otherwise it shows an offline toast.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.NetworkUtil;

import com.shashank.sony.fancytoastlib.FancyToast;

class FeedbackSubmitClickListener implements View.OnClickListener {
    private final RateServiceFragment owner;

    FeedbackSubmitClickListener(RateServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedRating == 0) {
            FancyToast.makeText(owner.context, "Please select rating", 1, 3, false).show();
        } else if (NetworkUtil.getConnectivityStatus(owner.context) != 0) {
            owner.loadingDialog.show();
            owner.loadingDialog.setCancelable(false);
            owner.loadingDialog.setCanceledOnTouchOutside(false);
            // Each tap creates a new request queue.
            RequestQueue requestQueue = Volley.newRequestQueue(owner.context);
            FeedbackRequestParams apiRequest = new FeedbackRequestParams(owner, Request.Method.POST, "https://store-api.example/shop/add_feedback",
                    new FeedbackResponseListener(owner),
                    new FeedbackErrorListenerNetwork(owner));
            // The retry policy is a 0 ms initial timeout, one retry and a backoff multiplier of
            // 1.0.
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    1, 1.0F));
            requestQueue.add(apiRequest);
        } else {
            FancyToast.makeText(owner.context, "Internet  Connection not available", 0, 3, false).show();
        }
    }
}
