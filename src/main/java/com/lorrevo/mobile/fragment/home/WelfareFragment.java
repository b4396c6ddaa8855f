/*
 * Shows a content page in a pull-to-refresh list, fetched by a page key and rendered through
 * TMSHelper. initData reads the key from the arguments, falling back to "welfare_page". A global
 * layout callback then shows a progress dialog and calls reloadData, which sends a one-entry
 * request. requestPage either rebinds the list for that first page or appends a page fetched with
 * the server's next params. The list mode switches between pull-down only and both directions,
 * depending on whether more data remains. setViewState toggles between the list, the empty view
 * and the network-error view, and login events refresh the avatar.
 */
package com.lorrevo.mobile.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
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

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WelfareFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ILoadMoreProxy.OnLoadMoreCompletedListener, IReloadProxy.ReloadCompletedListener {
    @BindView(R.id.title_v)
    TitleBar mTitleBar;
    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.up_btn)
    View mUpView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.person_iv)
    WSImageView mPersonIv;
    @BindView(R.id.header_frame)
    View mHeaderFrame;
    @BindView(R.id.message_relat)
    View mMessageRelat;

    /**
     * Null until the first successful page response binds the list; onFail and onError use null to
     * decide whether to replace the screen with an empty or error state.
     */
    RecyclerView.Adapter adapter;
    /**
     * 页面信息
     */
    TMSPageInfo pageInfo;

    /**
     * Compared with pendingTarget when login succeeds, to decide whether to open the personal
     * center.
     */
    private static final int personalCenterPage = 701;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_global_buyer;
    }

    /**
     * Without fragment arguments, builds a bundle whose page key is "welfare_page", so the
     * fragment still has a page to load.
     */
    private Bundle getPageArguments(){
        Bundle args = null;
        if (getArguments() == null) {
            args = new Bundle();
            args.putString("global_buy_page_key", "welfare_page");
        } else {
            args = getArguments();
        }
        return args;
    }

    /**
     * Set in initData; an empty key skips both the initial load and every reloadData request.
     */
    private String pageKey;
    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.getRefreshableView().setLayoutManager(layoutManager);
        // Tapping the up button scrolls the list to the top after a 200 ms delay posted on the
        // main thread.
        ListUpHelper.attach(mContentRv.getRefreshableView(), mUpView, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TMSHelper.scrollToTop(mContentRv.getRefreshableView());
                    }
                }, 200);
            }
        });

        // Starts with pull-down refresh only; pull-up is enabled once a response shows that more
        // data exists.
        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mTitleBar.setLeftImage(0);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
            }
        });

        mContentRv.setOnRefreshListener(this);

        ((ViewGroup) mContentRv.getParent()).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_home, null));
        mMessageRelat.setVisibility(View.GONE); //没有消息
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments that lack the key yield an empty string, which disables loading.
        pageKey = getPageArguments().getString("global_buy_page_key", "");

        if (!TextUtils.isEmpty(pageKey)) {
            // The first request is deferred to a global layout callback on mUpView, which shows
            // the dialog progress before calling reloadData.
            ViewTreeObserverUtils.addOnGlobalLayoutListener(mUpView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showProgress(LoadingUiType.DIALOGTOAST, true);
                    reloadData();
                }
            });
        }
        //显示标题栏
        mHeaderFrame.setVisibility(View.VISIBLE);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
            }
        });
        mTitleBar.setLeftImage(0);

        // Sets the avatar image and its click handling for the current login state.
        refreshUserAvatar();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent successEvent){
        refreshUserAvatar();
        // Opens the personal center only if that page was recorded as the destination, then clears
        // the record either way.
        if (pendingTarget == personalCenterPage) {
            PersonalCenterActivity.launch(getActivity());
        }
        pendingTarget = 0;
    }

    @Subscribe
    public void onEvent(LoginCancelEvent loginCancelEvent){
        refreshUserAvatar();
        pendingTarget = 0;
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent){
        refreshUserAvatar();
    }

    /**
     * With a non-empty access token, loads the stored "head_url" image into the avatar; otherwise
     * shows the default icon. The click listener rechecks the token at click time, so a later
     * login sends the user to the personal center instead of the not-logged screen.
     */
    private void refreshUserAvatar(){
        //根据登录状态显示头像
        if (Utils.isNotEmpty(MKUserCenter.getAccessToken())){
            String url = MKStorage.getStringValue("head_url", null);
            QcsImageLoader.getInstance().displayImage(url, mPersonIv, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
        } else {
            mPersonIv.setImageResource(R.drawable.icon_defalut_person);
        }
        mPersonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotEmpty(MKUserCenter.getAccessToken())) {
                    PersonalCenterActivity.launch(getActivity());
                } else {
                    NotLoggedActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * 请求页面数据
     */
    private void requestPage(final Map<String, String> params){
        // params is the one-entry tms_target map from reloadData for a fresh load, or the page's
        // next params for a pull-up.
        HomeCenter.loadTmsDefaultPage(params, new MKBusinessListener() {
            @Override
            public void onSuccess(final MKBaseObject mkBaseObject) {
                // Drops the response when the activity is gone or finishing or the fragment is
                // detached, so no views are touched after teardown.
                if (getActivity() != null && !getActivity().isFinishing()
                        && !isDetached()) {
                    stopLoading();
                    final TMSHomeApiBean tmsHomeApiBean = (TMSHomeApiBean) mkBaseObject;
                    if (tmsHomeApiBean != null && tmsHomeApiBean.getData() != null) {
                        setViewState(1);
                        TMSPageInfo newPage = tmsHomeApiBean.getData();
                        // Example: reloadData sends a map of size 1, so it takes the else branch
                        // and replaces the adapter, page and title; next params of another size
                        // append the new page to the existing adapter and page.
                        if (params != null && params.size() != 1) {
                            TMSHelper.appendPage(adapter, pageInfo, newPage);
                        } else {
                            adapter = TMSHelper.bindRecyclerView(mContentRv.getRefreshableView(), newPage);
                            pageInfo = newPage;
                            mTitleBar.setTitle(pageInfo.getPageTitle());
                        }

                        // Pull-up stays enabled while the server gives next params or TMSHelper
                        // reports more to load for the list; only when both are exhausted does the
                        // list return to pull-down only.
                        if (pageInfo.getNextParams() == null && !TMSHelper.loadMore(mContentRv.getRefreshableView())){
                            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        // A bound page with zero items still switches to the empty state.
                        if (adapter.getItemCount() == 0){
                            setViewState(2);
                        }
                    } else if (params == null || params.size() == 1) {
                        setViewState(2);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (getActivity() != null && !getActivity().isFinishing()
                        && !isDetached()) {
                    stopLoading();
                    // Shows the empty state only when nothing has been bound yet; content that is
                    // already visible stays.
                    if (adapter == null) {
                        setViewState(2);
                    }
                }
            }

            @Override
            public void onError() {
               if (getActivity() != null && !getActivity().isFinishing()
                        && !isDetached()) {
                   stopLoading();
                   if (adapter == null) {
                       // Shows the network-error view and its button, again only when no adapter
                       // exists.
                       setViewState(3);
                   }
                }
            }
        });
    }

    /**
     * Ends both the pull gesture and the dialog progress that initData starts; used by the
     * response callbacks and both completion listeners.
     */
    final void stopLoading(){
        mContentRv.onRefreshComplete();     //停止刷新和加载更多动作
        hideLoading(LoadingUiType.DIALOGTOAST);
    }

    @Override
    protected void reloadData() {

        if (!TextUtils.isEmpty(pageKey)) {
            // Sized for its single entry; that size of 1 is what requestPage reads as a fresh
            // load.
            Map<String,String> params = new HashMap(1);
            params.put("tms_target",pageKey);
            requestPage(params);
        }
    }

    private int pendingTarget = 0;

    /**
     * State 1 shows the list, 2 the no-data view with its button hidden, and 3 the network-error
     * view with its button shown; any other value only hides the loading dialog.
     */
    private void setViewState(int state) {
        hideLoading(LoadingUiType.DIALOGTOAST);
        // The child views are looked up inside mEmptyView on every call.
        Button button = (Button) ButterKnife.findById(mEmptyView, R.id.empty_button);
        ImageView emptyIcon = (ImageView) ButterKnife.findById(mEmptyView, R.id.empty_icon);
        TextView emptyText = (TextView) ButterKnife.findById(mEmptyView, R.id.empty_content);

        switch (state) {
            case 1: // content
                mContentRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case 2: // empty list
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                emptyText.setText(R.string.no_data_tips);
                emptyIcon.setBackgroundResource(R.drawable.no_data);
                break;
            case 3: // network error
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.network_slow_tips);
                button.setText(R.string.home_no_network_button_text);
                emptyIcon.setBackgroundResource(R.drawable.icon_no_network);
                break;
            default:
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Reloads from the first page and registers this fragment so TMSHelper can report back
        // through onReloadCompleted.
        refreshView.setRefreshing();
        reloadData();

        TMSHelper.setReloadCompletedListener(refreshView.getRefreshableView(), this);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Server next params take priority and trigger another requestPage.
        if (pageInfo != null && pageInfo.getNextParams() != null) {
            mContentRv.setRefreshing();

            requestPage(pageInfo.getNextParams());
        } else {
            // The second loadMore, which starts loading with this fragment as the completion
            // listener, runs only if the first reports that more is available. If neither applies,
            // the spinner stops and pull-up is turned off.
            if (TMSHelper.loadMore(mContentRv.getRefreshableView()) && TMSHelper.loadMore(mContentRv.getRefreshableView(), this)) {
                mContentRv.setRefreshing();
            } else {
                mContentRv.onRefreshComplete();
                mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onReloadCompleted() {
        stopLoading();
        // Pull-up is re-enabled only if TMSHelper still reports more for the list.
        if (TMSHelper.loadMore(mContentRv.getRefreshableView())) {
            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onLoadMoreCompleted() {
        // Applies the same mode rule as onReloadCompleted once a load-more inside the list
        // finishes.
        stopLoading();
        if (TMSHelper.loadMore(mContentRv.getRefreshableView())) {
            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
