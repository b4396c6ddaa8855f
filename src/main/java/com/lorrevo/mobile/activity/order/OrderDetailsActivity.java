/*
 * Shows a single order fetched by uid and offers the actions its state allows. The launch helpers
 * put the uid into the intent. initData or reloadData read it and call onTimeOut, whose
 * MKOrderCenter.getOrder result comes back to this activity's onSuccess. That method stores the
 * response in orderResponse and renders it through onInviteClick and updateStatusView. onClickMode
 * reads the same stored response to decide what each button does, so button actions and rendered
 * labels agree only while both branch on the same status values. Cancel, confirm receipt and an
 * order list event each end by fetching the order again, which redraws the page.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.BuyAgainResponse;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.get.MKOrderResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.adapter.OrderCommodityAdapter;
import com.lorrevo.mobile.adapter.OrderPriceDetailAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.cache.CountDownCache;
import com.lorrevo.mobile.data.event.UpdateOrderListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.BuyAgainDialog;
import com.lorrevo.mobile.widget.CountDownTextView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for the order fetch itself; cancel, confirm receipt and buy again use
 * their own anonymous listeners. It also receives the callback from BuyAgainDialog.
 */
public class OrderDetailsActivity extends BaseActivity implements MKBusinessListener, BuyAgainDialog.onBuyAgainChangedListener {

    /**
     * Latest order fetch result, null until the first fetch succeeds; the left button, right
     * button and copy handlers test the response, its data and its order before use.
     */
    private MKOrderResponse orderResponse = null;

    @BindView(R.id.order_state_img)
    public ImageView orderStateImg;

    @BindView(R.id.order_state_text)
    public TextView orderStateText;

    @BindView(R.id.order_details_number)
    public TextView orderDetailsNumber;

    @BindView(R.id.order_details_time)
    public TextView orderDetailsTime;

    @BindView(R.id.order_details_name)
    public TextView orderDetailsName;

    @BindView(R.id.order_details_phone)
    public TextView orderDetailsPhone;

    @BindView(R.id.order_details_address)
    public TextView orderDetailsAddress;

    @BindView(R.id.order_item_commodity)
    public RecyclerView orderItemCommodity;

    @BindView(R.id.order_details_price_invoice_type)
    public TextView orderDetailsPriceInvoiceType;

    @BindView(R.id.order_details_price_invoice_rise)
    public TextView orderDetailsPriceInvoiceRise;

    @BindView(R.id.order_details_delete_order)
    public TextView orderLeftBtn;

    @BindView(R.id.order_details_common_btn)
    public CountDownTextView orderRightBtn;

    @BindView(R.id.order_details_price_invoice_rl)
    public RelativeLayout orderDetailsPriceInvoiceRl;

    @BindView(R.id.order_details_bottom_layout)
    public RelativeLayout orderDetailsBottomLayout;

    @BindView(R.id.group_purchase_w_icon)
    public ImageView groupPurchaseWIcon;

    @BindView(R.id.order_details_payment_method)
    public TextView orderDetailsPaymentMethod;

    @BindView(R.id.order_details_payment_method_rl)
    public RelativeLayout orderDetailsPaymentMethodRl;

    @BindView(R.id.order_membership_card_integral)
    public TextView orderMembershipCardIntegral;

    @BindView(R.id.order_membership_card_rl)
    public RelativeLayout orderMembershipCardRl;

    @BindView(R.id.order_details_order_integral)
    public TextView orderDetailsOrderIntegral;

    @BindView(R.id.order_membership_card_two_lint)
    public View orderMembershipCardTwoLint;

    @BindView(R.id.order_details_order_integral_tv)
    public TextView orderDetailsOrderIntegralTv;

    @BindView(R.id.order_membership_card_integral_tv)
    public TextView orderMembershipCardIntegralTv;

    @BindView(R.id.order_item_price_list)
    public RecyclerView orderItemPriceList;

    @BindView(R.id.order_details_order_integral_prompt)
    public TextView orderDetailsOrderIntegralPrompt;

