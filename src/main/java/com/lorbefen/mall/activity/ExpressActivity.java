/*
 * Reads an order id from the launching intent and asks MKDeliveryCenter for that order's delivery
 * info while a loading indicator shows. The id comes from the URI query parameter for a VIEW
 * intent and from a string extra otherwise. Each returned delivery entry is handed to
 * ExpressFragmentPagerAdapter, which fills the ViewPager. On failure or error the pager gets an
 * empty array instead, and the tab strip is shown only when there is more than one entry.
 */
package com.lorbefen.mall.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKDeliveryInfoResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.uikit.component.PagerSlidingTabStrip;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ExpressFragmentPagerAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

public class ExpressActivity extends BaseFragmentActivity {
    /**
     * Filled by InjectUtils.injectActivity in onCreate; null until then, like tabStrip below.
     */
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.pagerTitle)
    private PagerSlidingTabStrip tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        // Must follow setContentView so the ids resolve, and precede loadDeliveryInfo because its
        // callbacks use viewPager and tabStrip.
        InjectUtils.injectActivity(this);

        loadDeliveryInfo();
        initViews();
    }

    private void initViews() {
    }

    /**
     * Stays null when the intent carries no id (or the VIEW URI has no order_uid), and is then
     * passed to getDeliveryInfo as null.
     */
    private String orderUid;

    private void loadDeliveryInfo() {
        if (getIntent() != null) {
            // The literal is the value of Intent.ACTION_VIEW, so deep-link launches read the id
            // from the URI rather than from extras.
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri data = getIntent().getData();
                if (data != null) {
                    orderUid = data.getQueryParameter("order_uid");
                }
            } else {
                orderUid = getIntent().getStringExtra("order_uid");
            }
        }
        showLoading(false);
        MKDeliveryCenter.getDeliveryInfo(orderUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                dismissLoading();
                MKDeliveryInfoResponse response = (MKDeliveryInfoResponse) mkBaseObject;
                // The cast assumes the listener for getDeliveryInfo always delivers an
                // MKDeliveryInfoResponse on success.
                showDeliveryInfo(response.getData().getDelivery_info_list());
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                dismissLoading();
                UIUtil.showToast(ExpressActivity.this, mkBaseObject.getMsg());
                // An empty array still installs an adapter, so the pager is reset and the tab
                // strip hidden instead of being left unset.
                showDeliveryInfo(new MKOrder.Delivery_info[0]);
            }

            @Override
            public void onError() {
                dismissLoading();
                showDeliveryInfo(new MKOrder.Delivery_info[0]);
            }
        });
    }

    private void showDeliveryInfo(MKOrder.Delivery_info[] deliveryInfoList) {
        ExpressFragmentPagerAdapter adapter = new ExpressFragmentPagerAdapter(this, deliveryInfoList);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Zero or one entry hides the tabs, since a single page needs no switching; two entries
        // give two tabs and make the strip visible.
        if (deliveryInfoList.length > 1) {
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            tabStrip.setVisibility(View.GONE);
        }
    }
}
