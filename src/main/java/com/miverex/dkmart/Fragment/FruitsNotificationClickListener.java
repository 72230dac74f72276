package com.miverex.dkmart.Fragment;

import android.view.View;

import com.miverex.dkmart.R;

class FruitsNotificationClickListener implements View.OnClickListener {
    final FruitsFragment fruitsFragment;

    FruitsNotificationClickListener(FruitsFragment fruitsFragment) {
        this.fruitsFragment = fruitsFragment;
    }

    @Override
    public void onClick(View view) {
        fruitsFragment.currentFragment = new NotificationFragment();
        b.i.a.q summary5 = fruitsFragment.getFragmentManager().a();
        summary5.a((String) null);
        summary5.a(R.id.frame, fruitsFragment.currentFragment);
        summary5.a();
    }
}
