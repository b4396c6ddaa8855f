/*
 * Runs the personal-center screen. It requests the user profile, order counts, coupons, messages,
 * membership cards and a share-reward operation slot, then fills the header and badge views from
 * the replies. Each request passes this activity as its MKBusinessListener, so every reply arrives
 * in onSuccess, which picks a handler by the reply's runtime type and caches the order, user,
 * coupon and card replies in fields that the click handlers read later. initData and reloadData
 * show a loading state before requesting, and onSuccess clears it. onResume repeats the count
 * requests whenever the screen returns and the network is up, while EventBus subscribers refresh
 * single parts, update the cart badge or close the screen. The header gets a day or night theme
 * with looping cloud and star animations, and onScrollChanged sets the title bar's alpha from the
 * scroll offset.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.bindingcard.MembershipCardResponse;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.lib.business.user.message.MKMessageResp;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardListActivity;
import com.lorrevo.mobile.activity.comment.MyCommentListActivity;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsTabActivity;
import com.lorrevo.mobile.activity.order.OrderTabActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.bean.shopping.cart.ShoppingCartTotal;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.CustomerServicePopupWindow;
import com.lorrevo.mobile.widget.ScrollViewObservable;
import com.lorrevo.mobile.widget.SquareLayout;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <P>个人中心</P>
 */
