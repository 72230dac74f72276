package com.miverex.dkmart.adapter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete reply. A status of "True" clears the saved address and removes the row both
 * locally and on screen.
 */
class DeleteAddressResponseListener implements Response.Listener<String> {

    final AddressAdapter2 adapter;
    final int position;

    DeleteAddressResponseListener(AddressAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        adapter.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            adapter.status = jsonObject.getString("status");
            Log.i("name", adapter.status);
            adapter.messages = jsonObject.getString("messages");
            if (adapter.status.equals("True")) {
                adapter.progressDialog.dismiss();
                adapter.database = adapter.dbHelper.getReadableDatabase();
                // Resets the saved selection to "0" with placeholder text, even when the deleted
                // row was not the selected address.
                adapter.config.saveAddress("0", "", "No Address", "Select Your Address");

                // Deletes the local row using the id at position; this has to run before
                // removeItem shifts the list.
                adapter.database.execSQL("delete from Address where UA_id=?;", new Object[]{adapter.items.get(position).getId()});

                adapter.removeItem(position);
                adapter.notifyDataSetChanged();

            } else {
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, adapter.messages, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
