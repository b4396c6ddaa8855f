package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.order.list.OrderRefundActivistListBean;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.DateUtils;

import java.util.List;

/**
 * The returns applied for: service number, time, status, the current refund step and the items.
 */
public class OrderReturnGoodsProgressListAdapter extends RecyclerView.Adapter<OrderReturnGoodsProgressListAdapter.ProgressHolder> {

    private final Activity activity;
    private final List<OrderRefundActivistListBean> refunds;

    /**
     * The list is kept by reference; addRefunds clears and appends to it.
     */
    public OrderReturnGoodsProgressListAdapter(Activity activity, List<OrderRefundActivistListBean> refunds) {
        this.activity = activity;
        this.refunds = refunds;
    }

    @Override
    public ProgressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgressHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_return_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(ProgressHolder holder, int position) {
        OrderRefundActivistListBean refund = refunds.get(position);
        holder.numberTv.setText(refund.getActivist_no());
        holder.timeTv.setText(DateUtils.formatDate(DateUtils.FORMAT_DATE_TIME_SECONDS, refund.getApply_time()));
        holder.stateTv.setText(refund.getStatus_text());
        String[] steps = refund.getRefund_step_list();
        int index = refund.getRefund_step_index();
        if (steps != null && index >= 0 && index < steps.length) {
            holder.stepTv.setVisibility(View.VISIBLE);
            holder.stepTv.setText(steps[index]);
        } else {
            holder.stepTv.setVisibility(View.GONE);
        }
        holder.tipTv.setVisibility(TextUtils.isEmpty(refund.getRefund_tip()) ? View.GONE : View.VISIBLE);
        holder.tipTv.setText(refund.getRefund_tip());
        holder.commodityRv.setLayoutManager(new LinearLayoutManager(activity));
        // Mode 2 rows show the returned quantity; "-1" as the order uid keeps them without a return button.
        holder.commodityRv.setAdapter(new OrderReturnCommodityAdapter(activity, refund.getOrder_item_list(), "-1", 2));
    }

    @Override
    public int getItemCount() {
        return refunds.size();
    }

    /**
     * @param values    the refunds of a page
     * @param isReplace true for the first page, which replaces the list
     * @return the number of refunds now held, the offset of the next page
     */
    public int addRefunds(List<OrderRefundActivistListBean> values, boolean isReplace) {
        if (isReplace) {
            refunds.clear();
        }
        if (values == null || values.size() == 0) {
            notifyDataSetChanged();
            return refunds.size();
        }
        refunds.addAll(values);
        notifyDataSetChanged();
        return refunds.size();
    }

    static class ProgressHolder extends RecyclerView.ViewHolder {
        final TextView numberTv;
        final TextView timeTv;
        final TextView stateTv;
        final TextView stepTv;
        final TextView tipTv;
        final RecyclerView commodityRv;

        ProgressHolder(View view) {
            super(view);
            numberTv = (TextView) view.findViewById(R.id.order_return_goods_number);
            timeTv = (TextView) view.findViewById(R.id.order_return_goods_details_time);
            stateTv = (TextView) view.findViewById(R.id.order_return_goods_state);
            stepTv = (TextView) view.findViewById(R.id.order_return_progress_step);
            tipTv = (TextView) view.findViewById(R.id.order_prompt_tv);
            commodityRv = (RecyclerView) view.findViewById(R.id.order_return_goods_item_commodity);
        }
    }
}
