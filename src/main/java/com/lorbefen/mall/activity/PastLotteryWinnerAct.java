/*
 * Lists the past issues and winners of the lottery passed in the intent, fetched 20 at a time by
 * the lottery's origin sku uid. offset counts the rows loaded so far and is the start of the next
 * request; endReached records that the server's total has been reached. Pulling down resets offset
 * to 0 and reloads the first page, which the adapter takes as a fresh list. Pulling up loads the
 * next page unless the end was reached.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.lib.business.lottery.MKLotteryHistoryResp;
import com.brilelia.lib.business.lottery.MKLotteryResult;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.lottery.PastLotteryWinnerAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.List;

public class PastLotteryWinnerAct extends BaseFragmentActivity {
    private static final String LOTTERY_KEY = "KEY_LOTTERY";
    private static final int PAGE_SIZE = 20;

    /**
     * Opens this page with the lottery in the intent; onCreate reads it back under the same key.
     */
    public static void start(Context context, MKLottery lottery) {
        Intent intent = new Intent(context, PastLotteryWinnerAct.class);
        intent.putExtra(LOTTERY_KEY, lottery);
        context.startActivity(intent);
    }

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    PastLotteryWinnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_past_lottery_winner_list);
        InjectUtils.injectActivity(this);

        lottery = (MKLottery) getIntent().getSerializableExtra(LOTTERY_KEY);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                offset = 0;
                loadWinners();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When all rows are loaded, the user is told so, and the refresh indicator is
                // closed in a posted runnable so that it runs after this callback returns.
                if (endReached) {
                    UIUtil.showToast(PastLotteryWinnerAct.this, "没有更多数据");
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                } else {
                    loadWinners();
                }
            }
        });

        adapter = new PastLotteryWinnerAdapter(this);
        listView.setAdapter(adapter);
        // The adapter gets the lottery with no results first, so it has the lottery before any
        // page arrives.
        adapter.addLotteryResults(lottery, null, true);

        loadWinners();
    }

    int offset;
    boolean endReached;
    MKLottery lottery;

    final void loadWinners() {
        // Each call reads offset at the moment it is made, which is why pull-down sets offset to 0
        // before calling.
        showLoading(false);
        MKLotteryCenter.getPastLotteryIssueWinnerList(lottery.getOrigin_sku_uid(), offset, PAGE_SIZE, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                PastLotteryWinnerAct.this.hideLoading();
                listView.onRefreshComplete();
                MKLotteryHistoryResp resp = (MKLotteryHistoryResp) mkBaseObject;
                List<MKLotteryResult> lotteryResults = resp.getData().getCrowd_funding_result_list();
                for (MKLotteryResult result : lotteryResults) {
                    // Each result gets the sku properties and item name of the lottery passed in,
                    // so its row can show them.
                    result.getCrowd_funding().setSku_property_list(lottery.getSku_property_list());
                    result.getCrowd_funding().setItem_name(lottery.getItem_name());
                }
                // A first page (offset 0) replaces the list and later pages append to it; offset
                // grows by the count the adapter returns.
                offset += adapter.addLotteryResults(lottery, lotteryResults, offset == 0);
                // With a total of 45 and pages of 20, offset goes 20, 40, 45, and only at 45 is
                // the end reached.
                endReached = offset >= resp.getData().getTotal_count();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // The base listener handles the failure, and the refresh indicator is closed here
                // as well; onError does the same.
                super.onFail(mkBaseObject);
                listView.onRefreshComplete();
            }

            @Override
            public void onError() {
                super.onError();
                listView.onRefreshComplete();
            }
        });
    }

}
