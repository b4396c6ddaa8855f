/*
 * Hosts the coupon screen. The title bar gets a help icon, and a PersonalCenterCouponFragment
 * fills the container, receiving the launching intent's extras as its arguments. The static
 * starters differ only in how they build the intent: one can add the new-task flag, another
 * attaches a coupon list. refreshOnResume opens the coupon explanation page in WebViewActivity.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.order.PersonalCenterCouponFragment;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class PersonalCenterCouponTabActivity extends BaseActivity implements
        TitleBar.OnRightClickControlListener{
    private PersonalCenterCouponFragment couponFragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalCenterCouponTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity, so callers in that case pass true.
     */
    public static void startWithFlags(Context context,boolean isInOtherTask) {
        Intent intent = new Intent(context, PersonalCenterCouponTabActivity.class);
        if(isInOtherTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithCouponList(Activity activity, List<MKCoupon> optCouponList) {
        Intent intent = new Intent(activity, PersonalCenterCouponTabActivity.class);
        // The list is cast to ArrayList, so passing any other List type throws ClassCastException.
        intent.putParcelableArrayListExtra("couponList", (ArrayList<? extends Parcelable>) optCouponList);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_toolbar_container;
    }

    @Override
    protected String getPageName() {
        return "PersonalCoupon";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = getTitleBar();
        setTitle(R.string.coupon_tv);

        titleBar.setOnRightControlClickListener(this);
        titleBar.setRightImage(R.drawable.coupon_help_icon);

        couponFragment = PersonalCenterCouponFragment.newInstance();
        // Arguments come from the intent's extras, so whatever a start method added, such as
        // couponList, reaches the fragment.
        couponFragment.setArguments(AndroidUtils.getExtras(getIntent()));
        // replace swaps out any fragment already in container_layout instead of stacking a second
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, couponFragment).commit();
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
        // The title is read from resources and turned into a String by concatenation; the final
        // false is passed through to WebViewActivity.
        WebViewActivity.start(this, "http://asset.shop.example/m/couponexp.html",
                getResources().getText(R.string.coupon_explain)+"",false);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onRightControlClick() {
    }
}