public class PersonalCenterActivity extends BaseActivity implements MKBusinessListener,
        ScrollViewObservable.ScrollViewListener {
    private static final String TAG = "PersonalCenterActivity";

    /**
     * Opens the screen inside the caller's task. It is the same as startInNewTask(context, false).
     */
    public static void launch(Context context) {
        startInNewTask(context, false);
    }

    /**
     * Builds an explicit intent for this activity. Pass true when context is not an Activity, such
     * as an application context, because Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity from outside one. With false the intent keeps its default flags.
     */
    public static void startInNewTask(Context context, boolean isStartInNewTask) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        if (isStartInNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The view fields below are injected by ButterKnife from the ids in activity_personal_center.
     * They stay null until binding has run, so no field initializer or constructor may touch them.
     */
    @BindView(R.id.pc_user_image)
    public WSImageView pcPserImage;
    /**
     * Order-tab badges. updateOrderNums shows each one with its count only when that count is
     * above zero, and otherwise hides it with GONE so it takes no space.
     */
    @BindView(R.id.order_pending_payment_num)
    public TextView orderPendingPaymentNum;
    @BindView(R.id.order_waiting_for_delivery_num)
    public TextView orderWaitingForDeliveryNum;
    @BindView(R.id.order_goods_receipt_num)
    public TextView orderGoodsReceiptNum;
    @BindView(R.id.order_evaluate_num)
    public TextView orderEvaluateNum;
    @BindView(R.id.order_return_goods_num)
    public TextView orderReturnGoodsNum;
    @BindView(R.id.order_group_purchase_num)
    public TextView orderGroupPurchaseNum;
    /**
     * Cart badge. onEventMainThread sets it from BaseApplication.pendingCount whenever a
     * CartRemindChangeEvent arrives.
     */
    @BindView(R.id.shopping_cart_num)
    public TextView shoppingCartNum;
    /**
     * Message-count badge, filled from an MKMessageResp in onSuccess.
     */
    @BindView(R.id.pc_information_num)
    public TextView pcInformationNum;
    /**
     * Coupon badge. Unlike the other badges, updateCouponNum hides it with INVISIBLE, so its space
     * in the layout is kept.
     */
    @BindView(R.id.pc_coupon_num)
    public TextView pcCouponNum;
    /**
     * The observable scroll view. Its offsets feed onScrollChanged, and the share popup is
     * anchored to it.
     */
    @BindView(R.id.personal_center_scrollview)
    public ScrollViewObservable scrollView;
    /**
     * Background behind the top area. applyDayNightBackground colours it, together with pcRl, with
     * the day or night colour.
     */
    @BindView(R.id.top_rl)
    public RelativeLayout topRl;
    @BindView(R.id.pc_rl)
    public RelativeLayout pcRl;
    /**
     * Title bar whose background alpha onScrollChanged recomputes on every scroll event.
     */
    @BindView(R.id.top_title_bar)
    public RelativeLayout topTitleBar;
    @BindView(R.id.pc_username)
    public TextView pcUsername;
    @BindView(R.id.pc_gender_img)
    public ImageView pcGenderImg;
    /**
     * Share-gift entry. onSuccess shows it only when the "user_page_share_reward" operation slot
     * returns a non-empty list, and otherwise makes it INVISIBLE.
     */
    @BindView(R.id.pc_share_gift)
    public SquareLayout pcShareGift;
    /**
     * Header image. applyDayNightBackground swaps it between the day and night drawables.
     */
    @BindView(R.id.pc_day_head_bg)
    public ImageView pcDayHeadBg;
    /**
     * Day clouds. They are made visible and set drifting in the day branch, and hidden with GONE
     * in the night branch.
     */
    @BindView(R.id.pc_flaky_clouds_one)
    public ImageView pcFlakyCloudsOne;
    @BindView(R.id.pc_flaky_clouds_two)
    public ImageView pcFlakyCloudsTwo;
    @BindView(R.id.pc_flaky_clouds_three)
    public ImageView pcFlakyCloudsThree;
    @BindView(R.id.pc_flaky_clouds_four)
    public ImageView pcFlakyCloudsFour;
    /**
     * Night clouds. They are the mirror of the day clouds: visible and drifting only in the night
     * branch.
     */
    @BindView(R.id.pc_night_flaky_clouds_two)
    public ImageView pcNightFlakyCloudsTwo;
    @BindView(R.id.pc_night_flaky_clouds_one)
    public ImageView pcNightFlakyCloudsOne;
    @BindView(R.id.pc_night_flaky_clouds_four)
    public ImageView pcNightFlakyCloudsFour;
    @BindView(R.id.pc_night_flaky_clouds_three)
    public ImageView pcNightFlakyCloudsThree;

    /**
     * Eight stars, visible only in the night branch. Each gets one of three fade speeds.
     */
    @BindView(R.id.pc_night_stars_one)
    public ImageView pcNightStarsOne;
    @BindView(R.id.pc_night_stars_two)
    public ImageView pcNightStarsTwo;
    @BindView(R.id.pc_night_stars_three)
    public ImageView pcNightStarsThree;
    @BindView(R.id.pc_night_stars_four)
    public ImageView pcNightStarsFour;
    @BindView(R.id.pc_night_stars_five)
    public ImageView pcNightStarsFive;
    @BindView(R.id.pc_night_stars_six)
    public ImageView pcNightStarsSix;
    @BindView(R.id.pc_night_stars_seven)
    public ImageView pcNightStarsSeven;
    @BindView(R.id.pc_night_stars_eight)
    public ImageView pcNightStarsEight;
    /**
     * Time in milliseconds for one one-way cloud drift. With REVERSE repeat mode a full
     * there-and-back cycle takes 18000 ms.
     */
    private final static int cloudAnimationDuration=9000;
    /**
     * Fade-in time in milliseconds for the fast stars. A full fade in and out takes 2000 ms. The
     * medium and slow values below give 6000 ms and 8000 ms cycles.
     */
    private final static int fastStarDuration=1000;
    private final static int mediumStarDuration=3000;
    private final static int slowStarDuration=4000;

    /**
     * Status filter passed to every coupon-list request. It starts at STATUS_UNUSED, and nothing
     * in this class assigns it again.
     */
    private int couponStatus = MKCoupon.STATUS_UNUSED;

    /**
     * Latest profile reply, set in onSuccess. It is null until the first profile reply arrives, so
     * the profile and feedback click handlers check it before use.
     */
    private  UserInfoApi userInfo = null;

    /**
     * Latest coupon reply, stored in onSuccess. Only its total count is read, to fill the coupon
     * badge.
     */
    private MKCouponResponse couponResponse = null;

    /**
     * Latest order-count reply. It is passed to OrderTabActivity so the tabs can show counts; the
     * tabs get null if no reply has come yet.
     */
    private MKOrderStatisticResponse orderStatistic = null;

    /**
     * Latest membership-card reply. The "membership_card" event resets it to null before querying
     * again, so openMembershipCards falls back to its empty case until the new reply lands.
     */
    private MembershipCardResponse membershipCard = null;

    /**
     * Customer-service popup. showCustomerServicePopup creates it on first use and then reuses the
     * same instance.
     */
    private CustomerServicePopupWindow customerServicePopup = null;

    /**
     * Bounds the title bar fade in onScrollChanged. A value of zero makes every positive scroll
     * fully opaque.
     */
    int scrollThreshold;

    /**
     * Layout that BaseActivity inflates as this screen's content.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_center;
    }
    @Override
    protected boolean hasToolbar() {
        // Returns false so no base toolbar is added; the layout supplies its own topTitleBar.
        return false;
    }
    @Override
    protected String getPageName() {

        return "PersonalCenter";
    }



    @Override
    protected void loadData() {

        finish();
        LogUtils.logDebug(TAG, "onLeftBaseClick");
    }

    @Override
    protected void refreshOnResume() {
        LogUtils.logDebug(TAG, "onRightBaseClick");
    }

    /**
     * Retry path. When online it shows the BACKGROUND loading view and repeats requestUserData.
     * onSuccess clears that loading view when any reply arrives. When offline it does nothing and
     * the current state stays on screen.
     */
    @Override
    protected void reloadData() {
        LogUtils.logDebug(TAG, "onAfreshRequest");
        if (NetworkUtils.isNetworkAvailable(PersonalCenterActivity.this)) {
            showLoadingWithFlag(LoadingUiType.BACKGROUND, true);
            requestUserData();
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * First load. Online, it shows the DIALOGTOAST loading and requests the profile and the
     * operation slot; the count requests come from onResume instead. Either way it then asks for a
     * cart-count refresh and applies the day or night header.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        if (NetworkUtils.isNetworkAvailable(PersonalCenterActivity.this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            requestUserData();
        } else {
            // Offline, it shows the BACKGROUND loading state without sending any request.
            // reloadData is the method that later sends the requests.
            showLoading(LoadingUiType.BACKGROUND);
        }
        // Refreshes the cart count regardless of network state.
        CartRemindManager.refreshCartCount();
        onInviteClick();
        applyDayNightBackground();
    }

    /**
     * 时间判断
     */
    private void applyDayNightBackground() {
        //时间判断
        if (Utils.isNight()) {
            // Night theme: the page and top area get pc_night_bg, and the header switches to the
            // night image.
            pcRl.setBackgroundColor(ContextCompat.getColor(this, R.color.pc_night_bg));
            topRl.setBackgroundColor(ContextCompat.getColor(this, R.color.pc_night_bg));
            pcDayHeadBg.setImageResource(R.drawable.pc_center_night_bg);
            pcNightFlakyCloudsOne.setVisibility(View.VISIBLE);
            // Each night cloud slides right by its own pixel distance (120, 150, 150 or 60) over
            // 9000 ms and back again, forever, so the clouds drift at different speeds.
            TranslateAnimation nightAnimationOne = new TranslateAnimation(0, 120, 0, 0);
            nightAnimationOne.setDuration(cloudAnimationDuration);
            nightAnimationOne.setRepeatCount(TranslateAnimation.INFINITE);
            nightAnimationOne.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsOne.setAnimation(nightAnimationOne);

            pcNightFlakyCloudsTwo.setVisibility(View.VISIBLE);
            TranslateAnimation nightAnimationTwo = new TranslateAnimation(0, 150, 0, 0);
            nightAnimationTwo.setDuration(cloudAnimationDuration);
            nightAnimationTwo.setRepeatCount(TranslateAnimation.INFINITE);
            nightAnimationTwo.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsTwo.setAnimation(nightAnimationTwo);

            pcNightFlakyCloudsThree.setVisibility(View.VISIBLE);
            TranslateAnimation nightAnimationThree = new TranslateAnimation(0, 150, 0, 0);
            nightAnimationThree.setDuration(cloudAnimationDuration);
            nightAnimationThree.setRepeatCount(TranslateAnimation.INFINITE);
            nightAnimationThree.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsThree.setAnimation(nightAnimationThree);

            pcNightFlakyCloudsFour.setVisibility(View.VISIBLE);
            TranslateAnimation nightAnimationFour = new TranslateAnimation(0, 60, 0, 0);
            nightAnimationFour.setDuration(cloudAnimationDuration);
            nightAnimationFour.setRepeatCount(TranslateAnimation.INFINITE);
            nightAnimationFour.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsFour.setAnimation(nightAnimationFour);

            // Hides the day clouds so only one cloud set is ever visible.
            pcFlakyCloudsOne.setVisibility(View.GONE);
            pcFlakyCloudsTwo.setVisibility(View.GONE);
            pcFlakyCloudsThree.setVisibility(View.GONE);
            pcFlakyCloudsFour.setVisibility(View.GONE);

            pcNightStarsOne.setVisibility(View.VISIBLE);
            pcNightStarsTwo.setVisibility(View.VISIBLE);
            pcNightStarsThree.setVisibility(View.VISIBLE);
            pcNightStarsFour.setVisibility(View.VISIBLE);
            pcNightStarsFive.setVisibility(View.VISIBLE);
            pcNightStarsSix.setVisibility(View.VISIBLE);
            pcNightStarsSeven.setVisibility(View.VISIBLE);
            pcNightStarsEight.setVisibility(View.VISIBLE);

            // A single AlphaAnimation object is shared by stars one, three, five and seven. They
            // share its timing and so blink together; the medium and slow groups work the same
            // way.
            Animation fastStarAnimation = new AlphaAnimation(0f, 1f);
            fastStarAnimation.setDuration(fastStarDuration);
            fastStarAnimation.setRepeatMode(Animation.REVERSE);
            fastStarAnimation.setRepeatCount(Animation.INFINITE);
            pcNightStarsOne.startAnimation(fastStarAnimation);
            pcNightStarsThree.startAnimation(fastStarAnimation);
            pcNightStarsFive.startAnimation(fastStarAnimation);
            pcNightStarsSeven.startAnimation(fastStarAnimation);

            Animation mediumStarAnimation = new AlphaAnimation(0f, 1f);
            mediumStarAnimation.setDuration(mediumStarDuration);
            mediumStarAnimation.setRepeatMode(Animation.REVERSE);
            mediumStarAnimation.setRepeatCount(Animation.INFINITE);
            pcNightStarsTwo.startAnimation(mediumStarAnimation);
            pcNightStarsEight.startAnimation(mediumStarAnimation);

            Animation slowStarAnimation = new AlphaAnimation(0f, 1f);
            slowStarAnimation.setDuration(slowStarDuration);
            slowStarAnimation.setRepeatMode(Animation.REVERSE);
            slowStarAnimation.setRepeatCount(Animation.INFINITE);
            pcNightStarsFour.startAnimation(slowStarAnimation);
            pcNightStarsSix.startAnimation(slowStarAnimation);


        } else {
            // Day theme: common_green background and the day header image.
            pcRl.setBackgroundColor(ContextCompat.getColor(this, R.color.common_green));
            topRl.setBackgroundColor(ContextCompat.getColor(this, R.color.common_green));
            pcDayHeadBg.setImageResource(R.drawable.personal_center_head_bg);
            pcFlakyCloudsTwo.setVisibility(View.VISIBLE);
            // Day clouds drift 100, 80, 120 or 40 pixels right and back, on the same 9000 ms cycle
            // as the night clouds.
            TranslateAnimation animationOne = new TranslateAnimation(0, 100, 0, 0);
            animationOne.setDuration(cloudAnimationDuration);
            animationOne.setRepeatCount(TranslateAnimation.INFINITE);
            animationOne.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsTwo.setAnimation(animationOne);

            pcFlakyCloudsOne.setVisibility(View.VISIBLE);
            TranslateAnimation animationTwo = new TranslateAnimation(0, 80, 0, 0);
            animationTwo.setDuration(cloudAnimationDuration);
            animationTwo.setRepeatCount(TranslateAnimation.INFINITE);
            animationTwo.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsOne.setAnimation(animationTwo);

            pcFlakyCloudsThree.setVisibility(View.VISIBLE);
            TranslateAnimation animationThree = new TranslateAnimation(0, 120, 0, 0);
            animationThree.setDuration(cloudAnimationDuration);
            animationThree.setRepeatCount(TranslateAnimation.INFINITE);
            animationThree.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsThree.setAnimation(animationThree);

            pcFlakyCloudsFour.setVisibility(View.VISIBLE);
            TranslateAnimation animationFour = new TranslateAnimation(0, 40, 0, 0);
            animationFour.setDuration(cloudAnimationDuration);
            animationFour.setRepeatCount(TranslateAnimation.INFINITE);
            animationFour.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsFour.setAnimation(animationFour);

            // Hides every night cloud and star so nothing from the night theme shows by day.
            pcNightFlakyCloudsOne.setVisibility(View.GONE);
            pcNightFlakyCloudsThree.setVisibility(View.GONE);
            pcNightFlakyCloudsTwo.setVisibility(View.GONE);
            pcNightFlakyCloudsFour.setVisibility(View.GONE);


            pcNightStarsOne.setVisibility(View.GONE);
            pcNightStarsTwo.setVisibility(View.GONE);
            pcNightStarsThree.setVisibility(View.GONE);
            pcNightStarsFour.setVisibility(View.GONE);
            pcNightStarsFive.setVisibility(View.GONE);
            pcNightStarsSix.setVisibility(View.GONE);
            pcNightStarsSeven.setVisibility(View.GONE);
            pcNightStarsEight.setVisibility(View.GONE);
        }

    }

    private void onInviteClick() {
        ViewTreeObserver viewTreeObserver = topRl.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * 获取用户数据
     */
    private void requestUserData() {

        // Sends the profile request with the stored access token. If no token is stored, an empty
        // string is sent. The reply arrives in onSuccess as a UserInfoApi.
        NetWorkUtil.getUserInfo(MKStorage.getStringValue("access_token", ""), this);
        // Loads the share-reward operation slot. Its OperationResponse decides whether pcShareGift
        // is shown.
        OperationPositionCenter.loadOperationPositionWithOpCode("user_page_share_reward", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the network is available, it sends four requests each time the activity
        // resumes. Their replies arrive in onSuccess in any order, and each updates only its own
        // part of the screen.
        if (NetworkUtils.isNetworkAvailable(PersonalCenterActivity.this)) {
            MKUserCenter.getOrderNumber(this);
            MKUserCenter.getCouponList(couponStatus, 0, 15, this);
            MKUserCenter.getMessageList(0, 0, 15, this);
            // The card reply is only cached here. Nothing on screen changes until the card entry
            // is tapped.
            MKUserCenter.bindingMembershipCardQuery(this);
        }
    }

    /**
     * Single click handler for every entry on the screen, dispatched by view id. Most cases first
     * log an analytics event id through MobclickAgent and then open a screen. Cases that need
     * loaded data check it first.
     */
    @OnClick({R.id.pc_user_data_rl, R.id.all_order_rl, R.id.order_pending_payment_layout, R.id.order_waiting_for_delivery_layout,
            R.id.order_goods_receipt_layout, R.id.order_group_purchase_layout, R.id.order_return_goods_layout,
            R.id.shopping_cart_layout,
            R.id.pc_information_relative, R.id.pc_coupon, R.id.pc_setting_lorrevo, R.id.pc_share_lorrevo, R.id.pc_my_evaluate,
            R.id.pc_my_group_purchase, R.id.pc_receipt_address, R.id.pc_customer_service, R.id.pc_membership_card, R.id.pc_activity_center,
            R.id.pc_wechat, R.id.pc_proposal_feedback, R.id.pc_about_lorrevo, R.id.pc_service_agreement, R.id.pc_share_gift, R.id.order_evaluate_layout,
            R.id.personal_centent_back})
    public void onClickMode(View view) {
        switch (view.getId()) {
            //个人资料
            case R.id.pc_user_data_rl:
                // The analytics event is logged even when the tap opens nothing, because the
                // profile has not arrived yet.
                MobclickAgent.onEvent(this, "10064");
                if (userInfo != null && userInfo.getData() != null) {
                    PersonalDataActivity.start(this, userInfo.getData());
                }

                break;
            //全部订单(个人中心)
            case R.id.all_order_rl:// 我的订单
                MobclickAgent.onEvent(this, "10065");
                // If the counts have not loaded, the order screen is opened with null and no
                // counts, instead of the tap being blocked.
                if (orderStatistic != null) {
                    OrderTabActivity.start(PersonalCenterActivity.this, orderStatistic.getData());
                } else {
                    OrderTabActivity.start(PersonalCenterActivity.this, null);
                }
                break;

            //待付款(个人中心)
            case R.id.order_pending_payment_layout:
                // Each order badge opens OrderTabActivity on a tab chosen by the mode string. The
                // same string must be used wherever that tab is opened.
                MobclickAgent.onEvent(this, "10066");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "treat_payment", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "treat_payment", null);
                }
                break;

            //待发货(个人中心)
            case R.id.order_waiting_for_delivery_layout:
                MobclickAgent.onEvent(this, "10068");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_for_delivery", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_for_delivery", null);
                }
                break;

            //待收货(个人中心)
            case R.id.order_goods_receipt_layout:
                MobclickAgent.onEvent(this, "10069");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_for_receiving", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_for_receiving", null);
                }
                break;

            //待成团(个人中心)
            case R.id.order_group_purchase_layout:
                MobclickAgent.onEvent(this, "10067");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "group_purchase", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "group_purchase", null);
                }
                break;
            // Unlike the other order tabs, this case logs no analytics event.
            case R.id.order_evaluate_layout:
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_evaluation", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(PersonalCenterActivity.this, "waiting_evaluation", null);
                }
                break;

            //退换货
            case R.id.order_return_goods_layout:
                MobclickAgent.onEvent(this, "10070");
                OrderReturnGoodsTabActivity.start(this);
                break;

            //资讯
            case R.id.pc_information_relative:
                MobclickAgent.onEvent(this, "10063");
                // The web page title comes from a string resource. Adding "" turns the
                // CharSequence into a String.
                WebViewActivity.start(this, MKUrl.PERSONAL_CENTER_NEWS, getResources().getText(R.string.pc_news_tv) + "", false);
                break;

            //优惠券
            case R.id.pc_coupon:
                MobclickAgent.onEvent(this, "10071");
                PersonalCenterCouponTabActivity.start(this);
                break;

            //我的拼团
            case R.id.pc_my_group_purchase:
                MobclickAgent.onEvent(this, "10072");
                GroupPurchaseTabActivity.launch(this);
                break;

            //设置
            case R.id.pc_setting_lorrevo:
                MySettingActivity.start(this);
                break;

            //收货地址
            case R.id.pc_receipt_address:
                MobclickAgent.onEvent(this, "10073");
                GoodsReceiptAddressActivity.launch(PersonalCenterActivity.this);
                break;

            //客服
            case R.id.pc_customer_service:
                // Shows the customer-service popup anchored at the bottom of the container.
                showCustomerServicePopup();
                break;

            //会员卡
            case R.id.pc_membership_card:
                // Opens the card list from the cached card reply. See openMembershipCards for the
                // empty case.
                openMembershipCards();
                break;
            //我的活动
            case R.id.pc_activity_center:
                MobclickAgent.onEvent(this, "10114");
                WebViewActivity.start(this, "http://asset.store.example/m/actlist.html", getResources().getText(R.string.pc_activity_tv) + "", false);
                break;
            //我的评价
            case R.id.pc_my_evaluate:
                MyCommentListActivity.start(PersonalCenterActivity.this);
                break;
            case R.id.pc_proposal_feedback:
                MobclickAgent.onEvent(this, "10075");
                //意见反馈
                if (userInfo != null && userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getPhone())) {
                    ProposalFeedbackActivity.launch(this, userInfo.getData().getPhone());
                }
                break;
            case R.id.pc_share_gift:
                // Opens the share-gift page with a null title and true as the last argument,
                // unlike the other web pages opened here.
                WebViewActivity.start(this, "http://gw.store.example/s/7FnSeGB6", null, true);
                break;
            case R.id.pc_wechat:
                //微信
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", "shopaccount66");
                clipboardManager.setPrimaryClip(clipData);
                MobclickAgent.onEvent(this, "10077");
                // Builds a WeChat SDK handle with the app id from resources, only to check whether
                // the WeChat app is installed.
                IWXAPI api = WXAPIFactory.createWXAPI(this, getResources().getText(R.string.wx_app_id).toString(), false);
                if (api.isWXAppInstalled()) {
                    new CommonAlertDialog.Builder(this)
                            .setMessage(R.string.pc_wechat_dialog)
                            .setPositiveButton(R.string.pc_wechat_dialog_com, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // Launches the WeChat app's launcher activity by explicit
                                    // component name. If that component cannot be found,
                                    // startActivity throws.
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                } else {
                    // Without the app, only a toast is shown; the account text is already on the
                    // clipboard.
                    showShortToast(R.string.personal_center_no_wechat);
                }
                break;

            //关于
            case R.id.pc_about_lorrevo:
                MobclickAgent.onEvent(this, "10078");
                WebViewActivity.start(this, "http://asset.store.example/m/2d9d7aeada8458458e0c5ad45c5b23b1.html", getResources().getText(R.string.pc_about_lorrevo_tv) + "", false);
                break;

            //分享
            case R.id.pc_share_lorrevo:
                MobclickAgent.onEvent(this, "10079");
                // A new ShareUtils is built on each tap. It is set up, its popup is shown over the
                // scroll view, and then the image, link and title are set.
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.setup(PersonalCenterActivity.this, 3);
                shareUtils.initDialog(PersonalCenterActivity.this);
                shareUtils.showPopup(scrollView);
                shareUtils.setShareData("http://img.store.example//tms/2017/1/12/upload_fa6765e940b06ddf2108cbe0e36839b7.png", MKUrl.PERSONAL_APP, getResources().getText(R.string.pc_share_title).toString(), null);
                break;

            //服务协议
            case R.id.pc_service_agreement:
                MobclickAgent.onEvent(this, "10076");
                WebViewActivity.start(this, MKUrl.PERSONAL_CENTER_SETVICE_AGREEMENT, getResources().getText(R.string.pc_service_agreement_tv) + "", false);
                break;
            // Back entry in the custom title bar; it simply closes this screen.
            case R.id.personal_centent_back:
                finish();
                break;
            case R.id.shopping_cart_layout:
                MobclickAgent.onEvent(this, "10062");
                CartActivity.launch(PersonalCenterActivity.this);
                break;
            default:
                break;
        }

    }

    private void showCustomerServicePopup() {
        if (customerServicePopup == null) {
            customerServicePopup = new CustomerServicePopupWindow(this);
        }
        // The input-method animation style is set again each time, before the popup is shown on
        // the container with bottom gravity and no offset.
        customerServicePopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        customerServicePopup.showAtLocation(
                getContainerLayout(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the card list with the cached cards only when the reply has a non-empty card list. The
     * mobile-bind flag is forwarded whenever the reply has data.
     */
    private void openMembershipCards(){
        MobclickAgent.onEvent(this, "10115");
        if(membershipCard != null && membershipCard.getData() != null && !CollectionUtils.isEmpty(membershipCard.getData().getCards())) {
            BindingMembershipCardListActivity.start(this, membershipCard.getData().getCards(),
                    membershipCard.getData().isMobileBindEnable());
        }
        else {
            // No cards: the list screen gets null. The bind flag is false if the reply or its data
            // is missing, for example when the card query has not returned yet.
            BindingMembershipCardListActivity.start(this, null,
                    membershipCard == null || membershipCard.getData() == null ? false : membershipCard.getData().isMobileBindEnable());
        }
    }

    /**
     * Sets the title bar colour from the vertical scroll offset y. At y <= 0 it is fully
     * transparent. Between 0 and scrollThreshold the alpha rises at twice the linear rate. Above
     * that it is opaque.
     */
    @Override
    public void onScrollChanged(ScrollViewObservable scrollView, int x, int y, int oldx, int oldy) {
        // The RGB values are chosen by the same Utils.isNight check as applyDayNightBackground, so
        // the bar colour matches the header theme.
        int r, g, b;
        if (!Utils.isNight()) {
            r = 76;
            g = 215;
            b = 192;
        } else {
            r = 32;
            g = 36;
            b = 48;
        }

        if (y <= 0) {
            topTitleBar.setBackgroundColor(Color.argb(0, r, g, b));
        } else if (y > 0 && y <= scrollThreshold) {
            // Example: scrollThreshold 200 and y 50 give scale 0.25 and alpha 255 * 0.25 * 2 =
            // 127.5, which the cast truncates to 127.
            float scale = (float) y / scrollThreshold;
            float alpha = (255 * scale) * 2;
            topTitleBar.setBackgroundColor(Color.argb((int) alpha, r, g, b));
        } else {
            topTitleBar.setBackgroundColor(Color.argb(255, r, g, b));
        }
    }

    /**
     * Receives the reply of every request that passed this activity as listener. The branch is
     * chosen by the reply's runtime type, so a new request type needs its own instanceof branch
     * here.
     */
    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        //个人中心(获取数量失败,或者成功,去掉loading)
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Both loading types are cleared on any reply, whichever one initData or reloadData
        // showed.
        clearLoadingView(LoadingUiType.BACKGROUND);
        // The reply is cached as well as drawn, because the order click handlers pass its data on
        // to OrderTabActivity.
        if (mkBaseObject instanceof MKOrderStatisticResponse) {
            orderStatistic = (MKOrderStatisticResponse) mkBaseObject;
            updateOrderNums((MKOrderStatisticResponse) mkBaseObject);
        } else if (mkBaseObject instanceof UserInfoApi) {
            // Cached for the profile and feedback clicks, then drawn into the header.
            userInfo=(UserInfoApi)mkBaseObject;
            updateUserInfo(userInfo);
        } else if (mkBaseObject instanceof MKCouponResponse) {
            couponResponse = (MKCouponResponse) mkBaseObject;
            // The badge is updated only when data is present. A reply without data leaves the
            // badge as it was.
            if (couponResponse.getData() != null) {
                updateCouponNum(couponResponse.getData().getTotal_count());
            }
        } else if (mkBaseObject instanceof MKMessageResp) {
            //个人中心 资讯数量
            MKMessageResp mkMessageResp = (MKMessageResp) mkBaseObject;
            // With a positive total count the badge shows it. Zero, negative or missing data sets
            // the text to "0" and hides the badge with GONE.
            if (mkMessageResp.getData() != null && mkMessageResp.getData().getTotal_count() > 0) {
                pcInformationNum.setVisibility(View.VISIBLE);
                pcInformationNum.setText(mkMessageResp.getData().getTotal_count() + "");
            } else {
                pcInformationNum.setText("0");
                pcInformationNum.setVisibility(View.GONE);
            }
        } else if (mkBaseObject instanceof MembershipCardResponse) {
            // Stored only. The card list reads it when the entry is tapped.
            membershipCard = (MembershipCardResponse) mkBaseObject;
        } else if (mkBaseObject instanceof OperationResponse) {
            OperationResponse operationResponse = (OperationResponse) mkBaseObject;
            // The share-gift entry becomes visible only if the slot returned at least one item.
            if (operationResponse.getData() != null && operationResponse.getData().getDatas() != null
                    && !CollectionUtils.isEmpty(operationResponse.getData().getDatas())) {
                pcShareGift.setVisibility(View.VISIBLE);
            } else {
                pcShareGift.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A positive count is shown as text. Zero or a negative count hides the badge but keeps its
     * space.
     */
    private void updateCouponNum(int count) {
        if (count > 0) {
            pcCouponNum.setVisibility(View.VISIBLE);
            pcCouponNum.setText(String.valueOf(count));
        } else {
            pcCouponNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears only the dialog loading. Unlike onSuccess, it leaves any BACKGROUND loading view as
     * it is.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        //个人中心(获取数量失败,去掉loading)
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    /**
     * Same handling as onFail: only the DIALOGTOAST loading view is cleared.
     */
    @Override
    public void onError() {
        //个人中心(获取数量失败,去掉loading)
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    /**
     * 显示购物车数量
     *
     * @param response 购物车数量
     */
    private void updateCartNum(ShoppingCartTotal response) {
        if (response.getData() != null && response.getData().getTotal_count() > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(response.getData().getTotal_count() + "");
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Updates five order badges from one reply. Each badge has its own check, so missing data
     * hides all five and a zero count hides only its own badge.
     */
    public void updateOrderNums(MKOrderStatisticResponse orderStatisticResponse) {
        //待付款
        if (orderStatisticResponse.getData() != null && orderStatisticResponse.getData().getInitial_order_num() > 0) {
            orderPendingPaymentNum.setVisibility(View.VISIBLE);
            orderPendingPaymentNum.setText(orderStatisticResponse.getData().getInitial_order_num() + "");
        } else {
            orderPendingPaymentNum.setVisibility(View.GONE);
        }

        //待发货
        if (orderStatisticResponse.getData() != null && orderStatisticResponse.getData().getPayed_order_num() > 0) {
            orderWaitingForDeliveryNum.setVisibility(View.VISIBLE);
            orderWaitingForDeliveryNum.setText(orderStatisticResponse.getData().getPayed_order_num() + "");
        } else {
            orderWaitingForDeliveryNum.setVisibility(View.GONE);
        }

        //待收货
        if (orderStatisticResponse.getData() != null && orderStatisticResponse.getData().getDelivered_order_num() > 0) {
            orderGoodsReceiptNum.setVisibility(View.VISIBLE);
            orderGoodsReceiptNum.setText(orderStatisticResponse.getData().getDelivered_order_num() + "");
        } else {
            orderGoodsReceiptNum.setVisibility(View.GONE);
        }

        //待成团
        if (orderStatisticResponse.getData() != null && orderStatisticResponse.getData().getFint_order_num() > 0) {
            orderGroupPurchaseNum.setVisibility(View.VISIBLE);
            orderGroupPurchaseNum.setText(orderStatisticResponse.getData().getFint_order_num() + "");
        } else {
            orderGroupPurchaseNum.setVisibility(View.GONE);
        }

        //待评论
        if (orderStatisticResponse.getData() != null && orderStatisticResponse.getData().getUn_comment_num() > 0) {
            orderEvaluateNum.setVisibility(View.VISIBLE);
            orderEvaluateNum.setText(orderStatisticResponse.getData().getUn_comment_num() + "");
        } else {
            orderEvaluateNum.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header from a profile reply. An empty name or head URL leaves the current view
     * unchanged. The sex value picks a gender icon: 0 shows the man icon, 1 the woman icon, and
     * any other value or missing data hides it.
     */
    public void updateUserInfo(UserInfoApi userInfoApi) {

        //个人中心用户名称
        if (userInfoApi.getData() != null && !TextUtils.isEmpty(userInfoApi.getData().getName())) {
            pcUsername.setText(userInfoApi.getData().getName());
        }

        //更新用户头像
        if (userInfoApi.getData() != null && !TextUtils.isEmpty(userInfoApi.getData().getHead_url())) {
            // Loads the avatar into pcPserImage with the grey-corner options, and stores the URL
            // so other screens can read it through StorgeDataUtil.
            QcsImageLoader.getInstance().loadImage(userInfoApi.getData().getHead_url(), pcPserImage, 3,
                    QcsImageLoaderOption.getGrayCornerOptions());
            StorgeDataUtil.setHeadUrl(userInfoApi.getData().getHead_url());
        }

        //刷新个人资料
        UpdatePersonalCenterEvent persionalCenter = new UpdatePersonalCenterEvent("getuserinfo");
        // The event is marked noNeedRequest. If this activity receives its own post,
        // updatePersonalCenter ignores it, which stops a profile reply from setting off another
        // profile request.
        persionalCenter.setNoNeedRequest(true);
        Bus.getBus().post(persionalCenter);


        //个人中心用户性别
        if (userInfoApi.getData() != null && userInfoApi.getData().getSex() == 0) {
            pcGenderImg.setVisibility(View.VISIBLE);
            pcGenderImg.setImageResource(R.drawable.man_icon);
        } else if (userInfoApi.getData() != null && userInfoApi.getData().getSex() == 1) {
            pcGenderImg.setVisibility(View.VISIBLE);
            pcGenderImg.setImageResource(R.drawable.personal_women_icon);
        } else {
            pcGenderImg.setVisibility(View.GONE);
        }
    }

    /**
     * Stops all sixteen looping cloud and star animations before closing the screen. With POSTING
     * mode it runs on the thread that posted the event, so that thread must be the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finshlCurrentActivity(FinishTagEventEvent event) {
        pcFlakyCloudsTwo.clearAnimation();
        pcFlakyCloudsOne.clearAnimation();
        pcFlakyCloudsThree.clearAnimation();
        pcFlakyCloudsFour.clearAnimation();
        pcNightFlakyCloudsOne.clearAnimation();
        pcNightFlakyCloudsTwo.clearAnimation();
        pcNightFlakyCloudsThree.clearAnimation();
        pcNightFlakyCloudsFour.clearAnimation();
        pcNightStarsOne.clearAnimation();
        pcNightStarsTwo.clearAnimation();
        pcNightStarsThree.clearAnimation();
        pcNightStarsFour.clearAnimation();
        pcNightStarsSix.clearAnimation();
        pcNightStarsFive.clearAnimation();
        pcNightStarsSeven.clearAnimation();
        pcNightStarsEight.clearAnimation();
        finish();
    }

    /**
     * Refreshes one part of the screen, chosen by the event's mode string, when the network is
     * available. Events marked noNeedRequest are skipped, and so are unknown modes. getMode() must
     * not return null, since equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updatePersonalCenter(UpdatePersonalCenterEvent event) {
        if (!event.isNoNeedRequest()) {
            if (NetworkUtils.isNetworkAvailable(PersonalCenterActivity.this)) {
                if (event.getMode().equals("getuserinfo")) {
                    NetWorkUtil.getUserInfo(MKStorage.getStringValue("access_token", ""), this);
                } else if (event.getMode().equals("getordernumber")) {
                    MKUserCenter.getOrderNumber(this);
                } else if (event.getMode().equals("getcouponlist")) {
                    MKUserCenter.getCouponList(couponStatus, 0, 15, this);
                } else if(event.getMode().equals("membership_card")) {
                    // Dropping the cached reply first means a tap before the new reply arrives
                    // opens the empty card list, not stale cards.
                    membershipCard = null;
                    MKUserCenter.bindingMembershipCardQuery(this);
                }
            }
        }
    }

    /**
     * 更新购物车数量
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(CartRemindChangeEvent event) {
        // Reads the count from BaseApplication, not from the event. A positive count is shown and
        // zero or less hides the badge with GONE. Despite the name, POSTING mode runs this on the
        // posting thread.
        int count = BaseApplication.getInstance().pendingCount;
        if (count > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(String.valueOf(count));

        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the permission result for request code 1. A grant opens the membership-card list. A
     * denial, or an empty result array as Android returns for an interrupted request, shows a
     * permission toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMembershipCards();
                } else {
                    ToastUtils.showToast(this, getString(R.string.scanner_quanxian));
                }
                break;
            default:
                break;
        }
    }
}
