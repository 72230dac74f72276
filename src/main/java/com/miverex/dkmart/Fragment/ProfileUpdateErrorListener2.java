/*
 * Error handler for the profile update request that dismisses ProfileUpdatedActionBottom's
 * progress dialog and shows a FancyToast. The two integers are FancyToast's duration and type
 * arguments.
 */
package com.miverex.dkmart.Fragment;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileUpdateErrorListener2 implements Response.ErrorListener {
    final ProfileUpdatedActionBottom owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();

        {
            FancyToast.makeText(owner.context,
                    "Network Issue " ,
                    1, 3, false).show();

        }

        return;
    }

    ProfileUpdateErrorListener2(ProfileUpdatedActionBottom owner) {
        this.owner = owner;
    }
}
