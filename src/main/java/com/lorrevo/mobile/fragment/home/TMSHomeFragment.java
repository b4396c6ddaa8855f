/*
 * Home screen fragment that shows a pull-to-refresh list of pages fetched through HomeCenter and
 * rendered by TMSHelper. reloadData and pull-down request the first page with null params, and
 * HomePageListener then rebinds the adapter and stores pageInfo. Pull-up requests the next page,
 * and HomePageListener appends that page to the same adapter. After each response or completion
 * callback, the refresh mode is reset to PULL_FROM_START or BOTH depending on whether more can be
 * loaded. Scrolling drives the header fade, the back-to-top button and the rotate menu, and
 * lifecycle callbacks are forwarded to the TMSHelper instance for the current page id.
 */
package com.lorrevo.mobile.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.utils.MainHeaderHelper;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.mobile.widget.RotateMenuView;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.Map;

/**
 * Acts as its own pull listener and as the completion listener for both TMSHelper reloads and
 * load-more. Each completion stops the spinner and recomputes which pull directions are allowed.
 */
public class TMSHomeFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ILoadMoreProxy.OnLoadMoreCompletedListener,
                IReloadProxy.ReloadCompletedListener {

    @BindView(R.id.cart_tv) ImageView mCartIconV;
    @BindView(R.id.content_rv) PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.top_divider) View mDividerV;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.main_top_layout) View mHeaderView;
    @BindView(R.id.rotate_layout) RelativeLayout mMenuLayout;
    @BindView(R.id.person_iv) ImageView mPersonIv;
    @BindView(R.id.up_btn) View mUpBtn;
    /**
     * Adapter from the latest TMSHelper.bindRecyclerView call; it is replaced on every first-page
     * success and appended to for later pages.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Stays null until the first page arrives, so lifecycle forwarding is skipped until then. Its
     * next params decide whether a pull-up fetches another server page.
     */
    TMSPageInfo pageInfo = null;
    RotateMenuView menuView;
    private MainHeaderHelper headerHelper;
    private View headerTopView;
    private int whiteColor;
    private int screenHeight;
    /**
     * One fifth of the screen height: the scroll distance over which the header goes from
     * transparent to fully opaque.
     */
    private int scrollThreshold;
    /**
     * Refreshed in onResume; while true, updateHeaderAlpha leaves the person icon untouched.
     */
    private boolean loggedIn = false;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_new_tms_home;
    }

    @Override protected void initViews() {
        headerHelper = new MainHeaderHelper(getActivity(), this, getContainer(), 1);
        headerHelper.attach();
        ButterKnife.findById(getContainer(), R.id.main_header_shadow).setBackgroundResource(R.drawable.home_top_bar_shadow);

        //初始化旋转菜单并添加到菜单布局
        menuView = new RotateMenuView(getContext());
        mMenuLayout.addView(menuView.getView());

        mEmptyView.setOnClickListener(new EmptyViewClickListener(this));
        ButterKnife.findById(getActivity(), R.id.empty_button).setOnClickListener(new RetryButtonClickListener(this));
        ButterKnife.findById(getContainer(), R.id.title_center_layout).setBackgroundResource(R.drawable.icon_home_search_with_bg);
        ((RecyclerView) mContentRv.getRefreshableView()).setHasFixedSize(true);
        // Bound with null page info so the list has an adapter before any data arrives;
        // HomePageListener rebinds it once the first page is loaded.
        adapter = TMSHelper.bindRecyclerView((RecyclerView) mContentRv.getRefreshableView(), null);
        // Only pull-down is allowed until a response shows that more can be loaded.
        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentRv.setOnRefreshListener(this);
        // Each global layout callback this listener receives calls reloadData, which shows the
        // loading dialog and requests the first page.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new LayoutReloadListener(this));

        headerTopView = ButterKnife.findById(getContainer(), R.id.main_top_layout);
        whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        screenHeight = AndroidUtil.getScreenHeight(getActivity());
        // Example: a 1920 px screen gives a 384 px fade distance.
        scrollThreshold = screenHeight / 5;


        ((RecyclerView) mContentRv.getRefreshableView()).addOnScrollListener(scrollListener = new ScrollListener());

        mUpBtn.setOnClickListener(new BackToTopClickListener(this));
    }


    /**
     * Styles the header for scroll offset d. At or past scrollThreshold, the background, divider
     * and icons are fully opaque. Below it, the background and divider alpha grow linearly with d.
     * The cart and person icons use white images in the first fifth of the threshold, then
     * non-white images faded by the same alpha.
     */
    private void updateHeaderAlpha(View titleLayout, View dividerV, int baseColor, long d, int scrollThreshold) {
        // Clamps a negative offset so the computed alpha never drops below zero.
        if (d < 0) {
            d = 0;
        }

        // Checked first, so a zero threshold (a screen under five pixels tall) takes this branch
        // and never reaches the division.
        if (d >= scrollThreshold) {
            titleLayout.setBackgroundColor(baseColor);
            dividerV.setAlpha(1);
            mCartIconV.setImageResource(R.drawable.icon_home_cart);
            mCartIconV.setAlpha(1f);
            // The tag records whether the white cart image is showing; it is true only in the top
            // band handled below.
            mCartIconV.setTag(false);

            if (!loggedIn) {
                mPersonIv.setImageResource(R.drawable.icon_defalut_person);
                mPersonIv.setAlpha(1f);
            }

        } else {
            // The 1.0f forces float division. Example with threshold 384: d = 192 gives alpha 0.5
            // and realAlpha 127, so the background keeps baseColor's RGB with 0x7F in the top
            // byte.
            float alpha = 1.0f * d / scrollThreshold;
            dividerV.setAlpha(alpha);
            int realAlpha = (int) (255 * alpha);
            // Because d is below the threshold here, 255 * alpha stays under 255, and the mask
            // just keeps the value within one byte.
            realAlpha = realAlpha & 0xff;

            // Strips baseColor's own alpha byte so the computed alpha replaces it instead of being
            // OR-ed with it.
            int tColor = baseColor & 0xffffff;
            tColor |= realAlpha << 24;
            titleLayout.setBackgroundColor(tColor);

            // Integer division: with threshold 384 the white icons show for d from 0 to 75.
            if (d < scrollThreshold / 5) {
                mCartIconV.setImageResource(R.drawable.icon_home_cart_white);
                mCartIconV.setAlpha(1f);
                mCartIconV.setTag(true);
                if (!loggedIn) {
                    mPersonIv.setImageResource(R.drawable.icon_defalut_person_white);
                    mPersonIv.setAlpha(1f);
                }

            } else {
                mCartIconV.setImageResource(R.drawable.icon_home_cart);
                mCartIconV.setAlpha(alpha);
                mCartIconV.setTag(false);
                if (!loggedIn) {
                    mPersonIv.setImageResource(R.drawable.icon_defalut_person);
                    mPersonIv.setAlpha(alpha);
                }
            }
        }
    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    public String getPageType() {
        return "TMS";
    }

    public String getPageName() {
        return "home_page";
    }

    @Override public void onStart() {
        super.onStart();
        headerHelper.onResume();
    }

    @Override public void onResume() {
        super.onResume();
        headerHelper.refresh();
        // Re-read on each resume so the header styling reflects the current login state.
        loggedIn = MKUserCenter.isLogin();

        // Until the first page has loaded there is no page id to look up, so the call is skipped.
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).resume();
        }
    }

    @Override public void onPause() {
        super.onPause();
        headerHelper.onStop();

        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).pause();
        }
    }

    @Override public void onStop() {
        super.onStop();
        headerHelper.onPause();

        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).stop();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        headerHelper.onDestroy();

        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        headerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Null bizParams asks for the first page and makes HomePageListener replace the list. Non-null
     * params ask for the next page and make it append.
     */
    private void requestHomeData(Map<String, String> bizParams) {
        HomeCenter.loadTmsHomePage(bizParams, new HomePageListener(this, bizParams));
    }

    /**
     * State 1 shows the list, 2 shows the no-data view without a retry button, and 3 shows the
     * network view with a retry button. Any other value only hides the loading dialog. The empty
     * view's children are looked up again on each call.
     */
    private void switchContentState(int state) {
        hideLoading(LoadingUiType.DIALOGTOAST);
        Button button = ButterKnife.findById(mEmptyView, R.id.empty_button);
        ImageView image = ButterKnife.findById(mEmptyView, R.id.empty_icon);
        TextView content = ButterKnife.findById(mEmptyView, R.id.empty_content);

        switch (state) {
            case 1: // 有数据
                mContentRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case 2: // 数据缺失
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                content.setText(R.string.no_data_tips);
                image.setBackgroundResource(R.drawable.no_data);
                break;
            case 3: // 网络问题
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                content.setText(R.string.network_slow_tips);
                button.setText(R.string.home_no_network_button_text);
                image.setBackgroundResource(R.drawable.icon_no_network);
                break;
        }
    }


    /**
     * Shared by the empty view, the retry button and the layout listener: shows the blocking
     * loading dialog, then requests the first page.
     */
    @Override protected void reloadData() {
        showProgress(LoadingUiType.DIALOGTOAST, true);
        requestHomeData(null);
    }

    /**
     * Ends both the pull spinner and the dialog, so it serves pull refreshes and reloadData alike.
     */
    final void stopLoading() {
        mContentRv.onRefreshComplete();
        hideLoading(LoadingUiType.DIALOGTOAST);
    }

    // PullToRefreshBase.OnRefreshListener2

    @Override public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // refresh
        refreshView.setRefreshing();
        requestHomeData(null);
        // Registering for reload completion lets onReloadCompleted stop the spinner and reset the
        // pull mode.
        TMSHelper.setReloadCompletedListener(refreshView.getRefreshableView(), this);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // There are three cases. If the server page has next params, they are fetched. Otherwise,
        // if TMSHelper reports more to load, it is started with this as its listener. Otherwise
        // the spinner ends and only pull-down stays allowed.
        if (pageInfo != null && pageInfo.getNextParams() != null) {
            // load-more
            mContentRv.setRefreshing();
            requestHomeData(pageInfo.getNextParams());

        } else if (TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView()) &&
                TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView(), this)) {
            mContentRv.setRefreshing();

        } else {
            mContentRv.onRefreshComplete();
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    // ILoadMoreProxy.OnLoadMoreCompletedListener

    @Override public void onLoadMoreCompleted() {
        stopLoading();
        // Pull-up stays enabled only while TMSHelper still reports more to load.
        if (TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView())) {
            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    // IReloadProxy.ReloadCompletedListener

    @Override public void onReloadCompleted() {
        // Applies the same mode rule as onLoadMoreCompleted, here after a pull-down reload.
        stopLoading();
        if (TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView())) {
            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Drives the header fade, the back-to-top button and the rotate menu from the accumulated
     * vertical offset, totalScrollY.
     */
    class ScrollListener extends ListUpHelper.ScrollerListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateHeaderAlpha(headerTopView, mDividerV, whiteColor, totalScrollY, scrollThreshold);
            // Example with a 1920 px screen: the up button appears from 1920 px of offset, and the
            // menu is marked as scrolled far from 11520 px.
            if (totalScrollY >= screenHeight) {
                mUpBtn.setVisibility(View.VISIBLE);
            } else {
                mUpBtn.setVisibility(View.GONE);
            }
            menuView.setScrolledFar(totalScrollY >= screenHeight * 6);
        }
    }

    static class EmptyViewClickListener implements View.OnClickListener {
        final TMSHomeFragment fragment;

        EmptyViewClickListener(TMSHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.reloadData();
        }
    }

    static class RetryButtonClickListener implements View.OnClickListener {
        final TMSHomeFragment fragment;

        RetryButtonClickListener(TMSHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.reloadData();
        }
    }

    static class LayoutReloadListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final TMSHomeFragment fragment;

        LayoutReloadListener(TMSHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            this.fragment.reloadData();
        }
    }

    static class BackToTopClickListener implements View.OnClickListener {
        final TMSHomeFragment fragment;

        BackToTopClickListener(TMSHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).smoothScrollToPosition(0);
            // Hidden at once; the scroll listener shows it again while the offset is still at
            // least one screen height.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the request's bizParams so each callback can tell a first-page load (null) from a
     * next-page load. Only first-page results change the empty view.
     */
    static class HomePageListener implements MKBusinessListener {
        final TMSHomeFragment fragment;
        final Map bizParams;

        HomePageListener(TMSHomeFragment fragment, Map map) {
            this.fragment = fragment;
            this.bizParams = map;
        }

        @Override
        public void onSuccess(MKBaseObject object) {
            // Responses that arrive after the activity finishes or the fragment detaches are
            // dropped without touching any view.
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
                this.fragment.stopLoading();
                TMSHomeApiBean homeApiResp = (TMSHomeApiBean) object;
                // An empty next-page response keeps the current list; only an empty first page
                // shows the no-data view.
                if (homeApiResp == null || homeApiResp.getData() == null) {
                    if (this.bizParams == null) {
                        this.fragment.switchContentState(2);
                        return;
                    }
                    return;
                }
                this.fragment.switchContentState(1);
                TMSPageInfo newPageInfo = homeApiResp.getData();
                // For the first page, the scroll listener is detached before rebinding, a new
                // ScrollListener is attached, and pageInfo is replaced. Later pages are appended
                // to the existing adapter, and pageInfo is kept.
                if (this.bizParams == null) {
                    ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).removeOnScrollListener(this.fragment.scrollListener);
                    this.fragment.adapter = TMSHelper.bindRecyclerView((RecyclerView) this.fragment.mContentRv.getRefreshableView(), newPageInfo);
                    ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).addOnScrollListener(this.fragment.scrollListener = this.fragment.new ScrollListener());
                    this.fragment.pageInfo = newPageInfo;
                } else {
                    TMSHelper.appendPage(this.fragment.adapter, this.fragment.pageInfo, newPageInfo);
                }
                // Pull-up is disabled only when the server page has no next params and TMSHelper
                // also has nothing more to load.
                if (this.fragment.pageInfo.getNextParams() == null && !TMSHelper.loadMore((RecyclerView) this.fragment.mContentRv.getRefreshableView())) {
                    this.fragment.mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    this.fragment.mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A successful response can still yield no items, in which case the no-data view
                // replaces the list shown just above.
                if (this.fragment.adapter.getItemCount() == 0) {
                    this.fragment.switchContentState(2);
                }
            }
        }

        @Override
        public void onFail(MKBaseObject object) {
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
                this.fragment.stopLoading();
                // A failed next-page load leaves the existing list on screen.
                if (this.bizParams == null) {
                    this.fragment.switchContentState(2);
                }
            }
        }

        @Override
        public void onError() {
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
                if (this.bizParams == null) {
                    // Only a first-page error shows the network view with its retry button;
                    // stopLoading hides the dialog in every case.
                    this.fragment.switchContentState(3);
                }
                this.fragment.stopLoading();
            }
        }
    }
}
