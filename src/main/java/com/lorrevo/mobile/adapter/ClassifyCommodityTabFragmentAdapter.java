/*
 * Supplies the pages of a tabbed pager: position 0 gets a new ClassifyListFrament, position 1 a
 * new ClassifyBrandListFrament, and the page count and tab titles come from the titles array.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.fragment.classify.ClassifyBrandListFrament;
import com.lorrevo.mobile.fragment.classify.ClassifyListFrament;

public class ClassifyCommodityTabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] titles = null;

    public ClassifyCommodityTabFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through the switch and returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = ClassifyListFrament.newInstance();
                break;
            case 1:
                fragment = ClassifyBrandListFrament.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public int getCount() {
        // The page count follows the length of titles, and getPageTitle indexes the same array.
        return titles.length;
    }


}
