/*
 * Shows one brand's page: a header built from a BrandDetailBean, then a paged list of that brand's
 * goods, under a title bar whose text fades with scrolling. It starts either from a TopicBrand in
 * the intent, which is bound at once, or from a brand id, in which case onInviteClick fetches the
 * brand through TopicBusiness from a layout callback and then binds it. bindBrand creates
 * mBrandDetail and the adapter and requests the first 20 goods. Pulling up from the end requests
 * the next 20, starting at the current goods count. Goods clicks open the product page, adding the
 * stock code when one was given.
 */
package com.lorrevo.mobile.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.topic.BrandDetailWithColorAdapter;
import com.lorrevo.mobile.adapter.topic.uibean.BrandDetailBean;
import com.lorrevo.mobile.adapter.topic.uibean.TopicBrand;
import com.lorrevo.mobile.adapter.topic.uibean.TopicGoods;
import com.lorrevo.mobile.business.topic.TopicBusiness;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.topic.BrandDetailApiBean;
import com.lorrevo.mobile.data.bean.topic.BrandGoodsApiBean;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;

/**
 * 品牌详情
 * 调用启动接口
 * 一、传入品牌对象
 * BrandDetailActivity.startWithBrand();
 * <p>
 * 二、通过品牌Id，获取品牌详情
 * BrandDetailActivity.startWithId();
 * <p>
 * 三、通过品牌Id，可附带门店编码和交易类型
 * BrandDetailActivity.startWithParams();
 */

public class BrandDetailActivity extends BaseActivity implements BrandDetailWithColorAdapter.OnBrandDetailCallBack {

    private static final String TAG = BrandDetailActivity.class.getSimpleName();

    /**
     * Holds the bound brand and its goods. It is null until bindBrand runs, and pull-up paging
     * does nothing while it is null.
     */
    BrandDetailBean mBrandDetail;
    String brand_id;
    /**
     * stock_code and trade_type are optional intent extras that may stay null; both are passed to
     * the brand request and to every goods request.
     */
    private String stock_code;
    private String trade_type;

