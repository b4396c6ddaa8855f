/*
 * Hosts the BA history screen. start() launches it, and initData sets the title and places a
 * BAHistoryTabFragment into the toolbar container. The back button finishes the activity, and the
 * remaining base hooks do nothing.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.beautylive.BAHistoryTabFragment;
import com.lorrevo.mobile.utils.AndroidUtils;

public class BAHistoryTabActivity extends BaseActivity {
    private BAHistoryTabFragment fragment;

    public static void start(Activity from) {
        Intent intent = new Intent(from, BAHistoryTabActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        // The root layout is already base_toolbar_container, whose container_layout takes the fragment.
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.ba_history_title);
        fragment = BAHistoryTabFragment.newInstance();
        // The fragment's arguments are built from the launching intent by
        // AndroidUtils.intentToBundle, so extras the caller puts in the intent can reach the
        // fragment.
        fragment.setArguments(AndroidUtils.intentToBundle(getIntent()));
        // replace rather than add, so a container that already holds a fragment ends up holding
        // only this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commit();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
    }
}
