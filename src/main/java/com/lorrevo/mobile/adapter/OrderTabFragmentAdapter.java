/*
 * Builds one order-list fragment per tab, passing the mode string at the tab's index in MODES.
 * Titles come from the caller's array.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.fragment.order.OrderListFrament;

/**
 * Pages of the order tabs, one order list a status, in the order of R.array.my_order_list.
 */
public class OrderTabFragmentAdapter extends FragmentStatePagerAdapter {

  /**
   * Index-aligned with the titles: position 2 gets "waiting_for_delivery".
   */
  private static final String[] MODES = {"all_order", "treat_payment", "waiting_for_delivery",
      "waiting_for_receiving", "waiting_evaluation"};

  private String[] titles;

  public OrderTabFragmentAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override public Fragment getItem(int position) {
    return OrderListFrament.newInstance(MODES[position]);
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override public int getCount() {
    // The smaller length keeps getItem and getPageTitle within both arrays; 3 titles give 3 tabs.
    return Math.min(titles.length, MODES.length);
  }
}
