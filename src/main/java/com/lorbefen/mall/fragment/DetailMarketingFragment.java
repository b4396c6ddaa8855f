/*
 * Base class for the marketing item detail pages: group buy, second kill and two auction kinds.
 * initViews reads the item and the server time from the arguments, parses the item's extra info
 * into the subclass's model, picks the first SKU and inflates the subclass's bottom bar from a
 * ViewStub. startCountDown runs a MarketingCountDown labelled with tag, and its EventBus events
 * return to onEventMainThread, where they drive the timer views and onCountDownEnd. postRefresh
 * and the subclass's requestStatus form a Handler-driven polling loop that canRefresh can end.
 * Login results come back as LoginEvents matched on tag. onDestroyView stops the timer and the
 * poll and unregisters from the bus.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKAuction;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.MarketingCountDownEvent;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.MarketingCountDown;
import com.lorbefen.mall.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class DetailMarketingFragment<T> extends BaseInjectFragment {
    protected static final String KEY_ITEM = "ITEM";
    protected static final String KEY_TIME = "TIME";

    @ViewInject(R.id.nowPrice)
    protected TextView nowPriceView;
    @ViewInject(R.id.prePrice)
    protected TextView prePriceView;
    @ViewInject(R.id.timer_hour)
    protected TextView hourView;
    @ViewInject(R.id.timer_minute)
    protected TextView minuteView;
    @ViewInject(R.id.timer_second)
    protected TextView secondView;
    @ViewInject(R.id.timer_fast)
    protected TextView fastView;
    @ViewInject(R.id.itemTitle)
    protected TextView titleView;
    @ViewInject(R.id.ruleDialog)
    protected TextView ruleDialogView;
    @ViewInject(R.id.timerText)
    protected TextView timerTextView;
    /**
     * The server time passed in the arguments, used as "now" when the first countdown is computed.
     */
    protected long currentTime;
    protected T data;
    protected BottomHolder bottomHolder;
    protected CountDownTimer countDownTimer;
    /**
     * The tick interval in milliseconds given to MarketingCountDown, so the timer views update ten
     * times a second.
     */
    protected Long countDownInterval = 100L;
    private Handler handler;
    /**
     * Holds the one pending poll so that cancelRefresh can remove it before a new one is posted.
     */
    private Runnable refreshTask;

    protected MKItem item;
    protected MKItemSku sku;

    /**
     * The simple class name plus the item uid. It labels countdown events and login requests, so
     * several open detail pages only react to their own events.
     */
    protected String tag;
    protected BaseFragmentActivity hostActivity;

    // Picks the marketing fragment for the item's type: 13 second kill, 14 group buy, 15 auction
    public static DetailMarketingFragment create(MKItem item, long currentTime) {
        // Item types other than the three listed return null. For an auction, auction_type 1
        // selects the rising-price fragment and any other value selects the falling-price one.
        DetailMarketingFragment fragment = null;
        switch (item.getItem_type()) {
            case MKItem.ITEM_TYPE_GROUP_BUY:
                fragment = DetailGroupBuyFragment.newInstance(item, currentTime);
                break;
            case MKItem.ITEM_TYPE_SECKILL:
                fragment = DetailSecondKillFragment.newInstance(item, currentTime);
                break;
            case MKItem.ITEM_TYPE_AUCTION:
                MKAuction auction = item.getItem_extra_info().parseModel(MKAuction.class);
                fragment = auction.getAuction_type() == 1 ? DetailAuctionUpFragment.newInstance(item, currentTime) : DetailAuctionDownFragment.newInstance(item, currentTime);
                break;
        }
        return fragment;
    }

    public DetailMarketingFragment() {
        // A Handler built without a Looper binds to the constructing thread's looper, so refresh
        // tasks run on that thread.
        handler = new Handler();
    }

    @Override
    @CallSuper
    protected void initViews() {
        hostActivity = (BaseFragmentActivity) activity;
        tag = getClass().getSimpleName();
        // Registration here is balanced by the unregister call in onDestroyView; the two
        // onEventMainThread methods receive the events.
        EventBus.getDefault().register(this);
        item = (MKItem) getArguments().getSerializable(KEY_ITEM);
        if (item != null) {
        	// Only when an item is present are data, currentTime and sku set. The SKU is always
        	// the first one in the item's list.
        	data = item.getItem_extra_info().parseModel(getDataClass());
            currentTime = getArguments().getLong(KEY_TIME);
            sku = item.getItem_sku_list()[0];
            tag += item.getItem_uid();
        }
        // getStubId comes from the subclass. A ViewStub can be inflated only once, because it
        // leaves the view tree, so this setup has to run once per host activity.
        bottomHolder = new BottomHolder(((ViewStub)hostActivity.findViewById(getStubId())).inflate());
        bottomHolder.button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onBottomClick();
            }
        });
        ruleDialogView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                showRuleDialog();
            }
        });
    }
    
    @CallSuper
    protected void updateView() {
        // Prices come from the chosen SKU, not the item, and are shown through centsToYuan.
        long nowPrice = sku.getWireless_price();
        long prePrice = sku.getMarket_price();
        nowPriceView.setText(NumberUtil.centsToYuan(nowPrice));
        prePriceView.setText("原价：￥" + NumberUtil.centsToYuan(prePrice));
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on the
        // original price.
        prePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        titleView.setText(item.getItem_name());
    }
    
    public void onEventMainThread(MarketingCountDownEvent event) {
        // Events for other tags are ignored. An active event is the finish signal: the timer is
        // cancelled, the display is zeroed, and the subclass's onCountDownEnd runs.
        if (event.label.equals(tag)) {
            if (event.active) {
                cancelCountDown();
                showCountDown(new long[]{0, 0, 0, 0});
                onCountDownEnd();
            } else {
                showCountDown(event.times);
            }
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // contains is used rather than equals because checkLoginWithTag may append a suffix to tag
        // in the account string.
        if (event.account.contains(tag)) {
            handleLogin(event);
        }
    }

    protected abstract void handleLogin(LoginEvent event);

    protected void startCountDown(long endTime, long currentTime) {
        cancelCountDown();
        // A target at or before "now" shows zeros and starts no timer, so onCountDownEnd is not
        // called. For example, end 5000 and current 5200 give a diff of -200.
        Long diff = endTime - currentTime;
        if (diff <= 0) {
            showCountDown(new long[]{0, 0, 0, 0});
        } else {
            countDownTimer = new MarketingCountDown(diff, countDownInterval, tag).start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * t needs at least four entries. Minutes and seconds are zero-padded, so {1,5,3,7} shows 1,
     * 05, 03 and 7.
     */
    private void showCountDown(long[] t) {
        hourView.setText(String.valueOf(t[0]));
        minuteView.setText(String.format("%02d", t[1]));
        secondView.setText(String.format("%02d", t[2]));
        fastView.setText(String.valueOf(t[3]));
    }

    protected void postRefresh(long time) {
        // Cancelling first means every call replaces the pending poll; when canRefresh returns
        // false, the loop stops with nothing queued.
        cancelRefresh();
        if (canRefresh()) {
            refreshTask = new Runnable() {
                public void run() {
                    requestStatus();
                }
            };
            handler.postDelayed(refreshTask, time);
        }
    }

    private void cancelRefresh() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    protected boolean checkLogin() {
        return checkLoginWithTag("");
    }

    protected boolean checkLoginWithTag(String _tag) {
        if (!MKUserCenter.isLogin()) {
            // The login request carries tag plus any suffix, and false is returned so the caller
            // waits for the LoginEvent instead of acting now.
            LoginActivity.startLoginFromFragment(this, tag + (TextUtils.isEmpty(_tag) ? "" : _tag));
            return false;
        } else {
            return true;
        }
    }

    protected abstract boolean canRefresh();
    protected abstract int getStubId();
    protected abstract void showRuleDialog();
    protected abstract void requestStatus();
    protected abstract void onBottomClick();
    protected abstract void onCountDownEnd();
    protected abstract Class<T> getDataClass();


    @Override
    public void onDestroyView() {
        // The timer and poll stop before the views go away, so no tick or status request reaches
        // destroyed views after this point.
        cancelCountDown();
        cancelRefresh();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void goToCart(){
        // Builds a one-line order, quantity 1, from the item and the chosen SKU, and opens
        // CartOrderActivity2 with source_type 2.
        if (item != null) {
            List<MKCartItem> items = new ArrayList<>();
            MKCartItem ret = new MKCartItem();
            ret.setSku_uid(sku.getSku_uid());
            ret.setItem_uid(item.getItem_uid());
            ret.setItem_name(item.getItem_name());
            ret.setSeller_id(String.valueOf(item.getSeller_id()));
            if (item.getItem_brand() != null) {
                ret.setItem_brand_id(item.getItem_brand().getId());
            }
            ret.setCategory_id(String.valueOf(item.getCategory_id()));
            ret.setItem_type(item.getItem_type());
            ret.setIcon_url(item.getIcon_url());
            ret.setMarket_price(String.valueOf(item.getMarket_price()));
            ret.setPromotion_price(String.valueOf(item.getPromotion_price()));
            ret.setWireless_price(String.valueOf(item.getWireless_price()));
            ret.setNumber(1);
            ret.setSale_begin(String.valueOf(item.getSale_begin()));
            ret.setSale_end(String.valueOf(item.getSale_end()));
            // This second setWireless_price call overwrites the item-level price set above, so the
            // order carries the SKU's price.
            ret.setWireless_price(String.valueOf(sku.getWireless_price()));
            items.add(ret);
            Intent intent = new Intent(hostActivity, CartOrderActivity2.class);
            // The list is cast to Serializable so putExtra takes the Serializable overload;
            // ArrayList implements Serializable.
            intent.putExtra("cart_items", (Serializable) items);
            intent.putExtra("SELLER_ID", item.getSeller_id());
            intent.putExtra("source_type", 2);
            startActivity(intent);
        }
    }

    /**
     * Holds the button and price views of the bar inflated from the subclass's ViewStub, filled
     * through the ViewInject annotations.
     */
    protected class BottomHolder {
        @ViewInject(R.id.btn)
        Button button;
        @ViewInject(R.id.myPrice)
        TextView priceView;
        public BottomHolder(View view) {
            InjectUtils.injectViews(this, view);
        }
    }

    protected class BottomBtnBgText {
        int bgRes;
        String text;

        public BottomBtnBgText(int bgRes, String s) {
            this.bgRes = bgRes;
            this.text = s;
        }
    }

    protected BottomBtnBgText createGrayButton(String text) {
        return new BottomBtnBgText(R.drawable.shape_full_gray, text);
    }
    protected BottomBtnBgText createRedButton(String text) {
        return new BottomBtnBgText(R.drawable.shape_ring_full_red, text);
    }
}
