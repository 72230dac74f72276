/*
 * Click handler bound to an AddressFragment: it creates a CartFragment, stores it in the
 * fragment's nextFragment field and replaces R.id.frame with it on the back stack, so back
 * navigation reverses the replace.
 */
package com.miverex.dkmart.Fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miverex.dkmart.R;

class ReplaceFragmentClickListener implements View.OnClickListener
{
    final AddressFragment fragment;

    public void onClick(View view) {
        this.fragment.nextFragment = new CartFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, this.fragment.nextFragment);
        transaction.commit();
    }

    ReplaceFragmentClickListener(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }
}
