/*
 * Shows the promotions for one scanned product: its image and text, the promotions at the current
 * store, and a list of nearby stores with promotions. The product id comes from the launch intent.
 * initViews binds the views and requests data for the last known longitude and latitude. On
 * success the response bean is stored and rendered, and parts of the screen with no data are
 * hidden rather than filled.
 */
package com.lorrevo.mobile.activity.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.adapter.scanner.StoreCouponAdapter;
import com.lorrevo.mobile.adapter.scanner.StoreNearbyAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.scannerstore.ScannerStoreApi;
import com.lorrevo.mobile.data.bean.scannerstore.ScannerStoreBean;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.WSImageView;

public class ScannerStoreCouponActivity extends BaseActivity {
    /**
     * Set only by a successful response in onTimeOut; onInviteClick and the store row click both
     * read it, so neither may run before that response.
     */
    ScannerStoreBean storeBean;
    private String productId;
    @BindView(R.id.iv_product_img)
    WSImageView ivProductImg;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.lv_store_active)
    ListViewForScrollView lvStoreActive;
    @BindView(R.id.ll_now_store)
    LinearLayout llNowStore;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.lv_nearby_store)
    ListViewForScrollView lvNearbyStore;
    @BindView(R.id.sv_content)
    GradationScrollView svContent;
    @BindView(R.id.tv_near_store)
    TextView tvNearStore;
    @BindView(R.id.iv_sanjiao)
    ImageView ivSanjiao;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Launch entry point; the id goes under the same extra key that initViews reads, so the two
     * strings must match.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ScannerStoreCouponActivity.class);
        intent.putExtra("product_id_key", productId);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scanner_store_coupon;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void initViews() {
        // Read before the request in onTimeOut, which sends it; this is null if the activity was
        // started without the extra.
        productId = getIntent().getStringExtra("product_id_key");
        // Binding must come before onTimeOut, because the response handler renders into these
        // fields.
        ButterKnife.bind(this);
        setTitleText("门店优惠");
        // Starts the request as soon as the views are built; a failure or error leaves the screen
        // unfilled, since both of those callbacks do nothing.
        onTimeOut();
    }


    // Requests the store promotions for the product at the last known location
    public void onTimeOut() {
        // Coordinates are read from the application object at request time, longitude first.
        NetWorkUtil.scanStore(BaseApplication.getInstance().lastLongitude, BaseApplication.getInstance().lastLatitude, productId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                ScannerStoreApi result = (ScannerStoreApi) object;
                storeBean = result.getData();
                onInviteClick();
            }

            @Override
            public void onFail(MKBaseObject object) {

            }

            @Override
            public void onError() {

            }
        });


    }

    final void onInviteClick() {
        // Moves focus to the top view before the product and store sections below are filled.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
        QcsImageLoader.getInstance().displayImage(storeBean.getImage_url(), ivProductImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        tvProductName.setText(storeBean.getSale_point());
        tvDesc.setText(storeBean.getItem_long_name());
        // The current store section is shown only when the promotion object exists and both its
        // name and address are non-empty; otherwise the row and ivSanjiao are hidden.
        if (Utils.isNotNull(storeBean.getCurrent_store_promotion())
                && Utils.isNotEmpty(storeBean.getCurrent_store_promotion().getStore_name())
                && Utils.isNotEmpty(storeBean.getCurrent_store_promotion().getAddress())) {
            tvStoreName.setText(storeBean.getCurrent_store_promotion().getStore_name());
            tvStoreAddress.setText(storeBean.getCurrent_store_promotion().getAddress());
            StoreCouponAdapter ad = new StoreCouponAdapter(ScannerStoreCouponActivity.this,
                    storeBean.getCurrent_store_promotion().getPromotion_str_list());
            lvStoreActive.setAdapter(ad);
            // A view keeps a single click listener, so this replaces the debounced one set at bind
            // time, and taps on the row open the store detail instead of reaching onClick.
            llNowStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads storeBean when the row is tapped and passes the same last known
                    // coordinates that were used for the request.
                    StoreDetailActivity.launchFromCurrent(ScannerStoreCouponActivity.this, storeBean.getCurrent_store_promotion().getStore_id(), Double.valueOf(BaseApplication.getInstance().lastLongitude), Double.valueOf(BaseApplication.getInstance().lastLatitude));
                }
            });
        } else {
            llNowStore.setVisibility(View.GONE);
            ivSanjiao.setVisibility(View.GONE);
        }
        // With no nearby store promotions only the heading is hidden, and the list is left without
        // an adapter.
        if (Utils.isNotEmptyList(storeBean.getStore_promotion_list())) {
            StoreNearbyAdapter ad = new StoreNearbyAdapter(ScannerStoreCouponActivity.this,
                    storeBean.getStore_promotion_list());
            lvNearbyStore.setAdapter(ad);
        } else {
            tvNearStore.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.ll_now_store})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected String getPageName() {
        // A fixed name for this page, while the statistics name below is the product id.
        return "ScannerStorePreferential";
    }

    @Override
    protected String getStatisticsPageName() {
        return productId;
    }

    @Override
    protected void refreshOnResume() {

    }
}
