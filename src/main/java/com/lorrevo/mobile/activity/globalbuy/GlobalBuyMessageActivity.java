/*
 * Shows a paged list of comment messages with pull-to-refresh, fetching pages from GlobalBuyer by
 * a comment-id cursor. initViews wires the adapter, the refresh listener and the back-to-top
 * button, and a global-layout callback on the list calls reloadData, which shows a loading dialog
 * and asks for the first page. Every request goes through loadMessages, whose callbacks replace
 * the list for the first page or append for later ones and set which pull directions stay enabled.
 * Pulling up passes the last shown message's id as the next cursor, and a reply tap opens that
 * message's article.
 */
package com.lorrevo.mobile.activity.globalbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerMessageAdapter;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 海外购买手消息
 *
 */
public class GlobalBuyMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, GlobalBuyerMessageAdapter.OnReplyListener {

    /**
     * Cursor value that marks a first-page request; loadMessages compares against it to choose
     * between replacing and appending items.
     */
    private static final String START_COMMENT_ID = "-1";
    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.up_btn)
    View mUpView;
    /**
     * Kept as the base adapter type so the load callbacks can call setItems, addItems and
     * getItems; it holds the same object set on the list in initViews.
     */
    BaseAdapter<GlobalBuyMessageBean> adapter;

    public static void start(Context context) {
        GlobalBuyMessageActivity.start(context, false);
    }

    public static void start(Context context, boolean withTask) {
        Intent intent = new Intent(context, GlobalBuyMessageActivity.class);
        if (withTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "GlobalBuyMessage";
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_beauty_live_history;
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.getRefreshableView().setLayoutManager(layoutManager);
        mContentRv.getRefreshableView().setHasFixedSize(true);
        // Starts empty; the first successful page fills it through setItems.
        GlobalBuyerMessageAdapter _adapter = new GlobalBuyerMessageAdapter(Collections.<GlobalBuyMessageBean>emptyList());
        _adapter.setReplyListener(this);
        mContentRv.getRefreshableView().setAdapter(adapter = _adapter);
        mContentRv.setOnRefreshListener(this);
        ListUpHelper.attach(mContentRv.getRefreshableView(), mUpView);
        // The first page is requested from this layout callback, once the list has been laid out,
        // rather than directly from initViews.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reloadData();
            }
        });
        getTitleBar().setTitle("评论消息");
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // The dialog shown here is cleared by onTimeOut when any of the three callbacks runs.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        loadMessages(START_COMMENT_ID);

    }

    private void loadMessages(final String start_comment_id) {
        // Page size; a reply shorter than this means no further pages exist.
        final int _smallCount = 20;
        GlobalBuyer.getGlobalMsgList(start_comment_id, _smallCount, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // The reply can arrive after the activity started finishing, so no views are
                // touched then.
                if (isFinishing()) {
                    return;
                }
                onTimeOut();
                GlobalBuyMessageApiBean result = (GlobalBuyMessageApiBean) mkBaseObject;
                if (result != null && result.getData() != null && !CollectionUtils.isEmpty(result.getData().getMsgList())) {
                    // A first-page result replaces the list, so a pull-down refresh does not
                    // duplicate items; later pages append.
                    if (TextUtils.equals(START_COMMENT_ID, start_comment_id)) {
                        adapter.setItems(result.getData().getMsgList());
                    } else {
                        adapter.addItems(result.getData().getMsgList());
                    }
                    // For example, 13 messages returned against a page size of 20 leaves only
                    // pull-down enabled, while exactly 20 keeps pull-up available for the next
                    // page.
                    if (result.getData().getMsgList().size() < _smallCount) {
                        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    clearLoadingView(LoadingUiType.BACKGROUND);
                } else {
                    // An empty first page shows the empty-state image; an empty later page only
                    // turns pull-up off.
                    if (TextUtils.equals(START_COMMENT_ID, start_comment_id)) {
                        showMessageWithImage(LoadingUiType.BACKGROUND, R.string.global_message_empty_tips, R.drawable.ba_qa_his_empty_data_icon);
                    } else {
                        mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (isFinishing()) {
                    return;
                }
                onTimeOut();
                // A failed first page puts the background loading view back; a failed later page
                // keeps the shown list and shows a toast.
                if (TextUtils.equals(START_COMMENT_ID, start_comment_id)) {
                    showLoading(LoadingUiType.BACKGROUND);
                } else {
                    showShortToastAndNoNetworkIcon(R.string.network_error_tips);
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                onTimeOut();
                if (TextUtils.equals(START_COMMENT_ID, start_comment_id)) {
                    showLoading(LoadingUiType.BACKGROUND);
                } else {
                    showShortToastAndNoNetworkIcon(R.string.network_error_tips);
                }
            }
        });
    }

    /**
     * Ends both kinds of progress indicator, the pull spinner and the dialog, so each callback can
     * call it whichever way the load was started.
     */
    public final void onTimeOut() {
        mContentRv.onRefreshComplete();
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        pullToRefreshBase.setRefreshing();
        loadMessages(START_COMMENT_ID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        pullToRefreshBase.setRefreshing();
        // The last item's comment id is the cursor for the next page; with no items yet this falls
        // back to a first-page load.
        List<GlobalBuyMessageBean> items = adapter.getItems();
        if (CollectionUtils.isEmpty(adapter.getItems())) {
            loadMessages(START_COMMENT_ID);
        } else {
            loadMessages(items.get(items.size() - 1).getCommentId());
        }
    }

    @Override
    public void onReply(int position, GlobalBuyMessageBean messageBean) {
        // Integer.valueOf throws NumberFormatException if the article id is not a decimal integer.
        GlobalBuyerContentActivity.start(this, Integer.valueOf(messageBean.getArticleId()));
    }
}
