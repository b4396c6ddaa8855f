/*
 * Shows a group-buy item's detail page: the sales count, a countdown, a sorted list of cash-back
 * rules and a bottom button whose text and action depend on the lifecycle value. In that value, 1
 * means not started, 2 means open to join and 4 means ended. initViews starts the countdown from
 * the server time passed in and draws the page. When the countdown reaches zero, postRefresh
 * starts requestStatus polling; each reply can change the lifecycle, restart the countdown and
 * redraw, and polling stops once the lifecycle is 4. Joining needs a login. If the user is logged
 * out, the join resumes through handleLogin after login, and a successful join opens the order
 * screen through goToCart.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKGroupBuyStatusResponse;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MkGroupBuy;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.utils.NumberUtil;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * T is bound to MkGroupBuy, so the inherited data field is parsed from the item's extra info as a
 * group buy through getDataClass.
 */
public class DetailGroupBuyFragment extends DetailMarketingFragment<MkGroupBuy> {
    @ViewInject(R.id.salesNum)
    TextView salesNumView;
    @ViewInject(R.id.ruleLay)
    LinearLayout ruleLayout;
    @ViewInject(R.id.ruleList)
    ListView ruleList;

    /**
     * The base class initViews reads the item and time back from these argument keys; time is the
     * server's current time, the reference for every countdown.
     */
    public static DetailGroupBuyFragment newInstance(MKItem item, long time) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_ITEM, item);
        args.putLong(KEY_TIME, time);
        DetailGroupBuyFragment fragment = new DetailGroupBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_buy;
    }

    @Override
    protected void initViews() {
        // super.initViews must run first, because it fills data, sku, currentTime and
        // bottomHolder, which refreshCountDown and updateView read.
        super.initViews();
        refreshCountDown(currentTime);
        updateView();
    }

    @Override
    protected void onCountDownEnd() {
        // A 1 ms delay (Handler.postDelayed takes milliseconds) polls the status almost at once
        // after zero, so the server's new lifecycle is picked up.
        postRefresh(1L);
    }

    @Override
    protected void handleLogin(LoginEvent event) {
        // The base class calls this only when the login event's account contains this fragment's
        // tag, so a join that was interrupted by the login screen continues here.
        joinGroupBuy();
    }

    @Override
    protected int getStubId() {
        return R.id.block_bar_second_kill;
    }

    @Override
    protected void showRuleDialog() {
        (new MarketingRuleDialog(hostActivity, "团购规则", R.layout.dialog_rule_group_buy)).show();
    }

    @Override
    protected boolean canRefresh() {
        // Returning false once the lifecycle is 4 makes postRefresh schedule nothing, which ends
        // the polling loop.
        return data.getLifecycle() != 4;
    }

    @Override
    protected void requestStatus() {
        MKItemCenter.getGroupBuyStatus(data.getGroup_buy_uid(), sku.getSku_uid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // The reply can arrive after the views are destroyed; a null view makes the
                // callback return without touching views or scheduling another poll.
                if (getView() == null) return;
                MKGroupBuyStatusResponse.Data ret = ((MKGroupBuyStatusResponse) mkBaseObject).getData();
                MkGroupBuy buy = ret.getGroup_buy();
                long currentTime = ret.getCurrent_time();
                // The countdown restarts only when the lifecycle changes, using the server's time;
                // for example, a move from 1 to 2 switches the target from start_time to end_time.
                if (buy != null && data.getLifecycle() != buy.getLifecycle()) {
                    data.setLifecycle(buy.getLifecycle());
                    refreshCountDown(currentTime);
                }
                // The server's time_interval sets the next poll's delay; postRefresh replaces any
                // pending poll, so only one is queued.
                postRefresh(ret.getTime_interval());
                updateView();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (getView() == null) return;
                // A failed request retries after a fixed 5 seconds instead of using a server
                // interval.
                postRefresh(5000L);
            }

            @Override
            public void onError() {
                if (getView() == null) return;
                postRefresh(5000L);
            }
        });
    }

    @Override
    protected void onBottomClick() {
        if (data == null) return;
        // Lifecycle values other than 1 to 4 make the click do nothing.
        switch (data.getLifecycle()) {
            case 1:
                UIUtil.toast(hostActivity, "团购还未开始哦～");
                break;
            case 2:
                // When the user is logged out, checkLogin opens the login screen and returns
                // false; the join then happens in handleLogin.
                if (checkLogin()) joinGroupBuy();
                break;
            case 3:
                (new MarketingRuleDialog(hostActivity, "温馨提示", R.layout.dialog_auction_wait)).show();
                break;
            case 4:
                UIUtil.toast(hostActivity, "团购已经结束了哦～");
                break;
        }
    }

    @Override
    protected void updateView() {
        super.updateView();
        salesNumView.setText("已售" + data.getSales() + "件");
        // Lifecycle 1 counts down to the start; every other state counts down to the end, matching
        // refreshCountDown.
        timerTextView.setText(data.getLifecycle() == 1 ? "距开始仅剩：" : "距结束仅剩：");
        MkGroupBuy.GrantRule ruleModule = data.getGrant_rule();
        if (ruleModule != null) {
            final List<MkGroupBuy.RuleModule> list = ruleModule.getRule_module_list();
            // rules sorted by sales threshold, ascending
            Collections.sort(list, new Comparator<MkGroupBuy.RuleModule>() {
                @Override
                public int compare(MkGroupBuy.RuleModule m1, MkGroupBuy.RuleModule m2) {
                    // Collections.sort reorders this list object in place, and the adapter below
                    // reads the same list, so rows appear with the lowest param_a first.
                    if(m1.getParam_a() < m2.getParam_a()) {
                        return -1;
                    } else if(m1.getParam_a() == m2.getParam_a()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // An empty rule list hides the whole rule block rather than showing an empty list.
            if (list.size() > 0) {
                // A new adapter is set on every updateView, so every successful poll rebuilds the
                // rule rows.
                ruleList.setAdapter(new BaseAdapter() {
                    String formatPattern = "出售达{0}件即得团购返现{1}元";

                    public MkGroupBuy.RuleModule getRuleModule(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return getRuleModule(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // A fresh row is inflated on every call and the recycled view argument is
                        // ignored.
                        TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_marketing_rule, null);
                        MkGroupBuy.RuleModule item = getRuleModule(i);
                        // param_a is passed as a number, so MessageFormat applies locale number
                        // formatting; in an English locale 1000 shows as "1,000". The amount goes
                        // through NumberUtil.centsToYuan first.
                        textView.setText(MessageFormat.format(formatPattern, item.getParam_a(), NumberUtil.centsToYuan(item.getAmount())));
                        return textView;
                    }
                });
            } else {
                ruleLayout.setVisibility(View.GONE);
            }
        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        BottomHolder holder = bottomHolder;
        // The button's text and background follow the current lifecycle, so they are redrawn after
        // each poll.
        BottomBtnBgText btnBgText = getBottomStyle(data.getLifecycle());
        holder.button.setText(btnBgText.text);
        holder.button.setBackgroundResource(btnBgText.bgRes);
    }

    /**
     * Only lifecycle 2 gets the red button; states 1, 3 and 4 get gray buttons with their own
     * labels, and unknown values get a gray button with empty text.
     */
    private BottomBtnBgText getBottomStyle(int status) {
        BottomBtnBgText btnBgText;
        switch (status) {
            case 1:
                btnBgText = createGrayButton("即将开团");
                break;
            case 2:
                btnBgText = createRedButton("立即参团");
                break;
            case 3:
                btnBgText = createGrayButton("还有机会");
                break;
            case 4:
                btnBgText = createGrayButton("团购结束");
                break;
            default:
                btnBgText = createGrayButton("");
                break;
        }
        return btnBgText;
    }

    private void joinGroupBuy() {
        // The join uses the group buy's uid and the first SKU that the base class chose. Success
        // opens the order screen, a failure shows the server's message, and a network error shows
        // the generic HTTP error string.
        MKItemCenter.groupBuy(data.getGroup_buy_uid(), sku.getSku_uid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                goToCart();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(hostActivity, mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                UIUtil.toast(hostActivity, getString(R.string.http_error));
            }
        });
    }

    @Override
    protected Class<MkGroupBuy> getDataClass() {
        return MkGroupBuy.class;
    }

    /**
     * Lifecycle 1 targets start_time, and 4 starts no new timer. Every other value targets
     * end_time; for example, end_time 10000 and current 4000 start a 6000 ms countdown.
     */
    protected void refreshCountDown(long currentTime) {
        if (data.getLifecycle() == 1) {
            startCountDown(data.getStart_time(), currentTime);
        } else {
            if (data.getLifecycle() != 4) {
                startCountDown(data.getEnd_time(), currentTime);
            }
        }
    }
}
