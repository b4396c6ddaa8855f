/*
 * Hosts the full order list, an OrderTabFragment, in the shared toolbar container layout. The
 * starters put an MKOrderStatistic under "mkOrderStatistic" and can add a "mode" string. initData
 * hands both extras to the fragment as arguments. Pressing the back key clears the shared
 * CountDownCache before the default key handling runs.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brilelia.lib.business.order.statistic.MKOrderStatistic;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.cache.CountDownCache;
import com.lorrevo.mobile.fragment.order.OrderTabFragment;
import com.lorrevo.mobile.utils.AndroidUtils;

public class OrderTabActivity extends BaseActivity {

    private OrderTabFragment fragment;

    public static void start(Activity activity, MKOrderStatistic mkOrderStatistic) {
        Intent intent = new Intent(activity, OrderTabActivity.class);
        intent.putExtra("mkOrderStatistic" , mkOrderStatistic);
        activity.startActivity(intent);
    }

    /**
     * The same as start, plus a "mode" string that the fragment receives through its copied
     * arguments.
     */
    public static void startWithMode(Activity activity, String type, MKOrderStatistic mkOrderStatistic) {
        Intent intent = new Intent(activity, OrderTabActivity.class);
        intent.putExtra("mkOrderStatistic", mkOrderStatistic);
        intent.putExtra("mode", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_toolbar_container;
    }

    @Override
    protected String getPageName() {
        return "OrderPage";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.whole_order_title);
        fragment = OrderTabFragment.newInstance();
        // Arguments are set before the fragment is committed into container_layout, so it can read
        // them when it is created.
        fragment.setArguments(AndroidUtils.intentToBundle(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commit();
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void rightImage2Click() {

    }

    @Override
    protected void reloadData() {

    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode){
			// Only the back key clears the countdown cache. Leaving the screen any other way keeps
			// the cached countdowns.
			CountDownCache.getInstance().clearCountDownCache();
		}
		// Returning the superclass result keeps the normal back behaviour after the cache is
		// cleared.
		return super.onKeyDown(keyCode, event);
	}
}
