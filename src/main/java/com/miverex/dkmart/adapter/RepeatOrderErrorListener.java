package com.miverex.dkmart.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any request error, closes the progress dialog and shows a generic network toast.
 */
class RepeatOrderErrorListener implements Response.ErrorListener {
    RepeatOrderErrorListener(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderHistoryAdapter adapter;

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, "Network Problem", Toast.LENGTH_SHORT).show();
    }
}
