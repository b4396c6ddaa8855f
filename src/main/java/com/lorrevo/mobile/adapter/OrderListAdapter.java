/*
 * Shows a list of MKOrder entries in a RecyclerView, one row per order, and turns taps on a row
 * into detail, payment, tracking, group-invite, return or dialog actions. onBindViewHolder reads
 * the order's status, type, form group status, trade type, cancel flag and delivery channel, and
 * sets the texts, colours, backgrounds and visibility of the row's views from them. Each clickable
 * view gets the row position as its tag, so the single onClick can look the order up again and
 * choose an action by view id and status. ViewHolderList captures the layout's original look of
 * orderItemCannel and the group label, and every bind restores it before branching. replaceOrders
 * appends to or refreshes the shared list. A listener set through setOnOrderListChangedListener
 * receives receipt-confirm and buy-again taps.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.order.OrderDetailsActivity;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsTabActivity;
import com.lorrevo.mobile.activity.order.OrderTrackActivity;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.data.event.OrderListCannelEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.CountDownTextView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.List;

/**
 * The adapter is itself the click listener for all tagged views in all rows, so one onClick serves
 * the whole list and tells views apart by id.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference. replaceOrders clears and adds to this same object, so
     * the caller sees those changes too.
     */
    private List<MKOrder> orders = null;
    /**
     * Starts null and is set only through setOnOrderListChangedListener. onClick calls it for
     * status 40 taps on orderItemConfirm and for taps on orderItemBuyAgain.
     */
    private OnOrderListChangedListener  listener;
    /**
     * Handed to startCountDown when a status 10 row starts its countdown.
     */
    private long userId = -1;
    public OrderListAdapter(Activity activity, List<MKOrder> list, long userId) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        orders = list;
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View viewList = inflater.inflate(R.layout.item_orders_adapter, parent, false);
        // There is a single view type, so viewType is ignored and every holder is a
        // ViewHolderList.
        RecyclerView.ViewHolder holder = new ViewHolderList(viewList);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ViewHolderList, so this check only guards the cast.
        if (holder instanceof ViewHolderList) {
            // The position is read from the holder, not from the argument. It indexes orders and
            // also becomes the tag of every clickable view.
            int postion1 = holder.getAdapterPosition();
            ViewHolderList listHolder = (ViewHolderList) holder;
            //获取当前订单
            MKOrder order = orders.get(postion1);

            // onClick turns these tags back into the index into orders; a view with no tag is
            // ignored there.
            listHolder.itemOrder.setTag(postion1);
            listHolder.itemOrder.setOnClickListener(this);
            listHolder.orderItemCannel.setTag(postion1);
            listHolder.orderItemCannel.setOnClickListener(this);
            listHolder.orderItemConfirm.setTag(postion1);
            listHolder.orderItemConfirm.setOnClickListener(this);

            // Appending "" turns the int count into a String. setText then shows it as text
            // instead of treating it as a resource id.
            listHolder.orderTotalComNumber.setText(order.getOrder_item_total_number() + "");
            // The text joins four parts with single spaces: the payment label, the currency
            // symbol, and Utils.formatCents applied to getTotal_amount.
            listHolder.orderTotalPrice.setText(activity.getResources().getText(R.string.order_actual_payment)
                    +" "+activity.getResources().getText(R.string.order_money_symbol)+" "+Utils.formatCents(order.getTotal_amount()));
            // The status chooses the branch below. Type, form group status, trade type, cancel
            // flag and delivery channel refine what each branch shows.
            int order_status = order.getOrder_status();
            int type = order.getType();
            int gomsStatus = order.getGoms_status();
            int formGroupStatus = order.getForm_group_status();
            int tradeType = order.getTrade_type();
            int gomsCancelFlag=order.getCancel_flag();
            int chennelStatus = order.getDelivery_channel();
            // Restores orderItemCannel's text, colours and background and the group label's text
            // to the values captured in the holder's constructor. The status 40 branch and the
            // trade type 3 branch overwrite these, and a recycled holder would otherwise carry
            // them over to another order.
            listHolder.orderItemCannel.setText(listHolder.cannelText);
            listHolder.orderItemCannel.setTextColor(listHolder.cannelColors);
            listHolder.orderItemCannel.setBackgroundDrawable(listHolder.cannelBackground);
            listHolder.orderLorrevoGroupTv.setText(listHolder.groupText);
            // Re-enabled on every bind because a status 10 order with a zero countdown disables
            // it, and the holder may be reused for another order.
            listHolder.orderItemConfirm.setEnabled(true);
            // A countdown the holder still runs for the order it showed before stops here; only
            // the same unpaid order keeps its running one.
            if (order_status != 10 || !TextUtils.equals(order.getOrder_uid(), listHolder.orderItemConfirm.getOrderUid())) {
                listHolder.orderItemConfirm.stop();
            }
            // A cancel flag of 1 is the only case that shows orderItemCannel here. The status 40
            // branches below may still show it.
            if (gomsCancelFlag==1) {
                listHolder.orderItemCannel.setVisibility(View.VISIBLE);
            } else {
                listHolder.orderItemCannel.setVisibility(View.GONE);
            }

            // Each status branch sets the state text and colour, the divider, orderItemConfirm,
            // and the group label's visibility. Statuses other than 10, 30, 40, 50 and 60 fall
            // through to the last branch.
            if (order_status == 10) {
                //待付款
                long second = order.getCountdown();
                // Type 12 shows the group label in every status branch; the trade type check near
                // the end can still hide it or change its text.
                if (type == 12) {
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                } else {
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }

                listHolder.orderState.setText("" + activity.getResources().getText(R.string.order_pending_payment));
                listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));
                listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);
                listHolder.orderItemConfirm.setVisibility(View.VISIBLE);
                // Every branch that shows orderItemConfirm sets its own background and text
                // colour, because a recycled holder keeps whatever the previous order's branch
                // set.
                listHolder.orderItemConfirm.setBackgroundResource(R.drawable.green_fram_rect_radiu_selector);
                listHolder.orderItemConfirm.setTextColor(ContextCompat.getColor(activity, R.color.common_green));
                // A nonzero countdown, negative included, keeps the pay button enabled. A timer
                // already running for this order is not restarted on rebind; only its current text
                // is put back. Zero disables the button and shows the plain pay text.
                if (second != 0) {
                    listHolder.orderItemConfirm.setEnabled(true);
                    if(!listHolder.orderItemConfirm.isRunning()) {
                        listHolder.orderItemConfirm.setTime(order.getOrder_uid(),second);
                        listHolder.orderItemConfirm.startCountDown(userId);
                    }else{
                        listHolder.orderItemConfirm.setText(listHolder.orderItemConfirm.getTiemContentBtn());
                    }
                } else {
                    listHolder.orderItemConfirm.setEnabled(false);
                    // With a zero countdown the button shows the plain pay text but stays
                    // disabled, so taps never reach onClick.
                    listHolder.orderItemConfirm.setText("" + activity.getResources().getText(R.string.order_list_item_immediately_payment));

                }
                // Every branch sets this same label.
                listHolder.orderTotalComNumberTv.setText(activity.getResources().getText(R.string.order_total_com_common_tv).toString());
            } else if(order_status==30) {
                if (type == 12) {
                    //WS拼团订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                } else {
                    //普通订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }

                // Form group status 17002 fills the differ count into the status text and turns
                // orderItemConfirm red with the group_purchase_friends text. onClick then opens
                // GroupBuyInviteActivity for a status 30 tap with this group status.
                if(formGroupStatus == 17002){
                    String groupUn=activity.getResources().getText(R.string.group_buy_on_status_t).toString();

                    // The resource text is used as a format pattern, with getDiffer_number as its
                    // only argument.
                    listHolder.orderState.setText(String.format(groupUn,order.getDiffer_number()));
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));

                    listHolder.orderItemConfirm.setText("" + activity.getResources().getText(R.string.group_purchase_friends));
                    listHolder.orderItemConfirm.setBackgroundResource(R.drawable.red_rect_radiu_selector);
                    listHolder.orderItemConfirm.setTextColor(ContextCompat.getColor(activity, R.color.white));

                    listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);
                    listHolder.orderItemConfirm.setVisibility(View.VISIBLE);

                }else if(formGroupStatus==17004){
                    listHolder.orderState.setText(activity.getResources().getText(R.string.pc_group_purchase_refund_tv).toString());
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));
                    listHolder.orderItemConfirm.setVisibility(View.GONE);
                    listHolder.orderGrayDashDivider.setVisibility(View.GONE);
                }
                else if(formGroupStatus==17005){
                    listHolder.orderState.setText(activity.getResources().getText(R.string.pc_group_purchase_refund_already_tv).toString());
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));
                    listHolder.orderItemConfirm.setVisibility(View.GONE);
                    listHolder.orderGrayDashDivider.setVisibility(View.GONE);
                }
                else{
                    // Any other group status in status 30 gets the black track style; onClick
                    // sends this tap to OrderTrackActivity.
                    listHolder.orderItemConfirm.setText("" + activity.getResources().getText(R.string.order_list_item_track));
                    listHolder.orderItemConfirm.setBackgroundResource(R.drawable.black_fram_rect_radiu_selector);
                    listHolder.orderItemConfirm.setTextColor(ContextCompat.getColor(activity, R.color.common_black));

                    listHolder.orderState.setText("" + activity.getResources().getText(R.string.pc_waiting_for_delivery_tv));
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));
                    listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);
                    listHolder.orderItemConfirm.setVisibility(View.VISIBLE);
                }
                listHolder.orderTotalComNumberTv.setText(activity.getResources().getText(R.string.order_total_com_common_tv).toString());

            } else if (order_status == 40) {
                //配送中
                if (type == 12) {
                    //WS拼团订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                } else {
                    //普通订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }

                // In status 40 the group purchase action moves to orderItemCannel, shown in red,
                // and orderItemConfirm is hidden. onClick opens GroupBuyInviteActivity for a
                // status 40 tap on orderItemCannel with group status 17002.
                if(formGroupStatus == 17002){
                    String groupUn=activity.getResources().getText(R.string.group_buy_on_status_t).toString();
                    listHolder.orderState.setText(String.format(groupUn,order.getDiffer_number()));
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));

                    listHolder.orderItemCannel.setText("" + activity.getResources().getText(R.string.group_purchase_friends));
                    listHolder.orderItemCannel.setBackgroundResource(R.drawable.red_rect_radiu_selector);
                    listHolder.orderItemCannel.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    listHolder.orderItemCannel.setVisibility(View.VISIBLE);
                    listHolder.orderItemConfirm.setVisibility(View.GONE);
                    listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);
                }else if(formGroupStatus==17004){
                    listHolder.orderState.setText(activity.getResources().getText(R.string.pc_group_purchase_refund_tv).toString());
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));
                    listHolder.orderItemConfirm.setVisibility(View.GONE);
                    listHolder.orderGrayDashDivider.setVisibility(View.GONE);
                }
                else if(formGroupStatus==17005){
                    listHolder.orderState.setText(activity.getResources().getText(R.string.pc_group_purchase_refund_already_tv).toString());
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_red));
                    listHolder.orderItemConfirm.setVisibility(View.GONE);
                    listHolder.orderGrayDashDivider.setVisibility(View.GONE);
                }
                else{
                    // Otherwise orderItemCannel shows the track text and opens OrderTrackActivity
                    // when tapped; its background stays the one restored at the start of the bind.
                    // The confirm view shows the receipt text, and its tap goes to
                    // listener.onOrderAction.
                    listHolder.orderItemCannel.setText("" + activity.getResources().getText(R.string.order_list_item_track));
                    listHolder.orderItemCannel.setTextColor(ContextCompat.getColor(activity, R.color.common_black));

                    listHolder.orderState.setText("" + activity.getResources().getText(R.string.order_list_item_in_delivery));
                    listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));
                    listHolder.orderItemCannel.setVisibility(View.VISIBLE);
                    listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);

                    listHolder.orderItemConfirm.setVisibility(View.VISIBLE);
                    listHolder.orderItemConfirm.setText(activity.getResources().getText(R.string.order_list_item_confirm_goods_receipt).toString());
                    listHolder.orderItemConfirm.setTextColor(ContextCompat.getColor(activity, R.color.common_green));
                    listHolder.orderItemConfirm.setBackgroundResource(R.drawable.green_fram_rect_radiu_selector);
                }
                listHolder.orderTotalComNumberTv.setText(activity.getResources().getText(R.string.order_total_com_common_tv).toString());
            } else if (order_status == 50 || order_status == 60) {
                if (type == 12) {
                    //WS拼团订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                } else {
                    //普通订单
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }

                // Statuses 50 and 60 look the same: the track text in black. onClick opens
                // tracking for them unless the group status is 17002, which opens
                // GroupBuyInviteActivity.
                listHolder.orderGrayDashDivider.setVisibility(View.VISIBLE);
                listHolder.orderItemConfirm.setVisibility(View.VISIBLE);
                listHolder.orderItemConfirm.setText("" + activity.getResources().getText(R.string.order_list_item_track));
                listHolder.orderItemConfirm.setBackgroundResource(R.drawable.black_fram_rect_radiu_selector);
                listHolder.orderItemConfirm.setTextColor(ContextCompat.getColor(activity, R.color.common_black));

                listHolder.orderState.setText("" + activity.getResources().getText(R.string.order_list_item_complete));
                listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));

                listHolder.orderTotalComNumberTv.setText(activity.getResources().getText(R.string.order_total_com_common_tv).toString());
            } else {
                // Every status not handled above ends here. The confirm view and divider are
                // hidden, and orderWarehouseName is hidden too, though the warehouse check below
                // then sets its visibility again for every order.
                if (type == 12) {
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                } else {
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }
                listHolder.orderGrayDashDivider.setVisibility(View.GONE);
                listHolder.orderState.setText("" + activity.getResources().getText(R.string.order_item_has_been_canceled));
                listHolder.orderState.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));
                listHolder.orderItemConfirm.setVisibility(View.GONE);

                listHolder.orderTotalComNumberTv.setText(activity.getResources().getText(R.string.order_total_com_common_tv).toString());
                listHolder.orderWarehouseName.setVisibility(View.GONE);
            }
            // A non-empty delivery warehouse name replaces the order number and its label. A null
            // or empty one shows getOrder_sn instead, because TextUtils.isEmpty is true for both.
            if (!TextUtils.isEmpty(order.getDelivery_warehouse())) {
                listHolder.orderNumber.setVisibility(View.GONE);
                listHolder.orderNumberTv.setVisibility(View.GONE);
                listHolder.orderWarehouseName.setVisibility(View.VISIBLE);
                listHolder.orderWarehouseName.setText(order.getDelivery_warehouse());
            } else {
                listHolder.orderNumber.setVisibility(View.VISIBLE);
                listHolder.orderNumberTv.setVisibility(View.VISIBLE);
                listHolder.orderWarehouseName.setVisibility(View.GONE);
                listHolder.orderNumber.setText(order.getOrder_sn());
            }

            // Type 12 hides buy-again without setting its tag or listener. Other types tag it with
            // the position, so onClick can pass getOrder_id to onBuyAgain.
            if(type==12){
               listHolder.orderItemBuyAgain.setVisibility(View.GONE);
            } else {
                listHolder.orderItemBuyAgain.setTag(postion1);
                listHolder.orderItemBuyAgain.setOnClickListener(this);
                listHolder.orderItemBuyAgain.setVisibility(View.VISIBLE);
            }

            // Trade type 1 hides the icon. Trade type 2 shows the order_lite_group_icon and hides
            // the group label. Trade type 3 with delivery channel 3 shows the order_item_since
            // text in the group label, which is why that label's text is restored on every bind.
            // Trade type 3 otherwise shows the lightning icon. Types 2 and 3 count only when type
            // is not 12. For example, tradeType 2 with type 12 falls to the last else: the icon is
            // hidden and the group label stays visible.
            if(tradeType == 1){
                listHolder.orderTradeTypeIv.setVisibility(View.GONE);
            } else if (tradeType == 2 && type != 12) {
                listHolder.orderTradeTypeIv.setImageResource(R.drawable.order_lite_group_icon);
                listHolder.orderTradeTypeIv.setVisibility(View.VISIBLE);
                listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
            }else if(tradeType == 3 && type != 12){
                if(chennelStatus==3) {
                    listHolder.orderTradeTypeIv.setVisibility(View.GONE);
                    listHolder.orderLorrevoGroupTv.setVisibility(View.VISIBLE);
                    listHolder.orderLorrevoGroupTv.setText(activity.getResources().getString(R.string.order_item_since));
                }else {
                    listHolder.orderTradeTypeIv.setImageResource(R.drawable.order_list_lightning_icon);
                    listHolder.orderTradeTypeIv.setVisibility(View.VISIBLE);
                    listHolder.orderLorrevoGroupTv.setVisibility(View.GONE);
                }
            }else{
                listHolder.orderTradeTypeIv.setVisibility(View.GONE);
            }

            /**
             * 列表  商品列表
             */
            LinearLayoutManager listManager = new LinearLayoutManager(activity);
            // A fresh layout manager and item adapter are made on every bind. A null item list
            // logs the order number and clears the nested list.
            listManager.setOrientation(LinearLayoutManager.VERTICAL);
            listHolder.orderItemCommodity.setLayoutManager(listManager);

            if (order.getOrder_item_list() != null) {
                // The nested adapter receives the whole order, not only its item list.
                OrderCommodityAdapter adapterList = new OrderCommodityAdapter(activity, order, 1);
                listHolder.orderItemCommodity.setAdapter(adapterList);
            } else {
                listHolder.orderItemCommodity.setAdapter(null);
                LogUtils.logDebug("mkOrder", order.getOrder_sn());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Sizes the list straight from the shared orders list; an empty list gives no rows.
        int dataSize = orders.size();
        return dataSize;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();

        if (object != null) {
            // Unboxes the Integer position set as the tag in onBindViewHolder. The order is read
            // again from orders at click time.
            int position1 = (int) object;
            final MKOrder order = orders.get(position1);
            int state = order.getOrder_status();
            int type = order.getType();
            int groupStatus = order.getForm_group_status();
            int chennelStatus = order.getDelivery_channel();
            int tradeType = order.getTrade_type();
            // For the cancel view the action depends on status: 50 opens returns, 40 opens the
            // invite for group status 17002 and tracking otherwise, and any other status asks
            // for confirmation first.
            if (v.getId() == R.id.item_order) {
                //订单
                OrderDetailsActivity.start(activity, order.getOrder_uid());
            } else if (v.getId() == R.id.order_item_cannel) {
                //取消
                if (state == 50) {
                    OrderReturnGoodsTabActivity.start(activity);
                } else if (state == 40 && groupStatus == 17002) {
                    MKOrder.OrderItem[] item = order.getOrder_item_list();
                    // A non-empty group uid opens the invite from the group; otherwise it opens
                    // from the order uid. Both pass the first item's uid.
                    if(!TextUtils.isEmpty(order.getForm_group_uid()))
                    GroupBuyInviteActivity.launchFromGroup(activity, item[0].getItem_uid(), order.getForm_group_uid(), 1);
                    else
                    GroupBuyInviteActivity.launchFromOrder(activity, item[0].getItem_uid(),1,order.getOrder_uid());
                } else if (state == 40) {
                    OrderTrackActivity.start(activity,order);
                } else {
                    // Type 12 orders and orders with goms status 1 get the group dialog text; all
                    // others get the plain one. Only the positive button acts, and the negative
                    // button has no listener.
                    int dialogResId;
                    //不管确认或取消可以取消，一律弹出提示框
                    if (type == 12) {
                        dialogResId = R.string.order_list_item_cannel_group_dialog_tv;
                    } else {
                        if (order.getGoms_status() == 1) {
                            dialogResId = R.string.order_list_item_cannel_group_dialog_tv;
                        } else {
                            dialogResId = R.string.order_list_item_dialog_tv;
                        }
                    }
                    new CommonAlertDialog.Builder(activity).setMessage(dialogResId)
                            .setPositiveButton(R.string.order_list_item_dialog_yes_tv, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The event carries the order uid and "treat_payment" and is
                                    // posted on the Bus only after the user confirms. order is
                                    // final so this anonymous listener can capture it.
                                    Bus.getBus().post(new OrderListCannelEvent(order.getOrder_uid(), "treat_payment"));
                                }
                            })
                            .setNegativeButton(R.string.order_list_item_dialog_no_tv, null)
                            .create().show();
                }
            } else if (v.getId() == R.id.order_item_confirm) {
                //确认
                if (state == 10) {
                    // Requires a non-empty item list: only the first item's uid and payment amount
                    // are passed on, and an empty or null array leaves the tap ignored.
                    MKOrder.OrderItem[] orderItems = order.getOrder_item_list();
                    if (orderItems == null || orderItems.length == 0) {
                        return;
                    }
                    // Type 12 also passes the group uid and the first item's uid. Both paths send
                    // the first item's payment amount through Utils.longToString, not the order
                    // total.
                    if (type == 12) {
                        PaymentActivity.startPayment(activity, order.getOrder_sn(), order.getOrder_uid(), order.getForm_group_uid(),
                                orderItems[0].getItem_uid(), Utils.longToString(orderItems[0].getPayment_amount()), 1);
                    } else {
                        PaymentActivity.startPaymentSimple(activity, order.getOrder_sn(), order.getOrder_uid(),
                                Utils.longToString(orderItems[0].getPayment_amount()), 1);
                    }
                } else if (state == 50 || state == 60||state==30) {
                    // Group status 17002 in status 30, 50 or 60 opens the invite, choosing between
                    // group and order launch as the orderItemCannel branch does. Any other group
                    // status opens tracking.
                    if(groupStatus == 17002){
                        MKOrder.OrderItem[] item = order.getOrder_item_list();
                        if(!TextUtils.isEmpty(order.getForm_group_uid()))
                        GroupBuyInviteActivity.launchFromGroup(activity, item[0].getItem_uid(), order.getForm_group_uid(), 1);
                        else
                        GroupBuyInviteActivity.launchFromOrder(activity, item[0].getItem_uid(),1,order.getOrder_uid());
                    }else {
                        //追踪
                        OrderTrackActivity.start(activity,order);

                    }
                } else if (state == 40) {
                    // A status 40 confirm tap is not handled in the adapter. It goes to the
                    // listener as "waiting_for_receiving" together with the order uid.
                    listener.onOrderAction("waiting_for_receiving",order.getOrder_uid());
                }
            }else if(v.getId() == R.id.order_item_buy_again){
                // Buy-again reports the numeric order id, not the order uid.
                listener.onBuyAgain(order.getOrder_id());
            }
        }
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor. They are
     * package-private, so the adapter reads and writes them directly.
     */
    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.item_order)
        RelativeLayout itemOrder;
        @BindView(R.id.order_state)
        TextView orderState;
        @BindView(R.id.order_item_cannel)
        TextView orderItemCannel;
        @BindView(R.id.order_item_confirm)
        CountDownTextView orderItemConfirm;
        @BindView(R.id.order_lorrevo_group_tv)
        TextView orderLorrevoGroupTv;
        @BindView(R.id.order_gray_dash_divider)
        View orderGrayDashDivider;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.order_total_com_number)
        TextView orderTotalComNumber;
        @BindView(R.id.order_total_price)
        TextView orderTotalPrice;
        @BindView(R.id.order_total_com_number_tv)
        TextView orderTotalComNumberTv;
        @BindView(R.id.order_item_commodity)
        RecyclerView orderItemCommodity;
        @BindView(R.id.order_number_tv)
        TextView orderNumberTv;
        @BindView(R.id.order_warehouse_name)
        TextView orderWarehouseName;
        @BindView(R.id.order_item_buy_again)
        TextView orderItemBuyAgain;
        @BindView(R.id.order_trade_type_iv)
        ImageView orderTradeTypeIv;
        /**
         * These four fields hold the original look of orderItemCannel and the group label, read
         * right after binding and before any bind changes them. onBindViewHolder writes them back
         * at the start of each bind.
         */
        CharSequence cannelText;
        ColorStateList cannelColors;
        Drawable cannelBackground;
        CharSequence groupText;

        public ViewHolderList(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must come after ButterKnife.bind, because orderItemCannel and orderLorrevoGroupTv
            // are null until then.
            cannelText = orderItemCannel.getText();
            cannelColors = orderItemCannel.getTextColors();
            cannelBackground = orderItemCannel.getBackground();
            groupText = orderLorrevoGroupTv.getText();
        }
    }

    /**
     * Null or empty input changes nothing, even with isRefresh true, so a refresh with no results
     * keeps the old rows. Otherwise isRefresh clears before appending, and notifyDataSetChanged
     * redraws every row. It returns the new total: 10 existing orders plus 5 gives 15 without
     * refresh and 5 with it.
     */
    public int replaceOrders(List<MKOrder> orders, boolean isRefresh) {
        if (orders != null && orders.size() != 0) {
            if (isRefresh) {
                this.orders.clear();
            }
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
        return this.orders.size();
    }

    public void setOnOrderListChangedListener(OnOrderListChangedListener  listener) {
        this.listener = listener;
    }

    /**
     * onOrderAction receives a reason string and an order uid; onBuyAgain receives the int order
     * id.
     */
    public interface OnOrderListChangedListener {
        public void onOrderAction(String reason,String orderUid);
        public void onBuyAgain(int orderId);
    }
}
