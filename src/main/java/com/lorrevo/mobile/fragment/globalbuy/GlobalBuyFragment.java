package com.lorrevo.mobile.fragment.globalbuy;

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
import com.brilelia.lib.business.base.SimpleBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyMessageActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;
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

/**
 * 全球买手（海购）首页：按 "global_buy_page_key" 加载一个 TMS 页面（文章流、话题、买手），
 * 带下拉刷新、分页、头像入口和评论消息入口。
 */
public class GlobalBuyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ILoadMoreProxy.OnLoadMoreCompletedListener, IReloadProxy.ReloadCompletedListener {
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
    @BindView(R.id.msg_count_tv)
    TextView mMsgCountTv;

    RecyclerView.Adapter adapter;
    /**
     * 页面信息
     */
    TMSPageInfo pageInfo;
    String pageKey;

    /**
     * Values of pendingTarget: the page to open once a login started from here succeeds.
     */
    private static final int personalCenterPage = 701;
    private static final int messagePage = 702;
    private int pendingTarget = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_global_buyer;
    }

    @Override
    public String getEmptyMessage() {
        return "GlobalBuy";
    }

    @Override
    public String getErrorMessage() {
        return pageKey;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("tms_target", pageKey);
        return params;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.getRefreshableView().setLayoutManager(layoutManager);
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

        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentRv.setOnRefreshListener(this);
        ((ViewGroup) mContentRv.getParent()).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.global_buyer_bg, null));

        mTitleBar.setLeftImage(0);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
            }
        });

        mMessageRelat.setVisibility(View.VISIBLE);
        mMessageRelat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKUserCenter.isLogin()) {
                    GlobalBuyMessageActivity.start(getActivity());
                } else {
                    pendingTarget = messagePage;
                    LoginActivity.startLogin(getActivity());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // An empty key turns off loading.
        pageKey = args.getString("global_buy_page_key", "");

        if (!TextUtils.isEmpty(pageKey)) {
            ViewTreeObserverUtils.addOnGlobalLayoutListener(mUpView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showProgress(LoadingUiType.DIALOGTOAST, true);
                    reloadData();
                }
            });
        }
        mHeaderFrame.setVisibility(View.VISIBLE);
        refreshUserAvatar();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageCount();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pageInfo != null) {
            if (hidden) {
                TMSHelper.getInstance(pageInfo.getPageId()).pause();
            } else {
                TMSHelper.getInstance(pageInfo.getPageId()).resume();
            }
        }
        if (!hidden) {
            refreshMessageCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).destroy();
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent successEvent) {
        refreshUserAvatar();
        refreshMessageCount();
        if (pendingTarget == personalCenterPage) {
            PersonalCenterActivity.launch(getActivity());
        } else if (pendingTarget == messagePage) {
            GlobalBuyMessageActivity.start(getActivity());
        }
        pendingTarget = 0;
    }

    @Subscribe
    public void onEvent(LoginCancelEvent loginCancelEvent) {
        refreshUserAvatar();
        pendingTarget = 0;
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        refreshUserAvatar();
        refreshMessageCount();
    }

    private void refreshUserAvatar() {
        if (Utils.isNotEmpty(MKUserCenter.getAccessToken())) {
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
     * Shows the number of unread comment messages on the message entry; logged out, none.
     */
    private void refreshMessageCount() {
        if (mMsgCountTv == null) {
            return;
        }
        if (!MKUserCenter.isLogin()) {
            mMsgCountTv.setVisibility(View.GONE);
            return;
        }
        GlobalBuyer.getGlobalBuyMessageCount(new SimpleBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                if (getActivity() == null || isDetached() || mMsgCountTv == null) {
                    return;
                }
                QuickAskLikeApiBean bean = (QuickAskLikeApiBean) mkBaseObject;
                int count = bean == null || bean.getData() == null ? 0 : bean.getData().getResult();
                if (count > 0) {
                    mMsgCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
                    mMsgCountTv.setVisibility(View.VISIBLE);
                } else {
                    mMsgCountTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求页面数据; a map of one entry (tms_target) loads the first page, others append.
     */
    private void requestPage(final Map<String, String> params) {
        HomeCenter.loadTmsDefaultPage(params, new MKBusinessListener() {
            @Override
            public void onSuccess(final MKBaseObject mkBaseObject) {
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                    stopLoading();
                    final TMSHomeApiBean tmsHomeApiBean = (TMSHomeApiBean) mkBaseObject;
                    if (tmsHomeApiBean != null && tmsHomeApiBean.getData() != null) {
                        setViewState(1);
                        TMSPageInfo newPage = tmsHomeApiBean.getData();
                        if (params != null && params.size() != 1) {
                            TMSHelper.appendPage(adapter, pageInfo, newPage);
                        } else {
                            adapter = TMSHelper.bindRecyclerView(mContentRv.getRefreshableView(), newPage);
                            pageInfo = newPage;
                            mTitleBar.setTitle(pageInfo.getPageTitle());
                            // The page's own list modules (the buyer content feed) load their first page.
                            TMSHelper.setAdapterReloadListener(mContentRv.getRefreshableView(), GlobalBuyFragment.this);
                        }

                        if (pageInfo.getNextParams() == null && !TMSHelper.loadMore(mContentRv.getRefreshableView())) {
                            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        if (adapter.getItemCount() == 0) {
                            setViewState(2);
                        }
                    } else if (params == null || params.size() == 1) {
                        setViewState(2);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                    stopLoading();
                    if (adapter == null) {
                        setViewState(2);
                    }
                }
            }

            @Override
            public void onError() {
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                    stopLoading();
                    if (adapter == null) {
                        setViewState(3);
                    }
                }
            }
        });
    }

    final void stopLoading() {
        mContentRv.onRefreshComplete();
        hideLoading(LoadingUiType.DIALOGTOAST);
    }

    @Override
    protected void reloadData() {
        if (!TextUtils.isEmpty(pageKey)) {
            Map<String, String> params = new HashMap<>(1);
            params.put("tms_target", pageKey);
            requestPage(params);
        }
    }

    /**
     * 1 = content, 2 = no data, 3 = network error.
     */
    private void setViewState(int state) {
        hideLoading(LoadingUiType.DIALOGTOAST);
        Button button = (Button) ButterKnife.findById(mEmptyView, R.id.empty_button);
        ImageView emptyIcon = (ImageView) ButterKnife.findById(mEmptyView, R.id.empty_icon);
        TextView emptyText = (TextView) ButterKnife.findById(mEmptyView, R.id.empty_content);

        switch (state) {
            case 1:
                mContentRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case 2:
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                emptyText.setText(R.string.no_data_tips);
                emptyIcon.setBackgroundResource(R.drawable.no_data);
                break;
            case 3:
                mContentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.network_slow_tips);
                button.setText(R.string.home_no_network_button_text);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(LoadingUiType.DIALOGTOAST, true);
                        reloadData();
                    }
                });
                emptyIcon.setBackgroundResource(R.drawable.icon_no_network);
                break;
            default:
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshView.setRefreshing();
        reloadData();
        TMSHelper.setReloadCompletedListener(refreshView.getRefreshableView(), this);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (pageInfo != null && pageInfo.getNextParams() != null) {
            mContentRv.setRefreshing();
            requestPage(pageInfo.getNextParams());
        } else if (TMSHelper.loadMore(mContentRv.getRefreshableView()) && TMSHelper.loadMore(mContentRv.getRefreshableView(), this)) {
            mContentRv.setRefreshing();
        } else {
            mContentRv.onRefreshComplete();
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onReloadCompleted() {
        stopLoading();
        mContentRv.setMode(TMSHelper.loadMore(mContentRv.getRefreshableView()) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onLoadMoreCompleted() {
        stopLoading();
        mContentRv.setMode(TMSHelper.loadMore(mContentRv.getRefreshableView()) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
