/*
 * Drives the detail panel of an auction item whose price goes up by fixed steps. It shows the rule
 * texts and a bottom button whose label, colour and tap action all depend on the auction's
 * lifecycle code. After initViews the server is polled through fetchAuctionStatus.
 * AuctionStatusListener copies the returned price, own bid, buyer flag and lifecycle into the
 * shared data object, queues the next poll, restarts the countdown when the lifecycle changes, and
 * redraws. A tap leads either to a deposit order paid through MarketingPayCenterActivity or to a
 * bid of the current price plus one step, each answered by a static listener that holds this
 * fragment.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKAuction;
import com.brilelia.lib.business.item.get.MKAuctionStatusResponse;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.utils.UIUtil;
import com.lorbefen.mall.activity.MarketingPayCenterActivity;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.AuctionDepositDialog;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.listeners.DepositNativePayCallback;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument makes the base class's data field an MKAuction, matching what getDataClass
 * returns.
 */
public class DetailAuctionUpFragment extends DetailMarketingFragment<MKAuction> {

    /**
     * The four rule views rule1 to rule4 show, in updateView, the price step, delay period,
     * reserve price and deposit.
     */
    @ViewInject(value = R.id.rule1)
    TextView priceStepText;

    @ViewInject(value = R.id.rule2)
    TextView delayText;

    @ViewInject(value = R.id.rule3)
    TextView reserveText;

    @ViewInject(value = R.id.rule4)
    TextView depositText;


    /**
     * Stores the item under ITEM and the given time under TIME in the arguments bundle, which the
     * framework keeps when it re-creates the fragment.
     */
    public static DetailAuctionUpFragment newInstance(MKItem item, long now) {
        Bundle extras = new Bundle();
        extras.putSerializable("ITEM", item);
        extras.putLong("TIME", now);
        DetailAuctionUpFragment fragment = new DetailAuctionUpFragment();
        fragment.setArguments(extras);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The countdown starts from currentTime first and the first status poll is queued one
        // second later; updateView then draws from the item's own data before any poll has
        // returned.
        scheduleRefresh(currentTime);
        postRefresh(1000L);
        updateView();
    }

    /**
     * 底标按钮点击
     */
    @Override
    protected void onBottomClick() {
        // Taps that arrive before the auction data exists do nothing.
        if (data == null) {
            return;
        }

        // Codes other than 1, 2, 3, 4, 11 and 12 do nothing here, which matches the empty grey
        // button that getBottomButtonText gives them.
        switch (data.getLifecycle()) {
            case 2:
                // The deposit dialog opens only once the login check passes; handleLogin looks for
                // the same "-deposit" marker to tell a deposit login from a bid login.
                if (checkLoginWithTag("-deposit")) {
                    showDepositDialog();
                }
                break;
            case 11:
                // Bidding is not guarded by a login check here, unlike the deposit case.
                placeBid();
                break;
            case 1:
                UIUtil.toast(hostActivity, "拍卖还未开始哦～");
                break;
            case 12:
                goToCart();
                break;
            case 3:
                new MarketingRuleDialog(hostActivity, "温馨提示",
                        R.layout.dialog_auction_wait).show();
                break;
            case 4:
                UIUtil.toast(hostActivity, "拍卖已经结束了哦～");
                break;
        }
    }


    /**
     * Builds a one-off sku that carries only the auction's sku uid and the deposit amount as its
     * wireless price. DepositOrderListener later reads that price back as the amount to pay.
     * Confirming the dialog goes through DepositConfirmListener into placeDepositOrder.
     */
    private void showDepositDialog() {
        AuctionDepositDialog dialog = new AuctionDepositDialog(getActivity(),
                String.valueOf(data.getDeposit_price()));
        final MKItemSku sku = new MKItemSku();
        sku.setWireless_price(data.getDeposit_price());
        sku.setSku_uid(data.getSku_uid());
        dialog.setOnConfirmListener(new DepositConfirmListener(this, sku));
        dialog.show();
    }

