/*
 * Shows the comment list for a lottery item with pull-down refresh and pull-up paging. onCreate
 * injects the views, wires the refresh listener, attaches the adapter, reads the uid and loads the
 * first page. loadComments asks MKLotteryCenter for PAGE_SIZE comments starting at pageIndex. On
 * success the adapter merges them and returns the next pageIndex, which is compared with the
 * server's total to set noMoreData. A business failure sets adapter error type 1, and a request
 * error sets error type 2.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.lottery.MKLotteryComment;
import com.brilelia.lib.business.lottery.MKLotteryCommentListResp;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.lottery.LotteryCommentAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.List;

public class LotteryCommentListAct extends BaseFragmentActivity {

    private static final String EXTRA_ITEM_UID = "itemUid";

    @ViewInject(value = R.id.listView)
    PullToRefreshListView listView;

    LotteryCommentAdapter adapter;

    private String itemUid;

    public static void start(Context context, String itemUid) {
        Intent starter = new Intent(context, LotteryCommentListAct.class);
        starter.putExtra(EXTRA_ITEM_UID, itemUid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lottery_comment_list);
        // Must run after setContentView, because listView is filled from the inflated layout and
        // is used on the very next line.
        InjectUtils.injectActivity(this);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                // Pull-down returns to the start, so the next updateComments call gets true and
                // treats the result as a first page.
                pageIndex = 0;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                // Instead of requesting again, the refresh indicator is closed through post, so
                // onRefreshComplete runs on a later pass of the message queue rather than inside
                // this callback.
                if (noMoreData) {
                    UIUtil.showToast(LotteryCommentListAct.this, "没有更多数据了");
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                } else {
                    loadComments();
                }
            }
        });
        adapter = new LotteryCommentAdapter(this);
        listView.setAdapter(adapter);
        // Read after the list is set up and before the first load. It is null if the starter did
        // not supply EXTRA_ITEM_UID.
        itemUid = getIntent().getStringExtra(EXTRA_ITEM_UID);
        loadComments();
    }

    /**
     * pageIndex is not a page number you count yourself: it holds whatever adapter.updateComments
     * returns. noMoreData becomes true once that value reaches total_count. For example, a return
     * of 40 against a total_count of 35 stops further pull-up requests.
     */
    private static final int PAGE_SIZE = 20;
    int pageIndex;
    boolean noMoreData;

    final void loadComments() {
        showLoading(false);
        // The same callback serves both the first load and pull-up loads. Which one it is gets
        // decided only by whether pageIndex is 0 at response time.
        MKLotteryCenter.getLotteryCommentList(itemUid, pageIndex, PAGE_SIZE, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject obj) {
                hideLoading();
                listView.onRefreshComplete();
                MKLotteryCommentListResp response = (MKLotteryCommentListResp) obj;
                List<MKLotteryComment> comments = response.getData().getCrowd_funding_comment_list();
                // The second argument is true only while pageIndex is 0, that is, for the initial
                // load or after a pull-down reset.
                pageIndex = adapter.updateComments(comments, pageIndex == 0);
                noMoreData = pageIndex >= response.getData().getTotal_count();
            }

            @Override
            public void onFail(MKBaseObject obj) {
                // Each failure path still closes the pull indicator, so the list never stays stuck
                // in its refreshing state.
                super.onFail(obj);
                listView.onRefreshComplete();
                adapter.setErrorType(1);
            }

            @Override
            public void onError() {
                super.onError();
                listView.onRefreshComplete();
                adapter.setErrorType(2);
            }
        });
    }
}
