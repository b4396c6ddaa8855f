/*
 * Supplies the four "my group buys" pages to a ViewPager. Each position makes a list fragment for
 * one mode string and takes its tab title from the matching entry of titles.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.fragment.order.GroupPurchaseListFrament;

/**
 * Pages of "my group buys": all, under way, succeeded, failed, in the order of
 * R.array.group_purchase_list.
 */
public class GroupPurchaseFragmentAdapter extends FragmentStatePagerAdapter {

  /**
   * Index-aligned with titles: position 1 gives the "group_purchase_underway" fragment with
   * titles[1] as its tab.
   */
  private static final String[] MODES = {"group_purchase_all", "group_purchase_underway",
      "group_purchase_success", "group_purchase_fail"};

  private String[] titles;

  public GroupPurchaseFragmentAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override public Fragment getItem(int position) {
    return GroupPurchaseListFrament.newInstance(MODES[position]);
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override public int getCount() {
    // The smaller length bounds the pages, so neither array is read past its end. Five titles give
    // 4 pages, and three titles give 3 pages with no fail page.
    return Math.min(titles.length, MODES.length);
  }
}