    /**
     * Time of the last accepted deposit-order attempt on the elapsedRealtime clock; it starts at
     * 0, so the first tap always passes.
     */
    private long lastClickTime;

    void placeDepositOrder(MKItemSku sku) {
        // elapsedRealtime is monotonic, so changing the wall clock can't affect the guard.
        // Example: a tap accepted at 5000 ms; a tap at 5600 is 600 ms later and is dropped; one at
        // 6100 is 1100 ms later, is accepted and becomes the new reference.
        long timeMillis = SystemClock.elapsedRealtime();
        if (timeMillis - lastClickTime <  1000L) {
            return;
        } else {
            lastClickTime = timeMillis;
        }
        // The order has a single line for one unit with item type 16, no invoice, source type 2
        // and payment id 1, sent as they are to MKOrderCenter.
        MKOrder order = new MKOrder();
        order.setIs_invoice(false);
        order.setSource_type(2);
        List<MKOrder.OrderItem> orderItems = new ArrayList<>();
        MKOrder.OrderItem orderItem = order.new OrderItem();
        orderItem.setSku_uid(sku.getSku_uid());
        orderItem.setNumber(1);
        orderItem.setItem_type(16);
        orderItems.add(orderItem);
        // Copies the list into the array form that the order setter takes.
        order.setOrder_item_list(orderItems.toArray(new MKOrder.OrderItem[orderItems.size()]));
        order.setPayment_id(1);
        // Every listener path in DepositOrderListener calls hideLoading, so the indicator is
        // cleared on success, failure and error.
        showLoading(false);
        MKOrderCenter.addOrder(order, new DepositOrderListener(this, sku));
    }


    /**
     * Polling stops at lifecycle 4 (button 拍卖结束) and 12 (去支付) and goes on for every other code.
     * AuctionStatusListener also uses this to decide whether to restart the countdown; data must
     * be set.
     */
    @Override
    protected boolean canRefresh() {
        return data.getLifecycle() != 4 && data.getLifecycle() != 12;
    }

    @Override
    protected void requestStatus() {
        fetchAuctionStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_up;
    }

    @Override
    protected int getStubId() {
        return R.id.block_bar_action_up;
    }

    /**
     * When the countdown reaches zero the status is fetched at once instead of waiting for the
     * next queued refresh.
     */
    @Override
    protected void onCountDownEnd() {
        fetchAuctionStatus();
    }

    @Override
    protected void showRuleDialog() {
        new MarketingRuleDialog(hostActivity, "拍卖规则", R.layout.dialog_rule_auction_up).show();
    }

    /**
     * A deposit login only schedules a near-immediate refresh, because the deposit dialog is not
     * reopened; any other login goes straight on to the bid.
     */
    @Override
    protected void handleLogin(LoginEvent event) {
        if (event.account.contains("-deposit")) {
            postRefresh(1L);
        } else {
            placeBid();
        }
    }

    @Override
    protected Class<MKAuction> getDataClass() {
        return MKAuction.class;
    }

    /**
     * Bids exactly one step above the last known price, in cents as elsewhere. Example: price
     * 10000 and step 500 give a bid of 10500, which BidPriceListener shows under the button on
     * success. The sku used here is the fragment's inherited field, not the one built for the
     * deposit.
     */
    private void placeBid() {
        long price = data.getPrice();
        long priceUnit = data.getPrice_unit();
        price = price + priceUnit;
        MKItemCenter.auctionUpBidPrice(sku.getSku_uid(), price, new BidPriceListener(this, price));
    }


