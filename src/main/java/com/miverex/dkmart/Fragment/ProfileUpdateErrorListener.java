package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any request failure, closes the order screen's loading dialog and shows a short toast.
 */
class ProfileUpdateErrorListener implements Response.ErrorListener {
    final OrderDoneFragment this$0;

    ProfileUpdateErrorListener(OrderDoneFragment orderDoneFragment) {
        this$0 = orderDoneFragment;
    }

    public void onErrorResponse( VolleyError error) {
        this$0.loadingDialog.dismiss();
        Toast.makeText(this$0.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
