/*
 * Shows two tabs for an item, a description page and a comments page, each loaded in a
 * SimpleBrowserFragment child. initTabs registers showTab as the tab listener; showTab creates
 * each child once, keyed by its tab title, and then hides and shows children instead of recreating
 * them. bindItem removes both children so the next showTab builds pages for the new item.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brilelia.lib.business.item.get.MKItem;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.TabLinearLayout;

public class DetailWebFragment extends DetailBaseFragment {

    /**
     * The titles double as child fragment tags; index 0 is the description page and index 1 the
     * comments page.
     */
    private static final String[] tabTitles = {"图文详情", "商品评论"};
    /**
     * Child currently visible, hidden before another is shown; null when none is shown.
     */
    private Fragment currentFragment;

    public static DetailWebFragment newInstance(MKItem item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        DetailWebFragment fragment = new DetailWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(R.id.tab)
    private TabLinearLayout tabLayout;

    @Override
    protected void initViews() {
        item = (MKItem) getArguments().getSerializable("item");
        initTabs();
    }

    protected void initTabs() {
        tabLayout.clearTabs();
        tabLayout.addTab(0, tabTitles[0]);
        tabLayout.addTab(1, tabTitles[1]);
        tabLayout.setOnViewPageListener(new TabLinearLayout.OnViewPageListener() {
            @Override
            public void onPageSelected(int i) {
                showTab(i);
            }
        });
        tabLayout.setPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_web;
    }

    private void showTab(int position) {
        String tag = tabTitles[position];
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SimpleBrowserFragment fragment = (SimpleBrowserFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            CompanyConfiguration configuration = CompanyConfiguration.getInstance();
            // Index 1 uses the comment URL, any other index the content URL; e.g. item_uid 42
            // appends "&item_uid=42".
            String url = (1 == position ? configuration.getCommentDetailUrl() : configuration.getContentDetailUrl())
                    + "&item_uid=" + item.getItem_uid();
            fragment = SimpleBrowserFragment.newInstance(url);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A cached child is already added and is only shown, since adding an already added
        // fragment again throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.webViewContainer, fragment, tag);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void bindItem(MKItem item) {
        this.item = item;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (String tag : tabTitles) {
            Fragment old = fm.findFragmentByTag(tag);
            if (old != null) {
                transaction.remove(old);
            }
        }
        transaction.commit();
        // Runs the removals now, so findFragmentByTag in a later showTab returns null and fresh
        // pages with the new item_uid are created.
        fm.executePendingTransactions();
        // Cleared so showTab does not try to hide a removed fragment.
        currentFragment = null;
        initTabs();
    }
}
