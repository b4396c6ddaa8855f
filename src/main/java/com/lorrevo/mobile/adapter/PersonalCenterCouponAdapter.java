/*
 * Supplies the three coupon tabs of a pager. Positions 0, 1 and 2 create a
 * PersonalCenterCouponListFrament for "coupon_not_used", "coupon_alerady_used" and
 * "coupon_expired" respectively. The tab titles and the page count both come from the titles array
 * passed in.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.fragment.order.PersonalCenterCouponListFrament;

/**
 * @discription: 优惠券列表总适配器
 */

public class PersonalCenterCouponAdapter extends FragmentStatePagerAdapter {

  private String[] titles;

  public PersonalCenterCouponAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override public Fragment getItem(int position) {
    Fragment fragment = null;
    // Any position other than 0, 1 or 2 leaves the fragment null. The page count from titles
    // therefore lines up with real pages only when there are at most three titles.
    switch (position) {
      case 0:
        /**
         * Not used
         */
        fragment = PersonalCenterCouponListFrament.newInstance("coupon_not_used");
        break;

      case 1:
        /**
         * Has been used
         */
        fragment = PersonalCenterCouponListFrament.newInstance("coupon_alerady_used");
        break;

      case 2:
        /**
         * Expired
         */
        fragment = PersonalCenterCouponListFrament.newInstance("coupon_expired");
        break;
    }
    return fragment;
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override public int getCount() {
    return titles.length;
  }
}
