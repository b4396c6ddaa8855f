/*
 * Shows one scanned product as a scrolling list with a parallax background, a fading title, and
 * buttons for going back, returning to the top, buying and sharing. start places the product in
 * the intent as a serializable extra. initViews binds the views and reads that product back.
 * initData builds the list adapter from it and installs a scroll listener. That listener keeps a
 * running scroll offset in scrollOffset, which it uses to move the background, fade the title and
 * show or hide the back-to-top button. The back-to-top click resets all three.
 */
package com.lorrevo.mobile.activity.scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.adapter.scanner.ScannerUserPraiseAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductBean;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.Utils;

public class ScannerProductActivity extends BaseActivity {

    @BindView(R.id.rv_scanner_pruduct_detail)
    PullToRefreshRecyclerView rvScannerPruductDetail;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_goback_top)
    ImageView ivGobackTop;
    @BindView(R.id.iv_scanner_product_bg)
    ImageView ivScannerProductBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.view_top)
    View viewTop;
    private ScannerUserPraiseAdapter praiseAdapter;

    /**
     * Running sum of vertical scroll deltas in pixels. It is shared with HeaderScrollListener and
     * reset to 0 by the back-to-top button.
     */
    int scrollOffset = 0;

    private ScannerProductBean product;

    public static void start(Context mContext, ScannerProductBean scannerProductBean) {
        Intent intent = new Intent(mContext, ScannerProductActivity.class);
        // The key must match the one read in initViews, or product comes back null.
        intent.putExtra("scanner_product_info", scannerProductBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scanner_product;
    }

    @Override
    protected String getPageName() {
        return "ScannerProduct";
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Binding comes first so the annotated fields are set before initData uses them.
        ButterKnife.bind(this);
        product = (ScannerProductBean) getIntent().getSerializableExtra("scanner_product_info");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // viewTop is made focusable and given focus, so it holds focus when the screen opens.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();

        // The adapter takes the product read in initViews, so initViews has to have run before
        // this.
        praiseAdapter = new ScannerUserPraiseAdapter(this, product);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScannerPruductDetail.setMode(PullToRefreshBase.Mode.BOTH);
        rvScannerPruductDetail.getRefreshableView().setLayoutManager(layoutManager);
        rvScannerPruductDetail.getRefreshableView().setAdapter(praiseAdapter);
        rvScannerPruductDetail.getRefreshableView().addOnScrollListener(new HeaderScrollListener(this));
    }

    @OnClick({R.id.iv_back, R.id.iv_goback_top, R.id.tv_buy, R.id.iv_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_goback_top:
                // Resetting the offset, the background shift and the title colour together puts
                // the header back in its unscrolled state. This matches what the listener shows at
                // offset 0.
                scrollOffset = 0;
                ivScannerProductBg.setTranslationY(0);
                tvProductTitle.setTextColor(ContextCompat.getColor(this, R.color.common_black));
                rvScannerPruductDetail.getRefreshableView().scrollToPosition(0);
                break;
            case R.id.tv_buy://购买
                MobclickAgent.onEvent(ScannerProductActivity.this, "10106");
                // Any open CaptureActivity is closed before the product detail page opens.
                if (Utils.isNotNull(CaptureActivity.instance)) {
                    CaptureActivity.instance.finish();
                }
                ProductDetailNewActivity.launchById(ScannerProductActivity.this, product.getItem_uid());
                break;
            case R.id.iv_share:
                MobclickAgent.onEvent(ScannerProductActivity.this, "10103");
                if (Utils.isNotNull(CaptureActivity.instance)) {
                    CaptureActivity.instance.finish();
                }
                ShareUtils shareUtils = new ShareUtils();
                // The share helper is set up, filled with the product's image, name and sale
                // point, and then shown anchored to the list.
                shareUtils.setup(this, 5);
                shareUtils.setShareData(product.getImage_url(), "", product.getItem_long_name(), product.getSale_point());
                shareUtils.setExtraParams("", product.getItem_uid(), "");
                shareUtils.initDialog(this);
                shareUtils.showPopup(rvScannerPruductDetail);
                break;

        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    static class HeaderScrollListener extends RecyclerView.OnScrollListener {
        HeaderScrollListener(final ScannerProductActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is positive when scrolling down. Adding it keeps the total distance from the top,
            // for example 0 + 120 + 80 = 200.
            activity.scrollOffset = activity.scrollOffset + dy;
            // The back-to-top button appears only once the list has scrolled more than one screen
            // height.
            if(activity.scrollOffset > BaseApplication.getInstance().screenHeight) {
                activity.ivGobackTop.setVisibility(View.VISIBLE);
            } else {
                activity.ivGobackTop.setVisibility(View.GONE);
            }
            // The background moves at half the scroll speed. Integer division rounds toward zero,
            // so an offset of 301 shifts it by -150.
            activity.ivScannerProductBg.setTranslationY(-activity.scrollOffset / 2);
            if(activity.scrollOffset <= 0) {
                activity.tvProductTitle.setTextColor(ContextCompat.getColor(activity, R.color.common_black));
            } else {
                // Alpha is 765 divided by the offset, capped at 255, so the title fades fast. An
                // offset of 1 gives 765, capped to 255. An offset of 3 gives 255, and an offset of
                // 30 gives 25.5, which the int cast makes 25.
                float alpha = Math.min(255.0F, 3.0F / activity.scrollOffset * 255.0F);
                activity.tvProductTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            }
        }

        final ScannerProductActivity activity;
    }
}
