/*
 * Pager adapter with three tabs for group-buy states; each page is a MyGroupBuyFragment created
 * with its position as argument, and the titles array sets both the tab labels and the page count.
 */
package com.lorbefen.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorbefen.mall.fragment.MyGroupBuyFragment;

import java.util.ArrayList;

public class MyGroupBuyAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[]{"拼团中", "拼团成功", "拼团失败"};

    private ArrayList<MyGroupBuyFragment> fragments;

    public MyGroupBuyAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null; getCount keeps the pager inside that range.
        MyGroupBuyFragment fragment = null;
        switch (position){
            case 0:
                fragment = MyGroupBuyFragment.newInstance(0);
                break;
            case 1:
                fragment = MyGroupBuyFragment.newInstance(1);
                break;
            case 2:
                fragment = MyGroupBuyFragment.newInstance(2);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
