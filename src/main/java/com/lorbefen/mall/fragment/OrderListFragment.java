/*
 * Shows a paged, pull-up-to-load list of orders, either the user's orders filtered by an order
 * type or the after-sales (rights) list, with per-order action buttons. onResume reloads the first
 * page. Pulling up from the end requests the next page from pageOffset, which is reset to the list
 * size after each successful load, and noMoreData is set once the list reaches the server's total
 * count. The inner adapter binds each order's items, total and status text, then picks buttons
 * either from the fragment's orderType or, for type 0 and rights mode, from each order's own
 * status. Button listeners run cancel, delete, receipt, comment, logistics and pay flows; cancel,
 * delete and receipt reload the first page on success and cast the host to MyOrderActivity to flag
 * it for refresh.
 */
package com.lorbefen.mall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.list.MKOrderListResponse;
import com.brilelia.uikit.component.ConfirmDialog;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.activity.ExpressActivity;
import com.lorbefen.mall.activity.MyOrderActivity;
import com.lorbefen.mall.activity.OrderCommentActivity;
import com.lorbefen.mall.activity.OrderDetailActivity;
import com.lorbefen.mall.adapter.OrderProductAdapter;
import com.lorbefen.mall.custom.ChildListView;
import com.lorbefen.mall.listeners.OnServiceListener;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment {
    private LinearLayout emptyView; // 订单列表为空时显示的视图
    /**
     * Same list instance the adapter is built on, so loadOrders mutates it in place and then calls
     * notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    public List<MKOrder> orders = new ArrayList<MKOrder>();
    PullToRefreshListView listView;
    public OrderAdapter adapter;
    private PullToRefreshBase.OnRefreshListener refreshListener;
    /**
     * Offset of the next page request: 0 on a refresh, otherwise the number of orders already
     * loaded.
     */
    int pageOffset = 0;
    private int pageSize = 15;
    /**
     * True once the loaded count reaches the server's total; the refresh listener then only ends
     * the pull animation instead of sending a request.
     */
    boolean noMoreData = false;

    /**
     * Both dialogs are built once by initDialogs and reused for every order; the confirm button's
     * listener is replaced on each open so it acts on the order that was clicked.
     */
    Dialog deleteDialog;
    Dialog cancelDialog;



    /**
     * Read from the "type" argument, sent to MKOrderCenter.orderList and used by getView to choose
     * buttons; 0 defers button choice to each order's own status.
     */
    private int orderType; // 用于区分订单的状态

    private View rootView;

    /**
     * Argument key under which the list mode (MODE_ORDERS or MODE_RIGHTS) is stored, not the order
     * type.
     */
    private static final String orderTypeKey = "KEY_ORDER_TYPE";

    private static final int MODE_ORDERS = 0; // 订单列表模式

    private static final int MODE_RIGHTS = 1; // 售后申请列表模式

    private int listMode = MODE_ORDERS; // 列表模式

    /**
     * Only the "type" argument is set, so initViews falls back to MODE_ORDERS for the list mode.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No "type" argument is set, so orderType reads as 0, which the rights request does not use
     * anyway.
     */
    public static OrderListFragment newRightsInstance() {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(orderTypeKey, MODE_RIGHTS);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_list, null, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the rootView inflated in onCreateView and the fragment arguments, so it
        // runs only after the view exists.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page one, clearing and refilling the list, so changes made on other
        // screens show up when the user returns.
        loadOrders(true);
    }

    private void initViews() {
        // getArguments() must be non-null; both factory methods set arguments, but a fragment
        // created without them would throw here.
        orderType = getArguments().getInt("type");
        listMode = getArguments().getInt(orderTypeKey, MODE_ORDERS); //不传默认为订单列表模式
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        refreshListener = new PullToRefreshBase.OnRefreshListener() {

            /**
             * 上拉加载更多，没有更多数据时只结束刷新
             * */
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // With no more pages, NullTask ends the pull animation on the main thread after a
                // short background delay instead of calling the server.
                if(noMoreData){
                    UIUtil.showToast(getActivity(), "没有更多数据了");
                    new NullTask().execute();
                }else{
                    loadOrders(false);
                }


            }
        };

        adapter = new OrderAdapter(getActivity(), orders);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        // Only a pull from the bottom triggers the listener, so this gesture always means "next
        // page"; reloading from the top happens through onResume.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        emptyView = (LinearLayout) rootView.findViewById(R.id.null_order_list);

        initDialogs();
    }

    /**
     * refresh=true restarts at offset 0, shows the loading indicator and replaces the list on
     * success; false appends the next page from pageOffset. Example with pageSize 15 and a total
     * of 40: loads bring the list to 15, 30 and then 40, and only after the third does noMoreData
     * become true.
     */
    public void loadOrders(final boolean refresh){
        if(refresh){
            pageOffset = 0;
            showLoading(false);
        }
        MKBusinessListener listener = new MKBusinessListener(){
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();

                MKOrderListResponse response = (MKOrderListResponse) mkBaseObject;
                if(refresh){
                    // The list is cleared only once new data has arrived, so a failed refresh
                    // leaves the old rows on screen.
                    orders.clear();
                }
                for(MKOrder order: response.getData().getOrder_list()){
                    orders.add(order);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                // The offset is taken from the list size rather than incremented by pageSize, so a
                // short last page still gives the right next offset.
                pageOffset = orders.size();
                // When the server reports a total of 0 and the list is empty, 0 >= 0 sets
                // noMoreData, and updateEmptyView then shows the empty view.
                if(orders != null && orders.size() >= response.getData().getTotal_count()){
                    noMoreData = true;
                }else{
                    noMoreData = false;
                }
                updateEmptyView();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                // On failure the list and pageOffset stay as they were, but the pull animation
                // must still be ended or the list would stay in its refreshing state.
                listView.onRefreshComplete();
                updateEmptyView();
            }

            @Override
            public void onError() {
                hideLoading();
                listView.onRefreshComplete();
                updateEmptyView();
            }
        };

        // The list mode selects the endpoint; the rights list is requested without orderType.
        if (listMode == MODE_ORDERS) {
            MKOrderCenter.orderList(orderType, pageOffset, pageSize, listener);
        } else if (listMode == MODE_RIGHTS) {
            MKOrderCenter.rightsOrderList(pageOffset, pageSize, listener);
        }
        
    }

    /**
     * Shows either the empty view or the list, never both; emptyView is null-checked, but listView
     * must already be set by initViews.
     */
    public void updateEmptyView(){
        if(orders.isEmpty()){
            if(emptyView != null){
                emptyView.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.GONE);
        }else{
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both dialogs share the dialog_choose layout: method_one only dismisses, while method_two
     * gets its action from OnCancelListener or OnDeleteListener each time a dialog is opened. The
     * null checks keep a second call from replacing dialogs that are already built.
     */
    private void initDialogs() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getActivity(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            TextView titleView = (TextView) view.findViewById(R.id.pay_type_label);
            titleView.setText("确定删除吗？");
            deleteDialog.setContentView(view);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            Button cancelButton = (Button) deleteDialog.findViewById(R.id.method_one);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }
        if (cancelDialog == null) {
            cancelDialog = new Dialog(getActivity(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            TextView titleView = (TextView) view.findViewById(R.id.pay_type_label);
            titleView.setText("确定取消吗？");
            cancelDialog.setContentView(view);
            cancelDialog.setCancelable(true);
            cancelDialog.setCanceledOnTouchOutside(true);
            Button cancelButton = (Button) cancelDialog.findViewById(R.id.method_one);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
        }
    }


    /**
     * Sleeps 100 ms off the main thread, then ends the pull-to-refresh animation from
     * onPostExecute on the main thread; an interrupt cuts the sleep short, and the result is
     * always null.
     */
    class NullTask extends AsyncTask<Void,Void,String>{
        @Override
        protected void onPostExecute(String s) {
            finishRefresh(s);
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadInBackground(params);
        }
        protected String loadInBackground(Void... sda) {
            try{
                Thread.sleep(100);
            }catch (InterruptedException e){

            }

            return null;
        }

        protected void finishRefresh(String result){
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Binds the fragment's shared order list. expandedStates keeps, per order uid, whether that
     * order's product sub-list was expanded, so the state survives row recycling.
     */
    public class OrderAdapter extends ArrayAdapter<MKOrder> {

        private List<MKOrder> orders;

        private Map<String, Boolean> expandedStates = new HashMap<String, Boolean>();

        public OrderAdapter(Context context, List<MKOrder> orders) {
            // Resource id 0 is enough because getView inflates its own row layout and never uses
            // ArrayAdapter's default view.
            super(context, 0, orders);
            this.orders = orders;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            final MKOrder order = orders.get(position);

            // New rows are inflated once and their child views cached in a ViewHolder tag;
            // recycled rows reuse the cached views and must have every field rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.leftButton = (TextView) convertView.findViewById(R.id.btn_left);
                holder.centerButton = (TextView) convertView.findViewById(R.id.btn_center);
                holder.rightButton = (TextView) convertView.findViewById(R.id.btn_right);
                holder.serviceButton = (TextView) convertView.findViewById(R.id.btn_service);
                holder.goodNum = (TextView) convertView.findViewById(R.id.good_num);
                holder.itemList = (ChildListView) (convertView.findViewById(R.id.list));
                holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money_value);
                holder.payStatus = (TextView) convertView.findViewById(R.id.pay_status);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            /**判断是否是最后一个订单
             * 是则让间距行消失
             * */
            if (position == orders.size() - 1) {
                // Both branches are needed because a recycled row that was last may now sit
                // mid-list and must show its spacer again.
                convertView.findViewById(R.id.ll_line2).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.ll_line2).setVisibility(View.VISIBLE);
            }


            if (!orders.isEmpty()) {
                // A fresh product adapter is built on each bind, and tapping any product opens the
                // detail screen for the whole order.
                if (order != null && order.getOrder_item_list() != null && order.getOrder_item_list().length > 0) {
                    OrderProductAdapter adapter = new OrderProductAdapter(getActivity(), order.getOrder_item_list(), new OrderProductAdapter.ItemOnClick() {
                        @Override
                        public void onClick(MKOrder.OrderItem orderItem) {
                            OrderDetailActivity.start(getActivity(), order.getOrder_uid());
                        }
                    });
                    adapter.setExpandable(true);
                    /**
                     * 如果convertView还在，说明listAdapter已经使用过
                     * 则先按原订单保存原列表的展开状态，再按当前订单恢复
                     * 否则不处理
                     * ************************************
                     * 防止ListView滑动的时候折叠收起***
                     * ************************************
                     * */
                    if (holder.itemList.getAdapter() != null && holder.itemList.getAdapter() instanceof OrderProductAdapter && holder.boundOrderUid != null) {
                        // Before the old adapter is replaced, its expanded state is saved under
                        // the order it was showing. Example: a row showing expanded order A is
                        // recycled for order B, so A maps to true, B has no entry and keeps the
                        // adapter's default, and scrolling back to A restores it expanded.
                        expandedStates.put(holder.boundOrderUid, ((OrderProductAdapter) holder.itemList.getAdapter()).getExpanded());
                    }
                    Boolean expanded = expandedStates.get(order.getOrder_uid());
                    if (expanded != null) {
                        adapter.setExpanded(expanded);
                    }
                    holder.itemList.setAdapter(adapter);
                    // Records which order now owns this row's product list, so the next rebind
                    // saves the state under the right key.
                    holder.boundOrderUid = order.getOrder_uid();
                    holder.goodNum.setText("共 " + adapter.getWrapCount() + " 件商品");
                }
                if (order.getOrder_sn() != null) {
                    holder.orderNum.setText(order.getOrder_sn());
                }
                holder.totalMoney.setText("￥" + NumberUtil.centsToYuan(order.getTotal_amount()));
                holder.payStatus.setText(statusText(order.getOrder_status()));
            }

            // Used only to decide whether the logistics button appears in the "to ship" tab.
            MKOrder.OrderItem[] items = order.getOrder_item_list();

            // In orders mode, type 0 (all orders) binds buttons from each order's status, while
            // the other tabs fix the buttons by orderType; rights mode always uses each order's
            // status.
            if (listMode == MODE_ORDERS) {
                switch (orderType) {
                    case 0:
                        bindButtons(order, holder);
                        break;
                    case 10: // 未支付
                        holder.leftButton.setVisibility(View.GONE);
                        holder.centerButton.setVisibility(View.VISIBLE);
                        holder.rightButton.setVisibility(View.VISIBLE);

                        holder.centerButton.setText("取消订单");
                        holder.rightButton.setText("立即支付");

                        holder.centerButton.setOnClickListener(new OnCancelListener(order));
                        holder.rightButton.setOnClickListener(new OnPayListener(order));
                        break;
                    case 30: // 待发货
                        holder.leftButton.setVisibility(View.GONE);
                        // In this tab the logistics button appears only when the order has more
                        // than one item.
                        holder.centerButton.setVisibility(items != null && items.length > 1? View.VISIBLE:View.GONE);
                        holder.rightButton.setVisibility(View.GONE);
                        holder.rightButton.setText("联系客服");
                        holder.centerButton.setText("查看物流");
                        holder.centerButton.setOnClickListener(new OnDeliveryListener(order));
                        holder.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the service number from
                                // resources already filled in, without placing the call.
                                Intent phoneIntent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + getString(R.string.custom_service)));
                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(phoneIntent);
                            }
                        });
                        break;
                    case 40: // 待收货
                        holder.leftButton.setVisibility(View.GONE);
                        holder.centerButton.setVisibility(View.VISIBLE);
                        holder.rightButton.setVisibility(View.VISIBLE);
                        holder.centerButton.setText("查看物流");
                        holder.rightButton.setText("确认收货");
                        holder.centerButton.setOnClickListener(new OnDeliveryListener(order));
                        holder.rightButton.setOnClickListener(new OnReceiveListener(order));
                        break;
                    case 50: // 待评价
                        holder.leftButton.setVisibility(View.VISIBLE);
                        holder.centerButton.setVisibility(View.VISIBLE);
                        holder.rightButton.setVisibility(View.VISIBLE);

                        holder.leftButton.setText("删除订单");
                        holder.centerButton.setText("查看物流");
                        holder.rightButton.setText("评价订单");

                        holder.leftButton.setOnClickListener(new OnDeleteListener(order));
                        holder.centerButton.setOnClickListener(new OnDeliveryListener(order));
                        holder.rightButton.setOnClickListener(new OnCommentListener(order));
                        break;
                }
            } else if (listMode == MODE_RIGHTS) {
                bindButtons(order, holder);
            }


            // 设置联系客服按钮的监听器
            holder.serviceButton.setOnClickListener(new OnServiceListener((BaseFragmentActivity) getActivity(), 629, order.getOrder_uid()));
            return convertView;
        }


        /**
         * 动态绑定按钮和相应事件
         *
         * */
        private void bindButtons(MKOrder order,ViewHolder holder){
            // Chooses buttons from the order's status code. Statuses 30 and 70 and status 21 hide
            // all three buttons, and statuses not listed here leave the buttons as they are.
            switch (order.getOrder_status()) {
                case 10: // 未支付
                    holder.leftButton.setVisibility(View.GONE);
                    holder.centerButton.setVisibility(View.VISIBLE);
                    holder.rightButton.setVisibility(View.VISIBLE);

                    holder.centerButton.setText("取消订单");
                    holder.rightButton.setText("立即支付");

                    holder.centerButton.setOnClickListener(new OnCancelListener(order));
                    holder.rightButton.setOnClickListener(new OnPayListener(order));
                    break;
                case 30: // 待发货
                case 70: // 退款中状态
                    holder.leftButton.setVisibility(View.GONE);
                    holder.centerButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                    holder.rightButton.setText("联系客服");
                    holder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent phoneIntent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + getString(R.string.custom_service)));
                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(phoneIntent);
                        }
                    });
                    break;
                case 21: // 商家已取消
                    holder.leftButton.setVisibility(View.GONE);
                    holder.centerButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                    break;
                case 40: // 待收货
                    holder.leftButton.setVisibility(View.GONE);
                    holder.centerButton.setVisibility(View.VISIBLE);
                    holder.rightButton.setVisibility(View.VISIBLE);
                    holder.centerButton.setText("查看物流");
                    holder.rightButton.setText("确认收货");
                    holder.centerButton.setOnClickListener(new OnDeliveryListener(order));
                    holder.rightButton.setOnClickListener(new OnReceiveListener(order));
                    break;
                case 50: // 待评价
                    holder.leftButton.setVisibility(View.VISIBLE);
                    holder.centerButton.setVisibility(View.VISIBLE);
                    holder.rightButton.setVisibility(View.VISIBLE);

                    holder.leftButton.setText("删除订单");
                    holder.centerButton.setText("查看物流");
                    holder.rightButton.setText("评价订单");

                    holder.leftButton.setOnClickListener(new OnDeleteListener(order));
                    holder.centerButton.setOnClickListener(new OnDeliveryListener(order));
                    holder.rightButton.setOnClickListener(new OnCommentListener(order));
                    break;
                // 已评价
                case 60:
                    // 已退款
                case 80:
                    // 无效订单
                case 20:
                    holder.leftButton.setVisibility(View.VISIBLE);
                    holder.centerButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);

                    holder.leftButton.setText("删除订单");
                    holder.leftButton.setOnClickListener(new OnDeleteListener(order));
                    break;
            }

            //如果订单下面有正在退款订单商品，则隐藏对应按钮
            if(order.peekInRefund()){
                // Runs after the switch and matches buttons by their current text, so the labels
                // here must stay identical to those set above or these actions would stay visible
                // for orders that have an item in refund.
                for(TextView v:new TextView[]{holder.leftButton,holder.centerButton,holder.rightButton}){
                    String text = v.getText().toString();
                    if(text.equals("删除订单")||
                            text.equals("评价订单")||
                            text.equals("确认收货")||
                            text.equals("取消订单")||
                            text.equals("立即支付")){
                        v.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Maps status codes to label text, covering the same nine codes bindButtons handles; any
         * other code yields an empty string.
         */
        private String statusText(int status) {
            String text = "";
            switch (status) {
                case 10:
                    text = "待支付";
                    break;
                case 60:
                    text = "已评价";
                    break;
                case 80:
                    text = "已退款";
                    break;
                // 无效订单
                case 20:
                    text = "无效单";
                    break;
                case 40:
                    text = "待收货";
                    break;
                case 30:
                    text = "待发货";
                    break;
                case 50:
                    text = "待评价";
                    break;
                case 21:
                    text = "商家已取消";
                    break;
                case 70:
                    text = "退款中";
                    break;
            }
            return text;
        }

        /**
         * Cached child views of one row; boundOrderUid is the uid of the order whose product
         * adapter currently sits in itemList.
         */
        private class ViewHolder {
            private TextView orderNum;
            private TextView leftButton;
            private TextView centerButton;
            private TextView rightButton;
            private TextView goodNum;
            private ChildListView itemList;
            private TextView totalMoney;
            private TextView serviceButton;
            private TextView payStatus;
            private String boundOrderUid;
        }

        // 取消订单监听器
        class OnCancelListener implements View.OnClickListener {
            MKOrder order;

            public OnCancelListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                // Each click re-sets the shared dialog's confirm listener so that it captures this
                // listener's order before the dialog is shown.
                Button yesButton = (Button) cancelDialog.findViewById(R.id.method_two);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading(false);

                        // On success the dialog closes and page one reloads; on failure or error
                        // only the loading indicator is hidden, so the dialog stays open for
                        // another try.
                        MKOrderCenter.cancelOrder(order.getOrder_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                hideLoading();
                                cancelDialog.dismiss();
                                ((MyOrderActivity) getActivity()).setNeedRefresh(true);

                                // update pageNum and orders.
                                loadOrders(true);
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                hideLoading();
                            }

                            @Override
                            public void onError() {
                                hideLoading();
                            }
                        });
                    }
                });
                cancelDialog.show();
            }
        }

        // 删除订单监听器
        class OnDeleteListener implements View.OnClickListener {
            MKOrder order;

            public OnDeleteListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                // Same pattern as cancel: the shared dialog's confirm action is rebound to this
                // order on each click.
                Button yesButton = (Button) deleteDialog.findViewById(R.id.method_two);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading(false);

                        // Unlike cancel, the dialog is dismissed on failure and error as well as
                        // on success; only success reloads page one.
                        MKOrderCenter.deleteOrder(order.getOrder_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                hideLoading();
                                deleteDialog.dismiss();
                                ((MyOrderActivity) getActivity()).setNeedRefresh(true);

                                loadOrders(true);
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                hideLoading();
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void onError() {
                                hideLoading();
                                deleteDialog.dismiss();
                            }
                        });
                    }
                });
                deleteDialog.show();
            }
        }

        // 确认收货监听器
        class OnReceiveListener implements View.OnClickListener {
            MKOrder order;

            public OnReceiveListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                // A new ConfirmDialog is built on every click, with an empty title and the
                // question as its message.
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", "确认收货吗？");
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        OrderListFragment.this.showLoading(false);

                        // The receipt call takes an array of uids; this flow always sends exactly
                        // one.
                        MKOrderCenter.receiptOrder(new String[]{order.getOrder_uid()}, new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                OrderListFragment.this.hideLoading();
                                ((MyOrderActivity) getActivity()).setNeedRefresh(true);

                                loadOrders(true);
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                OrderListFragment.this.hideLoading();
                            }

                            @Override
                            public void onError() {
                                OrderListFragment.this.hideLoading();
                            }
                        });
                    }
                });
                dialog.show();
            }
        }

        // 评价监听器
        private class OnCommentListener implements View.OnClickListener {
            private MKOrder order;

            public OnCommentListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderCommentActivity.class);
                // The whole order object goes into the intent, which compiles only if MKOrder is
                // Parcelable or Serializable.
                intent.putExtra("order", order);
                startActivity(intent);
            }
        }

        // 查看物流监听器
        private class OnDeliveryListener implements View.OnClickListener {
            private MKOrder order;

            public OnDeliveryListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExpressActivity.class);
                // The logistics screen gets only the order uid, under the "order_uid" key.
                intent.putExtra("order_uid", order.getOrder_uid());
                getActivity().startActivity(intent);
            }
        }

        // 立即支付监听器
        private class OnPayListener implements View.OnClickListener {
            private MKOrder order;

            public OnPayListener(MKOrder order) {
                this.order = order;
            }

            @Override
            public void onClick(View v) {
                ((MyOrderActivity) getActivity()).blackBackground.setVisibility(View.VISIBLE);
                // Dims the host activity, builds a PayTypeFragment for this order's uid and total,
                // stores it on the activity and adds it with the tag "pay_type" and a bottom slide
                // animation. commitAllowingStateLoss lets the add go through even after the
                // activity has saved its state, at the cost of the fragment possibly not being
                // restored.
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
                ((MyOrderActivity) getActivity()).payTypeFragment = PayTypeFragment.newInstance(order.getOrder_uid(), order.getTotal_amount());
                transaction.add(R.id.pay_type_fragment_layout, ((MyOrderActivity) getActivity()).payTypeFragment, "pay_type").commitAllowingStateLoss();
            }
        }
    }
}