    @Override
    protected void updateView() {
        super.updateView();
        /** start 设置固定内容 */
        prePriceView.setText("起拍价：￥" + NumberUtil.centsToYuan(data.getStarting_price()));
        nowPriceView.setText(NumberUtil.centsToYuan(data.getPrice()));
        timerTextView.setText(data.getLifecycle() == 1 ? "距开始仅剩：" : "距结束仅剩：");
        priceStepText.setText("加价幅度：￥" + NumberUtil.centsToYuan(data.getPrice_unit()));
        // time_unit is taken as seconds: values under 60 show as seconds, and larger ones as whole
        // minutes by integer division. Example: 45 shows "45秒", and 90 shows "1分钟", dropping the
        // spare 30 seconds.
        long delay = data.getTime_unit() / 60L;
        delayText.setText("延时周期：" + (delay < 1 ? data.getTime_unit() : delay) + (delay < 1 ? "秒" : "分钟") + "/次");
        reserveText.setText("保留价：￥" + NumberUtil.centsToYuan(data.getEnd_price()));
        depositText.setText("保证金：￥" + NumberUtil.centsToYuan(data.getDeposit_price()));
        /** end */
        /** start 由外部状态动态生成的内容 */
        BottomBtnBgText bottomBtnBgText = getBottomButtonText(data.getLifecycle());
        // Label and background are worked out again on every call, so they follow lifecycle
        // changes made by AuctionStatusListener.
        bottomHolder.button.setText(bottomBtnBgText.text);
        bottomHolder.button.setBackgroundResource(bottomBtnBgText.bgRes);
        // my_price is the user's own bid as copied from the last status response.
        bottomHolder.priceView.setText(NumberUtil.centsToYuan(data.getMy_price())); // 更新底标价格
        /** end */
    }

    /**
     * Red buttons go to codes 2, 11 and 12, which are the ones that lead to an action in
     * onBottomClick. The default branch means the result is never null.
     */
    private BottomBtnBgText getBottomButtonText(int lifeCycle) {
        BottomBtnBgText btnText = null;
        switch (lifeCycle) {
            case 1:
                btnText = createGrayButton("即将拍卖");
                break;
            case 2:
                btnText = createRedButton("立即参与");
                break;
            case 3:
                btnText = createGrayButton("还有机会");
                break;
            case 4:
                btnText = createGrayButton("拍卖结束");
                break;
            case 11:
                btnText = createRedButton("立即叫价");
                break;
            case 12:
                btnText = createRedButton("去支付");
                break;
            default:
                btnText = createGrayButton("");
                break;
        }
        return btnText;
    }

    /**
     * The auction uid is sent as a string; AuctionStatusListener handles the reply.
     */
    private void fetchAuctionStatus() {
        MKItemCenter.getAuctionStatus(String.valueOf(data.getAuction_uid()), new AuctionStatusListener(this));
    }