    /**
     * A null brand starts nothing, so the caller never opens a screen that initData would close at
     * once.
     */
    public static void startWithBrand(Context context, TopicBrand brand) {
        if (brand != null) {
            Intent intent = new Intent(context, BrandDetailActivity.class);
            intent.putExtra("brand_INFO_key", brand);
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty id starts nothing.
     */
    public static void startWithId(Context context, String brand_id) {
        if (!TextUtils.isEmpty(brand_id)) {
            Intent intent = new Intent(context, BrandDetailActivity.class);
            intent.putExtra("brand_id_key", brand_id);
            context.startActivity(intent);
        }
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.base_toolbar_container_framelayout;
    }

    /**
     * 通过品牌Id启动，门店编码和交易类型为空时不传
     */
    public static void startWithParams(Context context, String brand_id, String stock_code, String trade_type, boolean newTask) {
        // Unlike the other two starters, this one does not check brand_id; an empty id reaches
        // initData, which then finishes the activity.
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("brand_id_key", brand_id);
        if (!TextUtils.isEmpty(stock_code)) {
            intent.putExtra("stock_code", stock_code);
        }
        if (!TextUtils.isEmpty(trade_type)) {
            intent.putExtra("trade_type", trade_type);
        }

        // FLAG_ACTIVITY_NEW_TASK lets the screen be started from a Context that is not an
        // Activity.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ba_detail;
    }

    @Override
    protected String getPageName() {
        return "BrandDetail";
    }

    @Override
    protected String getStatisticsPageName() {
        // Statistics use the brand id as the page name, so the name is null when the screen was
        // started only with a TopicBrand.
        return brand_id;
    }

    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;

    @BindView(R.id.big_bg_img)
    ImageView mBgImage;

    RecyclerView.Adapter mAdapter;

    @BindView(R.id.up_btn)
    Button mUpBtn;

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {

        ButterKnife.findById(this, R.id.video_btn).setVisibility(View.GONE);

        // Binding must come before the field uses below, which are null until then.
        ButterKnife.bind(this);
        mBgImage.setVisibility(View.GONE);
        mContentRv.setBackgroundColor(ActivityCompat.getColor(this, R.color.bg_home));
        // The up button is attached to the inner RecyclerView, not to the pull-to-refresh wrapper.
        ListUpHelper.attach((RecyclerView) mContentRv.getRefreshableView(), mUpBtn);

        // A failed Bus registration is only logged, so the screen still opens; onDestroy
        // unregisters inside the same kind of guard.
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
            LogUtils.logError(getClass(), e.toString());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title bar starts fully transparent, text included. bindBrand later sets the brand
        // colour as the background, and updateTitleAlpha sets the text alpha.
        getTitleBar().setTitleBarViewBgColor(Color.TRANSPARENT);
        getTitleBar().setDividerColor(Color.TRANSPARENT);
        getTitleBar().setTitleColor(Color.TRANSPARENT);
        getTitleBar().setLeftImage(R.drawable.custom_titlebar_whtie_selector);
        MobclickAgent.onEvent(this, "10152");//统计事件

        mBgImage.setImageResource(R.drawable.loading_default_img);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRv.getRefreshableView().setLayoutManager(linearLayoutManager);
        mContentRv.getRefreshableView().setHasFixedSize(true);
        // Only pulling from the end is enabled and is used for paging; the pull-down handler below
        // is empty.
        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        Bundle bundle = getIntent().getExtras();
        TopicBrand model = null;
        if (bundle != null) {
            model = (TopicBrand) bundle.getSerializable("brand_INFO_key");
            brand_id = bundle.getString("brand_id_key");
            stock_code = bundle.getString("stock_code", null);
            trade_type = bundle.getString("trade_type", null);
        }
        // Needs either the brand object or the id. With neither, the activity closes before any
        // listener is attached.
        if (model == null && TextUtils.isEmpty(brand_id)) {
            LogUtils.logDebug(TAG, "参数错误");
            finish();
        } else {
            // Header height comes from a 650-by-750 ratio of the screen width, minus 30; for
            // example, a width of 1080 gives 1080*650/750 - 30 = 906.
            final int imgH = AndroidUtil.getScreenWidth(BrandDetailActivity.this) * 650 / 750 - 30;
            mContentRv.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // onTimeOut returns -1 once the first item has left the screen, and
                    // updateTitleAlpha treats -1 as fully opaque.
                    updateTitleAlpha(imgH, onTimeOut());
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
            mContentRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    // The next page starts at the current goods count; the fallback of 20 is used
                    // only when the goods list is null.
                    if (null != mBrandDetail) {
                        loadGoods((null != mBrandDetail
                                && null != mBrandDetail.getGoods())
                                ? mBrandDetail.getGoods().size()
                                : 20, 20);
                    }
                    // Ends the pull gesture at once. loadGoods calls onRefreshComplete when the
                    // response arrives.
                    refreshView.onRefreshComplete();
                }
            });
            // A passed brand is bound immediately. Otherwise the title text is made opaque and the
            // brand is fetched by id.
            if (model != null) {
                bindBrand(model);
            } else {
                updateTitleAlpha(imgH, imgH);
                // The fetch by id is started from a global layout callback of the list rather than
                // directly from initData.
                ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!TextUtils.isEmpty(brand_id)) {
                            onInviteClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * Must run before loadGoods, which reads the brand id and goods list from mBrandDetail. Each
     * call replaces mBrandDetail and the adapter, so a reload restarts the goods list from offset
     * 0.
     */
    private void bindBrand(TopicBrand model) {
        mBrandDetail = new BrandDetailBean();
        mBrandDetail.setBrandColor(model.getBrandColor());
        mBrandDetail.setBrandDesc(model.getBrandDesc());
        mBrandDetail.setBrandIcon(model.getBrandImg());
        mBrandDetail.setBrandId(model.getBrandId());
        mBrandDetail.setBrandImage(model.getBrandCover());
        mBrandDetail.setBrandUrl(model.getBrandUrl());
        mBrandDetail.setBrandName(model.getName());
        int brandColor;
        // If the brand colour string cannot be parsed, parseColor throws and the title bar falls
        // back to the common_black colour.
        try {
            brandColor = Color.parseColor(mBrandDetail.getBrandColor());
        } catch (Exception e) {
            LogUtils.logDebug(TAG, e.toString());
            brandColor = ResourcesCompat.getColor(getResources(), R.color.common_black, null);
        }

        getTitleBar().setTitleBarViewBgColor(brandColor);
        setTitleText(mBrandDetail.getBrandName());
        mAdapter = new BrandDetailWithColorAdapter(mBrandDetail, this);
        mContentRv.getRefreshableView().setAdapter(mAdapter);
        loadGoods(0, 20);
    }

    /**
     * Returns how far the first item has scrolled up; for example, a top of -120 gives 120. It
     * returns -1 when item 0 is not the first visible item, which includes an empty list.
     */
    final int onTimeOut() {
        int scrollH = -1;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mContentRv.getRefreshableView().getLayoutManager();
        final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            scrollH = 0 - linearLayoutManager.findViewByPosition(firstVisibleItemPosition).getTop();
        } else {
            scrollH = -1;
        }
        return scrollH;
    }

    /**
     * 标题颜色为白色，透明度随滚动距离变化：
     * H >= imgH 或 H < 0 时不透明，
     * 否则 alpha = 255 * H / imgH
     */
    private void updateTitleAlpha(int imgH, int H) {
        int color = Color.WHITE;
        if (H >= imgH) {
            getTitleBar().setTitleColor(Color.WHITE);
        } else if (H < 0) {
            getTitleBar().setTitleColor(Color.WHITE);
        } else {
            // Example: with imgH 906 and H 453, B = 255*453/906 = 127, so the title is white at
            // about half alpha (0x7FFFFFFF).
            int B = 255 * H / imgH;
            // B shifted into the top byte becomes the alpha, and the low 24 bits stay white.
            color = 0xffffffff & ((B << 24 & 0xff000000) | 0x00ffffff);
            getTitleBar().setTitleColor(color);
        }
    }


    /**
     * On success, the title text is reset to transparent (H = 0 gives alpha 0) and the brand is
     * bound. A response missing its data, a failure or an error shows the empty state instead.
     */
    final void onInviteClick() {
        // Shows a blocking dialog. onSuccess, onFail and onError clear it.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        TopicBusiness.getBrandInfo(brand_id, stock_code, trade_type, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                BrandDetailApiBean brandDetailApiBean = (BrandDetailApiBean) mkBaseObject;
                // A null at any level of the response counts as no brand.
                if (null == brandDetailApiBean
                        || null == brandDetailApiBean.getData()
                        || null == brandDetailApiBean.getData().getBrand()) {
                    showEmptyState(LoadingUiType.BACKGROUND);
                } else {

                    final int imgH = AndroidUtil.getScreenWidth(BrandDetailActivity.this) * 650 / 750 - 30;
                    updateTitleAlpha(imgH, 0);
                    bindBrand(brandDetailApiBean.getData().getBrand());
                }
            }


            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showEmptyState(LoadingUiType.BACKGROUND);
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showEmptyState(LoadingUiType.BACKGROUND);
            }
        });
    }

    /**
     * Requests len goods starting at offset start. Every callback ends the refresh gesture.
     */
    final void loadGoods(final int start, final int len) {
        TopicBusiness.getBrandGoodsList(mBrandDetail.getBrandId(), stock_code, trade_type, start, len, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                mContentRv.onRefreshComplete();
                BrandGoodsApiBean brandApiBean = (BrandGoodsApiBean) mkBaseObject;
                if (null != brandApiBean.getData()
                        && null != brandApiBean.getData().getItem_list()) {
                    // A start of 0 replaces the list. Any other start appends only if the list
                    // size still equals start, so an out-of-date page is dropped; for example,
                    // with 40 goods a response for start 20 is ignored.
                    if (start == 0) {
                        mBrandDetail.getGoods().clear();
                        mBrandDetail.getGoods().addAll(brandApiBean.getData().getItem_list());
                    } else if (mBrandDetail.getGoods().size() == start) {
                        mBrandDetail.getGoods().addAll(brandApiBean.getData().getItem_list());
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page shorter than len means there are no more goods; for example, 12 of 20
                    // turns pull-up paging off, and nothing in this class turns it back on.
                    if (brandApiBean.getData().getItem_list().size() < len) {
                        mContentRv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                mContentRv.onRefreshComplete();
            }

            @Override
            public void onError() {
                mContentRv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Bus.getBus().unregister(this);
        } catch (Exception e) {
            LogUtils.logError(getClass(), e.toString());
        }
    }

    @Override
    protected void loadData() {
        finish();

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // Reload fetches the brand again by id. A screen opened only with a TopicBrand has no id,
        // so nothing happens.
        if (!TextUtils.isEmpty(brand_id)) {
            onInviteClick();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onGoodsClick(TopicGoods goodsBean) {
        // The store-aware product page is used only when a stock code came with the launch.
        if (TextUtils.isEmpty(stock_code)) {
            ProductDetailNewActivity.launchById(this, goodsBean.getId());
        } else {
            ProductDetailNewActivity.launchByIdAndStore(this, goodsBean.getId(), stock_code);
        }

    }
}
