/*
 * Hosts a TMSGlobalBuyFragment with no toolbar and no layout of its own (layout id 0), and
 * attaches it to the base container. start stores the target under "global_buy_page_key".
 * initViews copies all intent extras into the fragment's arguments, so the fragment reads that key
 * itself. Page name, statistics name and statistics params are all taken from the fragment.
 */
package com.lorrevo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.globalbuy.TMSGlobalBuyFragment;
import com.lorrevo.mobile.utils.AndroidUtils;

import java.util.Map;

public class TMSGlobalBuyActivity extends BaseActivity {

    public static void start(Context context,String tmsTarget) {
        start(context, tmsTarget, false);
    }

    public static void start(Context context, String tmsTarget, boolean newTask) {
        Intent intent = new Intent(context, TMSGlobalBuyActivity.class);
        if (newTask) {
            // The intent is new, so setFlags here has the same effect as adding the flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("global_buy_page_key", tmsTarget);
        context.startActivity(intent);
    }

    TMSGlobalBuyFragment fragment;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected String getPageName() {

        // Falls back to "" before initViews has created the fragment.
        return fragment == null ? "" : fragment.getEmptyMessage();
    }

    @Override
    protected String getStatisticsPageName() {
        // Unlike getPageName, this method and getStatisticsParams have no null guard, so they rely
        // on initViews having already created the fragment.
        return fragment.getErrorMessage();
    }

    @Override
    protected Map<String, Object> getStatisticsParams() {
        return fragment.getRequestParams();
    }

    @Override
    protected void initViews() {
        Bundle bundle = AndroidUtils.intentToBundle(getIntent());
        fragment = new TMSGlobalBuyFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getContainerLayout().getId(), fragment);
        // commitNow attaches the fragment synchronously, so it is in place as soon as initViews
        // returns.
        transaction.commitNow();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

}
