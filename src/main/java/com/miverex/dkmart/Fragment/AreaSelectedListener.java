/*
 * Copies the chosen area back into the AddressPickerFragment: its id into selectedArea, its
 * pincode into pincodeField and its delivery charges into pendingLocality.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.AdapterView;

class AreaSelectedListener implements AdapterView.OnItemSelectedListener {

    final AreaResponseListener owner;

    AreaSelectedListener(AreaResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        AddressPickerFragment fragment = this.owner.parent;
        // position indexes cityList directly because the spinner's adapter was built over that
        // same list.
        fragment.selectedArea = fragment.cityList.get(position).getLatitude();
        fragment.pincodeField.setText(fragment.cityList.get(position).getUaStatus());
        fragment.pendingLocality = fragment.cityList.get(position).getDeliveryCharges();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
