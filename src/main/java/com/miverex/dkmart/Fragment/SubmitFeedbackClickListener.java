package com.miverex.dkmart.Fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import c.e.a.a.a_2;

import com.miverex.dkmart.Activity.NetworkUtil;

/**
 * Sends the chosen rating as feedback, then closes the feedback dialog.
 */
class SubmitFeedbackClickListener implements View.OnClickListener {



    SubmitFeedbackClickListener(OrderDoneFragment spotsTestFragment, Dialog orderAlert) {
        fragment=spotsTestFragment;
        dialog=orderAlert;
    }

    @Override
    public void onClick(View v) {
        Toast toast;

        // A rating of 0 means no star was picked, so nothing is sent.
        if (fragment.rating==0){
            toast = a_2.a(fragment.context, "Please select rating", 1, 3, false);
            toast.show();
        }else {
            int status = NetworkUtil.isNetworkAvailable(fragment.context);
            if (status != 0) {
                fragment.loadingDialog.show();
                // The dialog cannot be cancelled, which keeps the user waiting until a response
                // listener dismisses it.
                fragment.loadingDialog.setCancelable(false);
                fragment.loadingDialog.setCanceledOnTouchOutside(false);
                c.a.b.o requestQueue = c.a.b.w.e_2.a(fragment.context);
                c.a.b.n<String> stringRequest = new FeedbackRequest(fragment, 1, "https://shop.example/api/add_feedback",
                        new ProfileUpdateResponseListener(fragment), new ProfileUpdateErrorListener(fragment));
                // The retry policy has a timeout of 0 and 1 retry, with a backoff multiplier of
                // 1.0.
                stringRequest.setRetryPolicy(new c.a.b.e_2(0, 1, 1.0F));
                requestQueue.a(stringRequest);

                // The feedback dialog closes as soon as the request is queued, before any reply
                // arrives; with no network it stays open.
                dialog.dismiss();
            } else {
                toast = a_2.a(fragment.context, "Internet  Connection not available", 0, 3, false);
                toast.show();
            }
        }
    }
    final OrderDoneFragment fragment;
    final Dialog dialog;
}
