/*
 * Shows one paged list of group-purchase orders, filtered by the mode string passed to
 * newInstance. initData wires the pull-to-refresh recycler to an adapter over the orders list and
 * sends the first request. requestOrders maps the mode to a status code and asks for 20 items
 * starting at offset. The listener callbacks feed each result to the adapter, advance offset and
 * turn off pull-up once the total is reached. Pull-down resets offset to 0 to reload from the
 * start, and the underway list also posts its total on the bus so the tab badge can update.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.GroupPurchaseAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.groupon.GrouponOrderCenter;
import com.lorrevo.mobile.data.bean.groupon.GrouponOrderListItem;
import com.lorrevo.mobile.data.bean.groupon.GrouponOrderListResponse;
import com.lorrevo.mobile.data.event.UpdateOrderNumberEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESC 拼团列表
 */
public class GroupPurchaseListFrament extends BaseFragment implements MKBusinessListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private GroupPurchaseAdapter adapter = null;
    /**
     * Set only by a successful non-empty page; while true, a pull-up just completes the gesture
     * and sends no request.
     */
    private boolean hasReachedEnd;
    private List<GrouponOrderListItem> orders = new ArrayList<GrouponOrderListItem>();
    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView groupPurchaseRecyclerView;
    private String mode = null;
    /**
     * Start index for the next request; while it is 0 the next result replaces the list instead of
     * being appended (see onSuccess).
     */
    private int offset = 0;

    /**
     * Keeps the mode in the fragment arguments so initData can read it back; a mode that matches
     * none of the four strings makes requestOrders send nothing.
     */
    public static GroupPurchaseListFrament newInstance(String mode) {
        GroupPurchaseListFrament fragment = new GroupPurchaseListFrament();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取内容展示视图
     *
     * @return 视图id
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.frament_order_list;
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initViews() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle state) {
        mode = getArguments().getString("mode");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        groupPurchaseRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new GroupPurchaseAdapter(getActivity(), orders);
        groupPurchaseRecyclerView.getRefreshableView().setAdapter(adapter);
        // BOTH allows a pull-down reload and a pull-up for the next page; onSuccess narrows this
        // to PULL_FROM_START once the end is reached.
        groupPurchaseRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        groupPurchaseRecyclerView.setOnRefreshListener(this);
        // Without network no request is sent and the base loading UI for the background is shown
        // instead; reloadData repeats the same check.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.BACKGROUND, true);
            requestOrders();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    /**
     * Status codes are: all 0, underway 1, success 2, fail 3. Each request asks for a page of 20
     * from the current offset, which onSuccess replaces with the value updateData returns.
     */
    private void requestOrders() {
        if (mode.equals("group_purchase_all")) {
            GrouponOrderCenter.grouponOrderList(0, offset, 20, this);
        } else if (mode.equals("group_purchase_underway")) {
            GrouponOrderCenter.grouponOrderList(1, offset, 20, this);
        } else if (mode.equals("group_purchase_success")) {
            GrouponOrderCenter.grouponOrderList(2, offset, 20, this);
        } else if (mode.equals("group_purchase_fail")) {
            GrouponOrderCenter.grouponOrderList(3, offset, 20, this);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.BACKGROUND, true);
            requestOrders();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Drops callbacks that arrive after the fragment has left a live activity, before any view
        // or message is touched.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        hideLoading(LoadingUiType.BACKGROUND);
        if (mkBaseObject instanceof GrouponOrderListResponse) {
            GrouponOrderListResponse response = (GrouponOrderListResponse) mkBaseObject;
            if (response.getData() != null && response.getData().getTotal_count() > 0) {
                groupPurchaseRecyclerView.onRefreshComplete();
                // The second argument is true when offset is 0, that is on the first load or after
                // a pull-down reset. The returned value becomes the offset for the next page.
                offset = adapter.updateData(response.getData().getForm_group_list(), offset == 0);
                // For example, an offset of 40 with total_count 40 marks the end, and pull-up
                // stays off until a pull-down restores BOTH.
                hasReachedEnd = offset >= response.getData().getTotal_count();
                if (hasReachedEnd) {
                    groupPurchaseRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Only the underway list reports its count; GroupPurchaseTabFragment shows it as a
                // badge on tab 1.
                if (mode.equals("group_purchase_underway")) {
                    Bus.getBus().post(new UpdateOrderNumberEvent(mode, response.getData().getTotal_count()));
                }

            } else {
                groupPurchaseRecyclerView.onRefreshComplete();
                // A null list with the reset flag clears the adapter, and its return value resets
                // offset for the next request.
                offset = adapter.updateData(null, true);
                if (mode.equals("group_purchase_underway")) {
                    // Posting 0 lets the tab fragment hide the badge when no underway orders
                    // remain.
                    Bus.getBus().post(new UpdateOrderNumberEvent(mode, 0));
                }
                showMessage(LoadingUiType.BACKGROUND, R.string.group_purchase_empty_data);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Offset is left unchanged, so pulling up again retries the same page.
        groupPurchaseRecyclerView.onRefreshComplete();
        showMessage(LoadingUiType.BACKGROUND, R.string.system_error_tips);
    }

    @Override
    public void onError() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        groupPurchaseRecyclerView.onRefreshComplete();
        showMessage(LoadingUiType.BACKGROUND, R.string.system_error_tips);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Reset before requesting so onSuccess treats the response as a fresh first page, and
            // restore BOTH in case the end had disabled pull-up.
            offset = 0;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            requestOrders();
        } else {
            showToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Once the end has been reached, the gesture is just completed and pull-up is switched
            // off, so no request goes out.
            if (hasReachedEnd) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView.onRefreshComplete();

            } else {
                requestOrders();
            }
        } else {
            // Without network the spinner is still stopped, so the list does not stay stuck in its
            // refreshing state.
            showToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }
}
