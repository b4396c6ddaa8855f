/*
 * Backs a two-tab pager: tab 0 creates a BAHistoryInterlocutionFrament, tab 1 creates a
 * BAHistoryConsultationFrament, and each tab's label comes from the titles array passed in.
 */
package com.lorrevo.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.fragment.beautylive.BAHistoryConsultationFrament;
import com.lorrevo.mobile.fragment.beautylive.BAHistoryInterlocutionFrament;

public class BAHistoryTabFragmentAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public BAHistoryTabFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);

        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment f = null;
        // Any position other than 0 or 1 returns null, while getCount follows titles.length, so
        // titles must have exactly as many entries as the positions handled here.
        switch (position) {
            case 0:
                f = BAHistoryInterlocutionFrament.newInstance();
                break;
            case 1:
                f = BAHistoryConsultationFrament.newInstance();
                break;
            default:
                break;
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
