/*
 * Supplies the pages for the returns tabs and takes their titles from the caller's array. The
 * pager calls getCount and then getItem for each position it builds. Each getItem call makes a new
 * fragment.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.fragment.order.OrderReturnGoodsListFrament;
import com.lorrevo.mobile.fragment.order.OrderReturnGoodsProgressListFrament;

/**
 * Pages of the returns tabs: 0 the orders a return can be applied for, 1 the progress of the
 * returns applied for.
 */
public class OrderReturnGoodsTabFragmentAdapter extends FragmentStatePagerAdapter {

  private String[] titles;

  public OrderReturnGoodsTabFragmentAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override public Fragment getItem(int position) {
    if (position == 0) {
      return OrderReturnGoodsListFrament.newInstance("return_goods_apply");
    }
    // Any position other than 0 gets the progress list. getCount keeps positions to 0 or 1.
    return OrderReturnGoodsProgressListFrament.newInstance("return_goods_speed_of_progress");
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override public int getCount() {
    // The cap of 2 keeps extra titles from asking for pages that don't exist. One title shows only
    // the apply list.
    return Math.min(titles.length, 2);
  }
}
