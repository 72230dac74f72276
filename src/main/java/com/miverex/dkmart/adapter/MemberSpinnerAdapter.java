package com.miverex.dkmart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.dkmart.R;
import com.miverex.dkmart.model.Address2;

import java.util.ArrayList;

/**
 * Adapter for the member spinner; each row shows the Address2 longitude value in the mem_name text
 * view.
 */
public class MemberSpinnerAdapter extends ArrayAdapter<Address2> {
    ArrayList<Address2> items = null;

    public MemberSpinnerAdapter(Context context, int textViewResourceId,
                                ArrayList<Address2> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
    }
    /**
     * Inflates a row only when convertView is null, and fills a recycled view with the text of
     * the item now at this position.
     */
    private View getRowView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.spinner_list_small, parent, false);
        }
        // Throws if position is outside the list passed to the constructor, because items is
        // that same list.
        Address2 item = items.get(position);
        Log.e("test " , item.getLongitude());
        TextView txt_name = (TextView) convertView.findViewById(R.id.mem_name);
        if (txt_name != null){
            txt_name.setText(item.getLongitude());
            Log.e("find me ", txt_name.toString());
        }
        return convertView;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup  parent) {
        return getRowView(position, convertView, parent);
    }


}
