/*
 * Parses the server's reply to a wishlist update and keeps its status and messages on the adapter.
 * Both keys must be present. A missing key or text that is not JSON ends in a caught
 * JSONException, which leaves the earlier status and messages as they were. The two status
 * branches below only log.
 */
package com.miverex.dkmart.adapter;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateWishlistResponseListener implements Response.Listener<String> {
    final WishlistAdapter wishlistAdapter;

    UpdateWishlistResponseListener(WishlistAdapter adapter) {
        this.wishlistAdapter = adapter;
    }

    @Override
    public void onResponse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            Log.e("person", String.valueOf(json));
            // Stored on the adapter, so the latest status stays readable after the reply has been
            // handled.
            this.wishlistAdapter.status = json.getString("status");
            Log.i("name", this.wishlistAdapter.status);
            this.wishlistAdapter.messages = json.getString("messages");
            // "True" is matched with exact case, while "False" matches in any case; any other
            // value falls through both branches without logging.
            if (this.wishlistAdapter.status.equals("True")) {
                Log.e("true", "true");
            } else if (this.wishlistAdapter.status.equalsIgnoreCase("False")) {
                Log.e("false", "false");
            }
        } catch (JSONException e) {
            // A parse failure is only printed, so the caller is never told that the update was not
            // confirmed.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
