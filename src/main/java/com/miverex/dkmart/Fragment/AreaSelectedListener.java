package com.miverex.dkmart.Fragment;

import android.view.View;
import android.widget.AdapterView;

class AreaSelectedListener implements AdapterView.OnItemSelectedListener {

    final AreaResponseListener summary;

    AreaSelectedListener(AreaResponseListener summary) {
        this.summary = summary;
    }

    @Override
    public void onItemSelected(AdapterView<?> summary, View summary2, int summary3,
                               long summary4) {
        AddressPickerFragment p = this.summary.parent;
        p.selectedArea = p.cityList.get(summary3).getLatitude();
        p.pincodeField.setText(p.cityList.get(summary3).getUaStatus());
        p.pendingLocality = p.cityList.get(summary3).getDeliveryCharges();
    }

    @Override
    public void onNothingSelected(AdapterView<?> summary) {
    }

}
