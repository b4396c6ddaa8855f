/*
 * Shows a pull-to-refresh list of refund records fetched 20 at a time through
 * MKOrderCenter.rightsActivistList, with this fragment as the listener for every reply. initData
 * wires the adapter to refundList and loads the first page. Pull-down resets offset to 0; pull-up
 * requests from the current offset. onSuccess clears refundList on a first page, appends through
 * adapter.addRefunds, which returns the new offset, and stops pull-up once offset reaches
 * total_count. An OrderReturnGoodsEvent whose mode matches this fragment's mode restarts from
 * offset 0.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.list.OrderRefundActivistListBean;
import com.brilelia.lib.business.order.list.OrderRefundListResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.OrderReturnGoodsProgressListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.OrderReturnGoodsEvent;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderReturnGoodsProgressListFrament extends BaseFragment implements
        MKBusinessListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private OrderReturnGoodsProgressListAdapter adapter = null;
    /**
     * Count of refunds loaded so far, as returned by addRefunds; 0 marks the next reply as a first
     * page.
     */
    private int offset = 0;
    /**
     * Set in onSuccess when offset has reached total_count; pull-up then ends without a request.
     */
    private boolean isLastPage;
    /**
     * Handed to the adapter in initData and cleared in onSuccess whenever a reply for offset 0
     * arrives.
     */
    private List<OrderRefundActivistListBean> refundList = new ArrayList<>();
    private String mode = null;
    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView orderReturnGoodsRecyclerView;

    /**
     * initData reads the mode back with getArguments(), so the fragment has to be created through
     * this factory.
     */
    public static OrderReturnGoodsProgressListFrament newInstance(String mode) {
        OrderReturnGoodsProgressListFrament frament = new OrderReturnGoodsProgressListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        frament.setArguments(bundle);
        return frament;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frament_order_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mode = getArguments().getString("mode");
        adapter = new OrderReturnGoodsProgressListAdapter(getActivity(), refundList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderReturnGoodsRecyclerView.getRefreshableView().setLayoutManager(mLayoutManager);
        orderReturnGoodsRecyclerView.getRefreshableView().setAdapter(adapter);
        orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        orderReturnGoodsRecyclerView.setOnRefreshListener(this);
        // With a network, a dialog-style progress is shown and the first page requested; without
        // one, the background loading state is shown, from which reloadData repeats the same
        // branch.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestRefundList();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }

    }


    private void requestRefundList() {
        // Page size is fixed at 20 and the start comes from the offset field; the answer arrives
        // in onSuccess, onFail or onError.
        MKOrderCenter.rightsActivistList(offset, 20, this);
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestRefundList();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }

    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // A reply that arrives after the activity is finishing or the fragment has detached is
        // dropped before any view is touched.
        if (getActivity() != null &&
                !getActivity().isFinishing() && !isDetached()) {
            hideLoading(LoadingUiType.BACKGROUND);
            hideLoading(LoadingUiType.DIALOGTOAST);
        } else {
            return;
        }
        if (mkBaseObject instanceof OrderRefundListResponse) {
            OrderRefundListResponse orderRefundListResponse = (OrderRefundListResponse) mkBaseObject;
            // An empty refund_list still counts as data here when total_count is above 0; only a
            // missing data object or list, or a zero total, takes the empty branch.
            if (orderRefundListResponse.getData() != null &&
                    orderRefundListResponse.getData().getRefund_list() != null &&
                    orderRefundListResponse.getData().getTotal_count() > 0) {
                // Clearing happens on the reply rather than when the refresh starts, so the old
                // rows stay visible until the new first page is in.
                if (offset == 0) {
                    refundList.clear();
                }
                orderReturnGoodsRecyclerView.onRefreshComplete();
                offset = adapter.addRefunds(orderRefundListResponse.getData().getRefund_list(), offset == 0);
                // Example: with total_count 30, if addRefunds returns 20, pull-up stays on; once
                // it returns 30 or more, the mode drops to PULL_FROM_START.
                isLastPage = offset < orderRefundListResponse.getData().getTotal_count() ? false : true;
                if (isLastPage) {
                    orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // On an empty first page, stale rows are removed and the refresh ended here; at a
                // later offset the rows already shown stay.
                if (offset == 0) {
                    refundList.clear();
                    adapter.notifyDataSetChanged();
                    orderReturnGoodsRecyclerView.onRefreshComplete();
                }
                // If rows remain, only pull-up is turned off; with none, the empty-progress
                // message is shown on the background.
                if (adapter.getItemCount() > 0) {
                    orderReturnGoodsRecyclerView.onRefreshComplete();
                    orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_return_goods_no_speed_progress);
                }
            }
        }
    }


    /**
     * POSTING runs this on the posting thread. Both modes must be
     * "return_goods_speed_of_progress"; the list is not cleared here, because the reply for offset
     * 0 clears it in onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCancelOrderThread(OrderReturnGoodsEvent orderReturnGoodsEvent) {
        //刷新进度列表
        if (mode.equals("return_goods_speed_of_progress") &&
                orderReturnGoodsEvent.getMode().equals("return_goods_speed_of_progress")) {
            offset = 0;
            orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            requestRefundList();
        }
    }

    /**
     * Unlike onSuccess, this does not check the activity or attachment state; it hides both
     * loading kinds and shows the server's message.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        // Unbound (null) once the fragment is destroyed, when a late answer still arrives.
        if (orderReturnGoodsRecyclerView != null) {
            orderReturnGoodsRecyclerView.onRefreshComplete();
        }
        showToast(mkBaseObject.getMsg());
    }

    /**
     * Hides the loading state and ends the refresh; no message is shown for this case.
     */
    @Override
    public void onError() {
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        if (orderReturnGoodsRecyclerView != null) {
            orderReturnGoodsRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets to page 0 and re-enables both pull directions, undoing a last-page limit. Without a
     * network the refresh is ended at once.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offset = 0;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            requestRefundList();
        } else {
            showToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }

    }

    /**
     * On the last page no request is sent: pull-up is switched off and the pending refresh ended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (isLastPage) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView.onRefreshComplete();
            } else {
                requestRefundList();
            }
        } else {
            showToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }


}
