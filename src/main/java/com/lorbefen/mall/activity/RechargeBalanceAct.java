/*
 * Lets the user pick one recharge amount from a grid and pay for it. onCreate wires the views,
 * then loadItems fetches the recharge options into rechargeItems. The inner adapter both displays
 * that list and marks the chosen entry through each item's selected flag. Tapping a cell calls
 * selectItem, which keeps one item selected and rewrites the payable-amount line. The pay button
 * reads the selected item back, creates a single-item order and hands its uid and real amount to
 * MarketingPayCenterActivity, closing this screen once the order exists.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.wealth.MKWealthRechargeItem;
import com.brilelia.lib.business.user.wealth.MKWealthRechargeItemListResp;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.listeners.RechargeBalanceCallback;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeBalanceAct extends BaseFragmentActivity {
    @ViewInject(R.id.gridView)
    private GridView gridView;
    @ViewInject(R.id.amount)
    private TextView amountView;
    @ViewInject(R.id.pay)
    TextView payButton;
    @ViewInject(R.id.historyLay)
    private RelativeLayout historyLayout;

    /**
     * rechargeItems stays null until the first load succeeds; the adapter and getSelectedItem both
     * treat null as an empty list.
     */
    MyAdapter adapter;
    List<MKWealthRechargeItem> rechargeItems;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeBalanceAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_balance);
        // Injection must run after setContentView so the @ViewInject fields can be found in the
        // inflated layout; every listener below dereferences those fields.
        InjectUtils.injectActivity(this);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
                // Further clicks are ignored for 500 ms after each tap, so a rapid double tap
                // calls pay() only once; pay() has already started when the button is disabled.
                payButton.setClickable(false);
                payButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payButton.setClickable(true);
                    }
                }, 500);
            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeBalanceHistoryAct.start(RechargeBalanceAct.this);
            }
        });
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        // Only the position reaches selectItem; the row id, which getItemId fixes at 0, is not
        // used.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.selectItem(i);
            }
        });
        loadItems();
    }

    private void loadItems() {
        showLoading(false);
        // The response replaces rechargeItems wholesale, then selectItem(0) preselects the first
        // option, which also redraws the grid and fills the amount line; with a null or empty list
        // selectItem returns early and nothing is redrawn.
        MKUserCenter.getRechargeWealthList(0, Long.MAX_VALUE, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MKWealthRechargeItemListResp resp = (MKWealthRechargeItemListResp) object;
                rechargeItems = resp.getData().getItem_list();
                adapter.selectItem(0);
            }
        });
    }

    /**
     * The toast case covers both an empty selection and a list that has not loaded yet, since
     * getSelectedItem returns null for either.
     */
    final void pay() {
        MKWealthRechargeItem item = getSelectedItem();
        if (item == null) {
            UIUtil.toast(this, "请选择充值金额");
        } else {
            placeOrder(item);
        }
    }

    private void placeOrder(final MKWealthRechargeItem item) {
        // The order carries exactly one unit of the chosen recharge SKU with no invoice; source
        // type and payment id are fixed numbers here.
        MKOrder order = new MKOrder();
        order.setIs_invoice(false);
        order.setSource_type(2);

        List<MKOrder.OrderItem> orderItems = new ArrayList<>();
        MKOrder.OrderItem oi = order.new OrderItem();
        oi.setSku_uid(item.getSku_uid());
        oi.setNumber(1);
        oi.setItem_type(item.getItem_type());
        orderItems.add(oi);
        order.setOrder_item_list(orderItems.toArray(new MKOrder.OrderItem[orderItems.size()]));
        order.setPayment_id(1);

        showLoading(false);
        MKOrderCenter.addOrder(order, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MKAddOrderResponse response = (MKAddOrderResponse) object;
                // The item's real_amount, not its face amount, is passed to the pay screen as the
                // sum to pay, and finish() removes this screen so Back from payment does not
                // return here.
                MarketingPayCenterActivity.start(RechargeBalanceAct.this, response.getData().getOrder_uid(), item.getReal_amount(), new RechargeBalanceCallback(), false);
                finish();
            }
        });
    }

    /**
     * Returns the last item whose selected flag is set, or null when the list is missing or
     * nothing is selected; selectItem keeps at most one flag set, so the result is unambiguous.
     */
    private MKWealthRechargeItem getSelectedItem() {
        MKWealthRechargeItem item = null;
        if (rechargeItems != null) {
            for (MKWealthRechargeItem i : rechargeItems) {
                if (i.isSelected()) {
                    item = i;
                }
            }
        }
        return item;
    }

    /**
     * Caches the two child views of one grid cell so a recycled cell is rebound without another
     * lookup.
     */
    private class ViewHolder {
        @ViewInject(R.id.selectedImg)
        private ImageView selectedImg;
        @ViewInject(R.id.amount)
        private TextView amountView;

        private ViewHolder(View view) {
            InjectUtils.injectViews(this, view);
        }
    }

    /**
     * Reads rechargeItems from the enclosing activity directly, so a replaced list shows only
     * after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private final Context context = RechargeBalanceAct.this;

        private MyAdapter() {
        }

        @Override
        public int getCount() {
            return rechargeItems == null ? 0 : rechargeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeItemAt(position);
        }

        /**
         * No bounds or null check: position must be in range and rechargeItems must be loaded.
         */
        public MKWealthRechargeItem rechargeItemAt(int position) {
            return rechargeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder VH = null;
            // A new cell is inflated and its holder stored as the view tag; a recycled cell takes
            // its holder back from the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_recharge_amount, null);
                VH = new ViewHolder(view);
                view.setTag(VH);
            } else {
                VH = (ViewHolder) view.getTag();
            }
            MKWealthRechargeItem item = rechargeItemAt(position);
            final boolean selected = item.isSelected();
            // The check mark and the highlighted background both follow the item's selected flag,
            // which is why every visible cell is rebound after a selection change.
            ViewUtils.setViewVisible(VH.selectedImg, selected);
            VH.amountView.setBackgroundResource(selected ? R.drawable.recharge_item_selector : R.drawable.recharge_item_normal);
            VH.amountView.setText(NumberUtil.centsToYuan(item.getAmount()) + "元");
            return view;
        }

        /**
         * Ignores positions outside the list and taps on the already selected item, so an
         * unchanged selection causes no redraw.
         */
        final void selectItem(int position) {
            if (position < 0 || rechargeItems == null || position >= rechargeItems.size()) return;
            if (rechargeItemAt(position).isSelected()) {
                return;
            }
            MKWealthRechargeItem selectedItem = null;
            for (int i = 0; i < rechargeItems.size(); i++) {
                MKWealthRechargeItem item = rechargeItemAt(i);
                // Every flag is rewritten, so exactly one item ends up selected whatever the
                // previous state was.
                final boolean isSelected = (position == i);
                item.setSelected(isSelected);
                if (isSelected) {
                    selectedItem = item;
                }
            }
            adapter.notifyDataSetChanged();
            if (selectedItem != null) {
                // The discount is multiplied by 10 for the 折 wording: a discount of 0.9 becomes
                // 9.0, which MessageFormat prints as 9, giving 享9折优惠.
                double rate = selectedItem.getDiscount();
                amountView.setText(Html.fromHtml(MessageFormat.format("支付金额：<font color='#FF6600'>￥</font><font " +
                        "color='#FF6600'><b>{0}</b></font><font color='#FF6600'>享{1}折优惠</font>", NumberUtil.centsToYuan(selectedItem.getReal_amount()), rate * 10)));
            } else {
                amountView.setText(Html.fromHtml(MessageFormat.format("支付金额：<font color='#FF6600'>￥</font><font " +
                        "color='#FF6600'><b>{0}</b></font><font color='#FF6600'>享{1}折优惠</font>", "N/A", "10")));
            }
        }
    }
}
