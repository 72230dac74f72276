package com.miverex.dkmart.Fragment;

import android.widget.Toast;

/**
 * On network failure, closes the category progress dialog and shows a short toast.
 */
class CategoryErrorListener implements c.a.b.p.a_2 {
    final FruitsFragment categoryFragment;

    CategoryErrorListener(FruitsFragment f) {
        this.categoryFragment = f;
    }

    public void onErrorResponse(c.a.b.u error) {
        this.categoryFragment.progressDialog.dismiss();
        Toast.makeText(this.categoryFragment.context, "network_issue", 0).show();

    }
}
