/*
 * Group-buy screen built on BaseActivity hooks. getLayoutId supplies the layout, initView sets the
 * title and binds the annotated views, and setupRecyclerViews connects two lists to their
 * adapters. The @BindView fields stay null until ButterKnife.bind runs, so setupRecyclerViews
 * depends on being called after initView. The pause, stop, post-create and startGroupBuy hooks are
 * empty.
 */
package com.lorrevo.mobile.activity.groupbuy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.uikit.component.refresh.PullToRefreshScrollView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.GroupBuyRvAdapter;
import com.lorrevo.mobile.adapter.GroupBuyRvGroupAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.widget.BannerView;

public class GroupBuyActivity extends BaseActivity {
    @BindView(R.id.bvp_group_buy)
    BannerView bvpGroupBuy;
    @BindView(R.id.iv_store_sale)
    ImageView ivStoreSale;
    @BindView(R.id.rv_group_buy)
    RecyclerView rvGroupBuy;
    @BindView(R.id.ptrsv_activity_group)
    PullToRefreshScrollView ptrsvActivityGroup;
    @BindView(R.id.rv_group_group)
    RecyclerView rvGroupGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy;
    }

    @Override
    protected void initView() {
        setTitleText("\u83b4\u7b0b\u56e2");
        // This fills the five @BindView fields through the generated GroupBuyActivity$$ViewBinder,
        // looking up each id in this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate() {

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void setupRecyclerViews(Bundle savedInstanceState) {
        LinearLayoutManager groupBuyLayoutManager = new LinearLayoutManager(this);
        // The group-buy list scrolls sideways, while the second list keeps LinearLayoutManager's
        // default vertical orientation.
        groupBuyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GroupBuyRvAdapter groupBuyRvAdapter = new GroupBuyRvAdapter(this);
        rvGroupBuy.setAdapter(groupBuyRvAdapter);
        rvGroupBuy.setLayoutManager(groupBuyLayoutManager);
        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(this);
        // Each list gets its own adapter built with this activity as the context.
        GroupBuyRvGroupAdapter groupBuyRvGroupAdapter = new GroupBuyRvGroupAdapter(this);
        rvGroupGroup.setAdapter(groupBuyRvGroupAdapter);
        rvGroupGroup.setLayoutManager(groupLayoutManager);
    }

    public void startGroupBuy(View view) {

    }

    @Override
    protected void onPagePause() {

    }

    @Override
    protected void onPageStop() {

    }
}
