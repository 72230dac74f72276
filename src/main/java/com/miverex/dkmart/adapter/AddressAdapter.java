package com.miverex.dkmart.adapter;

import android.content.Context;

import com.miverex.dkmart.model.Address2;

import java.util.ArrayList;

/**
 * Address list of the address bottom sheet: the same rows as the address book, where the radio
 * button saves the selected delivery address and the delete icon removes an address.
 */
public class AddressAdapter extends AddressAdapter2 {

    public AddressAdapter(Context context, ArrayList<Address2> items) {
        super(context, items);
    }
}
