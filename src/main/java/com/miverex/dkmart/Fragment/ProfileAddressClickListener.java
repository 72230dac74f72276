package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class ProfileAddressClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    ProfileAddressClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        profileFragment.currentFragment = new HomeFragment();
        b.i.a.q summary5 = profileFragment.getFragmentManager().a();
        summary5.a((String) null);
        summary5.a(R.id.frame, profileFragment.currentFragment);
        summary5.a();
    }
}
