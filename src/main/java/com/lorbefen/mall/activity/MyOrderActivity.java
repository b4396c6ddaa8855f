/*
 * Shows the user's orders in six tabs: a ViewPager of OrderListFragment pages fed by the inner
 * MyOrderAdapter and labeled from TAB_TITLES. The opening tab is picked from an order_type string
 * passed as an extra or as a URL query. The activity also hosts a payment-type picker over a dim
 * background; hidePayTypeFragment removes whatever fragment is in payTypeFragment when the
 * background is tapped, on back, or when the activity stops. onActivityResult reads the pending
 * order id and amount from MKStorage. It then opens the pay-success screen, returns to the
 * pending-payment tab and reloads it, or opens the order detail.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.velrivik.sumpay.plugin.util.Log;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.PagerSlidingTabStrip;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.FilterUrl;
import com.lorbefen.mall.custom.ShareDialog;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.custom.indicator.IndicatorViewPager;
import com.lorbefen.mall.custom.indicator.ScrollIndicatorView;
import com.lorbefen.mall.fragment.OrderListFragment;
import com.lorbefen.mall.fragment.PayTypeFragment;
import com.lorbefen.mall.listeners.PayInfo;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.ActivityUtils;
import com.lorbefen.mall.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity {

    /**
     * Order status codes, passed to OrderListFragment.newInstance to choose which orders a page
     * lists; they are separate from the tab indices below.
     */
    public static final int STATUS_ALL = 0;

    // 等待付款
    public static final int STATUS_PENDING_PAYMENT = 10;

    public static final int STATUS_PAID = 20;

    public static final int STATUS_PENDING_REFUND = 21;

    // 等待发货
    public static final int STATUS_PENDING_SHIPMENT = 30;

    public static final int STATUS_PENDING_RECEIPT = 40;

    public static final int STATUS_PENDING_REVIEW = 50;

    public static final int STATUS_COMPLETED = 60;

    public static final int STATUS_CLOSED = 70;

    public static final int STATUS_CANCELLED = 80;

    /**
     * Tab positions 0 to 5; they must match the order of TAB_TITLES and the cases in
     * MyOrderAdapter.getFragment.
     */
    public static final int TAB_ALL = 0;

    public static final int TAB_PENDING_PAYMENT = 1;

    public static final int TAB_PENDING_SHIPMENT = 2; //待发货

    public static final int TAB_PENDING_RECEIPT = 3; // 待收货

    public static final int TAB_PENDING_REVIEW = 4;  //待评价

    public static final int TAB_REFUNDING = 5;

    private static final String[] TAB_TITLES = {"全部", "待付款", "待发货", "待收货", "待评价", "维权中"};

    private OrderListFragment pendingPaymentFrag; // 待付款.

    private OrderListFragment pendingShipmentFrag; // 待发货.

    private OrderListFragment pendingReceiptFrag; // 待收货.

    private OrderListFragment pendingReviewFrag;

    private OrderListFragment refundFrag;

    private OrderListFragment allFrag; // 全部订单

    private Dialog loadingDialog;

    private IndicatorViewPager indicatorViewPager;

    private ViewPager viewPager;

    private ScrollIndicatorView indicatorView;

    PagerSlidingTabStrip tabStrip;

    private MyOrderAdapter adapter;

    /**
     * Public so a picker can be attached from outside this class; hidePayTypeFragment sets it back
     * to null, and every check here tests for null first.
     */
    public PayTypeFragment payTypeFragment;

    /**
     * Dim layer behind the payment picker; a tap on it dismisses a visible picker, and
     * hidePayTypeFragment hides it again.
     */
    public FrameLayout blackBackground;

    public int pageIndex = 0;

    public int pageSize = 15;

    /**
     * Cleared on every onResume; isNeedRefresh and setNeedRefresh expose it to other code.
     */
    public boolean needRefresh = false;

    int selectedColorRes = R.color.themeColor;

    int unselectedColorRes = R.color.tab_top_unselect;

    private List<MKOrder> orderList = new ArrayList<>();

    /**
     * The order type is a tab index as a string. For example, startPendingShipment sends "2",
     * which selectTabFromIntent turns into TAB_PENDING_SHIPMENT.
     */
    public static void startWithOrderType(Activity activity, String orderType) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("order_type", orderType);
        activity.startActivity(intent);
    }

    public static void startPendingPayment(Activity activity) {
        startWithOrderType(activity, String.valueOf(TAB_PENDING_PAYMENT));
    }

    public static void startPendingShipment(Activity activity) {
        startWithOrderType(activity, String.valueOf(TAB_PENDING_SHIPMENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initViews();
        // Must follow initViews, which sets viewPager and its adapter.
        selectTabFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNeedRefresh(false);
    }

    private void initViews() {
        // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
        // id>:<position>. After the activity is recreated, it reuses the restored fragment instead
        // of calling getItem. Looking the fragment up here keeps pendingPaymentFrag pointing at
        // the page actually shown, which is the page onActivityResult reloads.
        Fragment restoredPending = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.order_moretab_viewPager + ":" + TAB_PENDING_PAYMENT);
        pendingPaymentFrag = restoredPending instanceof OrderListFragment ? (OrderListFragment) restoredPending
                : OrderListFragment.newInstance(STATUS_PENDING_PAYMENT);
        pendingShipmentFrag = OrderListFragment.newInstance(STATUS_PENDING_SHIPMENT);
        pendingReceiptFrag = OrderListFragment.newInstance(STATUS_PENDING_RECEIPT);
        pendingReviewFrag = OrderListFragment.newInstance(STATUS_PENDING_REVIEW);
        refundFrag = OrderListFragment.newRightsInstance();
        allFrag = OrderListFragment.newInstance(STATUS_ALL);
        viewPager = (ViewPager)findViewById(R.id.order_moretab_viewPager);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerTitle);

        // With six pages, a limit of five keeps every page alive whichever tab is current.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                tabStrip.setCurrentTabColor(getResources().getColor(R.color.themeColor));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        adapter = new MyOrderAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.default_black);
        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTabColor(getResources().getColor(R.color.themeColor));

        blackBackground = (FrameLayout)findViewById(R.id.black_background);
        blackBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payTypeFragment != null && payTypeFragment.isVisible()) {
                    hidePayTypeFragment();
                }
            }
        });

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                ShareDialog sd = new ShareDialog(MyOrderActivity.this);
                sd.showSafely();
            }
        });



    }

    private void selectTabFromIntent() {
        if (getIntent() != null) {

            // Stays "0", the all tab, when a VIEW intent has no data URI.
            String orderType = "0";

            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // 通过urlScheme打开
                Uri uri = getIntent().getData();
                if (uri != null) {
                    orderType = uri.getQueryParameter("order_type");
                }
            } else {
                orderType = getIntent().getStringExtra("order_type");
            }

            // A null or unrecognised order type matches no branch and leaves the pager on its
            // first page, the all tab.
            if ("0".equals(orderType)) {
                viewPager.setCurrentItem(TAB_ALL, true);
            } else if ("1".equals(orderType)) {
                viewPager.setCurrentItem(TAB_PENDING_PAYMENT, true);
            } else if ("2".equals(orderType)) {
                viewPager.setCurrentItem(TAB_PENDING_SHIPMENT, true);
            } else if ("3".equals(orderType)) {
                viewPager.setCurrentItem(TAB_PENDING_RECEIPT, true);
            } else if ("4".equals(orderType)) {
                viewPager.setCurrentItem(TAB_PENDING_REVIEW, true);
            } else if ("5".equals(orderType)) {
                viewPager.setCurrentItem(TAB_REFUNDING, true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This can run after state has been saved; see the commit in hidePayTypeFragment.
        if (payTypeFragment != null && payTypeFragment.isVisible()) {
            hidePayTypeFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open picker and consumes the key. Otherwise it opens the mine URL,
        // finishes, and still passes the key to super.
        if(keyCode== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (payTypeFragment != null && payTypeFragment.isVisible()) {
                hidePayTypeFragment();
                return true;
            } else {
                Nav.from(this).toUri(FilterUrl.getInstance().getMineUrl());
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callers check that payTypeFragment is non-null first. Nulling the field afterwards makes the
     * next visibility check skip, so a second back press goes on to leave the page.
     */
    final void hidePayTypeFragment() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
        // commitAllowingStateLoss lets the removal go through even after onSaveInstanceState, as
        // when called from onStop.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(payTypeFragment).commitAllowingStateLoss();
        blackBackground.setVisibility(View.GONE);
        payTypeFragment = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request code is checked, with "0" as the default when nothing was
        // stored.
        String orderUid = MKStorage.getStringValue("order_uid", "0");
        String sumMoney = MKStorage.getStringValue("sum_money", "0");

        // Request code 10 returns a pay_result string compared case-insensitively. Success opens
        // the pay-success screen with pay type 3, while fail and cancel both switch to the
        // pending-payment tab and force a reload; an empty or other value does nothing.
        if (null != data && requestCode == 10) {

            String pay_result = data.getStringExtra("pay_result");
            if (!TextUtils.isEmpty(pay_result)) {
                if (pay_result.equalsIgnoreCase("success")) {
                    //支付成功
                    ActivityUtils.openPaySuccess(this,
                        PayInfo.success().setOrderUid(orderUid).setPayType(3).setAmount(Long.parseLong(sumMoney)).build());

                } else if (pay_result.equalsIgnoreCase("fail")) {
                    //支付失败,跳转到订单页面
                    viewPager.setCurrentItem(TAB_PENDING_PAYMENT, true);
                    pendingPaymentFrag.loadOrders(true);
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    //取消支付,跳转到订单页面
                    viewPager.setCurrentItem(TAB_PENDING_PAYMENT, true);
                    pendingPaymentFrag.loadOrders(true);
                }
            }
        }

        // Checked independently of the block above: result code 34952 is logged as success and
        // opens the pay-success screen with pay type 7. Any other result opens the order's detail
        // page with 1.
        if (requestCode == 37753) {
            if (34952 == resultCode) {
                Log.debug("支付成功！");
                ActivityUtils.openPaySuccess(this, PayInfo
                    .success()
                    .setOrderUid(orderUid)
                    .setPayType(7).setAmount(Long.parseLong(sumMoney)).build());
            } else {
                // 这里失败了，没有传数据回来
                OrderDetailActivity.start(this, orderUid, 1);
            }
        }
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Maps tab positions to the fragments built in initViews; getItem is called only for positions
     * the FragmentManager holds no fragment for.
     */
    private class MyOrderAdapter extends FragmentPagerAdapter {
        private LayoutInflater inflater;

        private int screenWidth;

        private Fragment currentFragment;

        public MyOrderAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            screenWidth = AndroidUtil.getDisplayMetrics(context).widthPixels;
        }

        @Override
        public int getCount() {
            // Six titles give six pages, matching TAB_ALL through TAB_REFUNDING.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        /**
         * Stores the chosen fragment in currentFragment before returning it. A position outside 0
         * to 5 matches no case and returns whatever was chosen last, or null on the first call.
         */
        public Fragment getFragment(int position) {
            switch (position) {
                case TAB_ALL:
                            currentFragment = allFrag;
                    break;
                case TAB_PENDING_PAYMENT:
                            currentFragment = pendingPaymentFrag;
                    break;
                case TAB_PENDING_SHIPMENT:
                            currentFragment = pendingShipmentFrag;
                    break;
                case TAB_PENDING_RECEIPT:
                            currentFragment = pendingReceiptFrag;
                    break;
                case TAB_PENDING_REVIEW:
                            currentFragment = pendingReviewFrag;
                    break;
                case TAB_REFUNDING:
                            currentFragment = refundFrag;
                    break;
            }
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }
}
