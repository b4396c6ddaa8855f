/*
 * Shows one tab of a paged, pull-to-refresh order list; the tab's mode string, taken from the
 * fragment arguments, selects the status code sent to MKOrderCenter.orderList. initData wires the
 * list view and adapter and requests the first page. Each request sends pageOffset with a page
 * size of 20, and onSuccess stores the offset the adapter returns, turning off pull-up once it
 * reaches the server's total. Order changes travel over the Bus: an UpdateOrderListEvent reloads
 * the tab whose mode matches, and tabs other than 'all_order' then post one for 'all_order' so
 * that tab reloads too. Confirm-receipt, cancel and buy-again requests use their own anonymous
 * listeners, and buy-again may loop back through BuyAgainDialog with scope "Y".
 */
package com.lorrevo.mobile.fragment.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.BuyAgainResponse;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.list.MKOrderListResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.adapter.OrderListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.cache.CountDownCache;
import com.lorrevo.mobile.data.event.OrderListCannelEvent;
import com.lorrevo.mobile.data.event.UpdateOrderListEvent;
import com.lorrevo.mobile.data.event.UpdateOrderNumberEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.BuyAgainDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListFrament extends BaseFragment implements MKBusinessListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView>, OrderListAdapter.OnOrderListChangedListener, BuyAgainDialog.onBuyAgainChangedListener {

    private final static String TAG = "OrderListFrament";
    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView orderRecyclerView;
    /**
     * 订单列表适配器
     */
    private OrderListAdapter adapter = null;

    /**
     * Handed to OrderListAdapter in initData; after that the fragment changes rows only through
     * adapter.replaceOrders.
     */
    private List<MKOrder> orderList = new ArrayList<>();
    /**
     * 不同订单显示
     */
    private String orderMode = null;
    /**
     * 当前页偏移量
     */
    private int pageOffset = 0;
    /**
     * Set once in initData and used both as the adapter's start time and as the prefix of
     * CountDownCache keys; for example, startTime 1000 and uid "A7" give the key "1000A7".
     */
    long startTime = -1;

    /**
     * 是否到了最后一页
     */
    private boolean isLastPage;

    /**
     * Stores the mode under "mode", which initData reads back; a code other than the five modes
     * handled in requestOrderList leads to no request being sent.
     */
    public static OrderListFrament newInstance(String code) {
        OrderListFrament fragment = new OrderListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("mode", code);
        fragment.setArguments(bundle);
        return fragment;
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

        CountDownCache.getInstance().setOpenOrderList(true);
        startTime = System.currentTimeMillis();

        //获取当前tab的显示的订单模式
        orderMode = getArguments().getString("mode");

        // Any caller asking this manager for the first completely visible item gets the first
        // partly visible one instead.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public int findFirstCompletelyVisibleItemPosition() {
                return super.findFirstVisibleItemPosition();
            }
        };


        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        orderRecyclerView.getRefreshableView().setLayoutManager(layoutManager);

        adapter = new OrderListAdapter(getActivity(), orderList, startTime);
        adapter.setOnOrderListChangedListener(this);
        orderRecyclerView.getRefreshableView().setAdapter(adapter);
        // BOTH allows pull-down refresh and pull-up paging; onSuccess narrows it to
        // PULL_FROM_START on the last page, and every reload restores BOTH.
        orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        orderRecyclerView.setOnRefreshListener(this);

        orderRecyclerView.getRefreshableView().setHasFixedSize(true);

        // Starts at the first page; when offline, only the background loading state is shown and
        // no request is made.
        pageOffset = 0;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestOrderList();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    /**
     * Sends one page request for this tab's status code, starting at pageOffset with 20 rows, and
     * reports back to this fragment's onSuccess, onFail or onError; a mode not listed here sends
     * nothing.
     */
    private void requestOrderList() {
        if (orderMode.equals("all_order")) {
            //全部
            MKOrderCenter.orderList(0, pageOffset, 20, this);
        } else if (orderMode.equals("treat_payment")) {
            //待付款
            MKOrderCenter.orderList(10, pageOffset, 20, this);
        } else if (orderMode.equals("waiting_for_delivery")) {
            //待发货
            MKOrderCenter.orderList(30, pageOffset, 20, this);
        } else if (orderMode.equals("waiting_for_receiving")) {
            //待收货
            MKOrderCenter.orderList(40, pageOffset, 20, this);
        } else if (orderMode.equals("waiting_evaluation")) {
            //待评价
            MKOrderCenter.orderList(50, pageOffset, 20, this);
        }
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
    public void onSuccess(MKBaseObject object) {
        // Replies that arrive after the fragment has left its activity return early, so no UI is
        // touched.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (object instanceof MKOrderListResponse) {
            hideLoading(LoadingUiType.BACKGROUND);
            hideLoading(LoadingUiType.DIALOGTOAST);
            MKOrderListResponse response = (MKOrderListResponse) object;
            // Only a response with an order list and a positive total_count, while the view is
            // still bound, fills the list; anything else goes to the else branch, which clears the
            // rows and shows the tab's empty-state message.
            if (response.getData() != null && response.getData().getOrder_list() != null && response.getData().getTotal_count() > 0
                    && orderRecyclerView != null) {
                //刷新需要回到第一页,所以需要清空数据
                if (pageOffset == 0) {
                    // Posted only for the first page, so the tab's count is updated on a fresh
                    // load and not on every page appended.
                    Bus.getBus().post(new UpdateOrderNumberEvent(orderMode, response.getData().getTotal_count()));
                }
                orderRecyclerView.onRefreshComplete();
                // replaceOrders replaces the rows when this was the first page and returns the
                // offset for the next request; if it returns 40 and total_count is 40, isLastPage
                // becomes true and pull-up paging is switched off.
                pageOffset = adapter.replaceOrders(response.getData().getOrder_list(), pageOffset == 0);
                isLastPage = pageOffset >= response.getData().getTotal_count();

                //最后一页的话
                if (isLastPage) {
                    orderRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                if (orderRecyclerView != null) {
                    orderRecyclerView.onRefreshComplete();
                }
                // Empty result: clears the rows and reports a count of 0 for this tab.
                adapter.replaceOrders(new ArrayList<MKOrder>(), true);
                Bus.getBus().post(new UpdateOrderNumberEvent(orderMode, 0));
                if (orderMode.equals("all_order")) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_list_all_edata_hint);
                } else if (orderMode.equals("treat_payment")) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_list_treat_payment_edata_hint);
                } else if (orderMode.equals("waiting_evaluation")) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_list_evaluate_hint);
                } else if (orderMode.equals("waiting_for_delivery")) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_list_waiting_for_delivery_edata_hint);
                } else if (orderMode.equals("waiting_for_receiving")) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.order_list_waiting_for_receiving_edata_hint);
                }
            }
        }
    }

    @Override
    public void onFail(MKBaseObject object) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Hides both loading states and ends any pull gesture before showing the server message;
        // pageOffset is left unchanged, so a retry asks for the same page.
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        if (orderRecyclerView != null) {
            orderRecyclerView.onRefreshComplete();
        }
        showToast(object.getMsg());
    }

    @Override
    public void onError() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        if (orderRecyclerView != null) {
            orderRecyclerView.onRefreshComplete();
        }
    }


    /**
     * Delivered on the posting thread. The list reloads only when online and only if the event's
     * mode matches this tab (see onOrderChanged); whenever a uid is present, the countdown entry
     * keyed by startTime plus that uid is dropped, whether online or not.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUpdateOrderList(UpdateOrderListEvent updateOrderListEvent) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            onOrderChanged(updateOrderListEvent.getMode());
        }
        if (!TextUtils.isEmpty(updateOrderListEvent.getOrderUid())) {
            CountDownCache.getInstance().remCountDownCache(startTime+updateOrderListEvent.getOrderUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCancelOrderThread(final OrderListCannelEvent cancelOrderEvent) {
        // Only the treat_payment tab acts on a cancel event, and only on events whose mode is
        // treat_payment.
        if (NetworkUtils.isNetworkAvailable(getActivity())
                && orderMode.equals("treat_payment")
                && cancelOrderEvent.getMode().equals("treat_payment")) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            MKOrderCenter.cancelOrder(cancelOrderEvent.getOrder_uid(), new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject object) {
                    // On success, drops the order's countdown entry, reloads this tab (which also
                    // posts the all_order refresh) and asks the personal center to refresh its
                    // order numbers.
                    if (object instanceof MKBaseResponse){
                        CountDownCache.getInstance().remCountDownCache(startTime+cancelOrderEvent.getOrder_uid());
                        onOrderChanged("treat_payment");
                        Bus.getBus().post(new UpdatePersonalCenterEvent("getordernumber"));
                    }
                }

                @Override
                public void onFail(MKBaseObject object) {
                        hideLoading(LoadingUiType.DIALOGTOAST);
                        showToast(object.getMsg());
                }

                @Override
                public void onError() {
                        hideLoading(LoadingUiType.DIALOGTOAST);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only when changedMode equals this tab's own mode: it resets to the first page,
     * re-enables pull-up and requests the tab's status code directly. Tabs other than all_order
     * then post UpdateOrderListEvent("all_order"); on any other tab that event's mode does not
     * match, and the all_order branch posts nothing further, so the chain stops there.
     */
    public void onOrderChanged(String changedMode) {
        if (orderMode.equals("all_order")
                && changedMode.equals("all_order")) {
            //如果是在全部界面做出了操作,则只需要刷新当前界面即可
            pageOffset = 0;
            orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.orderList(0, pageOffset, 20, this);
        } else if (orderMode.equals("treat_payment") && changedMode.equals("treat_payment")) {
            //如果是待付款界面做出了操作,则需要刷新当前界面以及全部界面
            pageOffset = 0;
            orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.orderList(10, pageOffset, 20, this);
            //发送全部订单消息
            Bus.getBus().post(new UpdateOrderListEvent("all_order"));
        } else if (orderMode.equals("waiting_evaluation")
                && changedMode.equals("waiting_evaluation")) {
            //如果是待评价界面做出了操作,则需要刷新当前界面以及全部界面
            pageOffset = 0;
            orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.orderList(50, pageOffset, 20, this);
            //发送全部订单消息
            Bus.getBus().post(new UpdateOrderListEvent("all_order"));
        } else if (orderMode.equals("waiting_for_delivery")
                && changedMode.equals("waiting_for_delivery")) {
            //如果是待发货界面做出了操作,则需要刷新当前界面以及全部界面
            pageOffset = 0;
            orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.orderList(30, pageOffset, 20, this);
            //发送全部订单消息
            Bus.getBus().post(new UpdateOrderListEvent("all_order"));
        } else if (orderMode.equals("waiting_for_receiving")
                && changedMode.equals("waiting_for_receiving")) {
            //如果是待收货界面做出了操作,则需要刷新当前界面以及全部界面
            pageOffset = 0;
            orderRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            MKOrderCenter.orderList(40, pageOffset, 20, this);
            //发送全部订单消息
            Bus.getBus().post(new UpdateOrderListEvent("all_order"));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pageOffset = 0;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            requestOrderList();
        } else {
            refreshView.onRefreshComplete();
            showToast(R.string.network_error);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up keeps pageOffset so the next page is requested; once the last page has been
        // reached it only closes the gesture and limits the view to pull-down.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //最后一页时
            if (isLastPage) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView.onRefreshComplete();
            } else {
                requestOrderList();
            }
        } else {
            refreshView.onRefreshComplete();
            showToast(R.string.network_error);
        }
    }

    @Override
    public void onOrderAction(String status, final String orderUid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if ((orderMode.equals("all_order") && status.equals("waiting_for_receiving"))
                    || (orderMode.equals("waiting_for_receiving") && status.equals("waiting_for_receiving"))) {
                //确认收货，在全部或者待收货界面
                new CommonAlertDialog.Builder(getActivity())
                        .setMessage(R.string.order_list_waiting_for_confirm_receipt_dialog)
                        .setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                confirmReceipt(orderUid);
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
        }
    }

    @Override
    public void onBuyAgain(int orderType) {
        buyAgain(orderType, null);
    }

    /**
     * On success, posts UpdateOrderListEvent("waiting_for_receiving"); the tab with that mode
     * reloads and, through onOrderChanged, posts the all_order refresh in turn.
     */
    public void confirmReceipt(String orderUid) {
        showProgress(LoadingUiType.DIALOGTOAST, true);
        MKOrderCenter.requestConfirmReceipt(orderUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading(LoadingUiType.DIALOGTOAST);
                showToast(R.string.order_list_item_confirm_goods_receipt_toast);
                Bus.getBus().post(new UpdateOrderListEvent("waiting_for_receiving"));
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading(LoadingUiType.DIALOGTOAST);
                showToast(object.getMsg());
            }

            @Override
            public void onError() {
                hideLoading(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    @Override
    public void onBuyAgainChanged(int orderType) {
        buyAgain(orderType, "Y");
    }

    /**
     * 再次购买
     */
    private void buyAgain(final int orderType, String scope) {
        showProgress(LoadingUiType.DIALOGTOAST, true);
        MKOrderCenter.orderBuyAgainRequest(orderType, scope, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                // Returns early if the fragment has left its activity, so neither the dialog nor
                // the cart is opened.
                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }
                hideLoading(LoadingUiType.DIALOGTOAST);
                if (object instanceof BuyAgainResponse) {
                    BuyAgainResponse response = (BuyAgainResponse) object;
                    // If the server lists invalid items, a BuyAgainDialog shows them and reports
                    // back through onBuyAgainChanged; otherwise the cart opens directly. A
                    // response of any other type only hides the loader.
                    if (response.getData() != null && !CollectionUtils.isEmpty(response.getData().getInvalid_item_list())) {
                        BuyAgainDialog dialog = new BuyAgainDialog(getActivity(), orderType, response.getData().getInvalid_item_list());
                        dialog.setOnBuyAgainChangedListener(OrderListFrament.this);
                        dialog.show();
                    } else {
                        CartActivity.launch(getActivity());
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading(LoadingUiType.DIALOGTOAST);
                showToast(object.getMsg());
            }

            @Override
            public void onError() {
                hideLoading(LoadingUiType.DIALOGTOAST);
            }
        });
    }
}
