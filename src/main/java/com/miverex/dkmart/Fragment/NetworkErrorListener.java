package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On a network error, closes the loading dialog and shows a short toast.
 */
class NetworkErrorListener implements c.a.b.p.a_2 {


    NetworkErrorListener(ComboPackFragment s) {
        fragment=s;
    }



    @Override
    public void onErrorResponse(c.a.b.u error) {
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.context, "network_issue", Toast.LENGTH_SHORT).show();

    }
    final ComboPackFragment fragment;
}
