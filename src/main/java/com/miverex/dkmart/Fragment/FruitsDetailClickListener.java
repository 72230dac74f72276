package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class FruitsDetailClickListener implements View.OnClickListener {
    final FruitsFragment fruitsFragment;

    FruitsDetailClickListener(FruitsFragment fruitsFragment) {
        this.fruitsFragment = fruitsFragment;
    }

    @Override
    public void onClick(View view) {
        fruitsFragment.currentFragment = new CartFragment();
        FragmentTransaction summary5 = fruitsFragment.getFragmentManager().beginTransaction();
        summary5.addToBackStack(null);
        summary5.replace(R.id.frame, fruitsFragment.currentFragment);
        summary5.commit();
    }
}
