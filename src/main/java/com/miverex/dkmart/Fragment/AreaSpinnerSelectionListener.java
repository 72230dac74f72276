/*
 * Copies the chosen area into AddressFragment2: its id into selectedArea, its pincode into
 * pincodeInput and its delivery charges into localityText.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.AdapterView;

/*Area Spinner listiner*/
class AreaSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AreaResponseHandler owner;

    AreaSpinnerSelectionListener(AreaResponseHandler areaResponseHandler) {
        this.owner = areaResponseHandler;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes addressItems directly, which holds because the adapter was built from
        // that same list.
        owner.owner.selectedArea = owner.owner.addressItems.get(position).getLatitude();
        owner.owner.pincodeInput.setText(owner.owner.addressItems.get(position).getUaStatus());
        owner.owner.localityText = owner.owner.addressItems.get(position).getDeliveryCharges();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
