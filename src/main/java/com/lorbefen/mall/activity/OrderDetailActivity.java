/*
 * Loads one order by its uid and fills the screen's views with it. start puts the uid and an
 * origin tag into the Intent. onCreate reads them back, injects the annotated views and calls
 * loadOrder. On success, loadOrder passes the response's order to showOrder, which stores it for
 * getOrder and builds the adapter for the item lines. A loading indicator covers the request, and
 * back cannot cancel it.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.get.MKOrderResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.OrderDetailProductAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;

/**
 * One order: its number, status, consignee, goods and amount, loaded by its uid ("order_uid").
 * "fragmentTag" tells where the screen was opened from (1 after an unpaid payment, 2 after a paid
 * one, 10 from the pay centre).
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    /**
     * These fields are filled by InjectUtils.injectActivity from the annotated ids; showOrder
     * writes to them, so injection must come before an order can arrive.
     */
    @ViewInject(R.id.orderSn)
    private TextView orderSnView;
    @ViewInject(R.id.orderStatus)
    private TextView statusView;
    @ViewInject(R.id.consigneeName)
    private TextView consigneeNameView;
    @ViewInject(R.id.consigneeAddress)
    private TextView consigneeAddressView;
    @ViewInject(R.id.totalAmount)
    private TextView totalAmountView;
    @ViewInject(R.id.list)
    private ListView itemList;

    /**
     * Read from the "order_uid" extra; it is the only key that loadOrder sends.
     */
    private String orderUid;
    /**
     * 0 when the extra is missing, the same value the two-argument start sends.
     */
    private int fragmentTag;
    /**
     * The last order given to showOrder; null before the load finishes, or when the response held
     * no order.
     */
    private MKOrder order;

    public static void start(Context context, String orderUid) {
        start(context, orderUid, 0);
    }

    public static void start(Context context, String orderUid, int fragmentTag) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("fragmentTag", fragmentTag);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs the new-task flag, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        InjectUtils.injectActivity(this);
        orderUid = getIntent().getStringExtra("order_uid");
        fragmentTag = getIntent().getIntExtra("fragmentTag", 0);
        // The request runs on every creation, including recreation after a rotation, because
        // nothing about the order is saved.
        loadOrder();
    }

    public MKOrder getOrder() {
        return order;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    private void loadOrder() {
        // false: back cannot cancel the indicator while the order loads.
        showLoading(false);
        MKOrderCenter.getOrder(orderUid, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                // The indicator is hidden before the null check, so a response without data still
                // clears it.
                hideLoading();
                MKOrderResponse.Data data = ((MKOrderResponse) object).getData();
                if (data != null) {
                    showOrder(data.getOrder());
                }
            }
        });
    }

    void showOrder(MKOrder order) {
        this.order = order;
        // A null order is still stored, so getOrder returns null, but the views keep their earlier
        // text.
        if (order == null) {
            return;
        }
        orderSnView.setText("订单编号：" + order.getOrder_sn());
        statusView.setText(statusText(order.getOrder_status()));
        MKConsignee consignee = order.getConsignee();
        // Without a consignee, both consignee views keep whatever text they had.
        if (consignee != null) {
            consigneeNameView.setText(consignee.getConsignee() + "  " + consignee.getMobile());
            // a pick-up order names who picks it up; the goods wait at the store
            consigneeAddressView.setText(order.getDelivery_id() == 2 ? "自提门店：" + order.getStore_name()
                    : consignee.getProvince() + consignee.getCity() + consignee.getArea() + consignee.getAddress());
        }
        // The total goes through NumberUtil.centsToYuan before the yuan sign is added in front.
        totalAmountView.setText("￥" + NumberUtil.centsToYuan(order.getTotal_amount()));
        if (order.getOrder_item_list() != null) {
            // With no item list, no adapter is set, so the list stays empty or keeps an earlier
            // adapter.
            OrderDetailProductAdapter adapter = new OrderDetailProductAdapter(this, order.getOrder_item_list(),
                    new OrderDetailProductAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(MKOrder.OrderItem item) {
                            // Tapping a line opens that product's screen, found by the line's item
                            // uid.
                            DetailActivity.start(OrderDetailActivity.this, item.getItem_uid());
                        }
                    });
            adapter.setOrder(order);
            // the goods of a paid order offer "申请退款" (the adapter checks status per line)
            adapter.setRefundable(true);
            itemList.setAdapter(adapter);
        }
    }

    /**
     * The status labels of the order list (OrderListFragment); unknown statuses show nothing.
     */
    static String statusText(int status) {
        // For example, status 40 gives "待收货"; any code outside the nine listed, such as 0, gives
        // an empty label.
        switch (status) {
            case 10:
                return "待支付";
            case 20:
                return "无效单";
            case 21:
                return "商家已取消";
            case 30:
                return "待发货";
            case 40:
                return "待收货";
            case 50:
                return "待评价";
            case 60:
                return "已评价";
            case 70:
                return "退款中";
            case 80:
                return "已退款";
            default:
                return "";
        }
    }
}
