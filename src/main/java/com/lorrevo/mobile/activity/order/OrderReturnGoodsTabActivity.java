/*
 * Hosts the return-goods list, which is an OrderReturnGoodsTabFragment, inside the shared toolbar
 * container layout. The static starters differ only in intent setup: one adds a "mode" extra and
 * one may add FLAG_ACTIVITY_NEW_TASK. initData copies the intent extras into the fragment's
 * arguments, so the fragment sees the mode. The right toolbar image opens the return policy page
 * in a web view.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilelia.lib.business.base.MKUrl;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.order.OrderReturnGoodsTabFragment;
import com.lorrevo.mobile.utils.AndroidUtils;

public class OrderReturnGoodsTabActivity extends BaseActivity {




    private OrderReturnGoodsTabFragment fragment;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderReturnGoodsTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Callers outside an Activity context need newTask set to true, because starting an activity
     * from such a context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startNewTask(Context context, boolean newTask) {
        Intent intent = new Intent(context, OrderReturnGoodsTabActivity.class);
        if (newTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithMode(Activity activity, String type) {
        Intent intent = new Intent(activity, OrderReturnGoodsTabActivity.class);
        intent.putExtra("mode", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_toolbar_container;
    }

    @Override
    protected String getPageName() {
        return "OrderReturnList";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.order_return_goods_tab_tv);
        setRightImage(R.drawable.per_order_return_goods_icon);
        fragment = OrderReturnGoodsTabFragment.newInstance();
        // The intent's extras, including an optional "mode", reach the fragment only through these
        // arguments, so they must be set before the transaction commits.
        fragment.setArguments(AndroidUtils.intentToBundle(getIntent()));
        // replace swaps out whatever fragment container_layout already holds, so this screen keeps
        // a single fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_layout, fragment).commit();

    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void reloadData() {

    }


    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void rightImage2Click() {
        // The string concatenation turns the resource CharSequence into the String title that
        // start accepts.
        WebViewActivity.start(this, MKUrl.PERSONAL_CENTER_RETURN_RULES,
                "" + getResources().getText(R.string.pc_return_policy), false);
    }
}
