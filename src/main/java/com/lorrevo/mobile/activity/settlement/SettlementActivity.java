/*
 * Runs order confirmation: one of three start methods passes goods and optional promotion entries,
 * initData copies them into orderItems and activityItems, and topView loads addresses. Each quote
 * from SettlementCenter replaces settlementInfo on success, and refreshView pushes it into the
 * top, middle and bottom modules. The modules report taps through OnSubViewClickListener. Several
 * taps open another screen, and onActivityResult stores the choice in topView or middleView before
 * onInviteClick quotes again. Submitting builds the order from orderItems and module state, and an
 * accepted order opens payment and closes this screen.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.activity.personalcenter.NewsAddressActivity;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.AddOrderResponse;
import com.lorrevo.mobile.data.bean.settlement.MemberCradResponse;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.data.event.UpdateCouponListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.data.event.UpdateSettlemtnCouponListEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.CleanManager;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.SettlementAuthorizationIdDialog;
import com.lorrevo.mobile.widget.SettlementNoStockDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettlementActivity extends BaseActivity implements OnSubViewClickListener {
    /**
     * Created in initCleanManager and cleaned in onDestroy; it holds the modules that were in
     * views when it was created.
     */
    CleanManager cleanManager;

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.top_layout)
    ViewGroup mTopView;
    @BindView(R.id.bottom_layout)
    ViewGroup mBottomView;
    @BindView(R.id.delivery_time_tips)
    View mDeliveryTimeTips;

    /**
     * Created by onTimeOut; its consigneeUid is sent with each quote, and its consignee goes into
     * the order.
     */
    SettlementTopView topView;
    /**
     * Holds the coupon, member card, points, store, invoice and delivery choices that quotes and
     * the order are built from; its enabled flag is sent with each quote and is set to false by
     * every successful quote response.
     */
    SettlementMiddlelView middleView;
    SettlementBottomView bottomView;
    //结算所有数据
    SettlementResponse.SettlementInfo settlementInfo;
    //页面各模块视图集合
    List<SettlementBaseView> views = new ArrayList<>();
    //需要提交的所有活动信息
    public ArrayList<ActivityBean> activityItems = new ArrayList<>();
    /**
     * 请求结算接口所需字段,商品信息
     */
    public ArrayList<OrderItemBean> orderItems = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected String getPageName() {
        return "SumitOrder";
    }

    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Order matters: onTimeOut must fill views before initCleanManager registers them,
        // otherwise the clean manager gets an empty list and nothing is cleaned on destroy.
        onTimeOut();
        initCleanManager();
        MobclickAgent.onEvent(this, "10155");
    }

    @Override
    protected Map<String, Object> getStatisticsParams() {
        // Each id is followed by a comma, so items with uids a and b give "a,b,"; with no order
        // items, both values are empty strings.
        Map<String, Object> map = new HashMap<>();
        StringBuffer items = new StringBuffer();
        StringBuffer skus = new StringBuffer();
        for (OrderItemBean item : orderItems) {
            items.append(item.getItem_uid()).append(",");
            skus.append(item.getSku_uid()).append(",");
        }
        map.put("item_id", items.toString());
        map.put("sku_id", skus.toString());
        return map;
    }

    public static void start(Context context, OrderItemBean itemBean) {
        // Opens settlement for one product with no promotion; initData reads the item back from
        // the settlement_product_item extra.
        Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("settlement_product_item", itemBean);
        context.startActivity(intent);
    }

    /**
     * 单个商品携带活动信息跳转
     */
    public static void startWithActivity(Context context, OrderItemBean itemBean, ActivityBean acvitityItem) {
        final Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("settlement_product_item", itemBean);
        intent.putExtra("settlement_activity_item", acvitityItem);
        context.startActivity(intent);
    }

    /**
     * 购物车跳转
     */
    public static void startWithCart(Context context, ArrayList<OrderItemBean> cartItems, ArrayList<ActivityBean> activityBeanList) {
        // initData checks the cart extras first, so a cart launch wins over any single-item
        // extras.
        final Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("settlement_cart_product_items", cartItems);
        intent.putExtra("settlement_cart_activity_items", activityBeanList);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.settlement_title);
        // The promotion list is read only when cart items are present, and the single-item branch
        // likewise reads its promotion only alongside an item.
        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_cart_product_items"))) {
            ArrayList<OrderItemBean> orders = (ArrayList<OrderItemBean>) getIntent().getSerializableExtra("settlement_cart_product_items");
            orderItems.addAll(orders);
            if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_cart_activity_items"))) {
                ArrayList<ActivityBean> activitys = (ArrayList<ActivityBean>) getIntent().getSerializableExtra("settlement_cart_activity_items");
                activityItems.addAll(activitys);
            }
        } else if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_product_item"))) {
            OrderItemBean item = (OrderItemBean) getIntent().getSerializableExtra("settlement_product_item");
            orderItems.add(item);
            if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_activity_item"))) {
                ActivityBean activityBean = (ActivityBean) getIntent().getSerializableExtra("settlement_activity_item");
                activityItems.add(activityBean);
            }
        }
        // loadConsignees needs topView, so onTimeOut must already have run before this point.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST,true);
        topView.loadConsignees();
    }

    /**
     * 页面初始化
     */
    public void onTimeOut() {
        // topView and middleView are both built on mTopView; the modules are registered in top,
        // middle, bottom order, which is the order refreshView updates them in.
        topView = new SettlementTopView(this, mTopView);
        topView.setClickListener(this);
        middleView = new SettlementMiddlelView(this, mTopView);
        middleView.setClickListener(this);
        bottomView = new SettlementBottomView(this, mBottomView);
        bottomView.setClickListener(this);
        addViews(topView, middleView, bottomView);
    }

    /**
     * 登记页面各模块视图
     */
    private void addViews(SettlementBaseView... viewModules) {
        // Appends to the list, so each call adds its modules again.
        this.views.addAll(Arrays.asList(viewModules));
    }

    /**
     * 将各模块视图注册到清理管理器
     */
    private void initCleanManager() {
        cleanManager = new CleanManager();
        if (views != null && views.size() > 0) {
            for (SettlementBaseView bus : views) {
                cleanManager.register(bus);
            }
        }
    }

    /**
     * 刷新结算信息
     */
    public void onInviteClick() {
        // Sends the whole current selection to the quote service. The answer arrives in
        // SettlementQuoteListener, and each of its three callbacks ends by calling refreshView.
        SettlementCenter.getSettlement(middleView.enabled, orderItems, topView.consigneeUid,
                middleView.couponUid, middleView.memberCardNumber, middleView.newPointValue,
                middleView.storeFlag,middleView.storeId,activityItems,
                new SettlementQuoteListener(this));
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Every AddOrderListener callback clears this loading dialog.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST,true);
        // Delivery codes from the last quote are copied onto orderItems before buildOrder reads
        // them; this reads settlementInfo, so a quote must have succeeded first.
        OpUtils.applyDeliveryCodes(settlementInfo.getDelivery_list(), orderItems);
        SettlementCenter.addOrder(OpUtils.buildOrder(orderItems, topView.getConsignee(), middleView.couponUid, middleView.memberCardNumber, middleView.newPointValue, middleView.getInvoice(), middleView.storeFlag,activityItems),
                new AddOrderListener(this));
    }

    /**
     * 处理订单支付
     */
    void handleOrderResponse(MKBaseObject object) {
        // Only a response with data reaches the status checks; a null object or empty data shows
        // the generic add-order tip instead.
        if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
            AddOrderResponse.AddOrder order = ((AddOrderResponse) object).getData();
            // Only status "10" goes on to payment; any other status shows the server message and
            // keeps this screen open.
            if ("10".equals(order.getOrder_status())) {
                // For type "12", the payment arguments come from the first order item only.
                OrderItemBean item = orderItems.get(0);
                if ("12".equals(order.getOrder_type())) {
                    String groupId = null;
                    // Prefers form_group_uid and falls back to form_group_property_uid when the
                    // first has no text.
                    if (Utils.hasText(item.getForm_group_uid())) {
                        groupId = item.getForm_group_uid();
                    } else {
                        groupId = item.getForm_group_property_uid();
                    }
                    PaymentActivity.startPayment(this, order.getOrder_sn(), order.getOrder_uid(), groupId,
                            item.getItem_uid(), order.getOrder_amount(), 0);
                } else if ("1".equals(order.getOrder_type())) {
                    PaymentActivity.startPaymentSimple(this, order.getOrder_sn(), order.getOrder_uid(),
                            order.getOrder_amount(), 0);
                }
                // These three steps run for any order type once the status matched, including
                // types other than "12" and "1", for which no payment screen opens.
                Bus.getBus().post(new UpdatePersonalCenterEvent("shoppingcarttotal"));
                CartRemindManager.refreshCartCount();
                finish();
            } else {
                showLongToast(object.getMsg());
            }
        } else {
            showShortToast(R.string.add_order_tips);
        }
    }


    /**
     * 刷新view视图，动态填充商品数据
     */
    public void refreshView() {
        // With a quote, each module gets the same SettlementInfo and redraws, then the stock
        // dialog and delivery tip are updated; without a quote, the empty view replaces the
        // content.
        if (Utils.isNotNull(settlementInfo)) {
            if (Utils.isNotNull(views)) {
                for (SettlementBaseView v : views) {
                    v.setSettlementInfo(settlementInfo);
                    v.updateView();
                }
            }
            // The boolean result is ignored here; the call only serves to show the no-stock dialog
            // when flash items are invalid.
            checkStockAvailable();
            updateDeliveryTips();

            mContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 身份认证点击事件
     */
    @Override
    public void onIdAuthClick() {
        // Only id_auth_mode 1 shows the authorization dialog, with this activity as its listener;
        // any other mode, or no quote at all, goes straight to onSubmitClick and its checks.
        if (Utils.isNotNull(settlementInfo)
                && Utils.isNotZero(settlementInfo.getId_auth_mode())
                && settlementInfo.getId_auth_mode() == 1) {
            new SettlementAuthorizationIdDialog(this, settlementInfo.getId_auth_text(), this).showDialog();
        } else {
            onSubmitClick();
        }
    }

    /**
     * 检查库存是否可用
     */
    private boolean checkStockAvailable() {
        // Returns false and shows the dialog when the quote lists invalid flash items. Returns
        // true when there is no quote, no such entry or an empty item list, and onSubmitClick uses
        // the result to block submission.
        if (Utils.isNotNull(settlementInfo) && Utils.isNotNull(settlementInfo.getFlash_invalid_item())
                && Utils.hasItems(settlementInfo.getFlash_invalid_item().getItem_list())) {
            new SettlementNoStockDialog(this, settlementInfo.getFlash_invalid_item().getMsg(), settlementInfo.getFlash_invalid_item().getItem_list()).showDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示配送时间提示
     */
    private void updateDeliveryTips() {
        // A new close listener is set on each refresh; closing only hides the panel until the next
        // refresh with a non-empty description shows it again.
        if (Utils.isNotNull(settlementInfo) && Utils.hasText(settlementInfo.getLightning_time_fram_dec())) {
            mDeliveryTimeTips.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tips_content)).setText(settlementInfo.getLightning_time_fram_dec());
            findViewById(R.id.tip_close_btn).setOnClickListener(new DeliveryTipCloseListener(this));
        } else {
            mDeliveryTimeTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        showExitDialog();
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void refreshOnResume() {
    }


    /**
     * 优惠券列表更新后刷新结算信息
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUpdateCouponListEvent(UpdateCouponListEvent event) {
        // Any coupon list update triggers a fresh quote with the current selection.
        onInviteClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The modules are cleared through the clean manager first, then the shared lists are
        // emptied.
        if (Utils.isNotNull(cleanManager)) {
            cleanManager.clean();
        }
        if (Utils.isNotNull(orderItems)) {
            orderItems.clear();
        }
        if (Utils.isNotNull(views)) {
            views.clear();
        }
        if (Utils.isNotNull(activityItems)) {
            activityItems.clear();
        }
    }

    private void showExitDialog() {
        MobclickAgent.onEvent(this, "60001");
        new CommonAlertDialog.Builder(this)
                .setMessage(R.string.settlement_exit_dialog_tips)
                .setPositiveButton(R.string.settlement_exit_dialog_ok, new ExitConfirmListener(this))
                .setNegativeButton(R.string.settlement_exit_dialog_cancel, new ExitCancelListener(this))
                .setCancelable(true).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event so it opens the exit dialog instead of closing the
        // screen; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 新建收货地址 start 新建收获地址的activity
     */
    @Override
    public void onNewsAddressClick() {
        Intent intent = new Intent(SettlementActivity.this, NewsAddressActivity.class);
        intent.putExtra("from_where", 0);
        // Request code 2: when a consignee_id comes back, onActivityResult reloads the consignee
        // list.
        startActivityForResult(intent, 2);
    }

    /**
     * 地址管理start 地址管理activity
     */
    @Override
    public void onAddressClick(String userId) {
        Intent intent = new Intent(SettlementActivity.this, SettlementAddressManagerActivity.class);
        intent.putExtra("consignee_id", topView.consigneeUid);
        // Request code 1 with the current consigneeUid; onActivityResult case 1 applies the
        // returned consignee and quotes again.
        startActivityForResult(intent, 1);
    }

    /**
     * 优惠券 start 优惠券activity
     */
    @Override
    public void onCouponClick() {
        // Reads settlementInfo, so this tap needs a loaded quote; it passes the current coupon uid
        // plus the coupons collected from the quote's discount list and suggestive list.
        SettlementCouponActivity.start(SettlementActivity.this, middleView.couponUid, settlementInfo.getItem_list(), orderItems, OpUtils.collectCoupons(settlementInfo.getDiscount_info_list()),OpUtils.collectCoupons(settlementInfo.getSuggestive_coupon_list()));
        MobclickAgent.onEvent(SettlementActivity.this, "10031");
    }

    /**
     * 积分抵扣详情 start 基本积分抵现activity
     */
    @Override
    public void onDeductionClick() {
        // A blank member card rule is passed as an empty string, and the proportion is parsed to a
        // long; the current card number and point value are passed along too.
        SettlementDeductionActivity.start(SettlementActivity.this, Utils.hasText(settlementInfo.getMember_card_rule()) ? settlementInfo.getMember_card_rule() : "", Utils.parseLong(settlementInfo.getMember_card_proportion()),
                getString(R.string.settlement_dedution_title), middleView.memberCardNumber, middleView.newPointValue, settlementInfo.getMember_card_max_point(), settlementInfo.getMember_card_use_dec());
        MobclickAgent.onEvent(SettlementActivity.this, "60004");
    }

    /**
     * 配送详情 start 商品配送activity
     */
    @Override
    public void onDeliveryClick() {
        // Passes the quote's delivery list and the nearest store currently chosen in middleView.
        SettlementDeliveryActivity.start(SettlementActivity.this, settlementInfo.getDelivery_list(), middleView.nearestStore);
    }

    /**
     * 会员信息 start 基本会员信息activity
     */
    @Override
    public void onMemberClick() {
        SettlementMemberActivity.start(this, settlementInfo.getMember_card(), settlementInfo.getPoint_value(), settlementInfo.getMember_card_dec_title(), settlementInfo.getMember_card_dec());
    }

    /**
     * 发票开具 start 提交订单填写发票信息activity
     */
    @Override
    public void onInvoiceClick() {
        // Passes the value stored under "phone", with null as its default, and the current
        // invoice.
        SettlementInvoiceActivity.start(this, MKStorage.getStringValue("phone", null), middleView.getInvoice());
    }

    /**
     * 刷新结算信息
     */
    @Override
    public void onRefreshClick() {
        onInviteClick();
    }

    /**
     * 确认订单
     */
    @Override
    public void onSubmitClick() {
        // Submits only when an address is selected, the id card check passes and no invalid flash
        // items remain; the checks short-circuit, so a failed address check skips the other two.
        if (topView.checkAddressSelected() && topView.checkIdCard() && checkStockAvailable()) {
            submitOrder();
            MobclickAgent.onEvent(this, "10034");

        }
    }

    /**
     * 处理返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the previous selection stays.
        if (resultCode == RESULT_OK ) {
            switch (requestCode) {
                case 0://优惠券相关
                    // A missing coupon clears the selection, so a result of OK without a coupon
                    // means no coupon is used.
                    if (Utils.isNotNull(data) && Utils.isNotNull(data.getParcelableExtra("settlement_coupon"))) {
                        MKCoupon coupon = data.getParcelableExtra("settlement_coupon");
                        middleView.couponUid = coupon.getCoupon_uid();
                        middleView.couponDesc = coupon.getCoupon_desc();
                    } else {
                        middleView.couponUid = null;
                        middleView.couponDesc = null;
                    }
                    onInviteClick();
                    break;
                case 1:
                    // A new quote is requested only when a consignee comes back.
                    if (Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_consignee"))) {
                        MKConsignee consignee = (MKConsignee) data.getSerializableExtra("settlement_consignee");
                        topView.setConsignee(consignee);
                        onInviteClick();
                    }
                    break;
                case 2:
                    //重新获取地址列表
                    if (Utils.isNotNull(data) && Utils.hasText(data.getStringExtra("consignee_id"))) {
                        topView.loadConsignees();
                    }
                    break;
                case 3://扣点相关
                    // When no card comes back in the result, the member card is cleared before the
                    // new quote.
                    if (Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_point_deduction"))) {
                        MemberCradResponse.MemberCradItem memberCradItem = (MemberCradResponse.MemberCradItem) data.getSerializableExtra("settlement_point_deduction");
                        middleView.setMemberCard(memberCradItem);

                    } else {
                        middleView.setMemberCard(null);

                    }
                    onInviteClick();
                    break;
                case 4://配送相关
                    // The delivery list stays unchanged when none is returned, but the store is
                    // cleared when no store comes back.
                    if (Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_delivery_selected"))) {
                        ArrayList items = (ArrayList) data.getSerializableExtra("settlement_delivery_selected");
                        middleView.setDeliveryList(items);
                    }

                    if (Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_store_list"))) {
                        NearestStoreResponse.NearestStore nearestStore = (NearestStoreResponse.NearestStore) data.getSerializableExtra("settlement_store_list");
                        middleView.setNearestStore(nearestStore);

                    } else {
                        middleView.setNearestStore(null);

                    }

                    // Quotes again only when the last quote's is_refresh is 1; settlementInfo must
                    // be non-null here.
                    if (1 == settlementInfo.getIs_refresh()) {
                        onInviteClick();
                    }
                    break;
                case 6://发票开具
                    // The invoice choice is stored without a new quote, and a missing extra clears
                    // it.
                    OrderBean.InvoiceBean invoice = Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_invoice_info")) ? (OrderBean.InvoiceBean) data.getSerializableExtra("settlement_invoice_info") : null;
                    middleView.setInvoice(invoice);
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * Quote callbacks: each clears the loading dialog and redraws, so a failure shows the last
     * good quote, or the empty view if none has loaded yet.
     */
    static class SettlementQuoteListener implements MKBusinessListener {
        final SettlementActivity activity;

        SettlementQuoteListener(SettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(MKBaseObject object) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.middleView.enabled = false;
            if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
                // Replaces the quote only when data came back; otherwise refreshView redraws the
                // previous settlementInfo.
                activity.settlementInfo = ((SettlementResponse) object).getData().getSettlement_info();

                //发送结算优惠券列表更新事件
                EventBus.getDefault().post(new UpdateSettlemtnCouponListEvent(OpUtils.collectCoupons(activity.settlementInfo.getDiscount_info_list())));
            }
            activity.refreshView();
        }

        @Override
        public void onFail(MKBaseObject object) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            if (Utils.isNotNull(object)) {
                activity.showLongToast(object.getMsg());
            }
            activity.refreshView();
        }

        @Override
        public void onError() {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.showShortToast(R.string.settlement_network_error);
            activity.refreshView();
        }
    }

    /**
     * Order callbacks: only success goes on to handleOrderResponse, while failure and error show a
     * message and leave the screen open.
     */
    static class AddOrderListener implements MKBusinessListener {
        final SettlementActivity activity;

        AddOrderListener(SettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(MKBaseObject object) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.handleOrderResponse(object);
        }

        @Override
        public void onFail(MKBaseObject object) {
            activity.showLongToast(object.getMsg());
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);

        }

        @Override
        public void onError() {
            activity.showShortToast(R.string.add_order_tips);
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        }
    }

    /**
     * Hides the delivery tip panel; a later refreshView can show it again.
     */
    static class DeliveryTipCloseListener implements View.OnClickListener {
        final SettlementActivity activity;

        DeliveryTipCloseListener(SettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.mDeliveryTimeTips.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the dialog and logs the cancel event, leaving the order screen open.
     */
    static class ExitCancelListener implements DialogInterface.OnClickListener {
        final SettlementActivity activity;

        ExitCancelListener(SettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            MobclickAgent.onEvent(activity, "60003");
        }
    }

    /**
     * Dismisses the dialog, finishes the activity and logs the confirm event.
     */
    static class ExitConfirmListener implements DialogInterface.OnClickListener {
        final SettlementActivity activity;

        ExitConfirmListener(SettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
            MobclickAgent.onEvent(activity, "60001");
        }
    }

}
