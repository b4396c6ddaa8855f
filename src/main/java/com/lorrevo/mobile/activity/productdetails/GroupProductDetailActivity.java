/*
 * Shows the detail page of a group-buy product and lets the user join a group or buy the item
 * alone. initViews reads the item uid from the launching intent, requests the product through
 * NetWorkUtil.getItem and starts two one-second countdown tasks. On a successful load the response
 * is stored in goods, and showGoodsDetail fills the views, mostly through
 * GroupProductSetDataUtils. The click handler, share and both purchase builders all read goods, so
 * they depend on that load having finished. BaseApplication's pendingCount is shared state that
 * drives the cart badge, both at start and whenever a CartRemindChangeEvent arrives.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.device.MKDevice;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyGoods;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyGoodsAPI;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.CircleMenuUtil;
import com.lorrevo.mobile.utils.GroupProductSetDataUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.BannerViewImg;
import com.lorrevo.mobile.widget.CircleMenuView;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.GroupRuleMoreDialog;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼团商品详情
 */
public class GroupProductDetailActivity extends BaseActivity {

    /**
     * Share fields are kept on the activity and only overwritten when the loaded item has a
     * non-empty value, so a value from an earlier share call persists; before any share they are
     * null.
     */
    private String shareImgUrl;
    private String salePoint;
    private String itemName;

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * The layout is a general product-detail layout; initViews turns its group-buy sections on and
     * its ordinary sections off.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail;

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        // Hide the ordinary topic block, bottom bar, banner carousel and top activity strip. Show
        // the group description web view, the group bottom bar and the single group banner image
        // in their place.
        llTopic.setVisibility(View.GONE);
        wbGroup.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        llBottomGroup.setVisibility(View.VISIBLE);
        vpProductDetailBanner.setVisibility(View.GONE);
        ivGroupBanner.setVisibility(View.VISIBLE);
        viewActiviteTop.setVisibility(View.GONE);
        //初始化拼团商品信息
        onTimeOut();
        //加载商品的详细信息
        loadGoodsData();
        //设置购物车数量
        onInviteClick();
        // The back-to-top button appears once the scroll offset passes one screen height from
        // BaseApplication; for example, with screenHeight 1920, y = 2000 shows it and y = 1900
        // hides it.
        ptrsProductDetail.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > BaseApplication.getInstance().screenHeight) {
                    ivGobackTop.setVisibility(View.VISIBLE);
                } else {
                    ivGobackTop.setVisibility(View.GONE);
                }
            }
        });
        // Both countdowns start one second after the views are set up and then repost themselves
        // every second until onDestroy clears the handlers. The seconds they count are filled in
        // by showGoodsDetail when the load returns.
        handler1.postDelayed(countdownTask1,1000);
        handler2.postDelayed(countdownTask2,1000);
    }

    /**
     * Seconds remaining for the first and second advised groups; each tick of the matching
     * countdown task lowers the value by one.
     */
    long remainTime1 = 0;
    long remainTime2 = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread building the activity, which is
     * the main thread, so the posted countdown tasks may update views directly.
     */
    android.os.Handler handler1 = new android.os.Handler();
    android.os.Handler handler2= new android.os.Handler();

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    /**
     * 拼团商品的倒计时
     */
    Runnable countdownTask1 = new Runnable() {
        // Each tick lowers remainTime1 by one and splits it into hours, minutes and seconds. For
        // example, 3725 becomes 3724: hour = 3724 / 3600 = 1, minute = (3724 % 3600) / 60 = 2,
        // seconds = 3724 - 3600 - 120 = 4, and the text reads 剩余01:02:04结束.
        @Override
        public void run() {
            remainTime1--;
            long hour1 = remainTime1 / 3600;
            long mimute1 = (remainTime1 % 3600) / 60;
            long seconds1 = remainTime1 - hour1 * 3600 - mimute1 * 60;
            String hour = hour1 + "";
            String minute = mimute1 + "";
            String sencond = seconds1 + "";
            // Values of 9 or less get a leading zero, so every part has at least two digits; hours
            // of 100 or more print all their digits.
            if (hour1 <= 9) {
                hour = "0" + hour1;
            }
            if (mimute1 <= 9) {
                minute = "0" + mimute1;
            }
            if (seconds1 <= 9) {
                sencond = "0" + seconds1;
            }
            tvGroupFriendTime1.setText("剩余" + hour + ":" +minute + ":" + sencond + "结束");
            // The task reposts itself, which makes the countdown recurring; only
            // removeCallbacksAndMessages in onDestroy stops it.
            handler1.postDelayed(this,1000);
        }
    };

    /**
     * Same countdown as countdownTask1, but driven by remainTime2 and written to the second group
     * row's time text.
     */
    Runnable countdownTask2 = new Runnable() {
        @Override
        public void run() {
            remainTime2--;
            long hour2 = remainTime2 / 3600;
            long mimute2 = (remainTime2 % 3600) / 60;
            long seconds2 = remainTime2 - hour2 * 3600 - mimute2 * 60;
            String hour = hour2 + "";
            String minute = mimute2 + "";
            String sencond = seconds2 + "";
            if (hour2 <= 9) {
                hour = "0" + hour2;
            }
            if (mimute2 <= 9) {
                minute = "0" + mimute2;
            }
            if (seconds2 <= 9) {
                sencond = "0" + seconds2;
            }
            tvGroupFriendTime2.setText("剩余" + hour + ":" +minute + ":" + sencond + "结束");
            handler2.postDelayed(this,1000);
        }
    };

    /**
     * Filled from the launching intent's extras by onTimeOut; itemUid is the key sent with the
     * product request.
     */
    private String itemUid;
    private String formGroupUid;

    /**
     * Both launch overloads start GroupProductDetailNewActivity, putting the item uid under
     * "item_uid" and, in this overload, the group uid under "form_group_uid".
     */
    public static void launch(Context context, String itemUid, String formGroupUid) {
        Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
        intent.putExtra("item_uid", itemUid);//商品的uid
        intent.putExtra("form_group_uid", formGroupUid);
        context.startActivity(intent);
    }

    /**
     * Without the group uid extra, getStringExtra for "form_group_uid" returns null on the
     * receiving side.
     */
    public static void launch(Context context, String itemUid) {
        Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
        intent.putExtra("item_uid", itemUid);//商品的uid
        context.startActivity(intent);
    }

    /**
     * 初始化拼团信息
     */
    public void onTimeOut() {
        // This must run before loadGoodsData, because the request reads itemUid; when the extra is
        // absent the field is null.
        itemUid = getIntent().getStringExtra("item_uid");
        formGroupUid = getIntent().getStringExtra("form_group_uid");
    }

    /**
     * Retrying re-requests the product with the itemUid already read from the intent.
     */
    @Override
    protected void reloadData() {
        loadGoodsData();
    }

    /**
     * 设置购物车数量
     */
    private void onInviteClick() {
        // A count of 0 hides the badge. Any other count only sets the text and leaves the badge's
        // visibility as the layout defines it.
        if (BaseApplication.getInstance().pendingCount == 0) {
            //如果购物车无商品
            shoppingCartNum.setVisibility(View.GONE);
        } else {
            //如果购物车有商品
            shoppingCartNum.setText(BaseApplication.getInstance().pendingCount + "");
        }
    }

    /**
     * 购物车个数监听
     */
    public void onEventMainThread(CartRemindChangeEvent ccre) {
        // Re-reads the shared pendingCount whenever a CartRemindChangeEvent is delivered. A
        // positive count shows the badge with that number; zero or a negative count hides it.
        int pendingCount = BaseApplication.getInstance().pendingCount;
        if (pendingCount > 0) {
            this.shoppingCartNum.setVisibility(View.VISIBLE);
            this.shoppingCartNum.setText(String.valueOf(pendingCount));
        } else {
            this.shoppingCartNum.setVisibility(View.GONE);
        }

    }

    /**
     * Both hooks are intentionally empty; the page loads once from initViews and again through
     * reloadData or the reload button.
     */
    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
    }

    /**
     * Null until the first successful response. showGoodsDetail, share, purchaseGroup and
     * purchaseSingle all dereference it and its item.
     */
    GroupBuyGoods goods;
    /**
     * 加载商品的详情
     */
    private void loadGoodsData() {
        // A dialog-style loading indicator covers the request and is cleared in every callback
        // branch.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        NetWorkUtil.getItem(itemUid, null, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkResponseObject) {
                // A non-null response clears both the dialog indicator and any background error
                // view, casts the response to GroupBuyGoodsAPI and renders it. A null response
                // shows the background empty state instead.
                if (Utils.isNotNull(mkResponseObject)) {
                    //清除加载状态
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    clearLoadingView(LoadingUiType.BACKGROUND);//清除加载错误页面
                    clearLoadingView(LoadingUiType.DIALOGTOAST);//清除加载网络等待页面
                    GroupBuyGoodsAPI api = (GroupBuyGoodsAPI) mkResponseObject;
                    goods =  api.getData();
                    showGoodsDetail();

                } else {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }
            }

            @Override
            public void onFail(MKBaseObject mkResponseObject) {
                // On failure and on error the dialog indicator is dropped and the background
                // loading state is shown. goods keeps its previous value, which is null if nothing
                // has loaded yet.
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLoading(LoadingUiType.BACKGROUND);
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLoading(LoadingUiType.BACKGROUND);
            }

        });

    }
    /**
     * 显示商品详情
     */
    final void showGoodsDetail() {
        // When the advice group list has one entry, the second row is hidden and only row 1 is
        // filled. With two or more entries, entries 0 and 1 fill both rows and any further entries
        // are not shown. When the list check fails, the whole group-friend section is hidden.
        if (Utils.isNotEmptyList(goods.getItem().getAdvice_group_list())) {
            if (goods.getItem().getAdvice_group_list().size() == 1) {
                rlGroupFriend2.setVisibility(View.GONE);
                QcsImageLoader.getInstance().displayImage(goods.getItem().getAdvice_group_list().get(0).getHead_img_url(), ivGroupFriendHead1, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName1.setText(goods.getItem().getAdvice_group_list().get(0).getNickname());
                tvGroupFriendNum1.setText("还差" + goods.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                // The end-time value is used as a number of seconds left, since the countdown task
                // divides it by 3600 and 60.
                remainTime1 = goods.getItem().getAdvice_group_list().get(0).getEnd_time();
            } else {
                QcsImageLoader.getInstance().displayImage(goods.getItem().getAdvice_group_list().get(0).getHead_img_url(), ivGroupFriendHead1, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName1.setText(goods.getItem().getAdvice_group_list().get(0).getNickname());
                tvGroupFriendNum1.setText("还差" + goods.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                remainTime1 = goods.getItem().getAdvice_group_list().get(0).getEnd_time();

                QcsImageLoader.getInstance().displayImage(goods.getItem().getAdvice_group_list().get(1).getHead_img_url(), ivGroupFriendHead2, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName2.setText(goods.getItem().getAdvice_group_list().get(1).getNickname());
                tvGroupFriendNum2.setText("还差" + goods.getItem().getAdvice_group_list().get(1).getRest_num() + "成团");
                remainTime2 = goods.getItem().getAdvice_group_list().get(1).getEnd_time();
            }
        } else {
            llGroupFriend.setVisibility(View.GONE);
        }
        // The corner icon is loaded only when its URL is non-empty; otherwise ivActive keeps
        // whatever the layout gives it.
        if (Utils.isNotEmpty(goods.getItem().getCorner_icon_url())) {
            QcsImageLoader.getInstance().displayImage(goods.getItem().getCorner_icon_url(), ivActive, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        }
        // Price texts for the header and the group bottom bar are filled by the helper from the
        // same goods object.
        GroupProductSetDataUtils.bindPrices(tvPriceNow,tv1,tv2,tvPriceOldTop,tvPriceNowTop,tvPriceOld,goods);
        GroupProductSetDataUtils.bindGroupPrices(tvProductDetailBuyGroup,tvProductDetailCastGroup,tvProductDetailGroupNum,goods);
        // The banner loads only when the item, its extra info and a non-empty item_url are
        // present. Tapping it opens GroupProductDetailImgActivity with that same URL.
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_extra_info()) && Utils.isNotEmpty(goods.getItem().getItem_extra_info().getItem_url())) {
            QcsImageLoader.getInstance().displayImage(goods.getItem().getItem_extra_info().getItem_url(), ivGroupBanner, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            ivGroupBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProductDetailImgActivity.start(GroupProductDetailActivity.this, goods.getItem().getItem_extra_info().getItem_url());
                }
            });
        }
        // The remaining sections (titles, labels, brand, description web view, attribute bars and
        // editor brief) are delegated to GroupProductSetDataUtils.
        GroupProductSetDataUtils.bindTitles(tvProductDescription,tvProductName,goods);
        GroupProductSetDataUtils.bindLabels(goods,llProperty,this);
        GroupProductSetDataUtils.bindBrand(this, llBrand, goods, tvProductDetailBrandName, tvProductDetailBrandDesc, ivProductDetailBrand);
        GroupProductSetDataUtils.loadDescWebView(wbGroup, goods);
        GroupProductSetDataUtils.bindAttributeProgressBars(goods, tvProgress20, tvProgress25, tvProgress30, tvProgress39, tvProgress40, pbProgressbar1, pbProgressbar2, pbProgressbar3, pbProgressbar4, pbProgressbar5, llList);
        GroupProductSetDataUtils.bindAttributeVerticalBars(goods, tvPbver1, tvPbver2, tvPbver3, tvPbver4, tvPbver5, pbVerProgressbar1, pbVerProgressbar2, pbVerProgressbar3, pbVerProgressbar4, pbVerProgressbar5, llList);
        GroupProductSetDataUtils.bindBrief(goods,tvProductEditorIntroduce,llEditorIntroduce);
        // Runs last so that a not-started or ended status can override the bottom bar set up
        // earlier.
        showLifecycleStatus();

    }

    /*
    通过商品对应的 ITEM_EXTRA_INFO 里的 LIFECYCLE 来区分底部展示：
    1 显示「未开始」置灰；
    3、4 显示「已结束」置灰；
     */
    private void showLifecycleStatus() {
        // Acts only when the whole property chain is present and lifecycle is non-zero. Lifecycle
        // 1 shows the "not started" state; 3 and 4 show the same "ended" state; any other value,
        // for example 2, leaves the group bottom bar untouched.
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_extra_info())
                && Utils.isNotNull(goods.getItem().getItem_extra_info().getForm_group_property()) &&
                Utils.isNonZeroInt(goods.getItem().getItem_extra_info().getForm_group_property().getLifecycle())) {
            switch(goods.getItem().getItem_extra_info().getForm_group_property().getLifecycle()) {
                case 1:
                    // INVISIBLE rather than GONE keeps the group bar's space in the layout while
                    // the status bar is shown over that area.
                    llBottomGroup.setVisibility(View.INVISIBLE);
                    llProductSaleOut.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("未开始");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_unbegin));
                    break;
                case 3:
                    llBottomGroup.setVisibility(View.INVISIBLE);
                    llProductSaleOut.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("已结束");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_finish));
                    break;
                case 4:
                    llBottomGroup.setVisibility(View.INVISIBLE);
                    llProductSaleOut.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("已结束");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_finish));
                    break;
                default:break;
            }
        }
    }

    /**
     * Removing every pending callback stops both self-reposting countdown tasks, so they no longer
     * run or touch views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }


    /**
     * A single handler serves all bound clickable views. Checkout-bound actions are gated on a
     * non-empty access_token in MKStorage, and users without one are sent to LoginActivity.
     */
    @OnClick({R.id.title_bar_left, R.id.iv_product_menu, R.id.iv_product_detail_car, R.id.ll_product_detail_service_group,
            R.id.ll_product_detail_buy_group, R.id.ll_product_detail_cast_group, R.id.btu_product_reload,
            R.id.iv_goback_top, R.id.ll_group_play_rule_more, R.id.iv_group_fridend_in, R.id.iv_group_fridend_in2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left://后退
                finish();
                break;
            // Logs analytics event "10014" before branching on login state.
            case R.id.iv_product_detail_car://购物车

                MobclickAgent.onEvent(this, "10014");

                //购物车码点
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    CartActivity.launch(this);
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            // The share action is reachable only through the circle menu's callback; share reads
            // goods, so it needs a completed load.
            case R.id.iv_product_menu://菜单分享
                CircleMenuUtil.showMenu(this, ivMenu, true, new CircleMenuView.OnMenuClicked() {
                    @Override
                    public void onClicked() {//直接分享携带信息
                        share();
                    }
                });
                break;
            // Customer-service chat first registers user info with the Udesk SDK. A logged-in user
            // is identified by the access token, nickname and phone. A guest gets an sdk_token
            // built from android_id concatenated with MKDevice's device id.
            case R.id.ll_product_detail_service_group://客服
                MobclickAgent.onEvent(this, "10021");//客服码点

                Map<String, String> info = new HashMap<>();
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    String token = MKStorage.getStringValue("access_token", "");
                    info.put("sdk_token", token);//唯一身份标示，如用户名，ID
                    info.put("nick_name", MKStorage.getStringValue("name", ""));//昵称
                    info.put("cellphone", MKStorage.getStringValue("phone", ""));//电话号码
                    UdeskSDKManager.getInstance().setUserInfo(this, token, info);
                } else {
                    String androidid = Settings.Secure.getString(getContentResolver(), "android_id");
                    String uuid = androidid + MKDevice.getDeviceId();
                    info.put("sdk_token", uuid);
                    UdeskSDKManager.getInstance().setUserInfo(this, uuid, info);
                }
                // Called after setUserInfo in both branches, so the chat opens with the identity
                // chosen above.
                UdeskSDKManager.getInstance().toLanuchChatAcitvity(this);
                break;
            // Group purchase requires login and builds its order through purchaseGroup.
            case R.id.ll_product_detail_buy_group://拼团购买
                MobclickAgent.onEvent(this, "10168");//拼团的码点

                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    purchaseGroup();
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            // Solo purchase requires login and builds its order through purchaseSingle.
            case R.id.ll_product_detail_cast_group://单独购买
                MobclickAgent.onEvent(this, "10169");//单拍的码点

                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    purchaseSingle();
                } else {
                    LoginActivity.startLogin(this);
                }
                break;

            case R.id.btu_product_reload:
                loadGoodsData();
                break;
            // Returns the scroll view to the top; the button is only visible past one screen
            // height.
            case R.id.iv_goback_top:
                ptrsProductDetail.fullScroll(View.FOCUS_UP);
                break;
            // A new rule dialog is built on each tap and needs attach and initPopup before show,
            // which anchors it to the play-rule block.
            case R.id.ll_group_play_rule_more:
                GroupRuleMoreDialog ruleMoreDialog = new GroupRuleMoreDialog();//弹出更多规则窗口
                ruleMoreDialog.attach(this);
                ruleMoreDialog.initPopup(this);
                ruleMoreDialog.show(llGroupPlayRule);
                break;
            // Both join icons on the advised-group rows go straight to purchaseSingle.
            case R.id.iv_group_fridend_in:
                purchaseSingle();//点击直接购买
                break;
            case R.id.iv_group_fridend_in2:
                purchaseSingle();//点击直接购买
                break;
        }
    }

    /**
     * 分享
     */
    final void share() {
        // Both prices stay null unless the item, its extra info and its form group property are
        // all present. In that case each becomes "¥" followed by the NumberUtil.formatFenFixed
        // output of the promotion and market price fields.
        String sharePrice = null;
        String marketPrice = null;
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.setup(this,2);

        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_extra_info()) &&
                Utils.isNotNull(goods.getItem().getItem_extra_info().getForm_group_property())) {
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getForm_group_property().getShare_img_url())) {
                shareImgUrl = goods.getItem().getItem_extra_info().getForm_group_property().getShare_img_url();
            }
            if (Utils.isNotEmpty(goods.getItem().getSale_point())) {
                salePoint = goods.getItem().getSale_point();
            }
            sharePrice = "¥" + NumberUtil.formatFenFixed(goods.getItem().getItem_extra_info().getPromotion_price());
            marketPrice = "¥" + NumberUtil.formatFenFixed(goods.getItem().getItem_extra_info().getMarket_price());
            if (Utils.isNotEmpty(goods.getItem().getItem_name())) itemName= goods.getItem().getItem_name();
        }
        // Data must be set before initDialog, and the popup is shown last, anchored to the
        // ordinary buy text view.
        shareUtils.setShareData(shareImgUrl," ", salePoint,itemName);
        shareUtils.setExtraParams(sharePrice, goods.getItem().getItem_uid(),marketPrice);
        shareUtils.initDialog(GroupProductDetailActivity.this);
        shareUtils.showPopup(tvProductDetailBuy);

    }
    /**
     * 拼团购买
     */
    private void purchaseGroup() {
        //开拼团
        OrderItemBean item = new OrderItemBean();
        // The group order takes radix, sku uid, item uid, item type and minimum sale count from
        // the form group property's origin fields. Zero or empty values are skipped, so the bean
        // keeps its defaults for them.
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_extra_info()) &&
                Utils.isNotNull(goods.getItem().getItem_extra_info().getForm_group_property())) {
            if (Utils.isNonZeroInt(goods.getItem().getItem_extra_info().getForm_group_property().getRadix())) {
                item.setRadix(goods.getItem().getItem_extra_info().getForm_group_property().getRadix() + "");
            }
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_uid())) {
                item.setSku_uid(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_uid());
            }
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_uid())) {
                item.setItem_uid(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_uid());
            }
            if (Utils.isNonZeroInt(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_type())) {
                item.setItem_type(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_type() + "");
            }
            if (Utils.isNonZeroInt(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sale_min_num())) {
                item.setNumber(goods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sale_min_num());
            }
        }

        // trade_type is read from the item itself, outside the property null checks, and is
        // skipped when zero.
        if (Utils.isNonZeroInt(goods.getItem().getTrade_type())) {
            item.setTrade_type(goods.getItem().getTrade_type() + "");
        }
        // Hands the assembled order to the settlement screen.
        SettlementActivity.start(GroupProductDetailActivity.this, item);
    }

    /**
     * The solo order takes sku and item uids from the extra info itself rather than the property's
     * origin fields, adds radix and form_group_property_uid from the property, and item_type and
     * trade_type from the item.
     */
    private void purchaseSingle() {
        //直接购买
        OrderItemBean singleitem = new OrderItemBean();
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_extra_info())) {
            if (Utils.isNotNull(goods.getItem().getItem_extra_info().getForm_group_property())) {
                if (Utils.isNonZeroInt(goods.getItem().getItem_extra_info().getForm_group_property().getRadix())) {
                    singleitem.setRadix(goods.getItem().getItem_extra_info().getForm_group_property().getRadix() + "");
                }
                if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getForm_group_property().getForm_group_property_uid())) {
                    singleitem.setForm_group_property_uid(goods.getItem().getItem_extra_info().getForm_group_property().getForm_group_property_uid());
                }
            }
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getSku_uid())) {
                singleitem.setSku_uid(goods.getItem().getItem_extra_info().getSku_uid());
            }
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getItem_uid())) {
                singleitem.setItem_uid(goods.getItem().getItem_extra_info().getItem_uid());
            }
            if (Utils.isNotEmpty(goods.getItem().getItem_extra_info().getForm_group_uid())) {
            }
        }
        if (Utils.isNotNull(goods.getItem())) {
            if (Utils.isNonZeroInt(goods.getItem().getItem_type())) {
                singleitem.setItem_type(goods.getItem().getItem_type() + "");
            }
        }
        if (Utils.isNotNull(goods.getItem())) {
            if (Utils.isNonZeroInt(goods.getItem().getTrade_type())) {
                singleitem.setTrade_type(goods.getItem().getTrade_type() + "");
            }
        }
        // Quantity is always 1 here, whereas purchaseGroup uses the property's origin minimum sale
        // count.
        singleitem.setNumber( 1);
        SettlementActivity.start(GroupProductDetailActivity.this, singleitem);
    }

    /**
     * 打开购物车
     */
    private void openCart() {
        // Opens the cart without the login check used by the cart icon in onClick.
        Intent intent = new Intent(GroupProductDetailActivity.this, CartActivity.class);
        startActivity(intent);
    }


    @BindView(R.id.title_store_detail)//标题栏
            TitleBar titleStoreDetail;
    @BindView(R.id.rc_product)//商品卖点列表
            RecyclerView rcProduct;
    @BindView(R.id.iv_product_detail_brand)//品牌
            WSImageView ivProductDetailBrand;
    @BindView(R.id.tv_product_detail_brand_name)//品牌名
            TextView tvProductDetailBrandName;
    @BindView(R.id.vp_product_detail_banner)//轮播图
            BannerViewImg vpProductDetailBanner;
    @BindView(R.id.tv_price_now)//现价
            TextView tvPriceNow;
    /**
     * tvPriceNowTop, tv1, tv2, tvPriceOld and tvPriceOldTop are passed, together with tvPriceNow,
     * to GroupProductSetDataUtils.bindPrices.
     */
    @BindView(R.id.tv_price_now_top)
            TextView tvPriceNowTop;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_price_old_top)
    TextView tvPriceOldTop;
    @BindView(R.id.tv_product_detail_brand_desc)//品牌介绍
            TextView tvProductDetailBrandDesc;
    @BindView(R.id.tv_product_description)
            TextView tvProductDescription;
    @BindView(R.id.tv_product_name)//商品名
            TextView tvProductName;
    /**
     * llList is passed to both attribute-bar binders along with the bars and their labels.
     */
    @BindView(R.id.ll_list)//属性列表
            LinearLayout llList;
    @BindView(R.id.ll_brand)//品牌简介
            LinearLayout llBrand;
    @BindView(R.id.ll_container)//参数列表
            LinearLayout llContainer;
    @BindView(R.id.ll_editor_introduce)//编辑介绍
            LinearLayout llEditorIntroduce;
    @BindView(R.id.tv_product_editor_introduce)//编辑介绍
            TextView tvProductEditorIntroduce;
    @BindView(R.id.ptrs_product_detail)
            GradationScrollView ptrsProductDetail;
    /**
     * The cart badge, whose text and visibility come from BaseApplication's pendingCount.
     */
    @BindView(R.id.shopping_cart_num)//购物车号码
            TextView shoppingCartNum;
    @BindView(R.id.rl_top)
            RelativeLayout rlTop;
    @BindView(R.id.ll_bottom)//底部视图
            LinearLayout llBottom;
    /**
     * The group-buy bottom bar shown by initViews and set INVISIBLE by showLifecycleStatus for
     * lifecycle 1, 3 or 4.
     */
    @BindView(R.id.ll_bottom_group)//拼团底部视图
            LinearLayout llBottomGroup;
    @BindView(R.id.empty_icon)//空图标
            ImageView emptyIcon;

    @BindView(R.id.empty_content)//空数据
            TextView emptyContent;

    @BindView(R.id.btu_product_reload)//重新加载
            Button reload;

    @BindView(R.id.rl_empty)//数据为空
            RelativeLayout rlEmpty;
    @BindView(R.id.iv_product_detail_soldout)
    //卖光了
            ImageView ivProductDetailSoldout;
    @BindView(R.id.ll_topic)
    //专题商品
            LinearLayout llTopic;

    /**
     * The five horizontal bars and the text views between them are passed in this order to
     * bindAttributeProgressBars.
     */
    @BindView(R.id.pb_progressbar1)
    ProgressBar pbProgressbar1;
    @BindView(R.id.tv_progress_20)
    TextView tvProgress20;
    @BindView(R.id.pb_progressbar2)
    ProgressBar pbProgressbar2;
    @BindView(R.id.tv_progress_25)
    TextView tvProgress25;
    @BindView(R.id.pb_progressbar3)
    ProgressBar pbProgressbar3;
    @BindView(R.id.tv_progress_30)
    TextView tvProgress30;
    @BindView(R.id.pb_progressbar4)
    ProgressBar pbProgressbar4;
    @BindView(R.id.tv_progress_39)
    TextView tvProgress39;
    @BindView(R.id.pb_progressbar5)
    ProgressBar pbProgressbar5;
    @BindView(R.id.tv_progress_40)
    TextView tvProgress40;
    /**
     * The five vertical labels and the VertialProgressBar fields are passed in order to
     * bindAttributeVerticalBars.
     */
    @BindView(R.id.tv_pbver_1)
    TextView tvPbver1;
    @BindView(R.id.tv_pbver_2)
    TextView tvPbver2;
    @BindView(R.id.tv_pbver_3)
    TextView tvPbver3;
    @BindView(R.id.tv_pbver_4)
    TextView tvPbver4;
    @BindView(R.id.tv_pbver_5)
    TextView tvPbver5;
    @BindView(R.id.pb_ver_progressbar1)
    VertialProgressBar pbVerProgressbar1;
    @BindView(R.id.pb_ver_progressbar2)
    VertialProgressBar pbVerProgressbar2;
    @BindView(R.id.pb_ver_progressbar3)
    VertialProgressBar pbVerProgressbar3;
    @BindView(R.id.pb_ver_progressbar4)
    VertialProgressBar pbVerProgressbar4;
    @BindView(R.id.iv_product_menu)
    ImageView ivMenu;
    @BindView(R.id.title_bar_left_default)
    TextView titleBarLeftDefault;
    @BindView(R.id.title_bar_left)
    RelativeLayout titleBarLeft;
    @BindView(R.id.iv_product_detail_car)
    ImageView ivProductDetailCar;
    /**
     * tvProductDetailBuy is the anchor view for the share popup.
     */
    @BindView(R.id.tv_product_detail_buy)
    TextView tvProductDetailBuy;
    @BindView(R.id.tv_product_detail_cast)
    TextView tvProductDetailCast;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.pb_ver_progressbar5)
    VertialProgressBar pbVerProgressbar5;
    @BindView(R.id.view_property)
    View viewProperty;
    @BindView(R.id.ll_property)
            LinearLayout llProperty;
    /**
     * tvProductSaleOut and llProductSaleOut form the status bar shown for lifecycle 1, 3 and 4,
     * with text from the product_detail_unbegin or product_detail_finish strings.
     */
    @BindView(R.id.tv_product_sale_out)//卖光了
            TextView tvProductSaleOut;
    @BindView(R.id.ll_product_sale_out)//卖光了
            LinearLayout llProductSaleOut;

    @BindView(R.id.ll_product_detail_service)
    LinearLayout llProductDetailService;
    /**
     * Loaded with the product description by GroupProductSetDataUtils.loadDescWebView and made
     * visible in initViews.
     */
    @BindView(R.id.wb_group)
    LorrevoWebView wbGroup;
    /**
     * The group and solo price texts and the group size text in the group bottom bar are filled by
     * bindGroupPrices.
     */
    @BindView(R.id.tv_product_detail_buy_group)
    TextView tvProductDetailBuyGroup;//拼团购买原价
    @BindView(R.id.ll_product_detail_buy_group)
    LinearLayout llProductDetailBuyGroup;
    @BindView(R.id.tv_product_detail_cast_group)
    TextView tvProductDetailCastGroup;

    @BindView(R.id.tv_product_detail_group_num)
    TextView tvProductDetailGroupNum;
    @BindView(R.id.ll_product_detail_cast_group)
    LinearLayout llProductDetailCastGroup;//单独购买
    @BindView(R.id.iv_goback_top)
    ImageView ivGobackTop;
    @BindView(R.id.ll_product_detail_service_group)
    LinearLayout llProductDetailServiceGroup;
    /**
     * Shows item_url from the extra info and opens the full image page when tapped.
     */
    @BindView(R.id.iv_group_banner)
    WSImageView ivGroupBanner;
    @BindView(R.id.iv_group_kefu_offline)
    ImageView ivGroupKefuOffline;
    /**
     * Anchor view for the play-rule dialog opened from llGroupPlayRuleMore.
     */
    @BindView(R.id.ll_group_play_rule)
    LinearLayout llGroupPlayRule;
    @BindView(R.id.iv_group_fridend_in)
    ImageView ivGroupFridendIn;
    @BindView(R.id.iv_group_fridend_in2)
    ImageView ivGroupFridendIn2;
    /**
     * Container of both advised-group rows; it is hidden when the advice group list check fails.
     */
    @BindView(R.id.ll_group_friend)
    LinearLayout llGroupFriend;
    @BindView(R.id.ll_group_play_rule_more)
    LinearLayout llGroupPlayRuleMore;
    /**
     * Row 1 views are filled from advice group entry 0; tvGroupFriendTime1 is rewritten every
     * second by countdownTask1.
     */
    @BindView(R.id.tv_group_friend_name1)
    TextView tvGroupFriendName1;
    @BindView(R.id.tv_group_friend_num1)
    TextView tvGroupFriendNum1;
    @BindView(R.id.tv_group_friend_time1)
    TextView tvGroupFriendTime1;
    @BindView(R.id.iv_group_friend_head1)
    WSImageView ivGroupFriendHead1;
    @BindView(R.id.rl_group_friend1)
    RelativeLayout rlGroupFriend1;
    /**
     * Row 2 views are filled from entry 1; rlGroupFriend2 is hidden when only one group is
     * advised, and tvGroupFriendTime2 is driven by countdownTask2.
     */
    @BindView(R.id.tv_group_friend_name2)
    TextView tvGroupFriendName2;
    @BindView(R.id.tv_group_friend_num2)
    TextView tvGroupFriendNum2;
    @BindView(R.id.tv_group_friend_time2)
    TextView tvGroupFriendTime2;
    @BindView(R.id.iv_group_friend_head2)
    WSImageView ivGroupFriendHead2;
    @BindView(R.id.rl_group_friend2)
    RelativeLayout rlGroupFriend2;
    @BindView(R.id.iv_active)
    WSImageView ivActive;//右上角的图标
    @BindView(R.id.view_activite_top)
    View viewActiviteTop;

    /**
     * Made visible with the "not started" or "ended" label by showLifecycleStatus.
     */
    @BindView(R.id.tv_unnormal_product)
    TextView tvUnnormalProduct;
}
