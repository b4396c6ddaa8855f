/*
 * Hosts GroupPurchaseTabFragment inside the toolbar container layout, under the group-purchase
 * title. initData creates the fragment, gives it the launching intent's extras as arguments, and
 * replaces the contents of container_layout with it. loadData only closes the screen.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.order.GroupPurchaseTabFragment;
import com.lorrevo.mobile.utils.AndroidUtils;

public class GroupPurchaseTabActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GroupPurchaseTabActivity.class);
        activity.startActivity(intent);
    }

    private GroupPurchaseTabFragment fragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_toolbar_container;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setTitle(R.string.group_purchase_tv);
        fragment = GroupPurchaseTabFragment.newInstance();
        // The extras are set as arguments before the transaction commits, so the fragment has them
        // when it is created.
        fragment.setArguments(AndroidUtils.getExtras(getIntent()));
        // replace rather than add, so container_layout holds only this fragment after the commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commit();
    }

    @Override
    protected void loadData() {
        // Closes the screen instead of loading anything.
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected String getPageName() {
        return "TogetherOrderList";
    }
}
