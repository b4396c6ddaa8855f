/*
 * Fragment that shows a tab strip above a swipeable pager. Its page titles come from the
 * ba_history_list string array. initData builds a BAHistoryTabFragmentAdapter from those titles
 * and the child fragment manager, sets it on the pager, and hands the pager to the tab strip. It
 * also registers this fragment as the strip's tab-select listener. The tab callbacks, initViews
 * and reloadData do no work, so tab changes are handled only by the pager and the strip
 * themselves.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.os.Bundle;

import butterknife.BindView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.BAHistoryTabFragmentAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class BAHistoryTabFragment extends BaseFragment implements OnTabSelectListener {
    @BindView(R.id.fragment_viewpager)
    public SlideViewPager mViewPager;
    @BindView(R.id.tabs)
    public SlidingTabLayout mPagerSlidingTabStrip;

    /**
     * No arguments bundle is set, so the fragment depends on nothing passed in at creation.
     */
    public static BAHistoryTabFragment newInstance() {
        BAHistoryTabFragment fragment = new BAHistoryTabFragment();
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_tab;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The number of entries in this array is the number of titles given to the adapter.
        String[] mTabs = getResources().getStringArray(R.array.ba_history_list);

        // The pager is looked up again from getView(), so initData has to run after the fragment's
        // view exists or this call fails on null.
        mViewPager = (SlideViewPager) getView().findViewById(R.id.fragment_viewpager);
        mViewPager.setAdapter(new BAHistoryTabFragmentAdapter(getChildFragmentManager(), mTabs));
        // The pager must already hold its adapter at this point, because the strip is given the
        // same pager instance that was just configured.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnTabSelectListener(this);
        //设定页面可被保存的最大数量
        mViewPager.setOffscreenPageLimit(2);
    }

    protected void initListeners() {

    }

    @Override
    protected void reloadData() {
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
