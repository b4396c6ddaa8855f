/*
 * Shows a paged list of comments fetched through CommentCenter.myCommentList in a pull-to-refresh
 * recycler view. initData sets up the list and sends the first request. Pulling down resets
 * pageOffset to 0 and asks again, pulling up asks for the next page from the current pageOffset,
 * and onSuccess, onFail or onError receives each reply. pageOffset and noMoreData are shared by
 * these paths: onSuccess updates both and, once the total is reached, narrows the refresh mode so
 * pull-up stops. A scroll listener shows ivTop once the first row leaves view, and clicking it
 * scrolls back up.
 */
package com.lorrevo.mobile.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.comment.MyCommentListAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.comment.CommentCenter;
import com.lorrevo.mobile.data.bean.comment.MyCommentBean;
import com.lorrevo.mobile.data.bean.comment.MyCommentListResponse;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;

public class MyCommentListActivity extends BaseActivity implements MKBusinessListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    //我的评论
    private static final String TAG = MyCommentListActivity.class.getSimpleName();
    /**
     * Created in initData with an empty list before any request is sent, so it already exists when
     * onSuccess hands it a page.
     */
    private MyCommentListAdapter adapter = null;
    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView orderRecyclerView;
    /**
     * Set by onSuccess once pageOffset reaches the total the server reports; onPullUpToRefresh
     * checks it to skip further requests.
     */
    private boolean noMoreData;
    /**
     * Offset sent with the next request; 0 marks a fresh load, which onSuccess passes to
     * addComments as its boolean, and onSuccess then replaces it with the value addComments
     * returns.
     */
    private int pageOffset = 0;
    @BindView(R.id.iv_top)
    public ImageView ivTop;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    protected String getPageName() {
        return "MyCommentList";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.my_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        ArrayList<MyCommentBean> comments = new ArrayList<>();
        adapter = new MyCommentListAdapter(this, comments);
        orderRecyclerView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up loading; onSuccess narrows it to
        // PULL_FROM_START when no data remains, and onPullDownToRefresh widens it again.
        orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        orderRecyclerView.setOnRefreshListener(this);
        orderRecyclerView.getRefreshableView().setHasFixedSize(true);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DisplayUtil.dipToPx(16.0));
        itemDecoration.setEdgeSpacing(false, false);
        orderRecyclerView.getRefreshableView().addItemDecoration(itemDecoration);
        orderRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // When position 0 is the first visible row the list is at the top, so the
                // scroll-to-top button is hidden; any later first row shows it.
                ivTop.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });
        pageOffset = 0;
        // Offline, only the background loading state is shown and no request goes out; reloadData
        // repeats the same check when asked to retry.
        if(NetworkUtils.isNetworkConnected(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            onTimeOut();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @OnClick(R.id.iv_top)
    public void gotoTop() {
        orderRecyclerView.getRefreshableView().smoothScrollToPosition(0);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    public void onTimeOut() {
        // Asks for 20 items starting at pageOffset, with this activity as the listener, so the
        // reply comes back to onSuccess, onFail or onError.
        CommentCenter.myCommentList(pageOffset, 20, this);
    }

    @Override
    protected void reloadData() {
        if(NetworkUtils.isNetworkConnected(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            onTimeOut();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject response) {
        // Replies that arrive after the activity has started finishing, or that are not a
        // MyCommentListResponse, are ignored.
        if (!isFinishing() && response instanceof MyCommentListResponse) {
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MyCommentListResponse myCommentListResponse = (MyCommentListResponse) response;
            // A missing data block, missing reviews, a total of 0 or less, or an unbound list view
            // all show the empty message instead of touching the list.
            if (myCommentListResponse.getData() == null || myCommentListResponse.getData().getReviews() == null || myCommentListResponse.getData().getTotal() <= 0 || orderRecyclerView == null) {
                showMessage(LoadingUiType.BACKGROUND, R.string.my_comment_empty);
            } else {
                orderRecyclerView.onRefreshComplete();
                // The boolean tells addComments whether this is a fresh load; its return value
                // becomes the offset that the next pull-up sends.
                pageOffset = adapter.addComments(myCommentListResponse.getData().getReviews(), pageOffset == 0);
                // Example: with a total of 45, a returned offset of 40 leaves noMoreData false,
                // while a returned offset of 45 sets it true and switches the list to
                // pull-from-start only.
                noMoreData = pageOffset >= myCommentListResponse.getData().getTotal();
                if (noMoreData) {
                    orderRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onFail(MKBaseObject response) {
        // Any failure ends the refresh animation and shows the empty message, even if items are
        // already listed, then toasts the message from the response.
        if (!isFinishing()) {
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            if (orderRecyclerView != null) {
                orderRecyclerView.onRefreshComplete();
            }
            showMessage(LoadingUiType.BACKGROUND, R.string.my_comment_empty);
            showLongToast(response.getMsg());
        }
    }

    @Override
    public void onError() {
        // Handled like onFail but without a toast, as there is no response to read a message from.
        if (!isFinishing()) {
            if (orderRecyclerView != null) {
                orderRecyclerView.onRefreshComplete();
            }
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            showMessage(LoadingUiType.BACKGROUND, R.string.my_comment_empty);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if(NetworkUtils.isNetworkConnected(this)) {
            // Reset before the request so onSuccess treats the reply as a fresh load, and BOTH
            // re-enables the pull-up that an earlier end of data turned off.
            pageOffset = 0;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            onTimeOut();
        } else {
            // Offline, the spinner is stopped at once, because no request is made and so no
            // callback will arrive to stop it.
            refreshView.onRefreshComplete();
            showShortToast(R.string.network_error);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if(NetworkUtils.isNetworkConnected(this)) {
            // When everything is already loaded, no request is sent: the mode is narrowed again
            // and the spinner stops straight away.
            if(noMoreData) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView.onRefreshComplete();
            } else {
                onTimeOut();
            }
        } else {
            refreshView.onRefreshComplete();
            showShortToast(R.string.network_error);
        }
    }
}
