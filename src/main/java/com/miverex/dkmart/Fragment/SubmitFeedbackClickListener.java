/*
 * Submit handler for the order feedback dialog. It refuses to send while no rating is chosen.
 * Otherwise, when a network is available, it shows a blocking loading dialog, queues a POST
 * through FeedbackRequest with the order feedback listeners and closes the feedback dialog.
 * Without a network it only shows a toast and leaves the dialog open.
 */
package com.miverex.dkmart.Fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.NetworkUtil;

class SubmitFeedbackClickListener implements View.OnClickListener {



    SubmitFeedbackClickListener(OrderDoneFragment spotsTestFragment, Dialog orderAlert) {
        fragment=spotsTestFragment;
        dialog=orderAlert;
    }

    @Override
    public void onClick(View v) {
        Toast toast;

        // rating stays 0 until one of the rating click listeners sets it to a value from 2 to 5.
        if (fragment.rating==0){
            toast = FancyToast.makeText(fragment.context, "Please select rating", 1, 3, false);
            toast.show();
        }else {
            int status = NetworkUtil.getConnectivityStatus(fragment.context);
            if (status != 0) {
                // The loading dialog cannot be closed by Back or by an outside touch while the
                // request runs.
                fragment.loadingDialog.show();
                fragment.loadingDialog.setCancelable(false);
                fragment.loadingDialog.setCanceledOnTouchOutside(false);
                RequestQueue requestQueue = Volley.newRequestQueue(fragment.context);
                Request<String> stringRequest = new FeedbackRequest(fragment, Request.Method.POST, "https://shop.example/api/add_feedback",
                        new OrderFeedbackResponseListener(fragment), new OrderFeedbackErrorListener(fragment));
                // Volley retry policy with an initial timeout of 0 ms, one retry and a backoff
                // multiplier of 1.0.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                requestQueue.add(stringRequest);

                // The feedback dialog closes as soon as the request is queued, before any reply
                // arrives. When offline it stays open so the user can try again.
                dialog.dismiss();
            } else {
                toast = FancyToast.makeText(fragment.context, "Internet  Connection not available", 0, 3, false);
                toast.show();
            }
        }
    }
    final OrderDoneFragment fragment;
    final Dialog dialog;
}