    @BindView(R.id.order_details_logistics_rl)
    public RelativeLayout orderDetailsLogisticsRl;

    @BindView(R.id.order_details_logistics)
    public TextView orderDetailsLogistics;

    @BindView(R.id.order_details_remarks_rl)
    public RelativeLayout orderDetailsRemarksRl;

    @BindView(R.id.order_details_remarks)
    public TextView orderDetailsRemarks;

    @BindView(R.id.order_details_line)
    public View orderDetailsLine;

    @BindView(R.id.order_details_buy_again)
    public TextView orderDetailsBuyAgain;

    @BindView(R.id.order_details_logistics_desc)
    public TextView orderDetailsLogisticsDesc;

    @BindView(R.id.order_details_taxpayer_identification_number)
    public TextView orderDetailsTaxpayerIdentificationNumber;

    @BindView(R.id.order_details_taxpayer_identification_number_tv)
    public TextView orderDetailsTaxpayerIdentificationNumberTv;

    /**
     * Pattern handed to DateUtils.formatDate for the order time: year, month and day, then 24-hour
     * time to the second.
     */
    private static final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Opens the screen without FLAG_ACTIVITY_NEW_TASK. For an argument typed as Activity, Java
     * picks the more specific Activity overload below, which also adds no flag.
     */
    public static void start(Context activity, String orderUid) {

        startNewTask(activity, orderUid, false);
    }

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
     * context that is not an Activity.
     */
    public static void startNewTask(Context activity, String orderUid, boolean newTask) {

        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        // The extra key must match the one initData reads back.
        intent.putExtra("orderUid", orderUid);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Behaves like startNewTask with newTask false; it is chosen over the Context overload
     * whenever the caller passes an Activity.
     */
    public static void start(Activity activity, String orderUid) {

        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("orderUid", orderUid);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Set from the intent in initData and reused by every fetch, cancel request and statistics
     * call; it is null if the intent lacks the extra.
     */
    String orderUid;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.order_details_tl);
        orderUid = getIntent().getStringExtra("orderUid");
        // Without a network no fetch is sent and only the background loading state is shown;
        // reloadData repeats this check and sends the fetch.
        if (NetworkUtils.isNetworkAvailable(this)){
            showLoadingWithFlag(LoadingUiType.BACKGROUND, true);
            onTimeOut();
        }else {
            showLoading(LoadingUiType.BACKGROUND);
        }

    }

    /**
     * Sends the order fetch, whose answer arrives in this activity's onSuccess, onFail or onError.
     * It is called again after a cancel, after confirm receipt and on a matching order list event
     * to refresh the page.
     */
    public final void onTimeOut() {

        MKOrderCenter.getOrder(orderUid, this);
    }

    /**
     * Ends the activity by calling finish; nothing is loaded here.
     */
    @Override
    protected void loadData() {

        finish();
    }

    @Override
    protected String getPageName() {
        return "OrderDetails";
    }

    /**
     * Uses the order uid as the statistics page name, so the value is null before initData reads
     * the intent.
     */
    @Override
    protected String getStatisticsPageName() {
        return orderUid;
    }

    @Override
    protected void refreshOnResume() {

    }

