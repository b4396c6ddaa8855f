package com.lorrevo.mobile.fragment.home;

import android.view.View;

/**
 * The retry button is looked up from the activity and also reloads the first page.
 */
class TMSHomeFragment$2 implements View.OnClickListener {
    final TMSHomeFragment fragment;

    TMSHomeFragment$2(TMSHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reloadData();
    }
}
