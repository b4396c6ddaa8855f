/*
 * Lists the goods of one order, with a return button for each item. onCreateViewHolder inflates a
 * row and makes this adapter its click listener. onBindViewHolder fills in the image, name, price,
 * a quantity chosen by quantityMode, the button's text and its enabled state from the item's
 * refund status, and a horizontal nested list of specifications. The button stores its row
 * position as its tag, and onClick reads that tag back to open the return-details screen for that
 * item, unless the order uid is "-1".
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsDetailsActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

public class OrderReturnCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * The array is indexed directly by adapter position, and its length is the row count.
     */
    private MKOrder.OrderItem[] items = null;
    private Activity activity;
    /**
     * The value "-1" turns off the return button's click action. It must be non-null, because
     * onClick calls equals on it.
     */
    private String orderUid = null;
    private String auxText = null;

    //1：显示购买数量，其他：显示退货数量
    private int quantityMode;

    private LayoutInflater inflater;

    public OrderReturnCommodityAdapter(Activity activity, MKOrder.OrderItem[] items, String orderUid, int itemListMode){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        this.orderUid = orderUid;
        this.quantityMode = itemListMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_return_commodity, parent, false);
        // Taps on the whole row also reach onClick, but that method acts only on the return
        // button's ID, so row taps have no effect.
        view.setOnClickListener(this);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            MKOrder.OrderItem item = items[position];
            // The tag is rewritten on every bind because a recycled holder may now show a
            // different position.
            viewHolderList.orderItemApplicationReturn.setOnClickListener(this);
            viewHolderList.orderItemApplicationReturn.setTag(position);
            QcsImageLoader.getInstance().displayImage(item.getIcon_url(), viewHolderList.orderItemCommodityImage, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            viewHolderList.orderItemCommodityTitle.setText(item.getItem_name());
            viewHolderList.orderItemCommodityPrice.setText(activity.getResources().getText(R.string.order_money_symbol) + Utils.formatCents(item.getPrice()));

            // For example, with mode 1 and getNumber() equal to 3, the row reads "X3"; with any
            // other mode, getRefund_num() is used instead.
            if(quantityMode == 1){
                viewHolderList.orderItemCommodityNumber.setText("X" + item.getNumber());
            } else {
                viewHolderList.orderItemCommodityNumber.setText("X" + item.getRefund_num());
            }

            //退货按钮的状态与内容
            viewHolderList.orderItemApplicationReturn.setText(item.getRefund_button_text());
            // VISIBLE is set before the status check because a recycled holder may have been
            // hidden by the unknown-status branch below.
            viewHolderList.orderItemApplicationReturn.setVisibility(View.VISIBLE);
            int refundGoodsStatus = item.getRefund_goods_status();
            // Statuses 10 and 50 enable the button, while 20, 30 and 40 leave it visible but
            // disabled. A disabled view does not deliver clicks, so onClick opens the details
            // screen only for items whose status is 10 or 50.
            if(refundGoodsStatus == 20){
                viewHolderList.orderItemApplicationReturn.setEnabled(false);
            } else if(refundGoodsStatus == 10){
                viewHolderList.orderItemApplicationReturn.setEnabled(true);
            } else if(refundGoodsStatus == 30){
                viewHolderList.orderItemApplicationReturn.setEnabled(false);
            } else if(refundGoodsStatus == 40){
                viewHolderList.orderItemApplicationReturn.setEnabled(false);
            } else if(refundGoodsStatus == 50){
                viewHolderList.orderItemApplicationReturn.setEnabled(true);
            } else{//未知状态隐藏退货按钮
                viewHolderList.orderItemApplicationReturn.setVisibility(View.GONE);
            }

            // When the spec list is null, the nested list keeps whatever layout manager and
            // adapter the holder had from its last bind.
            if (item.getSku_spec_list() != null) {
                // A new horizontal layout manager and adapter are created on every bind, so the
                // nested list always shows this item's specs.
                LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(activity);
                tagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolderList.orderItemCommoditySpecifications.setLayoutManager(tagsLayoutManager);

                CommoditySpecificationsAdapter specificationsAdapter = new CommoditySpecificationsAdapter(activity, item.getSku_spec_list());
                viewHolderList.orderItemCommoditySpecifications.setAdapter(specificationsAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onClick(View view) {
        // Row clicks also arrive here, so this ID check limits the action to the return button.
        if (view.getId() == R.id.order_item_application_return) {
            //申请冲退
            if (!orderUid.equals("-1")) {

                // The tag is the position stored in onBindViewHolder as a boxed Integer, and the
                // cast unboxes it to index items.
                int position = (int) view.getTag();
                MKOrder.OrderItem orderItem = items[position];

                OrderReturnGoodsDetailsActivity.start(activity, orderUid, orderItem);
            }
        }

    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.order_item_commodity_specifications)
        RecyclerView orderItemCommoditySpecifications;
        @BindView(R.id.order_item_commodity_image)
        WSImageView orderItemCommodityImage;
        @BindView(R.id.order_item_commodity_title)
        TextView orderItemCommodityTitle;
        @BindView(R.id.order_item_commodity_number)
        TextView orderItemCommodityNumber;
        @BindView(R.id.order_item_commodity_price)
        TextView orderItemCommodityPrice;
        @BindView(R.id.order_item_application_return)
        TextView orderItemApplicationReturn;
        public ViewHolderList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