    /**
     * One handler for all five clickable views, chosen by view id; the binder forwards each of
     * them here.
     */
    @OnClick({R.id.order_details_delete_order, R.id.order_details_common_btn, R.id.pc_customer_service_tv,
            R.id.order_details_number_copy, R.id.order_details_buy_again})
    public void onClickMode(View view) {

        if (view.getId() == R.id.order_details_delete_order) {// 取消订单

            if (orderResponse != null && orderResponse.getData() != null && orderResponse.getData().getOrder() != null) {

                MKOrder order = orderResponse.getData().getOrder();

                int type = order.getType();

                // With status 40, updateStatusView has relabelled the left button for tracking, so
                // here it opens tracking; in every other status the button cancels.
                if (order.getOrder_status() == 40) {// 物流跟踪

                    OrderTrackActivity.start(this, order);

                } else {// 取消订单
                    int msgint;

                    // Type 12 orders and orders with goms_status 1 share the same confirmation
                    // text; every other order gets the general one.
                    if (type == 12 ) {// 团购订单
                        msgint = R.string.order_list_item_cannel_group_dialog_tv;
                    } else if (order.getGoms_status() == 1) {
                        msgint = R.string.order_list_item_cannel_group_dialog_tv;
                    } else {
                        msgint = R.string.order_list_item_dialog_tv;
                    }
                    new CommonAlertDialog.Builder(this)
                            .setMessage(msgint)
                            .setPositiveButton(R.string.order_list_item_dialog_yes_tv, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The dialog loading shown here is cleared by onFail or
                                    // onError below, or on success by this activity's onSuccess
                                    // once the refetch returns, since that method clears both
                                    // loading kinds.
                                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                                    MKOrderCenter.cancelOrder(orderUid, new MKBusinessListener() {
                                        @Override
                                        public void onSuccess(MKBaseObject mkBaseObject) {

                                            // A cancel result is acted on only when it is an
                                            // MKBaseResponse. The page is then refetched to redraw
                                            // it, and the two events let their subscribers refresh
                                            // with the modes shown.
                                            if (mkBaseObject instanceof MKBaseResponse) {
                                                CountDownCache.getInstance().remCountDownCache("0"+OrderDetailsActivity.this.orderUid);
                                                showShortToast(R.string.order_list_item_cannel_toast_complete);
                                                onTimeOut();
                                                Bus.getBus().post(new UpdatePersonalCenterEvent("getordernumber"));
                                                Bus.getBus().post(new UpdateOrderListEvent("treat_payment"));
                                            }
                                        }

                                        @Override
                                        public void onFail(MKBaseObject mkBaseObject) {

                                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                                            showLongToast(mkBaseObject.getMsg());
                                        }

                                        @Override
                                        public void onError() {

                                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.order_list_item_dialog_no_tv, null).create().show();
                }

            }

        } else if (view.getId() == R.id.order_details_common_btn) {// 右边

            if (orderResponse != null && orderResponse.getData() != null && orderResponse.getData().getOrder() != null) {

                MKOrder order = orderResponse.getData().getOrder();
                int type = order.getType();
                int status = order.getOrder_status();

                // Status 10 starts payment for the amount of the first order item, converted by
                // Utils.longToString.
                if (status == 10) {// 去付款

                    MKOrder.OrderItem[] list = order.getOrder_item_list();

                    // Type 12 payment also needs the group uid and the first item uid; if the item
                    // list is null or empty, or any of the three uids is empty, the click does
                    // nothing.
                    if (type == 12) {
                        if (list != null && list.length > 0) {
                            if (!TextUtils.isEmpty(order.getOrder_uid()) && !TextUtils.isEmpty(order.getForm_group_uid()) && !TextUtils.isEmpty(list[0].getItem_uid())) {
                                PaymentActivity.startPayment(this, order.getOrder_sn(), order.getOrder_uid(), order.getForm_group_uid(), list[0].getItem_uid(), Utils.longToString(list[0].getPayment_amount()), 1);
                            }
                        }
                    } else {
                        // Other types pay with only the order sn, the order uid and the first
                        // item's amount.
                        PaymentActivity.startPaymentSimple(this, order.getOrder_sn(), order.getOrder_uid(), Utils.longToString(list[0].getPayment_amount()), 1);
                    }

                } else if (status == 40) {// 确认收货
                    // Status 40 matches the confirm receipt label that updateStatusView puts on
                    // this button.
                    confirmReceipt(order.getOrder_uid());

                } else {// 邀请参团或物流跟踪

                    // Form group status 17002 is the case where updateStatusView labels this
                    // button to invite friends. An order with a group uid launches the invite from
                    // that group; otherwise the invite is launched from the order uid.
                    if (order.getForm_group_status() == 17002) { // 组团中
                        MKOrder.OrderItem[] list = order.getOrder_item_list();
                        if (!TextUtils.isEmpty(order.getForm_group_uid())) {
                            GroupBuyInviteActivity.launchFromGroup(this, list[0].getItem_uid(),order.getForm_group_uid(), 1);
                        } else {
                            GroupBuyInviteActivity.launchFromOrder(this, list[0].getItem_uid(), 1,order.getOrder_uid());
                        }
                    } else {
                        // All remaining statuses open order tracking, including 30 and 50 or 60,
                        // where this button is labelled for tracking.
                        OrderTrackActivity.start(this, order);
                    }
                }

            }

        } else if (view.getId() == R.id.pc_customer_service_tv) {// 联系客服
            // Logs an analytics event through MobclickAgent before opening the chat.
            MobclickAgent.onEvent(this, "10159");

            Map<String,String> params = new HashMap<>();
            // The user details come from MKStorage with empty strings as defaults. The access
            // token is passed both as the user id argument and as sdk_token in the params.
            String token = MKStorage.getStringValue("access_token","");
            params.put("sdk_token",token);
            params.put("nick_name",MKStorage.getStringValue("name",""));
            params.put("cellphone",MKStorage.getStringValue("phone",""));
            UdeskSDKManager.getInstance().setUserInfo(OrderDetailsActivity.this,token,params);
            UdeskSDKManager.getInstance().toLanuchChatAcitvity(this);

        }else if (view.getId() == R.id.order_details_number_copy && orderResponse != null && orderResponse.getData() != null && orderResponse.getData().getOrder() != null){
            // The response checks sit in this branch's condition, so without a loaded order a copy
            // click falls through and matches no later branch.
            MKOrder order = orderResponse.getData().getOrder();
            ClipboardManager copyClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the order sn on the clipboard as plain text, then confirms with a toast.
            ClipData copyClipData = ClipData.newPlainText("Label", order.getOrder_sn());
            copyClipboardManager.setPrimaryClip(copyClipData);
            showShortToast(R.string.order_details_copy_toast);
        }else if (view.getId() == R.id.order_details_buy_again) {// 重新购买
            // Sends the order id with no notice; BuyAgainDialog can later resend the request with
            // one through onBuyAgainChanged.
            buyAgain(orderResponse.getData().getOrder().getOrder_id(), null);

        }

    }


    /**
     * Handles only the order fetch, and any other result type is ignored. Both loading kinds are
     * cleared because the fetch may follow the dialog loading shown by cancel or confirm receipt.
     */
    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        if (mkBaseObject instanceof MKOrderResponse) {

            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            orderResponse = (MKOrderResponse) mkBaseObject;
            // Redraws the whole page from the stored response.
            onInviteClick();

        }
    }

    /**
     * 订单详情请求成功后刷新页面信息
     */
    private void onInviteClick() {

        // If the response has no order, the background empty state is shown instead of any fields.
        if (orderResponse.getData() != null && orderResponse.getData().getOrder() != null) {

            int orderStatus, type, goms_status, form_group_status, differ_number;

            MKOrder order = orderResponse.getData().getOrder();

            orderStatus = order.getOrder_status();
            type = order.getType();
            goms_status = order.getGoms_status();
            form_group_status = order.getForm_group_status();
            differ_number = order.getDiffer_number();

            // Cancel flag 1 shows the left button. updateStatusView runs afterwards and forces the
            // button visible for statuses 10 and 40, so those statuses win over the flag.
            if (order.getCancel_flag() == 1) {
                orderLeftBtn.setVisibility(View.VISIBLE);
            } else {
                orderLeftBtn.setVisibility(View.GONE);
            }

            orderDetailsNumber.setText(order.getOrder_sn());
            orderDetailsTime.setText(DateUtils.formatDate(dateFormat, order.getOrder_time_long()));

            // With no consignee, the name, phone and address keep whatever they showed before.
            if (order.getConsignee() != null) {
                orderDetailsName.setText(order.getConsignee().getConsignee());
                orderDetailsPhone.setText(UIUtils.formatPhoneNumber(order.getConsignee().getMobile()));
                // The address parts are joined with no separator, province first, then city, area
                // and street address.
                orderDetailsAddress.setText(order.getConsignee().getProvince() + order.getConsignee().getCity() + order.getConsignee().getArea() + order.getConsignee().getAddress());
            }

            // Layout managers are set on each render, but an adapter is attached only when its
            // list is present. A render without the list therefore keeps any adapter set earlier.
            LinearLayoutManager orderItemCommodityLinearLayoutManager = new LinearLayoutManager(OrderDetailsActivity.this);
            orderItemCommodityLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            orderItemCommodity.setLayoutManager(orderItemCommodityLinearLayoutManager);

            if (order.getOrder_item_list() != null) {
                OrderCommodityAdapter orderCommodityAdapter = new OrderCommodityAdapter(this, order, 4);
                orderItemCommodity.setAdapter(orderCommodityAdapter);
            }

            LinearLayoutManager orderItemPriceListLinearLayoutManager = new LinearLayoutManager(OrderDetailsActivity.this);
            orderItemPriceListLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            orderItemPriceList.setLayoutManager(orderItemPriceListLinearLayoutManager);

            if (order.getPrice_detail_list() != null && order.getPrice_detail_list().size() > 0) {
                OrderPriceDetailAdapter orderPriceDetailAdapter = new OrderPriceDetailAdapter(this, order.getPrice_detail_list());
                orderItemPriceList.setAdapter(orderPriceDetailAdapter);
            }

            // The invoice row is hidden for orders without an invoice. With one, invoice type 1
            // shows the personal label and any other type shows the company label.
            if (order.isIs_invoice() == false) {
                orderDetailsPriceInvoiceRl.setVisibility(View.GONE);
            } else {
                orderDetailsPriceInvoiceRl.setVisibility(View.VISIBLE);

                if (order.getInvoice() != null) {
                    if (order.getInvoice().getInvoice_type() == 1) {
                        orderDetailsPriceInvoiceType.setText(getResources().getText(R.string.order_invoice_personal));
                    } else {
                        orderDetailsPriceInvoiceType.setText(getResources().getText(R.string.order_invoice_company));
                    }

                    orderDetailsPriceInvoiceRise.setText(order.getInvoice().getInvoice_title());

                    // TextUtils.isEmpty treats null as empty, so a missing taxpayer id hides both
                    // its label and its value.
                    if (TextUtils.isEmpty(order.getInvoice().getTax_payer_id())) {
                        orderDetailsTaxpayerIdentificationNumber.setVisibility(View.GONE);
                        orderDetailsTaxpayerIdentificationNumberTv.setVisibility(View.GONE);
                    } else {
                        orderDetailsTaxpayerIdentificationNumberTv.setVisibility(View.VISIBLE);
                        orderDetailsTaxpayerIdentificationNumber.setVisibility(View.VISIBLE);
                        orderDetailsTaxpayerIdentificationNumber.setText(order.getInvoice().getTax_payer_id());
                    }

                }

            }

            // Payment ids 1 to 6 each map to their own label, and any other id, or no payment
            // record, hides the row. Nothing in this class shows the row again, and status 10
            // hides it in updateStatusView.
            if (order.getOrder_payment() != null) {
                if (order.getOrder_payment().getPayment_id() == 1) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_alipay);
                } else if (order.getOrder_payment().getPayment_id() == 2) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_wechat);
                } else if (order.getOrder_payment().getPayment_id() == 3) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_unionpay);
                } else if (order.getOrder_payment().getPayment_id() == 4) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_wap_alipay);
                } else if (order.getOrder_payment().getPayment_id() == 5) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_wap_wechat);
                } else if (order.getOrder_payment().getPayment_id() == 6) {
                    orderDetailsPaymentMethod.setText(R.string.order_details_payment_method_wap_unionpay);
                } else {
                    orderDetailsPaymentMethodRl.setVisibility(View.GONE);
                }
            } else {
                orderDetailsPaymentMethodRl.setVisibility(View.GONE);
            }

            // A member card number other than 0 shows the card and the points earned; for example,
            // point_value 120 gives "+120分". A value of 0 puts the not-bound text in the points
            // label and hides the other card views.
            if (order.getMember_card() != 0) {

                orderMembershipCardIntegral.setText(order.getMember_card() + "");
                orderDetailsOrderIntegral.setText("+" + order.getPoint_value() +"分");
                orderDetailsOrderIntegral.setVisibility(View.VISIBLE);
                orderDetailsOrderIntegralTv.setVisibility(View.VISIBLE);
                orderMembershipCardTwoLint.setVisibility(View.VISIBLE);
                orderDetailsOrderIntegralPrompt.setVisibility(View.VISIBLE);
            } else {

                orderDetailsOrderIntegralTv.setText(getResources().getText(R.string.order_details_not_binding_card).toString());
                orderMembershipCardIntegral.setVisibility(View.GONE);
                orderDetailsOrderIntegral.setVisibility(View.GONE);
                orderMembershipCardIntegralTv.setVisibility(View.GONE);
                orderMembershipCardTwoLint.setVisibility(View.GONE);
                orderDetailsOrderIntegralPrompt.setVisibility(View.GONE);
            }


            // The rows for delivery name, delivery description and user memo each show only when
            // their text is non-empty.
            if (!TextUtils.isEmpty(order.getDerliver_name())) {
                orderDetailsLogisticsRl.setVisibility(View.VISIBLE);
                orderDetailsLogistics.setText(order.getDerliver_name());
            }else {
                orderDetailsLogisticsRl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getDelivery_desc())) {
                orderDetailsLogisticsDesc.setText(order.getDelivery_desc());
                orderDetailsLogisticsDesc.setVisibility(View.VISIBLE);
            } else {
                orderDetailsLogisticsDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getUser_memo())) {
                orderDetailsRemarksRl.setVisibility(View.VISIBLE);
                orderDetailsRemarks.setText(order.getUser_memo());
            }else {
                orderDetailsRemarksRl.setVisibility(View.GONE);
            }

            // Runs last, so its per-status visibility and labels override the generic choices made
            // above.
            updateStatusView(orderStatus, type, goms_status, form_group_status, differ_number);

        } else {
            showEmptyState(LoadingUiType.BACKGROUND);
        }

    }

    /**
     * Sets the status icon, colour and text and the right button for each order status. Type 12
     * uses the red colour and button drawable and shows the group icon, while other types use
     * green. A status outside the listed values changes none of these, but the buy again row is
     * still set at the end.
     */
    private void updateStatusView(int orderStatus, int type, int goms_status, int form_group_status, int differ_number) {

        // Read from the stored order; only the status 10 branch uses it.
        long countdown = orderResponse.getData().getOrder().getCountdown();
        if (orderStatus == 10) {// 待付款

            if (type == 12) {
                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setBackgroundResource(R.drawable.red_btn_color);
            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setBackgroundResource(R.drawable.green_btn_color);
            }

            // setTime keys the countdown by order uid, and startCountDown runs only when the
            // button is not already running, so a refetch during a live countdown leaves it
            // running.
            orderRightBtn.setTime(orderResponse.getData().getOrder().getOrder_uid(),countdown);

            // A countdown of 0 skips the timer: the button shows the pay text around the formatted
            // total amount and is disabled.
            if (countdown != 0) {
                if (!orderRightBtn.isRunning()) {
                    orderRightBtn.startCountDown(0);
                }
            } else {
                orderRightBtn.setText(getResources().getText(R.string.order_details_tl_to_pay) + Utils.formatCents(orderResponse.getData().getOrder().getTotal_amount()) + getResources().getText(R.string.order_details_tl_to_pay_t));
                orderRightBtn.setEnabled(false);
            }

            orderLeftBtn.setVisibility(View.VISIBLE);

            orderDetailsPaymentMethodRl.setVisibility(View.GONE);

            orderStateText.setText(getResources().getText(R.string.order_pending_payment));
        } else if (orderStatus == 20 || orderStatus == 21 || orderStatus == 71 || orderStatus == 72) {
            // 已取消
            if (type == 12) {
                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setBackgroundResource(R.drawable.red_btn_color);
            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setBackgroundResource(R.drawable.green_btn_color);
            }

            // Statuses 20, 21, 71 and 72 share one cancelled display and hide the right button.
            orderRightBtn.setVisibility(View.GONE);

            orderStateText.setText(getResources().getText(R.string.order_item_has_been_canceled));

        } else if (orderStatus == 30) {// 待发货
            if (type == 12 ) {// 团购订单

                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setBackgroundResource(R.drawable.red_btn_color);

            } else {// 电商订单
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setBackgroundResource(R.drawable.green_btn_color);

            }

            // For status 30, form_group_status decides the right button. 17002 invites friends,
            // 17004 and 17005 hide the button and show their refund texts, and any other value
            // shows tracking; onClickMode's last branch opens the matching screen.
            if (form_group_status == 17002) {
                orderRightBtn.setText(getResources().getText(R.string.group_purchase_friends).toString());
                getResources().getText(R.string.group_buy_on_status_t).toString();
                orderStateText.setText(getResources().getText(R.string.group_buy_on_status));
            } else if (form_group_status == 17004) {
                orderRightBtn.setVisibility(View.GONE);
                orderStateText.setText(getResources().getText(R.string.pc_group_purchase_refund_tv).toString());
            } else if (form_group_status == 17005) {
                orderRightBtn.setVisibility(View.GONE);
                orderStateText.setText(getResources().getText(R.string.pc_group_purchase_refund_already_tv).toString());
            } else {
                orderRightBtn.setText(getResources().getText(R.string.order_list_item_track).toString());
                orderStateText.setText(getResources().getText(R.string.pc_waiting_for_delivery_tv).toString());
            }
        } else if (orderStatus == 40) {// 待收货

            if (type == 12) {
                orderStateImg.setImageResource(R.drawable.group_purchase_item_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);

            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_goods_receiptt_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
            }

            // Status 40 uses the left button for tracking and the right button for confirm
            // receipt, the same pairing that onClickMode checks by status.
            orderLeftBtn.setVisibility(View.VISIBLE);
            orderLeftBtn.setText(getResources().getText(R.string.order_list_item_track));

            orderRightBtn.setText(getResources().getText(R.string.order_list_item_confirm_goods_receipt));

            orderStateText.setText(getResources().getText(R.string.pc_goods_receipt_tv));

        } else if (orderStatus == 50 || orderStatus == 60) {// 已完成

            if (type == 12 ) {
                orderStateImg.setImageResource(R.drawable.group_purchase_success_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setBackgroundResource(R.drawable.red_btn_color);

            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_complete_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setBackgroundResource(R.drawable.green_btn_color);

            }
            // Statuses 50 and 60 label the right button for tracking, which onClickMode opens
            // through its last branch.
            orderRightBtn.setText(getResources().getText(R.string.order_list_item_track));

            orderStateText.setText(getResources().getText(R.string.order_list_item_complete));

        } else if (orderStatus == 70){// 退款

            // Statuses 70, 80 and 90 hide the right button for both types and differ only in icon,
            // colour and text.
            if (type == 12 ) {
                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setVisibility(View.GONE);

                orderStateText.setText(getResources().getText(R.string.pc_group_purchase_refund_tv));
            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);

                orderStateText.setText(getResources().getText(R.string.order_return_goods_refund));
                orderRightBtn.setVisibility(View.GONE);
            }

        } else if (orderStatus == 80){// 退款成功

            if (type == 12) {
                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setVisibility(View.GONE);

                orderStateText.setText(getResources().getText(R.string.pc_group_purchase_refund_already_tv));
            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setVisibility(View.GONE);

                orderStateText.setText(getResources().getText(R.string.order_list_item_complete));
            }

        } else if (orderStatus == 90) {// 已关闭

            if (type == 12) {
                orderStateImg.setImageResource(R.drawable.group_purchase_fail_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_red));
                groupPurchaseWIcon.setVisibility(View.VISIBLE);
                orderRightBtn.setVisibility(View.GONE);

                orderStateText.setText(getResources().getText(R.string.order_details_close));
            } else {
                orderStateImg.setImageResource(R.drawable.order_detailst_reat_payment_icon);
                orderStateText.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                orderStateText.setText(getResources().getText(R.string.order_details_close));
                groupPurchaseWIcon.setVisibility(View.GONE);
                orderRightBtn.setVisibility(View.GONE);

            }



        }


        // Buy again and its divider show for every order type except 12, whatever the status
        // branch did.
        if (type == 12) {

            orderDetailsBuyAgain.setVisibility(View.GONE);
            orderDetailsLine.setVisibility(View.GONE);

        }else{
            orderDetailsBuyAgain.setVisibility(View.VISIBLE);
            orderDetailsLine.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A fetch failure or error only clears the background loading. orderResponse keeps its
     * previous value, so the page keeps showing the last loaded order.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.BACKGROUND);
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
    }

    /**
     * Same network check and fetch as initData, reusing the uid read there.
     */
    @Override
    protected void reloadData() {

        if (NetworkUtils.isNetworkAvailable(this)){
            showLoadingWithFlag(LoadingUiType.BACKGROUND, true);
            onTimeOut();
        }else {
            showLoading(LoadingUiType.BACKGROUND);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the right button's countdown if one is running when the activity is destroyed.
        super.onDestroy();
        if (orderRightBtn.isRunning()){
            orderRightBtn.stop();
        }
    }

    /**
     * Without a network the click does nothing and no dialog appears. With a network, the request
     * is sent only after the user confirms.
     */
    public void confirmReceipt(final String uid) {

        if (NetworkUtils.isNetworkAvailable(this)) {
            new CommonAlertDialog.Builder(this).setMessage(R.string.order_list_waiting_for_confirm_receipt_dialog).setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    doConfirmReceipt(uid);
                }
            }).setNegativeButton(R.string.cancel, null).create().show();
        }
    }

    private void doConfirmReceipt(String uid) {

        // On success the dialog loading is cleared, the order is refetched to show its new status,
        // and the order list is notified with the waiting_for_receiving mode.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);

        MKOrderCenter.requestConfirmReceipt(uid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                onTimeOut();
                showShortToast(R.string.order_list_item_confirm_goods_receipt_toast);
                Bus.getBus().post(new UpdateOrderListEvent("waiting_for_receiving"));
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    /**
     * Refetches only for the waiting_evaluation mode. POSTING delivers on the thread that posted
     * the event, so the fetch starts from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUpdateOrderList(UpdateOrderListEvent updateOrderListEvent) {

        if (updateOrderListEvent.getMode().equals("waiting_evaluation")) {
            onTimeOut();
        }
    }

    /**
     * Sends the buy again request for the order id with an optional notice. With no data or no
     * invalid items it opens the cart; otherwise it shows BuyAgainDialog for the invalid items,
     * with this activity as the listener.
     */
    private void buyAgain(final int orderId, final String notice) {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        MKOrderCenter.orderBuyAgainRequest(orderId, notice, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                if (mkBaseObject instanceof BuyAgainResponse) {
                    BuyAgainResponse buyAgainResponse = (BuyAgainResponse) mkBaseObject;
                    if (buyAgainResponse.getData() == null ||
                            CollectionUtils.isEmpty(buyAgainResponse.getData().getInvalid_item_list())) {
                        CartActivity.launch(OrderDetailsActivity.this);
                    } else {
                        BuyAgainDialog dialog = new BuyAgainDialog(OrderDetailsActivity.this,
                                orderId, buyAgainResponse.getData().getInvalid_item_list());
                        dialog.setOnBuyAgainChangedListener(OrderDetailsActivity.this);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    /**
     * Called by BuyAgainDialog through the listener set in buyAgain; it resends the request for
     * the same order with notice "Y" instead of null.
     */
    @Override
    public void onBuyAgainChanged(int orderId) {
        buyAgain(orderId, "Y");
    }
}
