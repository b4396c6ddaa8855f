/*
 * Shows one group-buy product. It loads the item by the uid passed in the arguments, fills the
 * price, title, image and notice views from the item's group-buy extra info, and lets the user
 * share it, read the rules, open a group or buy the original item. After a successful load, a
 * Timer posts RefreshGroupBuyLifecycleEvent at a fixed period, and each event re-queries the
 * group-buy state. Lifecycle changes and remaining-time values go to a static observer list shared
 * by every instance. Buying while logged out starts login with an action string, and the
 * LoginEvent carrying that string resumes the purchase.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.groupbuy.GroupBuyProperty;
import com.brilelia.lib.business.groupbuy.MKGroupBuyCenter;
import com.brilelia.lib.business.groupbuy.MKGroupBuyStatesResp;
import com.brilelia.lib.business.groupbuy.MKMyGroupBuy;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemResponse;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.GroupBuyGoodsDetailActivity;
import com.lorbefen.mall.custom.GroupBuyRuleDialog;
import com.lorbefen.mall.custom.LinearLayoutObserver;
import com.lorbefen.mall.event.BuyByOriginalPriceEvent;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.OpenGroupEvent;
import com.lorbefen.mall.event.RefreshGroupBuyLifecycleEvent;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拼团商品详情
 * String LOG_TAG 日志
 * Timer refreshTimer 计时点
 * TextView noticeText 通知
 * LinearLayoutObserver countDownLayout
 * TextView personNumText 几人成团
 * TextView currentPriceText 拼团价
 * TextView oldPriceText 原价
 * TextView ruleDetailText 规则详情
 * TextView originalPriceBuyButton 立即购买
 * TextView openGroupButton 开团买
 * ImageView backButton 后退
 * ImageView moreButton 更多
 * ImageView goodsImage 商品图片
 * GroupBuyRuleDialog ruleDialog 规则对话框
 * MKItem goodsItem 商品
 * DetailBannerFragment bannerFragment
 * RelativeLayout haveGoodsLayout 商品布局
 * RelativeLayout noGoodsLayout 暂无商品布局
 * TextView noGoodText 暂无商品
 * int refreshInterval 间隔
 * int lifecycle 生命
 * GroupBuyProperty groupBuyProperty
 * String itemUid 商品ID
 */
