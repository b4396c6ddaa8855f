/*
 * Runs checkout for a list of cart items passed in the launching intent, from address and price
 * quote to order creation and payment hand-off. onCreate reads the items, then loads the user's
 * addresses; every outcome of that load requests a settlement quote for the chosen address, and
 * showSettlement fills coupons, the balance account, the delivery fee and the item list from it
 * before refreshTotals computes the payable amount. Coupon and address choices come back through
 * onActivityResult and trigger a recompute or a new quote, while a text watcher keeps the balance
 * input within limits. Money values compared here are longs in cents, and the balance field is
 * typed in yuan. Submitting builds an MKOrder, creates it on the server, then opens a success
 * screen, requests payment parameters for the selected channel, or opens the order detail screen
 * on failure.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.business.trade.MKCartCenter;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKProperty;
import com.brilelia.lib.business.user.wealth.MKWealth;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.IconFontTextView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.adapter.CartOrderAdapter;
import com.lorbefen.mall.db.UnitDbUtil;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算页面
 *
 */
@Deprecated
public class CartOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    /* 优惠券请求 */
    private static final int REQUEST_COUPON = 1;
    /* 地址管理请求 */
    private static final int REQUEST_CONSIGNEE = 0;
    /* 支付方式 */
    private static final int PAY_TYPE_ALIPAY = 1;
    /**
     * These codes are sent as the order's payment_id and, as a string, to getPayment; onClick and
     * the payment callback switch on the same values.
     */
    private static final int PAY_TYPE_WEIXIN = 2;
    private static final int PAY_TYPE_UNION = 3;
    /**
     * Set from the addOrder response. The payment callbacks and onActivityResult read it to open
     * the success or order detail screen, so it is null until an order has been created.
     */
    String orderUid;
    /* 结算用地址 */
    MKConsignee consignee;
    /* 账户信息 */
    MKWealth wealthAccount;
    /* 可用优惠券列表 */
    private ArrayList<MKCoupon> availableCoupons = new ArrayList<>();
    /* 选中的优惠券 */
    private MKCoupon selectedCoupon;
    /* 商品及商品可用优惠券信息 */
    private MKSettlementResponse settlementResponse;
    /* 扣除余额前的应付金额 */
    long orderTotal;
    /**
     * Holds one MKCartOrder per cart item, built in loadCartItems in cart order. It is sent for
     * settlement and passed to CouponActivity. submitOrder declares a local list with the same
     * name that shadows it.
     */
    private ArrayList<MKCartOrder> orderItems = new ArrayList<>();
    /* 页面组件 */
    private EditText orderNote;
    private RelativeLayout addressLayout;
    private TextView defaultAddressArea;
    private TextView defaultAddressDetail;
    private TextView defaultContactText;
    private TextView balanceText;
    private EditText balanceEdit;
    private TextView orderAmountText;
    private TextView useBalanceText;
    private ListView itemListView;
    private IconFontTextView alipaySelect;
    private IconFontTextView weixinSelect;
    private IconFontTextView unionSelect;
    private TextView sumPayValue;
    private TextView sumPayDetail;
    private TextView couponValueText;
    /**
     * The header and footer are inflated on their own and attached to itemListView only in
     * showSettlement, so their widgets can be bound and updated before they appear on screen.
     */
    private View addressHeaderView;
    private View orderFooterView;
    private TextView nullAddressText;
    private CartOrderAdapter cartAdapter;
    private ImageView stripeImage;
    /* 订单商品列表 */
    private List<MKCartItem> cartItems = new ArrayList<>();
    /* 支付类型 */
    int paymentType = PAY_TYPE_ALIPAY;
    /* 应付金额 */
    private long payableTotal0 = 0;
    /* 优惠券合计 */
    private long couponAmount0 = 0;
    /* 是否有地址 */
    boolean hasConsignee = false;
    /* 订单来源 */
    private int sourceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_order);
        this.a(true);
        // Views are bound before listeners and before the loads start, because the callbacks write
        // into them. loadCartItems fills orderItems before loadConsignees leads to
        // requestSettlement reading it.
        bindViews();
        bindListeners();
        loadCartItems();
        loadConsignees();
    }

    private void loadCartItems() {
        // Expects an ArrayList<MKCartItem> under "cart_items"; the cast and the size() call below
        // rely on that extra being present. source_type defaults to 0 and is copied into the order
        // unchanged.
        cartItems = (ArrayList<MKCartItem>) getIntent().getSerializableExtra("cart_items");
        sourceType = getIntent().getIntExtra("source_type", 0);
        int size = cartItems.size();
        for (int i = 0; i < size; i++) {
            // Each entry takes the sku uid, the quantity and the wireless price passed through
            // NumberUtil.b.
            MKCartOrder cartOrder = new MKCartOrder(cartItems.get(i).getSku_uid(), cartItems.get(i).getNumber(), NumberUtil.b(cartItems.get(i).getWireless_price()));
            orderItems.add(cartOrder);
        }
    }

    final void requestSettlement() {
        // A null consignee sends a null uid, so a quote can still be requested when no address
        // exists. The failure paths of the consignee load rely on this.
        String consigneeUid = consignee == null ? null : consignee.getConsignee_uid();
        MKCartCenter.getSettlement(orderItems, consigneeUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // showSettlement stores the response before refreshTotals reads it. onFail and
                // onError leave the earlier quote and screen as they were.
                showSettlement((MKSettlementResponse)mkBaseObject);
                e();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        itemListView = (ListView) findViewById(R.id.listView);
        sumPayValue = (TextView) findViewById(R.id.sum_pay_value);
        sumPayDetail = (TextView) findViewById(R.id.sum_pay_detail);
        // Both views are inflated with a null parent so they can be added to the ListView later as
        // header and footer.
        addressHeaderView = LayoutInflater.from(this).inflate(R.layout.header_activity_cart_order, null);
        orderFooterView = LayoutInflater.from(this).inflate(R.layout.footer_activity_cart_order, null);
        addressLayout = (RelativeLayout) addressHeaderView.findViewById(R.id.address_layout);
        nullAddressText = (TextView) addressHeaderView.findViewById(R.id.null_address);
        defaultAddressArea = (TextView) addressHeaderView.findViewById(R.id.default_cart_area);
        defaultAddressDetail = (TextView) addressHeaderView.findViewById(R.id.default_cart_address);
        defaultContactText = (TextView) addressHeaderView.findViewById(R.id.default_cart_contact);
        stripeImage  = (ImageView)addressHeaderView.findViewById(R.id.top_stripe);
        Bitmap stripeImg = BitmapFactory.decodeResource(getResources(), R.drawable.stripe);
        stripeImage.setImageBitmap(UIUtil.a(AndroidUtil.b((Context) this), stripeImg));
        alipaySelect = (IconFontTextView) orderFooterView.findViewById(R.id.alipay_select);
        weixinSelect = (IconFontTextView) orderFooterView.findViewById(R.id.weixin_select);
        unionSelect = (IconFontTextView) orderFooterView.findViewById(R.id.union_select);
        couponValueText = (TextView) orderFooterView.findViewById(R.id.coupon_value);
        orderNote = (EditText) orderFooterView.findViewById(R.id.cart_order_note);
        balanceText = (TextView) orderFooterView.findViewById(R.id.balance_text);
        balanceEdit = (EditText) orderFooterView.findViewById(R.id.balance_edit);
        orderAmountText = (TextView) orderFooterView.findViewById(R.id.order_amount);
        useBalanceText = (TextView) orderFooterView.findViewById(R.id.use_balance);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        nullAddressText.setOnClickListener(this);
        orderFooterView.findViewById(R.id.use_coupon_content).setOnClickListener(this);
        orderFooterView.findViewById(R.id.alipay_layout).setOnClickListener(this);
        orderFooterView.findViewById(R.id.weixin_layout).setOnClickListener(this);
        orderFooterView.findViewById(R.id.union_pay_layout).setOnClickListener(this);
        // Each payment row is shown or hidden by a CompanyConfiguration flag. The click listeners
        // above are set whatever the visibility.
        orderFooterView.findViewById(R.id.alipay_layout).setVisibility(CompanyConfiguration.a().q() ? View.VISIBLE : View.GONE);
        orderFooterView.findViewById(R.id.weixin_layout).setVisibility(CompanyConfiguration.a().r() ? View.VISIBLE : View.GONE);
        orderFooterView.findViewById(R.id.union_pay_layout).setVisibility(CompanyConfiguration.a().s() ? View.VISIBLE : View.GONE);
        findViewById(R.id.cart_order_go_pay).setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        // The watcher runs after every edit, including its own: s.delete and s.replace call
        // afterTextChanged again, and that pass ends once the text needs no further change.
        balanceEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if(!TextUtils.isEmpty(input)){
                    // 最多保留两位小数
                    int index = input.lastIndexOf(".");
                    if(index != -1) {
                        // Example: for "12.345" the dot is at index 2 and the length is 6, so 6 -
                        // 2 = 4 > 3 and the text is cut at index 5 to "12.34".
                        if (input.length() - index > 3) {
                            s.delete(index + 3, s.length());
                        }
                    }
                    // 不超过账户余额和订单金额
                    if(getBalanceInputCents() > wealthAccount.getAmount()){
                        s.replace(0, s.length(), String.valueOf(wealthAccount.getAmount()/100D));
                    }
                    if(getBalanceInputCents() > orderTotal){
                        s.replace(0, s.length(), String.valueOf(orderTotal/100D));
                    }
                }
                // Called for empty text too, so clearing the field counts as a balance of 0 and
                // the totals are redone.
                refreshTotals();
            }
        });
    }

    private void showSettlement(MKSettlementResponse settlementResponse){
        this.settlementResponse = settlementResponse;
        // Takes the first available coupon of each discount entry. availableCoupons therefore has
        // one coupon per entry of discount_info_list, in the same order, and the position
        // CouponActivity returns indexes this list.
        MKItemDiscountInfo[] discountInfos = settlementResponse.getData().getSettlement_info().getDiscount_info_list();
        availableCoupons.clear();
        for(MKItemDiscountInfo discountInfo : discountInfos){
            MKCoupon coupon = discountInfo.getAvailable_coupon_list()[0];
            availableCoupons.add(coupon);
        }
        if(availableCoupons.size() > 0){
            orderFooterView.findViewById(R.id.use_coupon_content).setVisibility(View.VISIBLE);
        } else {
            orderFooterView.findViewById(R.id.use_coupon_content).setVisibility(View.GONE);
        }
        MKWealth[] wealths = settlementResponse.getData().getSettlement_info().getWealth_account_list();
        // A clone of the first account with wealth_type 1 is kept. wealthAccount is not reset
        // here, so an account found by an earlier quote stays when a later quote lacks one.
        if(wealths != null && wealths.length > 0){
            for(MKWealth mkWealth : wealths){
                if(mkWealth.getWealth_type() == 1){
                    wealthAccount = mkWealth.clone();
                    balanceText.setText("账户余额：￥"+NumberUtil.a(wealthAccount.getAmount()));
                    break;
                }
            }
        }
        if(wealthAccount == null){
            orderFooterView.findViewById(R.id.balance_layout).setVisibility(View.GONE);
        } else {
            orderFooterView.findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
        }
        // refreshTotals reads settlementResponse, which was assigned at the top of this method.
        refreshTotals();
        ((TextView)orderFooterView.findViewById(R.id.ship_text_count)).setText("+￥"+NumberUtil.a(settlementResponse.getData().getSettlement_info().getDelivery_fee()));
        cartAdapter = new CartOrderAdapter(this, cartItems, settlementResponse.getData().getSettlement_info().getDirect_discount_list());
        // A new quote arrives after each address change. Removing the header and footer first
        // keeps them from being attached twice when this runs again.
        itemListView.removeHeaderView(addressHeaderView);
        itemListView.removeFooterView(orderFooterView);
        itemListView.addHeaderView(addressHeaderView);
        itemListView.addFooterView(orderFooterView);
        itemListView.setAdapter(cartAdapter);
    }

    /**
     * Parses the balance field as yuan and returns cents, rounded to the nearest cent.
     * Example: "5.5" → 550. Empty or invalid text gives 0.
     */
    private long getBalanceInputCents(){
        String millText = balanceEdit.getText().toString();
        long result = 0;
        try {
            double millDouble = Double.parseDouble(millText);
            // Math.round absorbs binary error in the scaled double: 0.29 * 100 evaluates to
            // 28.999999999999996 but rounds to 29.
            result = Math.round(millDouble*100);
        } catch (NumberFormatException e){
            // 输入为空或无效时按 0 处理
        }
        return result;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        this.a(false);
        MKOrder order = new MKOrder();
        ArrayList<MKOrder.OrderItem> orderItems = new ArrayList<>();
        // Gift items are left out of the submitted list, while the settlement request used every
        // cart item.
        for (MKCartItem item : cartItems) {
            if (! item.isGift()) {
                MKOrder.OrderItem orderItem = order.new OrderItem();
                orderItem.setSku_uid(item.getSku_uid());
                orderItem.setIcon_url(item.getIcon_url());
                orderItem.setItem_name(item.getItem_name());
                orderItem.setNumber(item.getNumber());
                orderItems.add(orderItem);
            }
        }
        order.setOrder_item_list(orderItems.toArray(new MKOrder.OrderItem[orderItems.size()]));

        order.setConsignee(consignee);
        // consignee is non-null here: confirmAndPay calls this only when hasConsignee is true, and
        // hasConsignee is set true only where consignee has just been set to a non-null value.
        order.setConsignee_uid(consignee.getConsignee_uid());
        order.setPayment_id(paymentType);
        order.setIs_invoice(false);
        order.setDelivery_id(0);
        order.setSource_type(sourceType);
        // At most one coupon is attached to the order.
        if(selectedCoupon != null){
            MKCoupon[] coupons = {selectedCoupon};
            order.setCoupon_list(coupons);
        }
        if(wealthAccount != null){
            // A copy carries the amount to spend; wealthAccount keeps the account balance for the
            // clamps in the watcher.
            MKWealth spendAccount = wealthAccount.clone();
            // An empty balance field still sends an account entry, with amount 0.
            spendAccount.setAmount(getBalanceInputCents());
            MKWealth[] wealths = {spendAccount};
            order.setWealth_account_list(wealths);
        }
        // Read from MKStorage with an empty default; only a non-empty value is attached to the
        // order.
        String preCode = MKStorage.getStringValue("preCode", "");
        if(!TextUtils.isEmpty(preCode)) {
            order.setAttach_info(preCode);
        }
        if (! TextUtils.isEmpty(orderNote.getText().toString())) {
            order.setUser_memo(orderNote.getText().toString());
        }
        // When WeChat is selected and AndroidUtil.a returns false for the WeChat package name, a
        // message asks the user to install the client and no order is sent.
        if (paymentType == PAY_TYPE_WEIXIN && !AndroidUtil.a(this, "com.tencent.mm")) {
            UIUtil.a(this, "请先安装微信客户端");
            e();
        } else {
            // Logs each submitted sku uid at error level before the request.
            MKOrder.OrderItem[] orderItems1 = order.getOrder_item_list();
            for (MKOrder.OrderItem orderItem : orderItems1) {
                Log.e("sku_uid", orderItem.getSku_uid());
            }
            MKOrderCenter.addOrder(order, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    e();
                    MKAddOrderResponse response = (MKAddOrderResponse) mkBaseObject;
                    // Stored before branching because the success screen, every payment callback
                    // and the union result in onActivityResult read it.
                    orderUid = response.getData().getOrder_uid();
                    // 状态 30 表示已用余额付清
                    if(TextUtils.equals("30", response.getData().getOrder_status())){
                        Intent intent = new Intent(CartOrderActivity.this, PaySuccessActivity.class);
                        intent.putExtra("order_uid", orderUid);
                        // The success screen gets orderTotal, the amount after discounts and
                        // coupon but before balance, as the decimal string of the long.
                        intent.putExtra("sum_money", String.valueOf(orderTotal));
                        intent.putExtra("pay_type", "余额支付");
                        intent.putExtra("fragmentTag", 2);
                        startActivity(intent);
                    } else {
                        a(false);
                        // The payment type is sent as a string. The channels below pass on
                        // pay_amount from this response, not the locally computed totals.
                        MKOrderCenter.getPayment(response.getData().getOrder_uid(), String.valueOf(paymentType), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                e();
                                final MKPaymentResponse mkPaymentResponse = (MKPaymentResponse) mkBaseObject;
                                final long pay_amount = mkPaymentResponse.getData().getPay_amount();
                                switch (paymentType) {
                                    case PAY_TYPE_ALIPAY:
                                        // Alipay needs both params and params.param; if either is
                                        // null the user goes to the order detail screen instead.
                                        if (mkPaymentResponse.getData().getParams() != null &&
                                                mkPaymentResponse.getData().getParams().getParam() != null) {
                                            MKPay.aliPay(CartOrderActivity.this,
                                                    mkPaymentResponse.getData().getParams().getParam(),
                                                    new MKPay.PayServiceListener() {
                                                        @Override
                                                        public void onSuccess(PayResult payResult) {
                                                            Intent intent = new Intent(CartOrderActivity.this, PaySuccessActivity.class);
                                                            intent.putExtra("order_uid", orderUid);
                                                            intent.putExtra("sum_money", String.valueOf(pay_amount));
                                                            intent.putExtra("pay_type", "支付宝支付");
                                                            intent.putExtra("fragmentTag", 2);
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onFail(PayResult payResult) {
                                                            Intent intent = new Intent(CartOrderActivity.this, OrderDetailActivity.class);
                                                            intent.putExtra("order_uid", orderUid);
                                                            intent.putExtra("fragmentTag", 1);
                                                            startActivity(intent);
                                                        }
                                                    });
                                        } else {
                                            Intent intent = new Intent(CartOrderActivity.this, OrderDetailActivity.class);
                                            intent.putExtra("order_uid", orderUid);
                                            intent.putExtra("fragmentTag", 1);
                                            startActivity(intent);
                                        }
                                        break;
                                    case PAY_TYPE_WEIXIN:
                                        // WeChat and Union are started without a result callback
                                        // here, so the order uid and amount are left in MKStorage
                                        // instead of an intent.
                                        MKStorage.setStringValue("order_uid", orderUid);
                                        MKStorage.setStringValue("sum_money", String.valueOf(pay_amount));
                                        MKPay.weixinPay(CartOrderActivity.this,
                                                mkPaymentResponse.getData().getParams(),
                                                getString(R.string.wx_app_id));
                                        break;
                                    case PAY_TYPE_UNION:
                                        MKStorage.setStringValue("order_uid", orderUid);
                                        MKStorage.setStringValue("sum_money", String.valueOf(pay_amount));
                                        MKPay.unionPay(CartOrderActivity.this,
                                                mkPaymentResponse.getData().getParams().getTn(), "00");
                                        break;
                                }
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                e();
                                // The order already exists at this point, so every payment failure
                                // path opens its detail screen with fragmentTag 1, while the
                                // success paths use 2. The server message is shown first.
                                MKBaseResponse MKBaseResponse = (MKBaseResponse) mkBaseObject;
                                UIUtil.a(CartOrderActivity.this, MKBaseResponse.getMsg());
                                Intent intent = new Intent(CartOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("order_uid", orderUid);
                                intent.putExtra("fragmentTag", 1);
                                startActivity(intent);
                            }

                            @Override
                            public void onError() {
                                e();
                                Intent intent = new Intent(CartOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("order_uid", orderUid);
                                intent.putExtra("fragmentTag", 1);
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    // When order creation fails, no message or navigation follows.
                    e();
                }

                @Override
                public void onError() {
                    e();
                }
            });
        }
    }

    private void loadConsignees(){
        // When the user is not logged in, nothing is requested here, so no settlement quote is
        // loaded either.
        if(MKUserCenter.isLogin()){
            MKConsigneeCenter.getConsigneeList(new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    MKConsigneeListResponse consigneeResponse = (MKConsigneeListResponse) mkBaseObject;
                    if(consigneeResponse.getData() != null && consigneeResponse.getData().getConsignee_list().length > 0){
                        // The field is assigned through CartOrderActivity.this because the loop
                        // variable shadows it. If several addresses are marked default, the last
                        // one wins.
                        for(MKConsignee consignee : consigneeResponse.getData().getConsignee_list()) {
                            if(consignee.getIs_default()) {
                                CartOrderActivity.this.consignee = consignee;
                            }
                        }
                        // This reads the field, since the loop variable is out of scope, and falls
                        // back to the first address when none is marked default.
                        if(consignee == null){
                            consignee = consigneeResponse.getData().getConsignee_list()[0];
                        }
                        showConsigneeInfo();
                        hasConsignee = true;
                        showAddress();
                    } else {
                        hasConsignee = false;
                        showNoAddress();
                    }
                    // The quote is requested on every outcome, after the address is settled, so it
                    // carries the chosen consignee uid. The failure paths leave hasConsignee as it
                    // was.
                    requestSettlement();
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    showNoAddress();
                    requestSettlement();
                }

                @Override
                public void onError() {
                    showNoAddress();
                    requestSettlement();
                }
            });
        }
    }

    final void showNoAddress() {
        nullAddressText.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
    }

    final void showAddress() {
        nullAddressText.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);
    }

    final void showConsigneeInfo(){
        // Each region code becomes text through UnitDbUtil lookups. The town part is added only
        // when its lookup gives non-empty text: province A, city B, area C and an empty town give
        // "A-B-C".
        String province = UnitDbUtil.d(this, String.valueOf(consignee.getProvince_code()));
        String city = UnitDbUtil.e(this, String.valueOf(consignee.getCity_code()));
        String area = UnitDbUtil.f(this, String.valueOf(consignee.getArea_code()));
        String street = UnitDbUtil.g(this, String.valueOf(consignee.getTown_code()));
        String street2 = street;
        if(TextUtils.isEmpty(street2)){
            defaultAddressArea.setText(province + "-" + city + "-" + area);
        } else {
            defaultAddressArea.setText(province+"-"+city+"-"+area+"-"+street);
        }
        defaultAddressDetail.setText(consignee.getAddress());
        defaultContactText.setText(consignee.getConsignee() + "  " + consignee.getMobile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are checked whatever the request code. A "pay_result" value, matched without
        // regard to case, selects the union success or order detail screen, and unknown values do
        // nothing.
        if (data != null) {
            Bundle b = data.getExtras();
            String code = b.getString("pay_result");
            if ( ! TextUtils.isEmpty(code)) {
                if (code.equalsIgnoreCase("success")) {
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("order_uid", orderUid);
                    // Unlike the Alipay path, which uses the server's pay_amount, this screen gets
                    // payableTotal0, the amount after balance from the last refreshTotals.
                    intent.putExtra("sum_money", String.valueOf(payableTotal0));
                    intent.putExtra("pay_type", "银联支付");
                    intent.putExtra("fragmentTag", 2);
                    startActivity(intent);
                } else if (code.equalsIgnoreCase("fail")) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("order_uid", orderUid);
                    intent.putExtra("fragmentTag", 1);
                    startActivity(intent);
                } else if (code.equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("order_uid", orderUid);
                    intent.putExtra("fragmentTag", 1);
                    startActivity(intent);
                }
            }
            // A result without a consignee extra shows the no-address state. Either way a new
            // quote is requested for the current consignee uid.
            if (requestCode == REQUEST_CONSIGNEE) {
                consignee = (MKConsignee) data.getSerializableExtra("consignee");
                if(consignee != null){
                    showConsigneeInfo();
                    showAddress();
                    hasConsignee = true;
                } else {
                    showNoAddress();
                    hasConsignee = false;
                }
                requestSettlement();
            }
            if(requestCode == REQUEST_COUPON){
                // position defaults to 0 and indexes availableCoupons, which follows the order of
                // discount_info_list.
                int position = data.getIntExtra("position", 0);
                selectedCoupon = availableCoupons.get(position);
                selectedCoupon.setSelect(true);
                refreshTotals();
            }
        }
    }

    /**
     * Recomputes from the quote each time. Example: total_price 10000, delivery 800, direct
     * discounts 500 and a coupon of 1000 give orderTotal 9300; a balance input of "20" (2000
     * cents) leaves 7300 to pay. The detail line reads total + fee运费, then - discounts满减 and -
     * coupon优惠 when they are above zero.
     */
    final void refreshTotals() {
        if(selectedCoupon != null){
            MKProperty[] properties = selectedCoupon.getProperty_list();
            for(MKProperty property : properties){
                if(TextUtils.equals("quota", property.getName())){
                    // couponAmount0 changes only when the coupon has a "quota" property; otherwise
                    // the earlier value stays.
                    couponAmount0 = NumberUtil.c(property.getValue());
                    break;
                }
            }

            couponValueText.setText("-￥"+NumberUtil.a(String.valueOf(couponAmount0)));
        }
        // The total starts from total_price on every call, so repeated calls do not build on each
        // other.
        payableTotal0 = settlementResponse.getData().getSettlement_info().getTotal_price();
        String orderAmount = "￥"+NumberUtil.a(settlementResponse.getData().getSettlement_info().getTotal_price());
        orderAmountText.setText(orderAmount);
        long deliveryFee = settlementResponse.getData().getSettlement_info().getDelivery_fee();
        payableTotal0 = payableTotal0+deliveryFee;
        String sumPayDetailText = orderAmount+" + ￥"+NumberUtil.a(deliveryFee)+"运费";
        long discountAmount = 0;
        // discountAmount only feeds the detail text; payableTotal0 is reduced by each entry
        // directly.
        if(settlementResponse.getData().getSettlement_info().getDirect_discount_list() != null) {
            MKItemDiscountInfo[] discountInfos = settlementResponse.getData().getSettlement_info().getDirect_discount_list();
            discountAmount = 0;
            for (MKItemDiscountInfo discountInfo : discountInfos) {
                payableTotal0 -= discountInfo.getDiscount_amount();
                discountAmount+=discountInfo.getDiscount_amount();
            }
        }
        if(discountAmount > 0){
            sumPayDetailText = sumPayDetailText + " - ￥" + NumberUtil.a(discountAmount) + "满减";
        }
        if(couponAmount0 > 0){
            payableTotal0 = payableTotal0 - couponAmount0;
            sumPayDetailText = sumPayDetailText + " - ￥" + NumberUtil.a(couponAmount0) + "优惠";
        }
        // orderTotal is the payable amount before balance. The watcher caps balance input at it,
        // and the balance-paid success screen reports it.
        orderTotal = payableTotal0;
        long balanceInputCents = getBalanceInputCents();
        // Text parsing to a negative value, such as "-1" giving -100, fails this check, so nothing
        // is deducted and the balance line is not updated.
        if(balanceInputCents >= 0){
            payableTotal0 = payableTotal0 - balanceInputCents;
            useBalanceText.setText("￥"+NumberUtil.a(balanceInputCents));
        }
        // A coupon larger than the remaining total can push the amount below zero, and zero is
        // then shown.
        if(payableTotal0 < 0){
            sumPayValue.setText("需付：￥0" + ".00");
        } else {
            sumPayValue.setText("需付：￥" + NumberUtil.a(payableTotal0));
        }
        sumPayDetail.setText(sumPayDetailText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_order_go_pay:
                confirmAndPay();
                break;
            // Each payment case sets paymentType and marks its own icon with the checked glyph on
            // a transparent background, while the other two get the unselect drawable and empty
            // text.
            case R.id.alipay_layout:
                paymentType = PAY_TYPE_ALIPAY;
                alipaySelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                alipaySelect.setText(getString(R.string.iconFontChecked));
                weixinSelect.setBackgroundResource(R.drawable.unselect);
                weixinSelect.setText("");
                unionSelect.setBackgroundResource(R.drawable.unselect);
                unionSelect.setText("");
                break;
            case R.id.union_pay_layout:
                paymentType = PAY_TYPE_UNION;
                unionSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                unionSelect.setText(getString(R.string.iconFontChecked));
                weixinSelect.setBackgroundResource(R.drawable.unselect);
                weixinSelect.setText("");
                alipaySelect.setBackgroundResource(R.drawable.unselect);
                alipaySelect.setText("");
                break;
            case R.id.weixin_layout:
                paymentType = PAY_TYPE_WEIXIN;
                weixinSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                weixinSelect.setText(getString(R.string.iconFontChecked));
                alipaySelect.setBackgroundResource(R.drawable.unselect);
                alipaySelect.setText("");
                unionSelect.setBackgroundResource(R.drawable.unselect);
                unionSelect.setText("");
                break;
            case R.id.use_coupon_content:
                Intent couponIntent = new Intent(this, CouponActivity.class);
                // Sends the coupon list and the full settlement item list; the result is handled
                // under REQUEST_COUPON.
                couponIntent.putExtra("coupon_list", availableCoupons);
                couponIntent.putExtra("order_item_list", orderItems);
                startActivityForResult(couponIntent, REQUEST_COUPON);
                break;
            case R.id.null_address:
                openAddressEdit();
                break;
            case R.id.address_layout:
                openAddressManage();
                break;
        }
    }

    private void openAddressEdit() {
        // Both address screens report back under REQUEST_CONSIGNEE. The manage screen also
        // receives the current consignee, which may be null.
        Intent intent = new Intent(this, AddressEditActivity2.class);
        startActivityForResult(intent, REQUEST_CONSIGNEE);
    }

    private void openAddressManage(){
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra("consignee", consignee);
        startActivityForResult(intent, REQUEST_CONSIGNEE);
    }

    /**
     * 校验地址后提交订单
     */
    private void confirmAndPay() {
        // The address text views must be non-empty as well, since showConsigneeInfo fills them
        // only when a consignee was chosen.
        if (! hasConsignee || TextUtils.isEmpty(defaultAddressArea.getText()) || TextUtils.isEmpty(defaultContactText.getText())) {
            UIUtil.a(this, "请先选择地址");
            return;
        } else {
            submitOrder();
        }
    }
}
