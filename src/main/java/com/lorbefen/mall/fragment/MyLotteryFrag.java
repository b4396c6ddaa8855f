/*
 * Lists the user's lottery history for one lifecycle value in a pull-to-refresh list, loading 20
 * records per page, and lets the user select records and delete them. The first load waits until
 * the page becomes visible, and needLoad stops further visibility loads once any response has
 * arrived. offset is taken from the adapter after each page and lowered after a delete, so it
 * follows the rows held. noMore compares it with the server's total_count. The host turns
 * selection mode on and off through updateStatus, which also shows or hides the delete bar.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.lib.business.lottery.MKLotteryHistoryResp;
import com.brilelia.lib.business.lottery.MKLotteryResult;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.lottery.MyLotteryListAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.List;

public class MyLotteryFrag extends BaseFragment {

    /**
     * Key for the lifecycle value in the arguments bundle.
     */
    private final static String lifecycleKey = "LIFECYCLE";

    private final static int PAGE_SIZE = 20;

    /**
     * Set by newInstance and again from the arguments in onCreateView, which restores it when
     * Android recreates the fragment.
     */
    private int lifecycle = 0;

    @ViewInject(value = R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(value = R.id.deleteLay)
    private RelativeLayout deleteLayout;

    @ViewInject(value = R.id.delete)
    private TextView deleteButton;

    @ViewInject(value = R.id.warnLay)
    private TextView warnView;

    MyLotteryListAdapter adapter;

    boolean noMore;

    int offset = 0;

    /**
     * True until the first history response, success or failure. setUserVisibleHint loads only
     * while it is true.
     */
    boolean needLoad = true;

    public static MyLotteryFrag newInstance(int lifecycle) {
        Bundle bundle = new Bundle();
        bundle.putInt(lifecycleKey, lifecycle);
        MyLotteryFrag frag = new MyLotteryFrag();
        frag.setArguments(bundle);
        frag.setLifecycle(lifecycle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.debug(lifecycle + "---", "onCreateView");
        View view = inflater.inflate(R.layout.frag_my_lottery, container, false);
        // Fills the @ViewInject fields from the inflated view. They must be set before listView
        // and deleteButton are used below.
        InjectUtils.injectViews(this, view);
        lifecycle = getArguments().getInt(lifecycleKey);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting offset to 0 makes loadData pass true as the second argument of
                // setResults, the same value a first load passes.
                offset = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (noMore) {
                    UIUtil.toast(getActivity(), "暂时没有更多记录了");
                    // Posted so that onRefreshComplete() runs after the refresh callback returns.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                } else {
                    loadData();
                }
            }
        });
        adapter = new MyLotteryListAdapter(getActivity(), lifecycle);
        listView.setAdapter(adapter);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = adapter.getSelectedUids();
                // An empty selection only shows a hint, and no request is sent.
                if (list.size() == 0) {
                    UIUtil.toast(getActivity(), "请先选择一个订单哦");
                } else {
                    deleteHistories(list);
                }
            }
        });
        ViewUtils.setViewVisible(warnView, lifecycle == MKLottery.LIFECYCLE_BEGINNING);
        return view;
    }

    private void deleteHistories(final List<String> list) {
        showLoading(false);
        MKLotteryCenter.deleteLotteryHistories(list,
                new BusinessListener(getActivity()) {
                    @Override
                    public void onSuccess(MKBaseObject requestObj) {
                        hideLoading();
                        adapter.removeByUids(list);
                        // The offset drops by the number of rows deleted. For example, 40 rows
                        // loaded with 3 deleted gives 37 as the start of the next page.
                        offset = offset - list.size();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when the page is shown and no response has come back yet.
        if (isVisibleToUser && needLoad) {
            loadData();
        }
    }

    public void loadData() {
        showLoading(false);
        MKLotteryCenter.getLotteryHistory(lifecycle, offset, PAGE_SIZE,
                new BusinessListener(getActivity()) {
                    @Override
                    public void onSuccess(MKBaseObject requestObj) {
                        needLoad = false;
                        hideLoading();
                        listView.onRefreshComplete();
                        MKLotteryHistoryResp resp = (MKLotteryHistoryResp) requestObj;
                        List<MKLotteryResult> list = resp.getData()
                                .getCrowd_funding_result_list();
                        // The return value of setResults becomes the offset for the next page. The
                        // flag is true on a first load or a pull-down, when offset is 0.
                        offset = adapter.setResults(list, offset == 0);
                        // With total_count 45, the offset goes 20, 40, 45, and noMore turns true
                        // after the third page, which stops pull-up requests.
                        noMore = offset >= resp.getData().getTotal_count();
                    }

                    @Override
                    public void onFail(MKBaseObject requestObj) {
                        needLoad = false;
                        super.onFail(requestObj);
                        listView.onRefreshComplete();
                        // Passes 1 after a server failure and 2 after onError, so the adapter can
                        // tell the two apart.
                        adapter.showEmpty(1);
                    }

                    @Override
                    public void onError() {
                        needLoad = false;
                        super.onError();
                        listView.onRefreshComplete();
                        adapter.showEmpty(2);
                    }
                });
    }

    public MyLotteryListAdapter getAdapter() {
        return adapter;
    }

    public void updateStatus(String s) {
        // Only the text "完成" turns selection mode on and shows the delete bar. Any other text
        // turns both off.
        adapter.setSelectMode(s.equals("完成"));
        adapter.notifyDataSetChanged();
        ViewUtils.setViewVisible(deleteLayout, s.equals("完成"));
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

}
