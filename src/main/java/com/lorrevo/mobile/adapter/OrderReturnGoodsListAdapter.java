/*
 * Lists orders that have returns. Each row shows the order number, the order time, an optional
 * return tip and a nested vertical list of that order's goods. onBindViewHolder builds a new
 * OrderReturnCommodityAdapter for each row in quantity mode 1 and passes the order uid so that its
 * return buttons can open the details screen. addOrders appends or replaces pages of orders in the
 * held list and refreshes every row. setOrderListResponse supplies the response whose refund tip
 * appears above the first row only; setting it triggers no refresh, so the tip shows only on binds
 * made after it is set.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.list.MKOrderListResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.DateUtils;

import java.util.List;

/**
 * 退货单信息二级列表
 */
public class OrderReturnGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Activity activity;
    /**
     * addOrders calls clear and addAll on this same list, so the list passed in must be
     * modifiable, and the caller sees those changes.
     */
    private List<MKOrder> orders = null;
    /**
     * This stays null until setOrderListResponse is called, and while it is null no row shows the
     * tip.
     */
    private MKOrderListResponse.MKOrderList orderListResponse = null;

    /**
     * The pattern passed to DateUtils.formatDate, with a 24-hour clock and seconds.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private LayoutInflater inflater;

    public OrderReturnGoodsListAdapter(Activity activity, List<MKOrder> orders){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_return_goods_adapter, parent, false);
        view.setOnClickListener(this);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            MKOrder item = orders.get(position);
            viewHolderList.orderReturnGoodsNumberRl.setOnClickListener(this);
            viewHolderList.orderReturnGoodsNumberRl.setTag(position);

            //退货提示文案信息
            if(position == 0 && getOrderListResponse() != null
                    && !TextUtils.isEmpty(getOrderListResponse().getRefund_tip())){//第一个退款的item里才展示提示信息
                viewHolderList.orderReturnRemind.setVisibility(View.VISIBLE);
                viewHolderList.orderPromptTv.setText(getOrderListResponse().getRefund_tip());
            } else {
                // The reminder is hidden on every other bind because a holder that once showed
                // position 0 can be recycled to a later row.
                viewHolderList.orderReturnRemind.setVisibility(View.GONE);
            }
            viewHolderList.orderReturnGoodsState.setVisibility(View.GONE);//隐藏退货单状态
            viewHolderList.orderReturnGoodsNumber.setText(item.getOrder_sn());
            // The order time is formatted with DATE_FORMAT by DateUtils.formatDate.
            viewHolderList.orderReturnGoodsDetailsTime.setText(DateUtils.formatDate(DATE_FORMAT, item.getOrder_time_long()));

            //初始化退货商品列表
            OrderReturnCommodityAdapter returnCommodityAdapter = new OrderReturnCommodityAdapter(activity, item.getOrder_item_list(), item.getOrder_uid(), 1);
            // Mode 1, passed above, makes each goods row show the purchased count. A new adapter
            // and layout manager replace the previous ones on every bind, so a recycled holder
            // never shows an older order's goods.
            LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(activity);
            tagsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolderList.orderReturnGoodsItemCommodity.setLayoutManager(tagsLayoutManager);
            viewHolderList.orderReturnGoodsItemCommodity.setAdapter(returnCommodityAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list, so it changes with addOrders without any separate
        // counter.
        return orders.size();
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.order_return_goods_number_rl)
        RelativeLayout orderReturnGoodsNumberRl;
        @BindView(R.id.order_return_goods_item_commodity)
        RecyclerView orderReturnGoodsItemCommodity;
        @BindView(R.id.order_return_goods_state)
        TextView orderReturnGoodsState;
        @BindView(R.id.order_return_goods_number)
        TextView orderReturnGoodsNumber;
        @BindView(R.id.order_return_goods_details_time)
        TextView orderReturnGoodsDetailsTime;
        @BindView(R.id.order_return_remind)
        RelativeLayout orderReturnRemind;
        @BindView(R.id.order_prompt_tv)
        TextView orderPromptTv;


        public ViewHolderList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 添加到list中
     *
     * @param values 要添加的订单
     * @param isReplace true：覆盖数据重新加载
     * @return 添加后的订单数量
     */
    public int addOrders(List<MKOrder> values, boolean isReplace) {
        // Null or empty input returns the current count and clears nothing, even when isReplace is
        // true. For example, replacing with an empty page keeps the old orders.
        if (values == null || values.size() == 0) {
            return this.orders.size();
        }
        // Clearing happens only after a non-empty page has arrived, so a replace is always
        // followed by addAll.
        if (isReplace) {
            this.orders.clear();
        }
        this.orders.addAll(values);
        // A full refresh rebinds every row, which also rebuilds each nested goods adapter and
        // re-evaluates the tip on row 0.
        super.notifyDataSetChanged();

        // For example, with 10 orders held, adding 5 returns 15, or 5 when isReplace is true.
        return this.orders.size();
    }

    public MKOrderListResponse.MKOrderList getOrderListResponse() {
        return orderListResponse;
    }

    /**
     * This stores the response but does not notify, so rows that are already bound keep their
     * current tip state until they rebind.
     */
    public void setOrderListResponse(MKOrderListResponse.MKOrderList orderListResponse) {
        this.orderListResponse = orderListResponse;
    }

}
