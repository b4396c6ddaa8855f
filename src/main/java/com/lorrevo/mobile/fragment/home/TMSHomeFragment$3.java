package com.lorrevo.mobile.fragment.home;

import android.view.ViewTreeObserver;

/**
 * Each global layout notification reloads the first page.
 */
class TMSHomeFragment$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final TMSHomeFragment fragment;

    TMSHomeFragment$3(TMSHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.reloadData();
    }
}
