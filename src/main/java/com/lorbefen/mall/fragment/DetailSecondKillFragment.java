/*
 * Shows the flash-sale bar on an item detail page and drives its bottom button from the sale
 * record's lifecycle code. initViews starts a countdown against the TIME argument, asks
 * postRefresh for a first poll after 1000 ms, and draws the views. Each successful status poll
 * through requestStatus replaces data with the server's record, restarts the countdown only when
 * the lifecycle code changed, and passes the server's interval to postRefresh. The button look and
 * onBottomClick both switch on the codes 1, 2, 3, 4 and 11, so a new code has to be handled in
 * both places.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKSecondKillStatusResponse;
import com.brilelia.lib.business.item.get.MkSecondKill;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.event.LoginEvent;

public class DetailSecondKillFragment extends DetailMarketingFragment<MkSecondKill> {

    /**
     * Per-person purchase limit line; updateView shows it only when the item's limit count is
     * positive and otherwise sets it GONE.
     */
    @ViewInject(R.id.rule1)
    TextView limitBuyText;

    /**
     * TIME is the server clock the first countdown is measured against; ITEM is the item whose
     * sale is shown.
     */
    public static DetailSecondKillFragment newInstance(MKItem item, long currentTime) {
        Bundle args = new Bundle();
        args.putSerializable("ITEM", item);
        args.putLong("TIME", currentTime);
        DetailSecondKillFragment fragment = new DetailSecondKillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        startCountdown(currentTime);
        // First status poll after one second; later delays come from the server's time_interval,
        // or 5000 ms after a failed poll.
        postRefresh(1000L);
        updateView();
    }

    @Override
    protected void onCountDownEnd() {
        //倒计时结束立即刷新
        postRefresh(1);
    }

    @Override
    protected void handleLogin(LoginEvent loginEvent) {
        // After login the grab request is sent directly, without onBottomClick's lifecycle check.
        requestSecondKill();
    }

    @Override
    protected Class<MkSecondKill> getDataClass() {
        return MkSecondKill.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sec_kill;
    }

    @Override
    protected int getStubId() {
        return R.id.block_bar_second_kill;
    }

    @Override
    protected void showRuleDialog() {
        new MarketingRuleDialog(hostActivity, "秒杀规则",
                R.layout.dialog_rule_second_kill).show();
    }

    @Override
    protected boolean canRefresh() {
        //秒杀结束,就不用刷新了
        return data.getLifecycle() != 4;
    }

    @Override
    protected void requestStatus() {
        requestSecondKillStatus();
    }

    @Override
    protected void onBottomClick() {
        // Taps before a sale record exists are ignored, and codes other than the five listed do
        // nothing.
        if (data == null) return;
        switch (data.getLifecycle()) {
            case 1:
                UIUtil.toast(hostActivity, "秒杀还未开始哦～");
                break;
            case 2:
                // When checkLogin returns false no request is sent here; handleLogin sends the
                // same request after a LoginEvent.
                if (checkLogin()) {
                    requestSecondKill();
                }
                break;
            case 3:
                new MarketingRuleDialog(hostActivity, "温馨提示",
                        R.layout.dialog_auction_wait).show();
                break;
            case 4:
                UIUtil.toast(hostActivity, "秒杀已经结束了哦～");
                break;
            case 11:
                goToCart();
                break;
        }
    }

    private void requestSecondKill() {
        // Each of the three callbacks calls dismissLoading, so the overlay is cleared whatever the
        // outcome.
        showLoading(false);
        MKItemCenter.secondKill(data.getSeckill_uid(), sku.getSku_uid(),
                new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        dismissLoading();
                        goToCart();
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        dismissLoading();
                        UIUtil.toast(hostActivity, mkBaseObject.getMsg());
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        UIUtil.toast(hostActivity, getString(R.string.http_error));
                    }
                });
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Code 1 is labelled as counting to the start, matching startCountdown; every other code
        // is labelled as counting to the end.
        timerTextView.setText(data.getLifecycle() == 1
                ? "距开始仅剩："
                : "距结束仅剩：");
        int count = item.getLimit_buy_count();
        // Example: a limit of 2 shows "每人限购2件"; 0 or a negative count hides the line.
        if (count > 0) {
            limitBuyText.setVisibility(View.VISIBLE);
            limitBuyText.setText("每人限购" + count + "件");
        } else {
            limitBuyText.setVisibility(View.GONE);
        }
        BottomHolder holder = bottomHolder;
        // Text and background come from the same lifecycle code that onBottomClick switches on.
        BottomBtnBgText bgText = getBottomButton(data.getLifecycle());
        holder.button.setText(bgText.text);
        holder.button.setBackgroundResource(bgText.bgRes);
    }

    private BottomBtnBgText getBottomButton(int state) {
        BottomBtnBgText bgText;
        switch (state) {
            case 1:
                bgText = createGrayButton("即将开始");
                break;
            case 2:
                bgText = createRedButton("立即秒杀");
                break;
            case 3:
                bgText = createGrayButton("还有机会");
                break;
            case 4:
                bgText = createGrayButton("秒杀结束");
                break;
            case 11:
                bgText = createRedButton("去结算");
                break;
            // An unknown code gets a gray button with empty text instead of keeping the previous
            // label.
            default:
                bgText = createGrayButton("");
                break;
        }
        return bgText;
    }

    private void requestSecondKillStatus() {
        String skuUid = sku.getSku_uid();
        MKItemCenter.getSecondKillStatus(data.getSeckill_uid(), skuUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // A response can arrive after the view is gone; returning then avoids touching
                // destroyed views and schedules no further poll.
                if (getView() == null) return;
                MKSecondKillStatusResponse.Data secondData = ((MKSecondKillStatusResponse) mkBaseObject).getData();
                MkSecondKill kill = secondData.getSeckill();
                // A response without a sale record goes through onFail, so it is retried after
                // 5000 ms like any failure.
                if (kill != null) {
                    int lifeCycle = data.getLifecycle();
                    data = kill;
                    // The countdown restarts only on a change of code; e.g. going from 1 to 2
                    // switches the target from start_time to end_time, measured against the
                    // server's current_time.
                    if (lifeCycle != data.getLifecycle()) {
                        startCountdown(secondData.getCurrent_time());
                    }
                    postRefresh(secondData.getTime_interval());
                    updateView();
                } else {
                    onFail(null);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (getView() == null) return;
                postRefresh(5000L);
            }

            @Override
            public void onError() {
                if (getView() == null) return;
                postRefresh(5000L);
            }
        });
    }

    // 未开始时倒计时到开始时间，进行中则倒计时到结束时间
    protected void startCountdown(long serverTime) {
        if (data.getLifecycle() == 1) {
            startCountDown(data.getStart_time(), serverTime);
        } else if (data.getLifecycle() != 4) {
            startCountDown(data.getEnd_time(), serverTime);
        }
    }
}
