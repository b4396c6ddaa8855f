/*
 * Shows a falling-price auction on an item detail page, using MKAuction as the data of
 * DetailMarketingFragment. initViews starts a countdown chosen by the lifecycle value, schedules a
 * refresh at next_cut_time and draws the view. Each status refresh goes through cancelRefresh,
 * which fetches the auction status, copies price and buyer fields into data, restarts the
 * countdown if the lifecycle changed and schedules the next refresh. The bottom button's label and
 * action both follow the lifecycle. A tap in lifecycle 2 after login, or a handled LoginEvent,
 * calls cancelCountDown, which calls auctionDownBidPrice and then opens the cart.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKAuction;
import com.brilelia.lib.business.item.get.MKAuctionStatusResponse;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.utils.NumberUtil;

public class DetailAuctionDownFragment extends DetailMarketingFragment<MKAuction>{

    @ViewInject(R.id.rule1)
    TextView ruleText;

    public static DetailAuctionDownFragment newInstance(MKItem item, long currentTime) {
        // Putting the item and current time in the arguments bundle keeps them available when
        // Android re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM", item);
        bundle.putLong("TIME", currentTime);
        DetailAuctionDownFragment fragment = new DetailAuctionDownFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The countdown target depends on the lifecycle. For 1 it is start_time, for 4 there is
        // none, and any other value uses end_time. For example, start_time 10000 and currentTime
        // 4000 give 6000 remaining.
        if (data.getLifecycle() == 1) {
            startCountDown(data.getStart_time() - currentTime, 100);
        } else if (data.getLifecycle() != 4) {
            startCountDown(data.getEnd_time() - currentTime, 100);
        }

        postRefresh(data.getNext_cut_time());
        updateView();
    }

    @Override
    protected void onBottomClick() {
        if (data != null) {
            switch (data.getLifecycle()) {
                case 2:
                    // If checkLogin() fails nothing more happens on this tap. handleLogin also
                    // calls cancelCountDown once a LoginEvent is handled.
                    if (checkLogin()) {
                        cancelCountDown();
                    }
                    break;
                case 1:
                    UIUtil.toast(hostActivity, "拍卖还未开始哦～");
                    break;
                case 3:
                    new MarketingRuleDialog(hostActivity, "温馨提示", R.layout.dialog_auction_wait).show();
                    break;
                case 4:
                    UIUtil.toast(hostActivity, "拍卖已经结束了哦～");
                    break;
                case 12:
                    goToCart();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_down;
    }

    @Override
    protected int getStubId() {
        return R.id.block_bar_second_kill;
    }

    @Override
    protected void onCountDownEnd() {
        cancelRefresh();
    }

    @Override
    protected void handleLogin(LoginEvent loginEvent) {
        cancelCountDown();
    }

    @Override
    protected boolean canRefresh() {
        // Only lifecycle 4 stops refreshing. Every other value, including ones without a button
        // case, allows it.
        if (data.getLifecycle() == 4) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void requestStatus() {
        cancelRefresh();
    }

    @Override
    protected Class<MKAuction> getDataClass() {
        return MKAuction.class;
    }

    @Override
    protected void showRuleDialog() {
        new MarketingRuleDialog(hostActivity, "拍卖规则", R.layout.dialog_rule_auction_down).show();
    }

    private void cancelCountDown() {
        MKItemCenter.auctionDownBidPrice(sku.getSku_uid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                // On success a refresh is scheduled with argument 1, the shortest delay used here,
                // before moving to the cart.
                postRefresh(1);
                goToCart();
            }
            @Override
            public void onFail(MKBaseObject baseObject) {
                UIUtil.toast(hostActivity, baseObject.getMsg());
            }
            @Override
            public void onError() {
                UIUtil.toast(hostActivity, getString(R.string.http_error));
            }
        });
    }

    @Override
    protected void updateView() {
        super.updateView();
        prePriceView.setText("起拍价：￥" + NumberUtil.centsToYuan(data.getStarting_price()));
        nowPriceView.setText(NumberUtil.centsToYuan(data.getPrice()));
        timerTextView.setText(data.getLifecycle() == 1 ? "距开始仅剩：" : "距结束仅剩：");

        // Units under 60 are shown as seconds, and larger ones as whole minutes by integer
        // division. For example, 30 shows 30 seconds, and 150 shows 2 minutes, dropping the
        // 30-second remainder.
        boolean showSecond = data.getTime_unit() / 60 < 1;
        long time = showSecond ? data.getTime_unit() : data.getTime_unit() / 60;
        ruleText.setText("降价幅度：每" + time + (showSecond ? "秒降" : "分钟降") + NumberUtil.centsToYuan(data.getPrice_unit()) + "元");

        BottomHolder holder = bottomHolder;
        BottomBtnBgText bgText = getBottomBtnText(data.getLifecycle());
        holder.button.setText(bgText.text);
        holder.button.setBackgroundResource(bgText.bgRes);
    }

    /**
     * Lifecycle values without a case get a gray button with empty text.
     */
    private BottomBtnBgText getBottomBtnText(int lifecycle) {
        switch (lifecycle) {
            case 1:
                return createGrayButton("即将拍卖");
            case 2:
                return createRedButton("立即拿下");
            case 12:
                return createRedButton("去支付");
            case 3:
                return createGrayButton("还有机会");
            case 4:
                return createGrayButton("拍卖结束");
        }
        return createGrayButton("");
    }

    private void cancelRefresh() {
        showLoading(false);
        MKItemCenter.getAuctionStatus(String.valueOf(data.getAuction_uid()), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                hideLoading();
                // A reply arriving after the view is gone stops here after hideLoading, without
                // touching views or scheduling another refresh, which ends the polling loop.
                if (getView() == null) return;
                MKAuctionStatusResponse response = (MKAuctionStatusResponse) baseObject;
                MKAuction auction = response.getData().getAuction();
                if (auction != null) {
                    data.setPrice(auction.getPrice());
                    data.setNext_cut_time(auction.getNext_cut_time());
                    data.setMy_price(auction.getMy_price());
                    data.setIs_buyer(auction.getIs_buyer());
                    // The countdown is restarted only when the lifecycle changes, using the time
                    // from the response. Price and buyer fields are updated on every successful
                    // reply.
                    if (data.getLifecycle() != auction.getLifecycle()) {
                        data.setLifecycle(auction.getLifecycle());
                        startCountdown(response.getData().getTime());
                    }
                    postRefresh(data.getNext_cut_time());
                } else {
                    // With no auction in the response, polling retries after 5000.
                    postRefresh(5000);
                }
                updateView();
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                hideLoading();
                if (getView() == null) return;
                UIUtil.toast(hostActivity, baseObject.getMsg());
                // Failures and network errors both keep polling, with a retry after 5000.
                postRefresh(5000);
            }

            @Override
            public void onError() {
                hideLoading();
                if (getView() == null) return;
                postRefresh(5000);
                UIUtil.toast(hostActivity, getString(R.string.http_error));
            }
        });
    }

    /**
     * Restarts the countdown for the new lifecycle with the same choice as initViews: lifecycle 1
     * uses start_time, 4 gets no countdown, and the rest use end_time.
     */
    protected void startCountdown(long time) {
        if (data.getLifecycle() == 1) {
            startCountDown(data.getStart_time(), time);
        } else if (data.getLifecycle() != 4) {
            startCountDown(data.getEnd_time(), time);
        }
    }
}
