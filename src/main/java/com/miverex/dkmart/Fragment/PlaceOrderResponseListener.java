/*
 * Handles the order placement response for fragmentPaymentOption. On status True it closes the
 * progress dialog, empties the local product table, shows a success toast and moves to
 * OrderDoneFragment with the returned order number and id. On False it shows the server message,
 * and parse failures close the dialog with a toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PlaceOrderResponseListener implements Response.Listener<String> {
    final fragmentPaymentOption owner;

    @Override
    public void onResponse(String response) {


        try {
            JSONObject jsonObj = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObj));

            owner.status = jsonObj.getString("status");
            Log.i("name", owner.status);
            owner.message = jsonObj.getString("messages");

            if (owner.status.equals("True")) {

                owner.progressDialog.dismiss();

                owner.database =owner.dbHelper.getReadableDatabase();
                // The cart table is emptied only after the server confirms the order, and execSQL
                // on this handle performs the delete.
                owner.database.execSQL("delete from product;");

                FancyToast.makeText(owner.context, "Order Successfully",
                        0, 1, false).show();


                owner.currentFragment = new OrderDoneFragment();

                // order_no and order_id are read here, so a missing key throws JSONException after
                // the cart has already been cleared.
                fragmentPaymentOption.navigateTo(owner, owner.currentFragment, jsonObj.getString("order_no"), jsonObj.getString("order_id"));

            }
            else if (owner.status.equalsIgnoreCase("False"))
            {
                owner.progressDialog.dismiss();
                // Extract Failed status message here
                Toast.makeText(owner.context, "" + owner.message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Problem", Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException e)
        {
            // A NullPointerException is only logged, and the progress dialog stays open.
            e.printStackTrace();
        }

    }

    PlaceOrderResponseListener(fragmentPaymentOption owner) {
        this.owner = owner;
    }
}
