package com.miverex.dkmart.Fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentErrorListener2 implements Response.ErrorListener {
    final fragmentPaymentOption p;

    PaymentErrorListener2(fragmentPaymentOption this$0) {
        this.p = this$0;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        p.progressDialog.dismiss();
        Toast.makeText(p.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }

}
