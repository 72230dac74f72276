/*
 * Handles the wallet balance response for fragmentPaymentOption. On True it stores wallet_balance
 * as walletLimit, shows it as "Rs." text and enables the wallet checkbox only for a balance of at
 * least 1. On False it disables the checkbox, and parse failures close the dialog with a toast.
 */
package com.miverex.dkmart.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class WalletBalanceResponseListener implements Response.Listener<String> {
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

                owner.walletLimit =jsonObj.getString("wallet_balance");
                // parseInt needs a whole number, so "250" enables and "0" disables. A value such
                // as "12.50" throws NumberFormatException, which neither catch below handles.
                if (Integer.parseInt(owner.walletLimit) >= 1)
                {
                    owner.walletCheckBox.setEnabled(true);
                }
                else
                {
                    owner.walletCheckBox.setEnabled(false);
                }

                owner.walletAmountText.setText("Rs."+owner.walletLimit);

            }
            else
            {
                // Any other status leaves the dialog open and the checkbox unchanged.
                if (owner.status.equalsIgnoreCase("False"))
                {
                    owner.progressDialog.dismiss();

                    owner.walletCheckBox.setEnabled(false);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.progressDialog.dismiss();
            Toast.makeText(owner.context, "Network Issue", Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException e)
        {
            // A NullPointerException is only logged, and the progress dialog stays open.
            e.printStackTrace();
        }

    }

    WalletBalanceResponseListener(fragmentPaymentOption owner) {
        this.owner = owner;
    }
}
