/*
 * Handles the profile update response for ProfileUpdatedActionBottom, storing status and messages
 * on the owner. On True it closes the dialog, saves the returned user record through appSettings,
 * removes the bottom fragment and puts ProfileFragment in the main frame. On False the server
 * message is shown, and a JSON failure, including a missing field in data, closes the dialog with
 * a toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;
import com.miverex.dkmart.R;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateResponseListener2 implements Response.Listener<String> {
    final ProfileUpdatedActionBottom owner;

    @Override
    public void onResponse(String response) {


        try {
            JSONObject jsonObj = new JSONObject(response);
            // Only messages is logged; opt returns null rather than throwing when the key is
            // absent, and String.valueOf turns that into "null".
            Log.e("person", String.valueOf(jsonObj.opt("messages")));

            owner.statusText = jsonObj.getString("status");
            Log.i("name", owner.statusText);
            owner.messageText = jsonObj.getString("messages");

            if (owner.statusText.equals("True")) {

                owner.progressDialog.dismiss();

                // saveUser takes twelve values in this fixed order. Each is read with getString,
                // so one missing key throws before saveUser runs.
                owner.appSettings.saveUser(jsonObj.getJSONObject("data").getString("user_id"),
                        jsonObj.getJSONObject("data").getString("user_timestamp"),
                        jsonObj.getJSONObject("data").getString("user_reg_date"),
                        jsonObj.getJSONObject("data").getString("user_group_id"),
                        jsonObj.getJSONObject("data").getString("user_image"),
                        jsonObj.getJSONObject("data").getString("user_name"),
                        jsonObj.getJSONObject("data").getString("user_email"),
                        jsonObj.getJSONObject("data").getString("user_mobile_number"),
                        jsonObj.getJSONObject("data").getString("user_password"),
                        jsonObj.getJSONObject("data").getString("user_mobile_token"),
                        jsonObj.getJSONObject("data").getString("user_wallet"),
                        jsonObj.getJSONObject("data").getString("user_referral_code"));


                // The owner is removed in its own transaction, and then a second transaction
                // places ProfileFragment in the frame with a back-stack entry.
                FragmentTransaction fragmentManager = owner.getFragmentManager().beginTransaction();
                fragmentManager.remove(owner);
                fragmentManager.commit();

                owner.secondaryFragment = new ProfileFragment();
                FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.frame, owner.secondaryFragment);
                transaction.commit();

            }
            else if (owner.statusText.equalsIgnoreCase("False"))
            {
                // On False the owner stays shown, so the user can correct the form after reading
                // the server message.
                owner.progressDialog.dismiss();

                FancyToast.makeText(owner.context,
                        "" + owner.messageText,
                        1, 3, false).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.progressDialog.dismiss();
            FancyToast.makeText(owner.context, "Network Issue ", 1, 3, false).show();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    ProfileUpdateResponseListener2(ProfileUpdatedActionBottom owner) {
        this.owner = owner;
    }
}
