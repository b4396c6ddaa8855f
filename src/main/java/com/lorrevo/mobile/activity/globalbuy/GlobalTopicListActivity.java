/*
 * Lists all topics with pull-to-refresh, paging by offset and count through
 * GlobalBuyer.getTopicList. A global-layout callback set in initData calls reloadData, which
 * fetches from offset zero behind a loading dialog; pulls fetch without the dialog and end the
 * list's refresh spinner instead. Results at offset zero replace the adapter's items, later
 * results are appended, and a full page keeps pull-up enabled. Failures go to onLoadError, which
 * shows the empty state for the first page and a toast otherwise.
 */
package com.lorrevo.mobile.activity.globalbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.globalbuy.GlobalTopicListAdapter;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyHomeApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalTopicBean;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

/**
 * 全部话题列表页
 */
public class GlobalTopicListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {


    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.up_btn)
    View mUpBtn;

    /**
     * Created with the activity, so getRequestCount can read its size before any page has loaded.
     */
    BaseAdapter<GlobalTopicBean> adapter = new GlobalTopicListAdapter();

    public static void start(Context context) {
        GlobalTopicListActivity.start(context, false);
    }

    public static void start(Context context, boolean withTask) {
        Intent intent = new Intent(context, GlobalTopicListActivity.class);
        if (withTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_global_all_topic_list;
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reloadData();
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle(R.string.global_all_topic_title);
        mContentRv.getRefreshableView().setHasFixedSize(true);
        mContentRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mContentRv.getRefreshableView().setAdapter(adapter);
        mContentRv.setOnRefreshListener(this);
        ListUpHelper.attach(mContentRv.getRefreshableView(), mUpBtn);
    }

    @Override
    protected void refreshOnResume() {

    }

    /**
     * skip is the offset into the topic list, top the number asked for, and showLoading picks
     * which indicator the callbacks end: the dialog when true, the pull spinner when false.
     */
    private void loadTopics(final int skip, final int top, final boolean showLoading) {
        GlobalBuyer.getTopicList(skip, top, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                GlobalBuyHomeApiBean result = (GlobalBuyHomeApiBean) mkBaseObject;
                if (showLoading) {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                } else {
                    mContentRv.onRefreshComplete();
                }
                if (result != null && result.getData() != null && !CollectionUtils.isEmpty(result.getData().getTopicList())) {
                    // An offset of zero means a fresh load, so its result replaces what is shown
                    // instead of appending to it.
                    if (skip == 0) {
                        adapter.setItems(result.getData().getTopicList());
                    } else {
                        adapter.addItems(result.getData().getTopicList());
                    }
                    // A page exactly as long as requested may have more after it, so pull-up stays
                    // on; for example 7 topics returned for a request of 10 leaves only pull-down.
                    if (result.getData().getTopicList().size() == top) {
                        mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (skip == 0) {
                        showEmptyState(LoadingUiType.BACKGROUND);
                    } else {
                        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // The server's message is passed on; onError has none, so the generic network text
                // is used there.
                onLoadError(mkBaseObject.getMsg(), showLoading, skip);
            }

            @Override
            public void onError() {
                onLoadError(getString(R.string.network_error_tips), showLoading, skip);
            }
        });
        // The dialog is shown after the request is sent; each callback clears it again when
        // showLoading is true.
        if (showLoading) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, showLoading);
        }
    }

    /**
     * Ends the same indicator the request started, then only a first-page failure replaces the
     * list with the empty state, so already loaded pages stay visible when a later page fails.
     */
    private void onLoadError(String errorMsg, boolean showLoading, int skip) {
        if (showLoading) {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
        } else {
            mContentRv.onRefreshComplete();
        }
        if (skip == 0) {
            showEmptyState(LoadingUiType.BACKGROUND);
        } else {
            showLongToastAndNoNetworkIcon(errorMsg);
        }
    }

    @Override
    protected void reloadData() {
        loadTopics(0, getRequestCount(), true);
    }

    /**
     * Asks for at least 10 topics, or for as many as are already shown, so a reload keeps the list
     * length; 25 shown gives 25, 4 shown gives 10.
     */
    private int getRequestCount() {
        return adapter.getItemCount() >= 10 ? adapter.getItemCount() : 10;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        mContentRv.setRefreshing();
        // A pull-down refetches from offset zero with the current length, replacing the list in
        // place.
        loadTopics(0, getRequestCount(), false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        mContentRv.setRefreshing();
        // The next page starts at the number of topics already shown and always asks for 10.
        loadTopics(adapter.getItemCount(), 10, false);
    }

}
