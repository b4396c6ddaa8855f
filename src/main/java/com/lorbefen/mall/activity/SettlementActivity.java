/*
 * Runs checkout for cart items grouped by seller. It loads the user's consignees, asks the
 * settlement service to price the groups for the chosen address, submits them as one multi-order,
 * and then launches the payment channel picked by the payment id. SettlementAdapter holds the
 * screen state: consignee, delivery types, stores, coupons and the payable amount.
 * SettlementRefreshEvent messages from the event bus arrive in onEventMainThread and become a
 * re-settlement, a redraw, a data refresh or a price update. Picker screens report back through
 * onActivityResult, and so does a "pay_result" extra. orderUid and payAmount are kept on the
 * activity so that later callbacks can open the success screen.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.multiple.order.MKMultiOrderCenter;
import com.brilelia.lib.multiple.settlement.MKMultipleSettlementResponse;
import com.brilelia.lib.multiple.settlement.MKSettlementCenter;
import com.brilelia.lib.multiple.settlement.MKShopItem;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementAdapter;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.pojo.MultiAddOrderRequest;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.fragment.CartOrderFragment;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.listeners.PayInfo;
import com.lorbefen.mall.utils.ActivityUtils;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementActivity extends BaseFragmentActivity {
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_COUPON = 12;
    /**
     * These action strings are compared in onEventMainThread; an event with any other action is
     * ignored.
     */
    public static final String ACTION_REFRESH = "REFRESH";
    public static final String ACTION_NOTIFY = "NOTIFY";
    public static final String ACTION_NET_DATA_SET = "NET_DATA_SET";
    public static final String ACTION_UPDATE_PRICE = "UPDATE_PRICE";

    /**
     * Extra key for the grouped cart items that both start methods put into the intent.
     */
    private static final String EXTRA_CART_ITEMS = "cart_items";
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.pay)
    private TextView payButton;
    @ViewInject(R.id.toBePaidAmount)
    private TextView toBePaidAmountView;

    SettlementAdapter adapter;

    /**
     * Each inner list becomes one MKShopItem. buildShopItem reads the seller from the first item,
     * so every inner list must be non-empty.
     */
    private ArrayList<ArrayList<MKCartItem>> cartItems;

    /**
     * Pay amount from the latest getPayment response. It is reused by the Alipay success callback
     * and by the "pay_result" handling in onActivityResult.
     */
    long payAmount;

    /**
     * Set by a successful addMultiOrder and null before that; onActivityResult reads it when a
     * payment result arrives.
     */
    String orderUid;

    /**
     * The Activity and Fragment variants build the same intent and differ only in which object
     * starts it.
     */
    public static void start(Activity activity, ArrayList<ArrayList<MKCartItem>> cartItems, long sellerId, int sourceType) {
        Intent intent = new Intent(activity, SettlementActivity.class);
        intent.putExtra(EXTRA_CART_ITEMS, cartItems);
        intent.putExtra("SELLER_ID", sellerId);
        intent.putExtra("source_type", sourceType);
        activity.startActivity(intent);
    }

    public static void start(Fragment fragment, ArrayList<ArrayList<MKCartItem>> cartItems, long sellerId, int sourceType) {
        Intent intent = new Intent(fragment.getActivity(), SettlementActivity.class);
        intent.putExtra(EXTRA_CART_ITEMS, cartItems);
        intent.putExtra("SELLER_ID", sellerId);
        intent.putExtra("source_type", sourceType);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_base);
        // Fills the @ViewInject fields. It must run after setContentView and before titleBar,
        // payButton or listView are used.
        InjectUtils.injectActivity(this);
        // Paired with unregisterEventBus in onDestroy. Events arrive in onEventMainThread.
        registerEventBus(this);
        // The serialized extra comes back with its declared nested ArrayList type, so the
        // unchecked cast holds for intents built by start().
        this.cartItems = (ArrayList<ArrayList<MKCartItem>>) getIntent().getSerializableExtra(EXTRA_CART_ITEMS);

        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });
        adapter = new SettlementAdapter(this);
        listView.setAdapter(adapter);

        // Consignees load first. Only the fail and error paths call submitSettlement directly; on
        // success the chosen consignee is handed to the adapter.
        loadConsignees();
    }

    public void onEventMainThread(SettlementRefreshEvent event) {
        if (ACTION_REFRESH.equals(event.action)) {
            submitSettlement();
        } else if (ACTION_NOTIFY.equals(event.action)) {
            adapter.notifyDataSetChanged();
        } else if (ACTION_NET_DATA_SET.equals(event.action)) {
            adapter.refresh();
        } else if (ACTION_UPDATE_PRICE.equals(event.action)) {
            updateAmountText();
        }
    }

    private void updateAmountText() {
        SettlementAdapterData data = adapter.getData();
        if (data != null) {
            // Does nothing until the adapter holds settlement data.
            toBePaidAmountView.setText("需付：￥" + NumberUtil.centsToYuan(data.getPayable()));
        }
    }

    private List<MKShopItem> buildShopItems() {
          List<MKShopItem> shopItems = new ArrayList<MKShopItem>();
        // Builds one shop item per seller group, in the same order as the groups.
        for (ArrayList<MKCartItem> cartItemList : this.cartItems) {
            shopItems.add(buildShopItem(cartItemList));
        }
        return shopItems;
    }

    private MKShopItem buildShopItem(ArrayList<MKCartItem> cartItems) {
        MKShopItem shopItem = new MKShopItem();
        List<MKOrder.MultiOrderItem> orderItems = new ArrayList<MKOrder.MultiOrderItem>();
        for (MKCartItem cartItem : cartItems) {
            orderItems.add(MKModelTransfer.toMultiOrderItem(cartItem));
        }
        // Each group's delivery type is looked up by the seller id of its first item.
        shopItem.setDelivery_type(adapter.getDeliveryTypeOf(cartItems.get(0).getSeller_id()));
        shopItem.setOrder_item_list(orderItems);
        return shopItem;
    }

    protected void loadConsignees() {
        showLoading(false);

        MKConsigneeCenter.getConsigneeList(new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MKConsigneeListResponse response = (MKConsigneeListResponse) object;
                MKConsignee defaultConsignee = null;
                // When the list is empty or there is no data, defaultConsignee stays null and the
                // adapter is given null. The loop does not break, so the last default wins: with
                // [A, B(default), C(default)] it picks C. With no default at all, it falls back to
                // A, the first entry.
                if (response.getData() != null && response.getData().getConsignee_list().length > 0) {
                    MKConsignee[] consignees = response.getData().getConsignee_list();
                    for (MKConsignee consignee : consignees) {
                        if(consignee.getIs_default()) //用户默认地址
                            defaultConsignee = consignee;
                    }
                    if(defaultConsignee == null){
                        defaultConsignee = response.getData().getConsignee_list()[0]; //若用户未设置默认地址，则选第一个地址
                    }
                }
                adapter.setConsignee(defaultConsignee);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                super.onFail(mkBaseObject);
                // Even when the consignee list cannot be loaded, settlement is still requested
                // with whatever consignee the adapter holds.
                submitSettlement();
            }

            @Override
            public void onError() {
                super.onError();
                submitSettlement();
            }
        });
    }

    final void submitSettlement() {
        showLoading(false);
        List<MKShopItem> shopItems = buildShopItems();

        SettlementAdapterData adapterData = adapter.getData();
        // Stays null when there is no adapter data, no consignee or an empty uid, and is sent to
        // settlement as null.
        String consignee_uid = null;
        if (adapterData != null && adapterData.getConsignee() != null) {
            if (!TextUtils.isEmpty(adapterData.getConsignee().getConsignee_uid())) {
                consignee_uid = adapterData.getConsignee().getConsignee_uid();
            }
        }

        // Only the success path is overridden here; fail and error use the BusinessListener
        // behaviour.
        MKSettlementCenter.settlement(shopItems, consignee_uid, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MKMultipleSettlementResponse response = (MKMultipleSettlementResponse) object;
                adapter.updateFromResponse(response);
            }
        });
    }

    final void submitOrder() {
        MultiAddOrderRequest request;
        try {
            // buildRequest validates the screen. On failure it throws with a message and the
            // position of the row at fault.
            request = adapter.buildRequest();
        } catch (CartOrderFragment.AddOrderIllegalArgumentException e) {
            UIUtil.toast(this, e.getMessage());
            int position = e.getPosition();
            // A position outside 0..count-1 means no row to scroll to, so only the toast is shown.
            if (position >= 0 && position < adapter.getCount()) {
                // if position < 0, don't need to set selection
                listView.setSelection(position);
            }
            return;
        }

        List<MKOrder> orders = request.getOrders();
        for (MKOrder order : orders) {
            // The same stored "preCode" value is attached to every order when it is present and
            // non-empty; otherwise the orders are left unchanged.
            String attach_info = MKStorage.getStringValue("preCode", "");
            if (!TextUtils.isEmpty(attach_info)) {
                order.setAttach_info(attach_info);
            }
        }

        showLoading(false);

        // The payment id chosen on screen is passed on to requestPayment as payType, which selects
        // the payment channel.
        final int paymentId = request.getPaymentId();
        MKMultiOrderCenter.addMultiOrder(request.getOrders(), paymentId, request.getBalance(), request.getPoints(),
                new BusinessListener(this) {
                    @Override
                    public void onSuccess(MKBaseObject object) {
                        hideLoading();
                        MKAddOrderResponse response = (MKAddOrderResponse) object;
                        SettlementActivity.this.orderUid = response.getData().getOrder_uid();
                        // When the returned order status is "30", the success screen opens right
                        // away with pay type 9 and amount 0, and no payment is requested. Any
                        // other status goes on to requestPayment.
                        if (TextUtils.equals("30", response.getData().getOrder_status())) {
                            ActivityUtils.openPaySuccess(SettlementActivity.this, PayInfo.success()
                                    .setOrderUid(orderUid)
                                    .setPayType(9)
                                    .setAmount(0L)
                                    .build());
                        } else {
                            requestPayment(orderUid, paymentId);
                        }
                    }
                });
    }

    /**
     * Asks for payment parameters for orderUid, passing payType as a string. The switch then hands
     * off to Alipay for 1, WeChat for 2 or UnionPay for 3; any other value does nothing after
     * hiding the loading view.
     */
    final void requestPayment(final String orderUid, final int payType) {
        showLoading(false);
        MKOrderCenter.getPayment(orderUid, String.valueOf(payType), new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MKPaymentResponse response = (MKPaymentResponse) object;
                payAmount = response.getData().getPay_amount();
                switch (payType) {
                    case 1:
                        // When the Alipay parameters are missing, no payment is attempted and the
                        // pending-payment order list opens instead.
                        if (response.getData().getParams() != null && response.getData().getParams().getParam() != null) {
                            MKPay.aliPay(SettlementActivity.this, response.getData().getParams().getParam(), new MKPay.PayServiceListener() {
                                @Override
                                public void onSuccess(PayResult payResult) {
                                    ActivityUtils.openPaySuccess(SettlementActivity.this, PayInfo.success()
                                            .setOrderUid(orderUid)
                                            .setPayType(1)
                                            .setAmount(payAmount)
                                            .build());
                                }

                                @Override
                                public void onFail(PayResult payResult) {
                                    MyOrderActivity.startPendingPayment(SettlementActivity.this);
                                }
                            });
                        } else {
                            MyOrderActivity.startPendingPayment(SettlementActivity.this);
                        }
                        break;
                    case 2:
                        // For WeChat the order uid and amount are stored in MKStorage before the
                        // channel is launched, since this method gets no callback for it.
                        MKStorage.setStringValue("order_uid", orderUid);
                        MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
                        MKPay.weixinPay(SettlementActivity.this, response.getData().getParams(), getString(R.string.wx_app_id));
                        break;
                    case 3:
                        MKStorage.setStringValue("order_uid", orderUid);
                        MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
                        if (response.getData().getParams() != null) {
                            // The UnionPay call gets the tn parameter and the mode "00". A
                            // "pay_result" extra arriving in onActivityResult is reported with pay
                            // type 3, the same id as this branch.
                            MKPay.unionPay(SettlementActivity.this, response.getData().getParams().getTn(), "00");
                        } else {
                            MyOrderActivity.startPendingPayment(SettlementActivity.this);
                        }
                        break;
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                super.onFail(mkBaseObject);
                // The order already exists at this point, so a failed payment request sends the
                // user to the pending-payment list rather than back to checkout.
                MyOrderActivity.startPendingPayment(SettlementActivity.this);
            }

            @Override
            public void onError() {
                super.onError();
                MyOrderActivity.startPendingPayment(SettlementActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used here: 0 is the address picker, StoreListActivity.REQUEST_CODE the
        // store picker and REQUEST_CODE_COUPON the coupon picker.
        if (resultCode == Activity.RESULT_OK) {
            // 用户选择收货地址
            if (requestCode == 0) {
                MKConsignee consignee = (MKConsignee) data.getSerializableExtra("consignee");
                // Assumes the adapter already has data. The consignee is replaced only when the
                // returned one has a different uid or none was set; picking the same address again
                // changes nothing.
                MKConsignee oldConsignee = adapter.getData().getConsignee();
                if (consignee != null) {
                    if (oldConsignee == null || !consignee.getConsignee_uid().equals(oldConsignee.getConsignee_uid())) {
                        adapter.setConsignee(consignee);
                    }
                }
            }
            if (requestCode == StoreListActivity.REQUEST_CODE) {
                // A seller id of -1 means the extra was missing, and then the store is not
                // applied.
                long seller_id = data.getLongExtra("SELLER_ID", -1);
                MKStore store = (MKStore) data.getSerializableExtra("RESULT_STORE");
                if (seller_id != -1 && store != null) {
                    adapter.setStore(seller_id, store);
                }
            }
            /**
             * 更新优惠券信息
             */
            if (requestCode == REQUEST_CODE_COUPON) {
                String seller_id = data.getStringExtra("seller_id");
                // Position defaults to 0. If seller_id is empty, the list is missing or the
                // position is out of range (for example 3 with a two-item list), the adapter gets
                // a null coupon along with the list.
                int position = data.getIntExtra("position", 0);
                ArrayList<MKCoupon> couponList = (ArrayList<MKCoupon>) data.getSerializableExtra("coupon_list");
                MKCoupon selectedCoupon = null;
                if (!TextUtils.isEmpty(seller_id) && couponList != null && position >= 0 && position < couponList.size()) {
                    selectedCoupon = couponList.get(position);
                    // 内存中存储此次用户选中的优惠券
                    selectedCoupon.setSelect(1);
                    adapter.setCoupon(seller_id, selectedCoupon, couponList);
                } else {
                    adapter.setCoupon(seller_id, null, couponList);
                }
            }
        }
        // Checked for every request and result code, including non-OK results. "success" opens the
        // success screen with pay type 3; "fail" or "cancel", compared ignoring case, opens
        // pending payments; any other value is ignored.
        if (data != null) {
            String payRet = data.getStringExtra("pay_result");
            if (!TextUtils.isEmpty(payRet)) {
                if (payRet.equalsIgnoreCase("success")) {
                    ActivityUtils.openPaySuccess(this, PayInfo.success()
                            .setOrderUid(orderUid)
                            .setPayType(3)
                            .setAmount(payAmount)
                            .build());
                } else if (payRet.equalsIgnoreCase("fail")) {
                    MyOrderActivity.startPendingPayment(SettlementActivity.this);
                } else if (payRet.equalsIgnoreCase("cancel")) {
                    MyOrderActivity.startPendingPayment(SettlementActivity.this);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Carries one of the ACTION_* strings to onEventMainThread.
     */
    public static class SettlementRefreshEvent {
        public String action;
        public SettlementRefreshEvent(String action) {
            this.action = action;
        }
    }
}
