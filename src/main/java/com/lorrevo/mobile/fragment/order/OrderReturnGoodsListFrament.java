/*
 * Shows a pull-to-refresh list of orders fetched 20 at a time through
 * MKOrderCenter.rightsOrderList, with this fragment as the listener for every reply. initData
 * wires the adapter to the orders list and loads the first page. Pull-down resets offset to 0 and
 * reloads; pull-up asks for the next page from the current offset. onSuccess merges each page
 * through the adapter, which returns the new offset, and limits the widget to pull-from-start once
 * offset reaches the total count. An OrderReturnGoodsEvent whose mode matches this fragment's mode
 * empties the list and reloads from the start.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.list.MKOrderListResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.OrderReturnGoodsListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.OrderReturnGoodsEvent;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderReturnGoodsListFrament extends BaseFragment implements
        MKBusinessListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private OrderReturnGoodsListAdapter adapter = null;
    /**
     * Handed to the adapter in initData; cleared here, followed by notifyDataSetChanged, when a
     * reload starts over.
     */
    private List<MKOrder> orders = new ArrayList<>();
    /**
     * Count of orders loaded so far, as returned by adapter.addOrders; 0 marks the next reply as a
     * first page, passed to addOrders as offset == 0.
     */
    private int offset = 0;
    /**
     * Set in onSuccess when offset has reached total_count; pull-up then ends without a request.
     */
    private boolean isLastPage;
    /**
     * Read from the arguments in initData and matched against each event's mode.
     */
    private String mode = null;
    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView orderReturnGoodsRecyclerView;

    /**
     * initData reads the mode back with getArguments(), so the fragment has to be created through
     * this factory.
     */
    public static OrderReturnGoodsListFrament newInstance(String mode) {
        OrderReturnGoodsListFrament frament = new OrderReturnGoodsListFrament();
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
        adapter = new OrderReturnGoodsListAdapter(getActivity(), orders);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager and adapter are attached before pulling is enabled, so a refresh
        // never runs against a list without them.
        orderReturnGoodsRecyclerView.getRefreshableView().setLayoutManager(mLayoutManager);
        orderReturnGoodsRecyclerView.getRefreshableView().setAdapter(adapter);
        orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        orderReturnGoodsRecyclerView.setOnRefreshListener(this);
        // With a network, a dialog-style progress is shown and the page at offset 0 is requested;
        // without one, the background loading state is shown, from which reloadData repeats this
        // same branch.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestOrderList();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    private void requestOrderList() {
        // Page size is fixed at 20 and the start comes from the offset field, so callers set
        // offset first; the answer arrives in onSuccess, onFail or onError.
        MKOrderCenter.rightsOrderList(offset, 20, this);
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestOrderList();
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
        if (mkBaseObject instanceof MKOrderListResponse) {
            MKOrderListResponse mkOrderListResponse = (MKOrderListResponse) mkBaseObject;
            // A reply counts as data only with a non-null, non-empty order_list and a total_count
            // above 0; anything else takes the empty branch.
            if (mkOrderListResponse.getData() != null &&
                    mkOrderListResponse.getData().getOrder_list() != null &&
                    mkOrderListResponse.getData().getOrder_list().size() > 0 &&
                    mkOrderListResponse.getData().getTotal_count() > 0) {
                orderReturnGoodsRecyclerView.onRefreshComplete();
                adapter.setOrderListResponse(mkOrderListResponse.getData());
                // Example: on a first load with total_count 45, if addOrders returns 20,
                // isLastPage is false and pull-up stays on; once it returns 45 or more, the mode
                // drops to PULL_FROM_START.
                offset = adapter.addOrders(mkOrderListResponse.getData().getOrder_list(), offset == 0);
                isLastPage = offset < mkOrderListResponse.getData().getTotal_count() ? false : true;
                if (isLastPage) {
                    orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // An empty reply at offset 0 means a refresh found nothing, so stale rows are
                // removed; at a later offset, rows already shown are kept.
                if (offset == 0) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                // If rows remain, only pull-up is turned off; with none, the background empty
                // message for no return orders is shown.
                if (adapter.getItemCount() > 0) {
                    orderReturnGoodsRecyclerView.onRefreshComplete();
                    orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    orderReturnGoodsRecyclerView.onRefreshComplete();
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_return_goods_no);
                }
            }
        }
    }


    /**
     * POSTING runs this on the thread that posted the event. Both this fragment's mode and the
     * event's mode must be "return_goods_apply"; the list is emptied and page 0 requested
     * directly, without the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCancelOrderThread(OrderReturnGoodsEvent orderReturnGoodsEvent) {
        //刷新已申请列表
        if (mode.equals("return_goods_apply") && orderReturnGoodsEvent.getMode().equals("return_goods_apply")) {
            orders.clear();
            adapter.notifyDataSetChanged();
            offset = 0;
            orderReturnGoodsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.rightsOrderList(offset, 20, this);
        }
    }


    /**
     * Same attachment check as onSuccess; ends the refresh animation and shows the server's
     * message.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            hideLoading(LoadingUiType.BACKGROUND);
            hideLoading(LoadingUiType.DIALOGTOAST);
            orderReturnGoodsRecyclerView.onRefreshComplete();
            showToast(mkBaseObject.getMsg());
        }

    }

    /**
     * Like onFail, but shows a fixed system error text since there is no reply object.
     */
    @Override
    public void onError() {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            hideLoading(LoadingUiType.BACKGROUND);
            hideLoading(LoadingUiType.DIALOGTOAST);
            orderReturnGoodsRecyclerView.onRefreshComplete();
            showToast(R.string.system_error_tips);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets to page 0 and re-enables both pull directions, since a previous last page may have
     * turned pull-up off. Without a network the refresh is ended at once so the header does not
     * keep spinning.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offset = 0;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            requestOrderList();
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
                requestOrderList();
            }
        } else {
            showToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }

}