public class GroupBuyGoodsDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created only after a successful load and cancelled in onDestroy, so it can still be null
     * when onDestroy runs.
     */
    private Timer refreshTimer;
    /**
     * Set in onDestroy; startLifecycleTimer checks it so that an item response arriving after
     * destruction starts no timer.
     */
    private boolean destroyed;
    /**
     * 定义倒计时
     */
    private LinearLayoutObserver countDownLayout;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView goodsImage;
    private TextView noticeText;
    private TextView goodsTitleText;
    private TextView personNumText;
    private TextView currentPriceText;
    private TextView oldPriceText;
    private TextView ruleDetailText;
    private TextView originalPriceBuyButton;
    private TextView openGroupButton;
    /**
     * 拼团弹窗
     */
    private GroupBuyRuleDialog ruleDialog;
    /**
     * 拼团
     */
    private GroupBuyGoodsDetailActivity activity;
    private View rootView;
    /**
     * Read from the "item_uid" argument written by newInstance; used for the item request and the
     * share URL.
     */
    private String itemUid;

    /**
     * 倒计时标签，页面key：用来区分那个页面的倒计时
     */
    private String observerKey;

    /**
     * Parsed from the item's extra info only when the item has the group-buy type; while it is
     * null, the page shows the no-goods layout.
     */
    MKMyGroupBuy groupBuy;
    /**
     * 拼团
     */
    private static ArrayList<LifecycleObserve> observers = new ArrayList<LifecycleObserve>();

    /**
     * 商品
     */
    MKItem goodsItem;


    /**
     * serverTime, endTime and startTime are overwritten by each state response; the countdown sent
     * to observers is the difference between them, in whatever unit the server returns.
     */
    long serverTime;/*服务器时间*/
    long endTime;/*结束时间*/
    long startTime;/*开始时间*/
    /**
     * Also used as the suffix of observerKey, so it forms part of the per-instance countdown key.
     */
    static String LOG_TAG = GroupBuyGoodsDetailFragment.class.getSimpleName();

    DetailBannerFragment bannerFragment;

    /**
     * TextView noGoodText
     */
    TextView noGoodText;
    /**
     * RelativeLayout haveGoodsLayout
     */
    RelativeLayout haveGoodsLayout;
    /**
     * RelativeLayout noGoodsLayout
     */
    RelativeLayout noGoodsLayout;
    /**
     * int refreshInterval
     */
    int refreshInterval = 5;
    /**
     * int lifecycle
     */
    int lifecycle;
    /**
     * GroupBuyProperty groupBuyProperty
     */
    GroupBuyProperty groupBuyProperty;
    /**
     * 状态定义
     */
    public static final int STATUS_NOT_STARTED = 1;
    /**
     * Lifecycle codes compared with the server's values; refreshGroupBuyState sends a countdown
     * only for not started, in progress and ended, so STATUS_FULL gets none.
     */
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_FULL = 3;
    public static final int STATUS_ENDED = 4;
    public static final int STATE_DEFAULT = 1;

    /**
     * 获取拼团商品详情
     */
    public static GroupBuyGoodsDetailFragment newInstance(String itemUid) {
        // The argument key must match the "item_uid" key read in onActivityCreated.
        GroupBuyGoodsDetailFragment fragment = new GroupBuyGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_uid", itemUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied; the view is
        // kept for bindViews.
        rootView = inflater.inflate(R.layout.fragment_group_buy_goods_detail, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() returns null unless the fragment was built through newInstance or given
        // arguments another way.
        itemUid = getArguments().getString("item_uid");
        // Views must be bound before listeners are attached and before any load callback writes to
        // them.
        bindViews();
        ruleDialog = new GroupBuyRuleDialog(getActivity());
        ruleDialog.init();
        initClickListeners();
        // Registered before loading starts, so timer refresh events, login results and purchase
        // events reach this instance; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadGoodsDetail();
    }

    /**
     * 商品详情
     */
    private void loadGoodsDetail() {
        showLoading(false);
        MKItemCenter.getItem(itemUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                L.d(LOG_TAG, "数据请求成功");
                MKItemResponse itemResponse = (MKItemResponse) result;
                // Casts the result, which relies on the item request always answering with
                // MKItemResponse.
                goodsItem =  itemResponse.getData().getItem();

                // Only the group-buy item type carries the group-buy model; for any other type
                // groupBuy keeps its previous value, which is null on the first load, and the
                // no-goods layout is shown.
                if (goodsItem.getItem_type() == MKItem.ITEM_TYPE_FROM_GROUP) {
                     groupBuy = goodsItem.getItem_extra_info().parseModel(MKMyGroupBuy.class);
                     groupBuyProperty = groupBuy.getFormGroupProperty();
                }
                if (groupBuy == null) {
                    hideLoading();
                    haveGoodsLayout.setVisibility(View.GONE);
                    noGoodsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Observers receive the initial lifecycle before the timer starts;
                // startLifecycleTimer then stores the same value as the baseline for later
                // comparisons.
                notifyLifecycleChanged(groupBuy.getFormGroupProperty().getLifecycle());
                startLifecycleTimer();
                showGoodsInfo();
                hideLoading();

                // Broadcasts the loaded item to any other EventBus subscribers.
                EventBus.getDefault().post(goodsItem);

                haveGoodsLayout.setVisibility(View.VISIBLE);
                noGoodsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                haveGoodsLayout.setVisibility(View.GONE);
                noGoodsLayout.setVisibility(View.VISIBLE);
                L.d(LOG_TAG, "数据请求失败;" + "错误状态码" + result.getCode());
            }

            @Override
            public void onError() {
                hideLoading();
                haveGoodsLayout.setVisibility(View.GONE);
                noGoodsLayout.setVisibility(View.VISIBLE);
                // Only the network-error path changes the empty-page text; onFail keeps the text
                // from the layout.
                noGoodText.setText("网络错误");
            }
        });
    }

    /**
     * 定义页面组件
     */
    private void bindViews() {
        countDownLayout = (LinearLayoutObserver) rootView.findViewById(R.id.ll_count_down);
        noticeText = (TextView) rootView.findViewById(R.id.tv_notice);
        goodsTitleText = (TextView) rootView.findViewById(R.id.goods_title);
        personNumText = (TextView) rootView.findViewById(R.id.tv_person_num);
        currentPriceText = (TextView) rootView.findViewById(R.id.tv_current_price);
        oldPriceText = (TextView) rootView.findViewById(R.id.tv_old_price);
        noGoodText = (TextView) rootView.findViewById(R.id.detail_no_good_text);
        goodsTitleText = (TextView) rootView.findViewById(R.id.goods_title);
        ruleDetailText = (TextView) rootView.findViewById(R.id.golook_rule_detail);
        originalPriceBuyButton = (TextView) rootView.findViewById(R.id.tv_oldPrice_buy);
        openGroupButton = (TextView) rootView.findViewById(R.id.tv_open_group);
        haveGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.groupBuy_goods_detail_hava_goods);
        noGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.groupBuy_goods_detail_no_good);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        moreButton = (ImageView) rootView.findViewById(R.id.more);
        goodsImage = (ImageView) rootView.findViewById(R.id.iv_goods_image);
    }

    /**
     * 商品信息
     */
    final void showGoodsInfo() {
        MKImage.getInstance().getImage(groupBuy.getItemUrl(), MKImage.ImageSize.SIZE_250, goodsImage);
        currentPriceText.setText("￥" + NumberUtil.formatCentsFixed(groupBuy.getPromotionPrice()));
        oldPriceText.setText("￥" + NumberUtil.formatCentsFixed(groupBuy.getOriginMarketPrice()));
        // ORs the strike-through bit into the existing paint flags so that the other flags stay
        // set.
        oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goodsTitleText.setText(groupBuy.getItemName());
        /*几人成团**/
        personNumText.setText(groupBuy.getFormGroupProperty().getLimitNum() + "人成团");
        /*原价购买*/
        originalPriceBuyButton.setText("原价购￥" + NumberUtil.formatCentsFixed(groupBuy.getOriginMarketPrice()));
        // The original-price button is enabled only when the original item's status is 1.
        originalPriceBuyButton.setEnabled(groupBuy.getOriginItemStatus() == 1);


        /*判断是否系统团*/
        if (groupBuyProperty.getMockGroup() == 0) {
            // Shows restNum minus one, so restNum 3 shows 邀请2人; the auto-refund wording is added
            // only when mockGroup is 0.
            noticeText.setText(String.format("支付开团并邀请%s人,人数不足自动退款", groupBuy.getRestNum() - 1));
        } else {
            noticeText.setText(String.format("支付开团并邀请%s人", groupBuy.getRestNum() - 1));
        }
    }

    /**
     * 拼团监听
     */
    private void initClickListeners() {
        // Stored for addOriginalItemToCart, which uses it as the Intent context; the cast requires
        // the host to be a GroupBuyGoodsDetailActivity.
        activity = (GroupBuyGoodsDetailActivity) getActivity();
        /*规则详情*/
        ruleDetailText.setOnClickListener(this);
        /*原价购买*/
        originalPriceBuyButton.setOnClickListener(this);
        /*开团购买*/
        openGroupButton.setOnClickListener(this);
        /*返回*/
        backButton.setOnClickListener(this);
        /*更多*/
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*返回*/
            case R.id.back:
                getActivity().finish();
                break;
            /*更多*/
            case R.id.more:
                // Sharing needs the title, image and content held by the group-buy property, so
                // this button does nothing until a load has succeeded.
                if (groupBuyProperty == null) {
                    return;
                }
                String host = "http://" + getResources().getString(R.string.host);
                String url = host + getResources().getString(R.string.url_groupbuy_goods_detail)
                        + "?item_uid=" + itemUid;
                String title = groupBuyProperty.getShareTitle();
                String imageUrl = groupBuyProperty.getShareImgUrl();
                String content = groupBuyProperty.getShareContent();
                ((GroupBuyGoodsDetailActivity) getActivity()).share(title, content, url, imageUrl, null);
                break;
            /*规则详情*/
            case R.id.golook_rule_detail:
                ruleDialog.show();
                break;
            /*开团购买*/
            case R.id.tv_open_group:
                openGroup();
                break;
            /*原价购买*/
            case R.id.tv_oldPrice_buy:
                buyByOriginalPrice();
                break;
        }
    }

    /**
     * 开团购买
     */
    private void openGroup() {
        // When logged out, the action string goes through login and comes back as
        // LoginEvent.account, which onEventMainThread(LoginEvent) matches to call
        // addOpenGroupToCart.
        if (!MKUserCenter.isLogin()) {/*未登录*/
            //保存请求动作
            LoginActivity.startLoginFromActivity(getActivity(), "goOpenGroup");
        } else {
            addOpenGroupToCart();
        }
    }

    /**
     * 购物车添加
     */
    private void addOpenGroupToCart() {
        // Builds a single-entry order with quantity 1. SKU, uid, name, market price and promotion
        // price come from the group-buy model; seller, brand, category, type, icon, wireless price
        // and virtual mark come from the loaded item.
        ArrayList<MKCartItem> itemArrayList = new ArrayList<MKCartItem>();
        MKCartItem item = new MKCartItem();
        item.setSku_uid(groupBuy.getSkuUid());
        item.setItem_uid(groupBuy.getItemUid());
        item.setItem_name(groupBuy.getItemName());
        item.setSeller_id(String.valueOf(goodsItem.getSeller_id()));
        // Brand is optional; without it no brand id is set on the cart item.
        if (goodsItem.getItem_brand() != null) {
            item.setItem_brand_id(goodsItem.getItem_brand().getId());
        }
        item.setCategory_id(String.valueOf(goodsItem.getCategory_id()));
        item.setItem_type(goodsItem.getItem_type());
        item.setIcon_url(goodsItem.getIcon_url());
        item.setMarket_price(String.valueOf(groupBuy.getMarketPrice()));
        item.setPromotion_price(String.valueOf(groupBuy.getPromotionPrice()));
        item.setWireless_price(String.valueOf(goodsItem.getWireless_price()));
        item.setNumber(1);
        item.setVirtual_mark(goodsItem.getVirtual_mark());
        itemArrayList.add(item);
        Intent intent = new Intent(getActivity(), CartOrderActivity2.class);
        intent.putExtra("cart_items", itemArrayList);
        intent.putExtra("SELLER_ID", goodsItem.getSeller_id());
        intent.putExtra("source_type", 2);
        /*是否拼团购*/
        intent.putExtra("is_group_buy", true);
        // The extend_map HashMap travels as a Serializable in its own Bundle, and its
        // form_group_property_uid ties the order to this group-buy rule.
        Bundle mapBundle = new Bundle();
        HashMap<String, String> map = new HashMap<String, String>();
        /*拼团规则UID*/
        map.put("form_group_property_uid", groupBuyProperty.getFormGroupPropertyUid());
        mapBundle.putSerializable("extend_map", map);
        intent.putExtras(mapBundle);
        startActivity(intent);
    }

    /**
     * 原商品立即购买
     */
    public void buyByOriginalPrice() {
        // Needs a loaded group-buy property, which supplies the original item uid and SKU.
        if (groupBuyProperty == null) {
            return;
        }
        if (!MKUserCenter.isLogin()) {
            LoginActivity.startLoginFromActivity(getActivity(), "buyByOriginalPrice");
        } else {
            fetchOriginalItem();
        }
    }

    /**
     * 登录监听事件
     */
    public void onEventMainThread(LoginEvent event) {
        // account holds the action string given to startLoginFromActivity; any other value is
        // ignored.
        if (event.account.equals("buyByOriginalPrice")) {
            /*立即购买*/
            fetchOriginalItem();
        } else if (event.account.equals("goOpenGroup")){
            /*开团购买*/
            addOpenGroupToCart();
        }
    }

    /**
     * 从商品中获取原价
     */
    private void fetchOriginalItem() {
        // Fetches the original item by the uid stored in the group-buy property; failures and
        // network errors are only logged.
        MKItemCenter.getItem(groupBuyProperty.getOriginItemUid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                L.d(LOG_TAG, "原商品数据请求成功");
                MKItem item = ((MKItemResponse) result).getData().getItem();
                addOriginalItemToCart(item);
            }

            @Override
            public void onFail(MKBaseObject result) {
                L.d(LOG_TAG, "数据请求失败,返回错误码:" + result.getCode());
            }

            @Override
            public void onError() {
                L.d(LOG_TAG, "网络异常");
            }
        });
    }

    /**
     * 指定加入原价购物车
     */
    private void addOriginalItemToCart(MKItem item) {
        ArrayList<MKCartItem> itemArrayList = new ArrayList<MKCartItem>();
        MKCartItem cartItem = new MKCartItem();
        // Only the SKU comes from the group-buy property; every other field, including all three
        // prices, comes from the freshly fetched original item.
        cartItem.setSku_uid(groupBuyProperty.getOriginSkuUid());
        cartItem.setItem_uid(item.getItem_uid());
        cartItem.setItem_name(item.getItem_name());
        cartItem.setSeller_id(String.valueOf(item.getSeller_id()));
        if (item.getItem_brand() != null) {
            cartItem.setItem_brand_id(item.getItem_brand().getId());
        }
        cartItem.setCategory_id(String.valueOf(item.getCategory_id()));
        cartItem.setItem_type(item.getItem_type());
        cartItem.setIcon_url(item.getIcon_url());
        cartItem.setMarket_price(String.valueOf(item.getMarket_price()));
        cartItem.setPromotion_price(String.valueOf(item.getPromotion_price()));
        cartItem.setWireless_price(String.valueOf(item.getWireless_price()));
        cartItem.setNumber(1);
        cartItem.setVirtual_mark(item.getVirtual_mark());
        itemArrayList.add(cartItem);
        // Unlike the group order, no is_group_buy flag or extend_map is added.
        Intent intent = new Intent(activity, CartOrderActivity2.class);
        intent.putExtra("cart_items", itemArrayList);
        intent.putExtra("SELLER_ID", item.getSeller_id());
        intent.putExtra("source_type", 2);
        startActivity(intent);
    }

    /**
     * 刷新倒计时
     */
    final void startLifecycleTimer() {
        if (destroyed) {
            return;
        }
        // Baseline for refreshGroupBuyState, which notifies observers only when the server returns
        // a different value.
        lifecycle = groupBuy.getFormGroupProperty().getLifecycle();
        // Queries the state at once; the timer below has zero delay and also fires immediately, so
        // two refreshes are requested at start.
        refreshGroupBuyState();
        refreshTimer = new Timer();
        // refreshInterval is in seconds (5 by default) and is converted to milliseconds; the
        // period is fixed when the timer is scheduled, so interval values the server returns later
        // do not change this timer.
        refreshTimer.schedule(new LoopTask(), 0, refreshInterval * 1000);
    }

    public void onEventMainThread(RefreshGroupBuyLifecycleEvent event) {
        // LoopTask posts this event on every tick; each event starts one state request.
        refreshGroupBuyState();
    }

    /**
     *
     * 刷新拼团状态
     *
     */
    public void refreshGroupBuyState() {
        // Nothing to query before the group-buy model and its property are loaded.
        if(groupBuy == null||groupBuyProperty == null){
            return;
        }

        MKGroupBuyCenter.refreshGroupBuyState(groupBuyProperty.getFormGroupPropertyUid(), groupBuy.getSkuUid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                L.d(LOG_TAG, "刷新拼团状态成功");
                MKGroupBuyStatesResp response = (MKGroupBuyStatesResp) result;
                // Stored here, but it is only read by a later startLifecycleTimer call.
                refreshInterval = response.getData().getTimeInterval();
                int newLifecycle = response.getData().getFormGroupStatus().getLifecycle();
                serverTime = response.getData().getCurrentTime();
                endTime = response.getData().getFormGroupStatus().getTimestampEnd();
                startTime = response.getData().getFormGroupStatus().getTimestampStart();
                L.d(LOG_TAG, "serverTime ----->"+serverTime+";startTime ------->"+startTime+";endTime -------->"+endTime+";lifecycle----->"+newLifecycle);
                L.d(LOG_TAG, "lifecycle------>"+lifecycle+";newLifecycle------>"+newLifecycle);
                // Observers hear about a lifecycle only when it differs from the last known value.
                if (lifecycle != newLifecycle) {
                    lifecycle = newLifecycle;
                    notifyLifecycleChanged(lifecycle);
                }
                // Not started counts down to the start time; in progress and ended count down to
                // the end time. For example, serverTime 1000 and startTime 61000 send 60000. The
                // single | is a non-short-circuit OR and gives the same result as || here.
                if (lifecycle == STATUS_NOT_STARTED) {/*未开始*/
                    notifyCountDown(startTime - serverTime);
                } else if (lifecycle == STATUS_IN_PROGRESS | lifecycle == STATUS_ENDED) {/*进行中与结束*/
                    notifyCountDown(endTime - serverTime);
                }
            }

            @Override
            public void onFail(MKBaseObject result) {
                L.d(LOG_TAG, "错误状态吗" + result.getCode());
            }

            @Override
            public void onError() {
                L.d(LOG_TAG, "刷新拼团状态网络出错");
            }
        });
    }

    /**
     * 开团购买
     */
    public void onEventMainThread(OpenGroupEvent event) {
        openGroup();
    }

    /**
     * 原价购买
     */
    public void onEventMainThread(BuyByOriginalPriceEvent event) {
        buyByOriginalPrice();
    }
    /**
     * 循环任务
     */
    class LoopTask extends TimerTask {
        /**
         * Runs on the Timer's background thread and only posts an event; the request itself is
         * made by the RefreshGroupBuyLifecycleEvent handler.
         */
        @Override
        public void run() {
            /*手动发送请求,刷新拼团生命周期*/
            EventBus.getDefault().post(new RefreshGroupBuyLifecycleEvent());
        }
    }

    /**
     * Implemented by views that show the group-buy state; the key passed to onCountDown tells
     * which fragment instance sent the value.
     */
    public interface LifecycleObserve {
        /**
         * 拼团状态改变
         */
        void onLifecycleChanged(int lifecycle);
        void onCountDown(long leftTime, String key);
    }

    /**
     * 注册拼团状态观察者
     */
    public static void addLifecycleObserver(LifecycleObserve observe) {
        // Null and duplicates are ignored, so each observer is called at most once per
        // notification; the list is static, so observers stay registered across instances until
        // removed.
        if (observe != null && !observers.contains(observe)) {
            observers.add(observe);
        }
    }

    /**
     * 移除拼团状态观察者
     */
    public static void removeLifecycleObserver(LifecycleObserve observe) {
        if (observe != null && observers.contains(observe)) {
            observers.remove(observe);
        }
    }

    /**
     * 通知拼团状态改变
     */
    private void notifyLifecycleChanged(int lifecycle) {
        // Every registered observer gets the change, including observers registered while another
        // instance was showing, because the list is static.
        for (LifecycleObserve observe : observers) {
            observe.onLifecycleChanged(lifecycle);
        }
    }

    /**
     * 通知倒计时
     *
     * @param leftTime 剩余时间
     */
    private void notifyCountDown(long leftTime) {
        // Combines this instance's hashCode with the class name, so a countdown view can tell
        // which page's timer a value belongs to.
        observerKey = hashCode() + LOG_TAG;
        for (LifecycleObserve observe : observers) {
            // Only LinearLayoutObserver implementations receive countdowns.
            if (observe instanceof LinearLayoutObserver) {
                observe.onCountDown(leftTime, observerKey);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroyed = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();

        }
        // countDownLayout is bound in bindViews, so this relies on onActivityCreated having run.
        countDownLayout.release();
    }
}