    /**
     * 返回成功时刷新状态的请求码
     */
    private final int PAY_SUCCESS = 9527;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying the PAY_SUCCESS request code schedules a refresh, after 1 ms,
        // to pick up the state after payment.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PAY_SUCCESS) {
                postRefresh(1L);
            }
        }
    }

    /**
     * serverTime, not the device clock, is the countdown's reference. Lifecycle 1 counts to
     * start_time, 4 gets no countdown, and every other code counts to end_time, which matches the
     * label chosen in updateView.
     */
    protected void scheduleRefresh(long serverTime) {
        if (data.getLifecycle() == 1) {
            startCountDown(data.getStart_time(), serverTime);
        } else if (data.getLifecycle() != 4) {
            startCountDown(data.getEnd_time(), serverTime);
        }
    }

    /**
     * Carries the fragment and the deposit sku from the dialog's confirm button into
     * placeDepositOrder.
     */
    static class DepositConfirmListener implements AuctionDepositDialog.OnConfirmListener {
        final DetailAuctionUpFragment fragment;

        final  MKItemSku sku;

        DepositConfirmListener(DetailAuctionUpFragment fragment, MKItemSku sku) {
            this.fragment = fragment;
            this.sku = sku;
        }

        @Override
        public void onConfirm() {
            fragment.placeDepositOrder(this.sku);
        }
    }

    static class DepositOrderListener implements MKBusinessListener {
        final DetailAuctionUpFragment fragment;

        final MKItemSku sku;

        DepositOrderListener(DetailAuctionUpFragment fragment, MKItemSku sku) {
            this.fragment = fragment;
            this.sku = sku;
        }

        @Override
        public void onError() {
            this.fragment.hideLoading();
            // Network errors show the generic http_error text; server-side failures in onFail show
            // the server's own message.
            UIUtil.toast(this.fragment.hostActivity, this.fragment.getString(R.string.http_error));
        }

        @Override
        public void onFail(MKBaseObject result) {
            this.fragment.hideLoading();
            UIUtil.toast(this.fragment.hostActivity, result.getMsg());
        }

        @Override
        public void onSuccess(MKBaseObject result) {
            this.fragment.hideLoading();
            // Casts the result to MKAddOrderResponse and hands the new order uid and the deposit
            // amount, stored as the sku's wireless price, to the pay center with this fragment as
            // the starting point.
            MarketingPayCenterActivity.start(this.fragment, ((MKAddOrderResponse) result).getData().getOrder_uid(), this.sku.getWireless_price(), new DepositNativePayCallback());
        }
    }

    /**
     * Keeps the bid amount so that success can show it at once, before a poll brings back
     * my_price.
     */
    static class BidPriceListener implements MKBusinessListener {
        final DetailAuctionUpFragment fragment;

        final long price;

        BidPriceListener(DetailAuctionUpFragment fragment, long price) {
            this.fragment = fragment;
            this.price = price;
        }

        @Override
        public void onError() {
            UIUtil.toast(this.fragment.hostActivity, this.fragment.getString(R.string.http_error));
        }

        @Override
        public void onFail(MKBaseObject result) {
            UIUtil.toast(this.fragment.hostActivity, result.getMsg());
        }

        @Override
        public void onSuccess(MKBaseObject result) {
            UIUtil.toast(this.fragment.hostActivity, "叫价成功");
            // The refresh is only queued, so the bid shows under the button straight away; the
            // next updateView replaces it with my_price from the server.
            this.fragment.postRefresh(1L);
            this.fragment.bottomHolder.priceView.setText(NumberUtil.centsToYuan(this.price));
        }
    }

    /**
     * Every callback returns early when the fragment's view is gone, so nothing is updated or
     * queued again after the view is destroyed, which ends the polling loop.
     */
    static class AuctionStatusListener implements MKBusinessListener {
        final DetailAuctionUpFragment fragment;

        AuctionStatusListener(DetailAuctionUpFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError() {
            if (this.fragment.getView() == null) return;
            // Network errors and server failures both retry after 5000 ms.
            this.fragment.postRefresh(5000L);
        }

        @Override
        public void onFail(MKBaseObject result) {
            if (this.fragment.getView() == null) return;
            this.fragment.postRefresh(5000L);
        }

        @Override
        public void onSuccess(MKBaseObject result) {
            if (this.fragment.getView() == null) return;
            MKAuctionStatusResponse statusResp = (MKAuctionStatusResponse) result;
            MKAuction auction = statusResp.getData().getAuction();
            if (auction != null) {
                // Only price, next_cut_time, my_price, is_buyer and (below) lifecycle are copied;
                // every other field, end_time included, keeps its earlier value.
                this.fragment.data.setPrice(auction.getPrice());
                this.fragment.data.setNext_cut_time(auction.getNext_cut_time());
                this.fragment.data.setMy_price(auction.getMy_price());
                this.fragment.data.setIs_buyer(auction.getIs_buyer());
                // The delay before the next poll comes from the server's time_interval.
                this.fragment.postRefresh(statusResp.getData().getTime_interval());
                int sysLifecycle = auction.getLifecycle();

                int prevLifecycle = this.fragment.data.getLifecycle();
                // The countdown restarts only on a lifecycle change that still allows refreshing.
                // Example: 1 to 11 restarts it towards end_time; 11 to 4 stores the new code but
                // starts no countdown.
                if (prevLifecycle != sysLifecycle) {
                    this.fragment.data.setLifecycle(sysLifecycle);
                    if (this.fragment.canRefresh()) {
                        this.fragment.scheduleRefresh(statusResp.getData().getTime());
                    }
                }
            } else {
                // A reply without an auction retries after 5 s, and the view is still redrawn
                // below.
                this.fragment.postRefresh(5000L);
            }
            this.fragment.updateView();
        }
    }
}
