/*
 * Shows one page of server-driven list content as either a flash-buy page or a store-collection
 * page, chosen by an intent extra. On the first layout it measures the header, sizes the list
 * padding and backgrounds, then shows a one-time guide dialog. After that it makes sure an address
 * and store code are saved: it opens the address picker, shows a not-supported panel, or requests
 * the page. Page requests go through requestPageData, which either rebinds the adapter or appends
 * a further page. Pull-down reloads, pull-up pages on, and scrolling cross-fades the header from
 * its expanded look to its collapsed one. pageInfo, adapter and the scroll fields are shared
 * across these paths.
 */
package com.lorrevo.mobile.activity.flashbuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.AddressSettingActivity;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.FlashGuideDialog;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.search.SearchActivity;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.FlashStore;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own pull-to-refresh listener and as the completion callback for load-more and reload
 * work done by TMSHelper.
 */
public class FlashBuyActivity extends BaseActivity implements PullToRefreshBase
        .OnRefreshListener2<RecyclerView>, ILoadMoreProxy.OnLoadMoreCompletedListener,
        IReloadProxy.ReloadCompletedListener {
    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.location_tv)
    TextView mLocationTv;
    @BindView(R.id.location_black_img)
    View mLocationBlackImg;
    @BindView(R.id.location_white_img)
    View mLocationWhiteImg;
    @BindView(R.id.expand_white_img)
    View mExpandWhiteImg;
    @BindView(R.id.expand_black_img)
    View mExpandBlackImg;
    @BindView(R.id.location_ll)
    View mLocationFrame;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.title_img)
    View mTitleImg;
    @BindView(R.id.title_tv)
    View mTitleTv;
    @BindView(R.id.not_support_ll)
    View mNotSupportLl;

    @BindView(R.id.green_big_v)
    View mBigGreenV;
    @BindView(R.id.white_big_cover_v)
    View mBigCoverV;
    @BindView(R.id.title_bg_v)
    View mTitleGreenV;
    @BindView(R.id.title_bg_white_v)
    View mTitleCoverV;
    @BindView(R.id.title_bar_left_default)
    View mDefaultLeftV;
    @BindView(R.id.title_bar_left_default_white)
    View mWhiteLeftV;
    @BindView(R.id.cart_tv)
    View mDefaultRightV;
    @BindView(R.id.cart_white_tv)
    View mWhiteRightV;
    @BindView(R.id.search_fl)
    View mSearchFl;
    @BindView(R.id.search_white_img)
    View mWhiteSearchImg;
    @BindView(R.id.search_black_img)
    View mBlackSearchImg;

    /**
     * Set only by a first-load success in requestPageData; later pages are appended into this same
     * adapter.
     */
    RecyclerView.Adapter adapter;
    /**
     * Holds the first-loaded page; its next params drive paging and its page id keys the TMSHelper
     * lifecycle calls, which are skipped while it is null.
     */
    TMSPageInfo pageInfo;
    /**
     * Read from the launch intent; when it is empty, reloadData sends no request at all.
     */
    String pageKey;

    private static final String FIRST_FLASH_BUY_KEY = "first_flash_buy_key";
    private static final String FIRST_STORE_COLLECTION_KEY = "first_store_collection";
    /**
     * Request code for the address picker, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_ADDRESS = 1;
    private static final String FLASH_BUY_ADDRESS_KEY = "flash_buy_address";
    private static final String PAGE_TYPE_KEY = "page_type_key";
    private static final int PAGE_TYPE_FLASH_BUY = 1;
    private static final int PAGE_TYPE_STORE_COLLECTION = 2;

    private static final int PAGE_STATE_NORMAL = 1;
    private static final int PAGE_STATE_NO_DATA = 2;
    private static final int PAGE_STATE_NET_ERROR = 3;

    /**
     * Defaults to flash buy when the intent carries no page type.
     */
    int pageType = PAGE_TYPE_FLASH_BUY;

    /**
     * Opens the flash-buy page in the caller's task; startFlashBuy reaches the same launch by a
     * different chain of calls.
     */
    public static void start(Context context, String pageKey) {
        startFlashBuyMaybeNewTask(context, pageKey, false);
    }

    public static void startFlashBuy(Context context, String pageKey) {
        startMaybeNewTask(context, pageKey, false);
    }

    public static void startMaybeNewTask(Context context, String pageKey, boolean isNewTask) {
        startFlashBuyMaybeNewTask(context, pageKey, isNewTask);
    }

    /**
     * The extra keys written here must match the ones initData reads, or the page opens with no
     * key and loads nothing.
     */
    private static void launch(Context context, String pageKey, boolean isNewTask, int pageType) {
        Intent intent = new Intent(context, FlashBuyActivity.class);
        intent.putExtra("global_buy_page_key", pageKey);
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        // Needed when the caller is not an activity context, because Android will only start an
        // activity from such a context when the new-task flag is set.
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开闪购页面
     */
    public static void startFlashBuyMaybeNewTask(Context context, String pageKey, boolean isNewTask) {
        launch(context, pageKey, isNewTask, PAGE_TYPE_FLASH_BUY);
    }

    /**
     * 打开门店集页面
     */
    public static void startStoreCollection(Context context, String pageKey) {
        startStoreCollectionMaybeNewTask(context, pageKey, false);
    }

    public static void startStoreCollectionMaybeNewTask(Context context, String pageKey, boolean isNewTask) {
        launch(context, pageKey, isNewTask, PAGE_TYPE_STORE_COLLECTION);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_flash_buy;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected String getPageName() {
        return "TMS";
    }

    @Override
    protected String getStatisticsPageName() {
        return pageKey;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Search stays hidden until a page loads; showPageState reveals it only in the normal
        // state.
        mSearchFl.setVisibility(View.INVISIBLE);
        mContentRv.setBackgroundColor(Color.TRANSPARENT);
        mContentRv.getRefreshableView().setBackgroundColor(Color.TRANSPARENT);
        // Clipping is turned off on the list, its wrapper and the wrapper's parent so that rows
        // can scroll up through the top padding set in onTimeOut and stay visible under the
        // header.
        mContentRv.getRefreshableView().setClipToPadding(false);
        mContentRv.getRefreshableView().setClipChildren(false);
        mContentRv.setClipToPadding(false);
        mContentRv.setClipChildren(false);
        ((ViewGroup) mContentRv.getRefreshableView().getParent()).setClipChildren(false);
        ((ViewGroup) mContentRv.getRefreshableView().getParent()).setClipToPadding(false);
        mContentRv.getRefreshableView().setHasFixedSize(true);
        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentRv.setOnRefreshListener(this);
        mContentRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // ListUpHelper links the list to the up button; the scroll listener added next also drives
        // the header fade.
        ListUpHelper.attach(mContentRv.getRefreshableView(), ButterKnife.findById(this, R.id.up_btn));
        mContentRv.getRefreshableView().addOnScrollListener(scrollListener = new ScrollerListener());
        // Limits the address text to three fifths of the screen width, for example 648 px on a
        // 1080 px screen, so long addresses cannot push other header items away.
        mLocationTv.setMaxWidth(AndroidUtils.getScreenWidth(this) * 3 / 5);

        // Header measurements need real view positions, so sizing, the first-run dialogs, loading
        // and the cart badge all wait until the list has been laid out.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onTimeOut();
                onEvent(new CartRemindChangeEvent());
            }
        });
    }

    /**
     * Refreshes the cart badge from the app-wide pending count; a count of zero or less hides the
     * badge.
     */
    @Subscribe
    public void onEvent(CartRemindChangeEvent event) {
        int count = BaseApplication.getInstance().pendingCount;
        TextView mCartNum = ButterKnife.findById(this, R.id.cart_num);
        if(count > 0) {
            mCartNum.setVisibility(View.VISIBLE);
            mCartNum.setText(String.valueOf(count));
        } else {
            mCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Distance the header can move before it is fully collapsed, and the location bar's top at
     * rest; both are set in onTimeOut and used by applyScrollOffset.
     */
    int scrollRange = 0;
    int locationTop = 0;

    /**
     * Must run after layout, since it reads view tops and on-screen rectangles, and it starts the
     * address and loading flow.
     */
    public final void onTimeOut() {
        locationTop = mLocationFrame.getTop();
        Rect actionBarRect = new Rect();
        ((View) mTitleGreenV.getParent()).getGlobalVisibleRect(actionBarRect);
        Rect locationRect = new Rect();
        mLocationFrame.getGlobalVisibleRect(locationRect);
        // The location bar travels until its centre lines up with the title bar's centre, e.g.
        // centres at 400 px and 100 px give a range of 300 px.
        scrollRange = locationRect.centerY() - actionBarRect.centerY();

        int gap = getResources().getDimensionPixelSize(R.dimen.common_small_margin)
                * 2;
        // Top padding equal to the location bar's height plus two small margins makes the first
        // row start below the bar.
        mContentRv.getRefreshableView().setPadding(0,
                gap + mLocationFrame.getMeasuredHeight(), 0, 0);
        int titleH = getResources().getDimensionPixelSize(R.dimen.default_title_height);
        ViewGroup.LayoutParams lp = mBigGreenV.getLayoutParams();
        // Both large header backgrounds cover the padded area plus the title bar, so they stay
        // behind the list's first row.
        lp.height = mContentRv.getRefreshableView().getPaddingTop() + titleH;
        mBigGreenV.setLayoutParams(lp);
        lp = mBigCoverV.getLayoutParams();
        lp.height = mContentRv.getRefreshableView().getPaddingTop() + titleH;
        mBigCoverV.setLayoutParams(lp);

        // A stored flag that defaults to true shows each guide once per page type; clearing it and
        // loading data both wait until the dialog is dismissed.
        if (PAGE_TYPE_FLASH_BUY == pageType && MKStorage.getBooleanValue(FIRST_FLASH_BUY_KEY, true)) {
            Dialog dialog = new FlashGuideDialog(FlashBuyActivity.this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MKStorage.setBooleanValue(FIRST_FLASH_BUY_KEY, false);
                    onInviteClick();
                }
            });
            dialog.show();
        } else if (PAGE_TYPE_STORE_COLLECTION == pageType
                && MKStorage.getBooleanValue(FIRST_STORE_COLLECTION_KEY, true)) {
            // The store-collection guide is a plain dialog with a transparent window; its close
            // button only dismisses it, and the dismiss listener does the rest.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_store_collection_first);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.close_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MKStorage.setBooleanValue(FIRST_STORE_COLLECTION_KEY, false);
                    onInviteClick();
                }
            });
            dialog.show();
        } else {
            // No guide is due, so the address check and load start right away.
            onInviteClick();
        }

        // Flash buy uses an image title; the store collection uses a text title.
        if (pageType == PAGE_TYPE_FLASH_BUY) {
            mTitleImg.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.GONE);
        }
    }

    /**
     * Picks what to show from two stored values. With no address it opens the address picker. With
     * an address but an empty stock code it shows the not-supported panel. With both it reloads
     * the page.
     */
    final void onInviteClick() {
        String address = MKStorage.getStringValue(FLASH_BUY_ADDRESS_KEY,
                null);
        if (TextUtils.isEmpty(address)) {
            // Opens the picker through the same path as tapping the location bar, so
            // onActivityResult calls back into this method.
            onClick(mLocationFrame);
        } else {
            if (TextUtils.isEmpty(MKStorage.getStringValue("stock_code", null))) {
                mNotSupportLl.setVisibility(View.VISIBLE);
                mContentRv.setVisibility(View.GONE);
            } else {
                mNotSupportLl.setVisibility(View.GONE);
                mContentRv.setVisibility(View.VISIBLE);
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                this.reloadData();
            }
            // The address label is updated whether or not the store is supported.
            mLocationTv.setText(MKStorage.getStringValue(FLASH_BUY_ADDRESS_KEY, ""));
        }
    }

    @OnClick({R.id.cart_tv, R.id.search_fl, R.id.location_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_tv:
                if (MKUserCenter.isLogin()) {
                    CartActivity.launch(this);
                } else {
                    LoginActivity.startLoginWithContext(this, "from_cart");
                }
                break;
            case R.id.search_fl:
                // A different analytics event is logged for each page type before opening search
                // scoped to the saved stock code.
                if (PAGE_TYPE_FLASH_BUY == pageType) {
                    MobclickAgent.onEvent(view.getContext(), "100006");
                } else {
                    MobclickAgent.onEvent(view.getContext(), "130005");
                }
                SearchActivity.startWithStock(this, String.valueOf(3),
                        MKStorage.getStringValue("stock_code", ""));
                break;
            case R.id.location_ll:
                startActivityForResult(new Intent(this, AddressSettingActivity.class), REQUEST_CODE_ADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success it saves the address and a stock code, which is empty unless the returned
        // store has a positive id, then runs the address check again.
        if (REQUEST_CODE_ADDRESS == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                FlashStore store = data.getParcelableExtra("store");
                MKStorage.setStringValue(FLASH_BUY_ADDRESS_KEY, data.getStringExtra("address"));
                if (store != null && store.getStore_id() > 0) {
                    MKStorage.setStringValue("stock_code",
                            String.valueOf(store.getStore_id()));
                } else {
                    MKStorage.setStringValue("stock_code", "");
                }
                onInviteClick();
            } else if (TextUtils.isEmpty(MKStorage.getStringValue(FLASH_BUY_ADDRESS_KEY, null))) {
                finish();
            }
        }
    }

    class ScrollerListener extends ListUpHelper.ScrollerListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // header moves slower than the list content
            applyScrollOffset((long) (totalScrollY / 1.5));
        }
    }

    /**
     * Clamps the offset to 0..scrollRange, moves the location bar up by it and cross-fades each
     * pair of white and dark views. For example, with scrollRange 300 and offset 200 the fraction
     * is about 0.667, the bar's margin is locationTop minus 200, and the expanded-look views sit
     * at about 0.333 alpha.
     */
    private void applyScrollOffset(long offset) {
        if (offset > scrollRange)
            offset = scrollRange;
        else if (offset < 0)
            offset = 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLocationFrame
                .getLayoutParams();
        lp.topMargin = locationTop - (int) offset;
        mLocationFrame.setLayoutParams(lp);

        float alphaFraction = offset / (scrollRange * 1.0f);
        float reAlphaFraction = 1 - alphaFraction;
        mExpandBlackImg.setAlpha(alphaFraction);
        mLocationBlackImg.setAlpha(alphaFraction);
        mExpandWhiteImg.setAlpha(reAlphaFraction);
        mLocationWhiteImg.setAlpha(reAlphaFraction);
        mLocationFrame.getBackground().setAlpha((int) (reAlphaFraction * 0xFF));
        mTitleImg.setAlpha(reAlphaFraction);
        mTitleTv.setAlpha(reAlphaFraction);
        int textColor = (int) (reAlphaFraction * 0xFF);
        // Writes the same byte to red, green and blue at full opacity: white at offset 0, black at
        // full range, and 0xFF555555 when the remaining fraction is one third.
        mLocationTv.setTextColor(0xFF000000 | (textColor << 16) | (textColor << 8) | textColor);
        mBigGreenV.setAlpha(reAlphaFraction);
        mBigCoverV.setAlpha(alphaFraction);
        mTitleGreenV.setAlpha(reAlphaFraction);
        mTitleCoverV.setAlpha(alphaFraction);
        mWhiteLeftV.setAlpha(reAlphaFraction);
        mDefaultLeftV.setAlpha(alphaFraction);
        mWhiteRightV.setAlpha(reAlphaFraction);
        mDefaultRightV.setAlpha(alphaFraction);
        mWhiteSearchImg.setAlpha(reAlphaFraction);
        mBlackSearchImg.setAlpha(alphaFraction);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras, pageKey stays null and pageType keeps its flash-buy default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageKey = extras.getString("global_buy_page_key", "");
            pageType = extras.getInt(PAGE_TYPE_KEY, PAGE_TYPE_FLASH_BUY);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {
    }

    /**
     * urlParams tells a first load from paging. A null map or one with at most two entries
     * (reloadData puts tms_target and stock_code) rebinds the adapter; larger maps are next-page
     * params appended to pageInfo. Empty, failed and error results change the page state only on
     * a first load.
     */
    private void requestPageData(final Map<String, String> urlParams) {
        // Every callback returns early once the activity is finishing, so no views are touched
        // after the page closes.
        HomeCenter.loadTmsDefaultPage(urlParams, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject obj) {
                if (isFinishing())
                    return;
                stopLoading();
                TMSHomeApiBean home = (TMSHomeApiBean) obj;
                // A missing body counts as an empty page only on a first load; a missing next page
                // leaves the content already shown as it is.
                if (home == null || home.getData() == null) {
                    if (urlParams == null || urlParams.size() <= 2) {
                        showPageState(PAGE_STATE_NO_DATA);
                    }
                    return;
                }
                showPageState(PAGE_STATE_NORMAL);
                TMSPageInfo tmsPage = home.getData();
                if (urlParams == null || urlParams.size() <= 2) {
                    // Replaced with a new listener instance around the rebind, so header tracking
                    // for the new content does not reuse the old listener's state.
                    mContentRv.getRefreshableView().removeOnScrollListener(scrollListener);
                    adapter = TMSHelper.bindRecyclerView(
                            mContentRv.getRefreshableView(), tmsPage);
                    mContentRv.getRefreshableView()
                            .addOnScrollListener(scrollListener = new ScrollerListener());
                    pageInfo = tmsPage;
                } else {
                    TMSHelper.appendPage(adapter, pageInfo, tmsPage);
                }
                // Pull-up stays on while the server gives next params or TMSHelper reports more it
                // can load; otherwise only pull-down remains.
                if (pageInfo.getNextParams() != null
                        || TMSHelper.loadMore(mContentRv.getRefreshableView())) {
                    mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Checked after the normal state is shown, so a body that produces no rows still
                // ends on the no-data screen.
                if (adapter.getItemCount() == 0) {
                    showPageState(PAGE_STATE_NO_DATA);
                }
            }

            @Override
            public void onFail(MKBaseObject obj) {
                if (isFinishing())
                    return;
                stopLoading();
                if (urlParams == null || urlParams.size() <= 2) {
                    showPageState(PAGE_STATE_NO_DATA);
                }
            }

            @Override
            public void onError() {
                if (isFinishing())
                    return;
                stopLoading();
                if (urlParams == null || urlParams.size() <= 2) {
                    showPageState(PAGE_STATE_NET_ERROR);
                }
            }
        });
    }

    /**
     * Ends both the pull-to-refresh spinner and the dialog loading indicator, whichever of the two
     * started the request.
     */
    final void stopLoading() {
        mContentRv.onRefreshComplete();
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    protected void reloadData() {
        if (!TextUtils.isEmpty(pageKey)) {
            // Two entries keep the map at size two or less, which requestPageData treats as a
            // first load; stock_code may be null if nothing is saved.
            Map<String, String> params = new HashMap<>(1);
            params.put("tms_target", pageKey);
            params.put("stock_code", MKStorage.getStringValue(
                    "stock_code", null));
            requestPageData(params);
        }
    }

    /**
     * Clears the loading indicator before switching. The search entry is shown only in the normal
     * state. The no-data and network-error states share the empty view, and only the error state
     * shows its button.
     */
    private void showPageState(int state) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);

        Button onlyBtn = ButterKnife.findById(mEmptyView, R.id.empty_button);
        ImageView icon = ButterKnife.findById(mEmptyView, R.id.empty_icon);
        TextView tipsTv = ButterKnife.findById(mEmptyView, R.id.empty_content);
        switch (state) {
            case PAGE_STATE_NORMAL:
                mContentRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mSearchFl.setVisibility(View.VISIBLE);
                break;
            case PAGE_STATE_NO_DATA:
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);

                onlyBtn.setVisibility(View.GONE);
                tipsTv.setText(R.string.no_data_tips);
                icon.setBackgroundResource(R.drawable.no_data);

                mSearchFl.setVisibility(View.GONE);
                break;
            case PAGE_STATE_NET_ERROR:
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                onlyBtn.setVisibility(View.VISIBLE);
                tipsTv.setText(R.string.network_slow_tips);
                onlyBtn.setText(R.string.home_no_network_button_text);
                icon.setBackgroundResource(R.drawable.icon_no_network);

                mSearchFl.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftBaseClick(View view) {
        finish();
    }

    /**
     * Same login check as the cart text in onClick, for the surrounding cart area.
     */
    @OnClick(R.id.cart_relat)
    public void onRightBaseClick(View view) {
        if (MKUserCenter.isLogin()) {
            CartActivity.launch(this);
        } else {
            LoginActivity.startLoginWithContext(this, "from_cart");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle call is forwarded to the TMSHelper instance for the loaded page id, only
        // after a first page has loaded.
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).stop();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Server-provided next params come first; otherwise TMSHelper is asked whether it can load
        // more and then told to start, calling onLoadMoreCompleted when done.
        if (pageInfo != null && pageInfo.getNextParams() != null) {
            mContentRv.setRefreshing();
            requestPageData(pageInfo.getNextParams());
        } else if (TMSHelper.loadMore(mContentRv.getRefreshableView())
                && TMSHelper.loadMore(mContentRv.getRefreshableView(), this)) {
            mContentRv.setRefreshing();
        } else {
            // Nothing more to load, so the spinner stops and pull-up is turned off.
            mContentRv.onRefreshComplete();
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshView.setRefreshing();
        this.reloadData();
        // Registers for onReloadCompleted on this list; resetting the offset to 0 returns the
        // header to its fully expanded look.
        TMSHelper.setReloadCompletedListener(refreshView.getRefreshableView(), this);

        this.applyScrollOffset(0);
    }

    ScrollerListener scrollListener;

    @Override
    public void onLoadMoreCompleted() {
        stopLoading();
    }

    /**
     * After a reload, pull-up is enabled only if TMSHelper reports more content to load.
     */
    @Override
    public void onReloadCompleted() {
        stopLoading();
        if (TMSHelper.loadMore(mContentRv.getRefreshableView())) {
            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
