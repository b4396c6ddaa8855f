package me.nereo.multi_image_selector.listener;

import android.support.v4.view.ViewPager;

/**
 * Page change listener with empty methods, so a user overrides only the ones it needs.
 */
public class OnPagerChangeAdapgter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
