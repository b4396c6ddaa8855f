package com.lorrevo.mobile.fragment.home;

import android.view.View;

/**
 * Tapping the empty view retries the first-page load.
 */
class TMSHomeFragment$1 implements View.OnClickListener {
    final TMSHomeFragment fragment;

    TMSHomeFragment$1(TMSHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reloadData();
    }
}
