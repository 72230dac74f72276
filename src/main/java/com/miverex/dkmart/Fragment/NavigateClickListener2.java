package com.miverex.dkmart.Fragment;

import android.view.View;

import b.i.a.d_2;

import com.miverex.dkmart.R;

class NavigateClickListener2 implements View.OnClickListener {
    final AboutUsFragment owner;

    @Override
    public void onClick(View v) {

        owner.currentFragment = new HomeFragment();

        d_2 lFragment = owner.currentFragment;

        b.i.a.q fragmentManager = owner.getFragmentManager().a();
        fragmentManager.a((String) null);

        fragmentManager.a(R.id.frame, lFragment);
        fragmentManager.a();
    }

    NavigateClickListener2(AboutUsFragment owner) {
        this.owner = owner;
    }
}
