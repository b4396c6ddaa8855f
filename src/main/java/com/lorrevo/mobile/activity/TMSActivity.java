/*
 * Shows a pull-to-refresh list built from a TMS page whose target string arrives in the launching
 * intent. initData turns that string into a one-entry params map. A global-layout callback set in
 * initViews calls reloadData, which asks HomeCenter for the first page. requestPage's callback
 * binds a new adapter for the first page, or appends to the current one when it answers a
 * next-page request. Pull-up either requests the page's next params or asks TMSHelper to load
 * more. Once a page has loaded, lifecycle events are forwarded to the TMSHelper instance for that
 * page id.
 */
package com.lorrevo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TMSActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ILoadMoreProxy.OnLoadMoreCompletedListener {

    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;

    @BindView(R.id.up_btn)
    View mTopBtn;

    /**
     * Holds the single key "tms_target". requestPage compares against this exact map object to
     * tell a first-page request from a next-page one, so it must not be replaced between a request
     * and its reply.
     */
    Map<String, String> params;
    /**
     * Stays null until the first successful page. Every lifecycle forward checks it before use.
     */
    TMSPageInfo pageInfo = null;
    /**
     * Created by TMSHelper.bindRecyclerView for the first page. Later pages are appended into this
     * same adapter.
     */
    RecyclerView.Adapter adapter;

    /**
     * Same as the three-argument start without FLAG_ACTIVITY_NEW_TASK. Android needs that flag to
     * start an activity from a context that is not an Activity.
     */
    public static void start(Context context,String tmsTarget) {
        start(context, tmsTarget, false);
    }

    /**
     * The target is stored under "tms_params_key", which initData reads back.
     */
    public static void start(Context context, String tmsTarget, boolean newTask) {
        Intent intent = new Intent(context, TMSActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("tms_params_key", tmsTarget);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_new_tms_home;
    }

    @Override
    protected String getPageName() {
        return "TMS";
    }

    @Override
    protected String getStatisticsPageName() {
        // Depends on initData having built params. The value is "" when the intent carried no
        // target.
        return params.get("tms_target");
    }

    @Override
    protected void initViews() {
        ((ViewGroup) mContentRv.getParent()).removeView(findViewById(R.id.empty_view));
        ((RecyclerView) mContentRv.getRefreshableView()).setHasFixedSize(true);
        // The list starts with pull-down only. requestPage enables pull-up once more content is
        // known to exist.
        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentRv.setOnRefreshListener(this);
        // hide the header container
        View headerContainer = ButterKnife.findById(getContainerLayout(), R.id.main_header_shadow);
        ((View) headerContainer.getParent()).setVisibility(View.GONE);
        ListUpHelper.attach((RecyclerView) mContentRv.getRefreshableView(), mTopBtn);
        // reloadData sends a request only when params is non-null.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mTopBtn, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reloadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String strParams = intent.getStringExtra("tms_params_key");
        params = new HashMap<>(1);
        // A missing extra is stored as "", so lookups of "tms_target" never yield null.
        params.put("tms_target", strParams == null ? "": strParams);

        params = params == null ? Collections.EMPTY_MAP : params;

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



    /**
     * mainPageParams is either params (first page) or pageInfo.getNextParams() (next page), and
     * every branch of the callback keys off that identity. Example: initial load passes params, so
     * a new adapter is bound, pageInfo is set and the title is updated. A pull-up then passes the
     * next params, so the reply is appended instead.
     */
    private void requestPage(final Map<String, String> mainPageParams) {
        HomeCenter.loadTmsDefaultPage(mainPageParams, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                // All three outcomes call onTimeOut first, so the refresh spinner and the dialog
                // loader always end.
                onTimeOut();
                TMSHomeApiBean bean = (TMSHomeApiBean) baseObject;
                if (bean != null && bean.getData() != null) {
                    if (mainPageParams == params) {
                        adapter = TMSHelper.bindRecyclerView((RecyclerView) mContentRv.getRefreshableView(), bean.getData());
                        pageInfo = bean.getData();
                        getTitleBar().setTitle(pageInfo.getPageTitle());
                    } else {
                        TMSHelper.appendPage(adapter, pageInfo, bean.getData());
                    }
                    // Pull-up stays enabled while the page has next params, or while TMSHelper
                    // reports more to load in the list.
                    if (pageInfo.getNextParams() != null || TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView())) {
                        mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // An empty adapter after a successful reply still shows the empty state.
                    if (adapter.getItemCount() == 0) {
                        showEmptyState(LoadingUiType.BACKGROUND);
                    }
                } else if (mainPageParams == params) {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                onTimeOut();
                if (mainPageParams == params) {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }
            }

            @Override
            public void onError() {
                onTimeOut();
                // A transport error switches to the background loading UI rather than the empty
                // state.
                showLoading(LoadingUiType.BACKGROUND);
            }
        });
    }

    /**
     * Also called from onLoadMoreCompleted, so it ends both page requests and TMSHelper's
     * load-more.
     */
    final void onTimeOut() {
        mContentRv.onRefreshComplete();
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageInfo != null) {
            TMSHelper.getInstance(pageInfo.getPageId()).destroy();
        }
    }

    @Override
    protected void reloadData() {
        if (params != null) {
            // The dialog loader shown here is cleared by onTimeOut when the reply arrives.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            requestPage(params);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> view) {
        // Pulling down re-requests the first page with params, which rebinds a fresh adapter and
        // replaces pageInfo.
        mContentRv.setRefreshing();
        requestPage(params);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> view) {
        // Pull-up only becomes reachable after requestPage switches the mode to BOTH, which
        // happens only once pageInfo is set.
        if (pageInfo.getNextParams() != null) {
            mContentRv.setRefreshing();
            requestPage(pageInfo.getNextParams());
        } else if (TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView()) && TMSHelper.loadMore((RecyclerView) mContentRv.getRefreshableView(), this)) {
            mContentRv.setRefreshing();
        } else {
            // With nothing more to load, pull-up is turned off until a later reply turns it back
            // on.
            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onLoadMoreCompleted() {
        onTimeOut();
    }
}
