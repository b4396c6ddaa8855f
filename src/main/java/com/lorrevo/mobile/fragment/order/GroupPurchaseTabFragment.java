/*
 * Hosts the group-purchase tabs, a sliding tab strip attached to a view pager whose pages come
 * from an adapter built from the tab title string array. It also receives UpdateOrderNumberEvent,
 * which the underway list posts, and shows or hides a count badge on tab index 1.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;

import butterknife.BindView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.GroupPurchaseFragmentAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.data.event.UpdateOrderNumberEvent;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @DESC 拼团Tab页面
 */

public class GroupPurchaseTabFragment extends BaseFragment implements OnTabSelectListener {
    @BindView(R.id.tabs)
    public SlidingTabLayout mPagerSlidingTabStrip;
    @BindView(R.id.fragment_viewpager)
    public SlideViewPager mViewPager;

    public static GroupPurchaseTabFragment newInstance() {
        return new GroupPurchaseTabFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_purchase_tab;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle state) {
        String[] groupPurchaseList = getResources().getStringArray(R.array.group_purchase_list);
        // Looks the pager up again in the container view, replacing the bound reference, before
        // the adapter is set on it.
        mViewPager = (SlideViewPager) getContainer().findViewById(R.id.fragment_viewpager);
        mViewPager.setAdapter(new GroupPurchaseFragmentAdapter(getChildFragmentManager(), groupPurchaseList));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnTabSelectListener(this);
        mViewPager.setCurrentItem(0);
        // A limit of 5 keeps pages alive on both sides of the current one, so moving between tabs
        // does not recreate their list fragments or refetch their orders.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    protected void reloadData() {
    }

    /**
     * POSTING runs this on the thread that posted, here the list fragment's success callback. Tab
     * index 1 is taken as the underway tab, and a count of 0 or less hides its badge.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventNumberOrder(UpdateOrderNumberEvent event) {
        if (event.getMode().equals("group_purchase_underway")) {
            if (event.getNumber() > 0) {
                mPagerSlidingTabStrip.showMsg(1, event.getNumber());
                mPagerSlidingTabStrip.setMsgMargin(1, 15f, 10f);
            } else {
                mPagerSlidingTabStrip.hideMsg(1);
            }
        }
    }
}
