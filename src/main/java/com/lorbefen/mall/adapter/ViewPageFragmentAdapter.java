/*
 * Pairs a ViewPager of fragments with a PagerSlidingTabStrip2: each added page gets an inflated
 * tab view carrying its title. The fragment list, title list and tab views are kept in the same
 * index order, so removing index i drops all three together. The constructor installs itself as
 * the pager's adapter and binds the strip to the pager, so both must exist before construction.
 * Every change calls notifyDataSetChanged, and getItemPosition makes all pages rebuild afterwards.
 */
package com.lorbefen.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelia.uikit.component.PagerSlidingTabStrip2;
import com.lorrevo.mobile.R;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final ViewPager viewPager;
    protected PagerSlidingTabStrip2 tabStrip;
    /**
     * fragments and titles are parallel lists in which the same index refers to one page.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> titles = new ArrayList<String>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip2 tabStrip, ViewPager viewPager) {
        super(fm);
        context = viewPager.getContext();
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.tabStrip.setViewPager(this.viewPager);
    }

    public void addPage(String title, Fragment fragment) {
        // A null fragment is skipped entirely: no title, tab or fragment is recorded.
        // getPageTitle indexes titles by page position.
        if (fragment != null)
            titles.add(title);
        addTab(title, fragment);
    }

    private void addTab(String name, Fragment fragment) {
        if (fragment != null) {
            // The tab view is inflated without a parent and handed to the strip, which places it;
            // the fragment is recorded only after its tab exists.
            View view = LayoutInflater.from(context).inflate(R.layout.base_viewpage_fragment_tab_item, null, false);
            TextView title = (TextView) view.findViewById(R.id.tab_title);
            title.setText(name);
            tabStrip.addTabView(view);
            fragments.add(fragment);
            notifyDataSetChanged();
        }
    }

    public void removeFirst() {
        removePage(0);
    }

    /**
     * Out-of-range indexes are clamped rather than rejected: with 3 pages, index 7 removes page 2
     * and index -1 removes page 0. An empty adapter returns before touching the strip.
     */
    public void removePage(int index) {
        if (fragments.isEmpty())
            return;
        if (index >= fragments.size())
            index = fragments.size() - 1;
        if (index < 0)
            index = 0;
        fragments.remove(index);
        titles.remove(index);
        tabStrip.removeTabs(index, 1);
        notifyDataSetChanged();
    }

    /**
     * Clears the tabs first, then both lists, so the following notify sees zero pages and zero
     * tabs together.
     */
    public void clearPages() {
        if (fragments.isEmpty())
            return;
        tabStrip.removeAllTabs();
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 返回POSITION_NONE，刷新时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
