/*
 * Drives the personal-center screen: on first data load, it fires four asynchronous user-center
 * requests with itself as the listener, and each resume adds message and membership-card queries.
 * onSuccess sorts each reply by its runtime type, caches it in a field and refreshes the matching
 * badge or header views. Taps then pass those cached replies to the screen they open, falling back
 * to null data or a different screen when no reply has arrived yet. Event-bus subscriptions let
 * other screens ask for a single refresh or push a new cart count. A global-layout listener
 * measures the header so scrolling can fade the title bar in over a day or night scene of looping
 * cloud and star animations.
 */
package com.lorrevo.mobile.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.bindingcard.MembershipCardResponse;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.lib.business.user.message.MKMessageResp;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivity;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardListActivity;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsTabActivity;
import com.lorrevo.mobile.activity.order.OrderTabActivity;
import com.lorrevo.mobile.activity.personalcenter.AboutLorrevoActivity;
import com.lorrevo.mobile.activity.personalcenter.GoodsReceiptAddressActivity;
import com.lorrevo.mobile.activity.personalcenter.GroupPurchaseTabActivity;
import com.lorrevo.mobile.activity.personalcenter.MySettingActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterCouponTabActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalDataActivity;
import com.lorrevo.mobile.activity.personalcenter.ProposalFeedbackActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.bean.shopping.cart.ShoppingCartTotal;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ScrollViewObservable;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own layout listener, network callback and scroll listener, so every request, layout
 * pass and scroll event lands on this one instance and reads or writes the same cached fields.
 */
public class PersonCenterFrament extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener,
        MKBusinessListener, ScrollViewObservable.ScrollViewListener {

    /**
     * Used only by the debug log in reloadData.
     */
    private static final String logTag = "PersonalCenterActivity";

    /**
     * Passed as the first argument of every coupon-list request; nothing in this class changes it
     * after initialisation.
     */
    private int couponStatus = 30;
    /**
     * Height of topRl in pixels, written by onGlobalLayout and read by onScrollChanged as the span
     * over which the title bar fades in; it stays 0 until the first layout pass.
     */
    private int headerHeight;


    /**
     * Last successful user-info reply; null until one arrives, and the avatar and feedback taps do
     * nothing without it.
     */
    private UserInfoApi userInfo = null;
    /**
     * Cached by onSuccess but not read anywhere else in this class.
     */
    private MKCouponResponse couponResponse = null;
    /**
     * Last order-statistics reply; order taps pass its data on, or null when this is still null.
     */
    private MKOrderStatisticResponse orderStatistic = null;
    /**
     * Last membership-card reply; the membership_card event resets it to null before re-querying,
     * which switches the card tap to the binding screen until a new reply lands.
     */
    private MembershipCardResponse membershipCardResponse = null;

    /**
     * Header container whose measured height becomes headerHeight; its view-tree observer carries
     * this fragment's layout listener.
     */
    @BindView(R.id.top_rl)
    public RelativeLayout topRl;
    /**
     * Only its background alpha changes, driven by the scroll position in onScrollChanged.
     */
    @BindView(R.id.top_title_bar)
    public RelativeLayout topTitleBar;
    @BindView(R.id.pc_rl)
    public RelativeLayout pcRl;
    @BindView(R.id.personal_center_scrollview)
    public ScrollViewObservable scrollView;
    @BindView(R.id.pc_user_image)
    public WSImageView pcPserImage;
    @BindView(R.id.pc_gender_img)
    public ImageView pcGenderImg;
    /**
     * Unread-message badge, shown only while the message reply reports a count above zero.
     */
    @BindView(R.id.pc_information_num)
    public TextView pcInformationNum;
    @BindView(R.id.pc_username)
    public TextView pcUsername;
    @BindView(R.id.order_pending_payment_num)
    public TextView orderPendingPaymentNum;
    @BindView(R.id.order_waiting_for_delivery_num)
    public TextView orderWaitingForDeliveryNum;
    @BindView(R.id.order_goods_receipt_num)
    public TextView orderGoodsReceiptNum;
    @BindView(R.id.order_group_purchase_num)
    public TextView orderGroupPurchaseNum;
    @BindView(R.id.order_return_goods_num)
    public TextView orderReturnGoodsNum;
    /**
     * Cart badge written from two sources: the cart-total reply and the application-wide count
     * pushed by CartRemindChangeEvent.
     */
    @BindView(R.id.shopping_cart_num)
    public TextView shoppingCartNum;
    /**
     * Receives either the day or the night header drawable from updateThemeViews.
     */
    @BindView(R.id.pc_day_head_bg)
    public ImageView pcDayHeadBg;
    @BindView(R.id.pc_flaky_clouds_one)
    public ImageView pcFlakyCloudsOne;
    @BindView(R.id.pc_flaky_clouds_two)
    public ImageView pcFlakyCloudsTwo;
    @BindView(R.id.pc_flaky_clouds_three)
    public ImageView pcFlakyCloudsThree;
    @BindView(R.id.pc_flaky_clouds_four)
    public ImageView pcFlakyCloudsFour;
    @BindView(R.id.pc_night_flaky_clouds_one)
    public ImageView pcNightFlakyCloudsOne;
    @BindView(R.id.pc_night_flaky_clouds_two)
    public ImageView pcNightFlakyCloudsTwo;
    @BindView(R.id.pc_night_flaky_clouds_three)
    public ImageView pcNightFlakyCloudsThree;
    @BindView(R.id.pc_night_flaky_clouds_four)
    public ImageView pcNightFlakyCloudsFour;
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
     * Time for one pass of a cloud drift; with REVERSE repeat, one full out-and-back cycle takes
     * twice this, 18 seconds.
     */
    private static final int CLOUD_ANIMATION_DURATION_MS = 9000;
    /**
     * Length of one fade-in of the fast star group; with REVERSE repeat it fades back out over the
     * same time, a 2-second twinkle.
     */
    private static final int STAR_FADE_FAST_DURATION_MS = 1000;
    private static final int STAR_FADE_MEDIUM_DURATION_MS = 3000;
    private static final int STAR_FADE_SLOW_DURATION_MS = 4000;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // While offline, no request is sent here, and the background loading state stays until
        // a response arrives.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestUserData();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
        registerHeaderLayoutListener();
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
        }
        updateThemeViews();
    }

    /**
     * Repeats the same four requests as initData, but under a background loading state instead of
     * a dialog; while offline it does nothing, leaving the current loading state as it is.
     */
    @Override
    protected void reloadData() {
        LogUtils.logDebug(logTag,"onAfreshRequest");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.BACKGROUND, true);
            requestUserData();
        }
    }

    /**
     * Reads Utils.isNight once per call and paints the whole header from that answer. Each branch
     * shows and animates its own clouds and hides the other set, so only one scene is visible.
     */
    private void updateThemeViews() {
        if (!Utils.isNight()) {
            pcRl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_green));
            topRl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_green));
            pcDayHeadBg.setImageResource(R.drawable.personal_center_head_bg);

            pcFlakyCloudsTwo.setVisibility(View.VISIBLE);
            // Shifts the cloud 0 to 100 pixels along x with no vertical movement; the four day
            // clouds use 100, 80, 120 and 40 pixels over the same 9 seconds, so they drift at
            // different speeds and stay out of step.
            TranslateAnimation cloudTwo = new TranslateAnimation(0, 100, 0, 0);
            cloudTwo.setDuration(CLOUD_ANIMATION_DURATION_MS);
            cloudTwo.setRepeatCount(Animation.INFINITE);
            cloudTwo.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsTwo.setAnimation(cloudTwo);

            pcFlakyCloudsOne.setVisibility(View.VISIBLE);
            TranslateAnimation cloudOne = new TranslateAnimation(0, 80, 0, 0);
            cloudOne.setDuration(CLOUD_ANIMATION_DURATION_MS);
            cloudOne.setRepeatCount(Animation.INFINITE);
            cloudOne.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsOne.setAnimation(cloudOne);

            pcFlakyCloudsThree.setVisibility(View.VISIBLE);
            TranslateAnimation cloudThree = new TranslateAnimation(0, 120, 0, 0);
            cloudThree.setDuration(CLOUD_ANIMATION_DURATION_MS);
            cloudThree.setRepeatCount(Animation.INFINITE);
            cloudThree.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsThree.setAnimation(cloudThree);

            pcFlakyCloudsFour.setVisibility(View.VISIBLE);
            TranslateAnimation cloudFour = new TranslateAnimation(0, 40, 0, 0);
            cloudFour.setDuration(CLOUD_ANIMATION_DURATION_MS);
            cloudFour.setRepeatCount(Animation.INFINITE);
            cloudFour.setRepeatMode(Animation.REVERSE);
            pcFlakyCloudsFour.setAnimation(cloudFour);


            // The day scene has no stars, so every night cloud and star is hidden here.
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

        } else {
            pcRl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.pc_night_bg));
            topRl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.pc_night_bg));
            pcDayHeadBg.setImageResource(R.drawable.pc_center_night_bg);

            pcNightFlakyCloudsOne.setVisibility(View.VISIBLE);
            // Night clouds travel 120, 150, 150 and 60 pixels over the same duration, following
            // the same pattern as the day clouds.
            TranslateAnimation nightCloudOne = new TranslateAnimation(0, 120, 0, 0);
            nightCloudOne.setDuration(CLOUD_ANIMATION_DURATION_MS);
            nightCloudOne.setRepeatCount(Animation.INFINITE);
            nightCloudOne.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsOne.setAnimation(nightCloudOne);

            pcNightFlakyCloudsTwo.setVisibility(View.VISIBLE);
            TranslateAnimation nightCloudTwo = new TranslateAnimation(0, 150, 0, 0);
            nightCloudTwo.setDuration(CLOUD_ANIMATION_DURATION_MS);
            nightCloudTwo.setRepeatCount(Animation.INFINITE);
            nightCloudTwo.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsTwo.setAnimation(nightCloudTwo);

            pcNightFlakyCloudsThree.setVisibility(View.VISIBLE);
            TranslateAnimation nightCloudThree = new TranslateAnimation(0, 150, 0, 0);
            nightCloudThree.setDuration(CLOUD_ANIMATION_DURATION_MS);
            nightCloudThree.setRepeatCount(Animation.INFINITE);
            nightCloudThree.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsThree.setAnimation(nightCloudThree);

            pcNightFlakyCloudsFour.setVisibility(View.VISIBLE);
            TranslateAnimation nightCloudFour = new TranslateAnimation(0, 60, 0, 0);
            nightCloudFour.setDuration(CLOUD_ANIMATION_DURATION_MS);
            nightCloudFour.setRepeatCount(Animation.INFINITE);
            nightCloudFour.setRepeatMode(Animation.REVERSE);
            pcNightFlakyCloudsFour.setAnimation(nightCloudFour);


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

            // One Animation instance is shared by stars one, three, five and seven, so those four
            // fade in and out in unison. The two slower groups follow the same pattern, with
            // 6-second and 8-second cycles.
            Animation fastShowAnimation = new AlphaAnimation(0, 1);
            fastShowAnimation.setDuration(STAR_FADE_FAST_DURATION_MS);
            fastShowAnimation.setRepeatMode(Animation.REVERSE);
            fastShowAnimation.setRepeatCount(Animation.INFINITE);

            pcNightStarsOne.startAnimation(fastShowAnimation);
            pcNightStarsThree.startAnimation(fastShowAnimation);
            pcNightStarsFive.startAnimation(fastShowAnimation);
            pcNightStarsSeven.startAnimation(fastShowAnimation);

            Animation mediumShowAnimation = new AlphaAnimation(0, 1);
            mediumShowAnimation.setDuration(STAR_FADE_MEDIUM_DURATION_MS);
            mediumShowAnimation.setRepeatMode(Animation.REVERSE);
            mediumShowAnimation.setRepeatCount(Animation.INFINITE);

            pcNightStarsTwo.startAnimation(mediumShowAnimation);
            pcNightStarsEight.startAnimation(mediumShowAnimation);

            Animation slowShowAnimation = new AlphaAnimation(0, 1);
            slowShowAnimation.setDuration(STAR_FADE_SLOW_DURATION_MS);
            slowShowAnimation.setRepeatMode(Animation.REVERSE);
            slowShowAnimation.setRepeatCount(Animation.INFINITE);

            pcNightStarsFour.startAnimation(slowShowAnimation);
            pcNightStarsSix.startAnimation(slowShowAnimation);
        }
    }

    /**
     * Called from initData; onGlobalLayout then runs on every layout pass of the header's tree,
     * not just once.
     */
    private void registerHeaderLayoutListener() {
        topRl.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout listener before the base class tears the view down, so
        // onGlobalLayout is not invoked against views that are going away.
        topRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroyView();
    }

    /**
     * Sends four independent asynchronous requests that all report back to onSuccess, onFail or
     * onError in no fixed order. The access token is read from storage and defaults to an empty
     * string when absent.
     */
    private void requestUserData() {
        NetWorkUtil.getUserInfo(MKStorage.getStringValue("access_token", ""), this);
        MKUserCenter.getOrderNumber(this);
        MKUserCenter.getCouponList(couponStatus, 0L, 15, this);
        MKUserCenter.getShoppingCartTotal(this);
    }

    /**
     * Runs on every resume, with no network check, so the unread-message badge and the cached
     * membership-card reply are refreshed after returning from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        MKUserCenter.getMessageList(0, 0, 15, this);
        MKUserCenter.bindingMembershipCardQuery(this);
    }

    /**
     * Every listed view id is routed to onClickMode, and the switch below matches the clicked view
     * against the R.id constants; an id with no case does nothing.
     */
    @OnClick(
            {
                    2131624641, 2131624658, 2131624660, 2131624661, 2131624662, 2131624668, 2131624644,
                    2131624650, 2131624646, 2131624648, 2131624675, 2131624676, 2131624654, 2131624663,
                    2131624670, 2131624671, 2131624672, 2131624624, 2131624656, 2131624664
            }
    )
    public void onClickMode(View v) {

        switch (v.getId()) {
            // Without a loaded user-info reply, this tap only records the analytics event.
            case R.id.pc_user_image:
                MobclickAgent.onEvent(getActivity(), "10064");
                if (userInfo != null && userInfo.getData() != null)
                PersonalDataActivity.start(getActivity(), userInfo.getData());
                break;
            // The order screens open even before statistics arrive, receiving null data in that
            // case; the order-status cases below differ only in the mode string and the analytics
            // event.
            case R.id.all_order_rl:
                MobclickAgent.onEvent(getActivity(), "10065");
                if (orderStatistic != null) {
                    OrderTabActivity.start(getActivity(), orderStatistic.getData());
                } else {
                    OrderTabActivity.start(getActivity(), null);
                }
                break;
            case R.id.order_pending_payment_layout:
                MobclickAgent.onEvent(getActivity(), "10066");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(getActivity(), "treat_payment", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(getActivity(), "treat_payment", null);
                }
                break;
            case R.id.order_waiting_for_delivery_layout:
                MobclickAgent.onEvent(getActivity(), "10068");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(getActivity(), "waiting_for_delivery", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(getActivity(), "waiting_for_delivery", null);
                }
                break;
            case R.id.order_goods_receipt_layout:

                MobclickAgent.onEvent(getActivity(), "10069");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(getActivity(), "waiting_for_receiving", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(getActivity(), "waiting_for_receiving", null);
                }
                break;
            case R.id.order_group_purchase_layout:
                MobclickAgent.onEvent(getActivity(), "10067");
                if (orderStatistic != null) {
                    OrderTabActivity.startWithMode(getActivity(), "group_purchase", orderStatistic.getData());
                } else {
                    OrderTabActivity.startWithMode(getActivity(), "group_purchase", null);
                }

                break;
            // The return-goods screen takes no cached statistics.
            case R.id.order_return_goods_layout:
                MobclickAgent.onEvent(getActivity(), "10070");
                OrderReturnGoodsTabActivity.start(getActivity());
                break;
            case R.id.pc_information_relative:
                MobclickAgent.onEvent(getActivity(), "10063");
                // Opens the in-app web view on the news URL, using the string resource as its
                // title.
                WebViewActivity.start(getActivity(), MKUrl.PERSONAL_CENTER_NEWS, getResources().getText(R.string.pc_news_tv) + "", false);
                break;
            case R.id.pc_coupon:
                MobclickAgent.onEvent(getActivity(), "10071");
                PersonalCenterCouponTabActivity.start(getActivity());
                break;
            case R.id.pc_my_group_purchase:
                MobclickAgent.onEvent(getActivity(), "10072");
                GroupPurchaseTabActivity.launch(getActivity());
                break;
            case R.id.pc_setting_lorrevo:
                MySettingActivity.start(getActivity());
                break;
            case R.id.pc_receipt_address:
                MobclickAgent.onEvent(getActivity(), "10073");
                GoodsReceiptAddressActivity.launch(getActivity());
                break;
            // The braces scope the local map and token to this case. Stored token, name and phone
            // are handed to the customer-service SDK before its chat screen opens; any value
            // missing from storage becomes an empty string.
            case R.id.pc_customer_service: {
                MobclickAgent.onEvent(getActivity(), "10074");
                Map<String, String> info = new HashMap<String, String>();

                String token = MKStorage.getStringValue("access_token", "");
                info.put("sdk_token", token);
                info.put("nick_name", MKStorage.getStringValue("name", ""));
                info.put("cellphone", MKStorage.getStringValue("phone", ""));
                UdeskSDKManager.getInstance().setUserInfo(getActivity(), token, info);

                UdeskSDKManager.getInstance().toLanuchChatAcitvity(getActivity());
                break;
            }
            case R.id.pc_membership_card:
                // With a loaded reply, the card list opens with its cards and the mobile-binding
                // flag; with no reply, or a reply without data, the binding screen opens instead.
                if (null != membershipCardResponse && null != membershipCardResponse.getData()) {
                    BindingMembershipCardListActivity.start(getActivity(),membershipCardResponse.getData().getCards(),membershipCardResponse.getData().isMobileBindEnable());
                } else {
                    BindingMembershipCardActivity.start(getActivity());
                }

                break;
            case R.id.pc_proposal_feedback:
                MobclickAgent.onEvent(getActivity(), "10075");
                // The feedback screen needs the user's phone, so without user info or with an
                // empty phone the tap only records the analytics event.
                if (userInfo != null && userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getPhone())) {
                    ProposalFeedbackActivity.launch(getActivity(), userInfo.getData().getPhone());
                }
                break;
            case R.id.pc_wechat:
                // Copy the account name so the user can paste it into WeChat search
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is written before the install check, so the text is copied whether
                // or not WeChat is present.
                ClipData clip = ClipData.newPlainText("Label", "example_account");
                clipboard.setPrimaryClip(clip);

                MobclickAgent.onEvent(getActivity(), "10077");

                String wx_app_id = getResources().getText(R.string.wx_app_id).toString();
                // Asks the WeChat SDK, registered with the app id from resources, whether the app
                // is installed. If it is, a confirmation dialog launches WeChat's launcher
                // activity through an explicit component; if not, a toast is shown.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), wx_app_id, false);
                if (api.isWXAppInstalled()) {
                    new CommonAlertDialog.Builder(getActivity())
                            .setMessage(R.string.pc_wechat_dialog)
                            .setPositiveButton(R.string.pc_wechat_dialog_com, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(cmp);
                                    getActivity().startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                } else {
                    showToast(R.string.personal_center_no_wechat);
                }

                break;
            case R.id.pc_about_lorrevo:
                MobclickAgent.onEvent(getActivity(), "10078");
                AboutLorrevoActivity.start(getActivity());
                break;
            case R.id.pc_share_lorrevo:
                MobclickAgent.onEvent(getActivity(), "10079");
                // The share popup is anchored on the scroll view, and its image, link and title
                // are supplied right after the popup is shown.
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.setup(getActivity(), 3);
                shareUtils.initDialog(getActivity());
                shareUtils.showPopup(scrollView);
                shareUtils.setShareData("http://images.example/share/app_share.png", MKUrl.PERSONAL_APP, getResources().getText(R.string.pc_share_title).toString(), null);
                break;
        }
    }


    @Override
    public void onScrollChanged(ScrollViewObservable scrollViewObservable, int x, int y, int oldX,
                                 int oldY) {
        // Base title-bar colour for the current theme; only the alpha channel changes with the
        // scroll position.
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
        // Zero or negative offsets, such as overscroll at the top, keep the bar fully transparent.
        if (y <= 0) {
            topTitleBar.setBackgroundColor(Color.argb(0, r, g, b));
        } else if (y > 0 && y <= headerHeight) {
            // The title bar is fully opaque once half the header has scrolled away
            float scale = (float) y / headerHeight;
            // Example with headerHeight 400: y=100 gives scale 0.25 and alpha 127.5, cast to 127;
            // y=300 gives alpha 382.5, clamped to 255. This branch runs only when headerHeight is
            // at least 1, since y is above 0 and at most headerHeight, so the division never
            // divides by zero.
            float alpha = (255 * 2 * scale);
            topTitleBar.setBackgroundColor(Color.argb((int) Math.min(alpha, 255), r, g, b));
        } else {
            topTitleBar.setBackgroundColor(Color.argb(255, r, g, b));
        }
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // Responses can arrive after the fragment has left its activity; returning early keeps the
        // view updates below from running then.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Both loading indicators are hidden on every success, so the first of several parallel
        // replies clears them even while the others are still pending.
        hideLoading(LoadingUiType.DIALOGTOAST);
        hideLoading(LoadingUiType.BACKGROUND);
        // The type checks are independent ifs, so each reply type updates only its own cache or
        // views.
        if (object instanceof MKOrderStatisticResponse) {
            orderStatistic = (MKOrderStatisticResponse) object;
            updateOrderNums(orderStatistic);
        }

        if (object instanceof UserInfoApi) {
            userInfo = (UserInfoApi) object;
            updateUserInfo(userInfo);
        }

        if (object instanceof MKCouponResponse) {
            couponResponse = (MKCouponResponse) object;
        }
        if (object instanceof ShoppingCartTotal) {
            ShoppingCartTotal shoppingCartTotal = (ShoppingCartTotal) object;
            updateShoppingCartNum(shoppingCartTotal);
        }
        if (object instanceof MKMessageResp) {
            MKMessageResp mkMessageResp = (MKMessageResp) object;

            // A null data block or a zero count resets the badge text to "0" and hides it.
            if (mkMessageResp.getData() != null && mkMessageResp.getData().getTotal_count() > 0) {
                pcInformationNum.setVisibility(View.VISIBLE);
                pcInformationNum.setText(mkMessageResp.getData().getTotal_count() + "");
            } else {
                pcInformationNum.setText("0");
                pcInformationNum.setVisibility(View.GONE);
            }
        }
        if (object instanceof MembershipCardResponse) {
            membershipCardResponse = (MembershipCardResponse) object;
        }
    }

    /**
     * Clears both loading indicators and leaves every cached reply and view as it was.
     */
    @Override
    public void onFail(MKBaseObject object) {
        hideLoading(LoadingUiType.DIALOGTOAST);
        hideLoading(LoadingUiType.BACKGROUND);
    }

    @Override
    public void onError() {
        hideLoading(LoadingUiType.DIALOGTOAST);
        hideLoading(LoadingUiType.BACKGROUND);
    }



    /**
     * The badge shows the cart-total count when it is above zero and is hidden when data is null
     * or the count is zero or less.
     */
    private void updateShoppingCartNum(ShoppingCartTotal shoppingCartTotal) {
        if (shoppingCartTotal.getData() != null && shoppingCartTotal.getData().getTotal_count() > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(shoppingCartTotal.getData().getTotal_count() + "");
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the four order-status badges one by one: each shows its own count when that count is
     * above zero and is hidden otherwise, including when the data block is null. The return-goods
     * badge is not touched here.
     */
    public void updateOrderNums(MKOrderStatisticResponse orderStatistic) {
        if (orderStatistic.getData() != null && orderStatistic.getData().getInitial_order_num() > 0) {
            orderPendingPaymentNum.setVisibility(View.VISIBLE);
            orderPendingPaymentNum.setText(orderStatistic.getData().getInitial_order_num() + "");
        } else {
            orderPendingPaymentNum.setVisibility(View.GONE);
        }

        if (orderStatistic.getData() != null && orderStatistic.getData().getPayed_order_num() > 0) {
            orderWaitingForDeliveryNum.setVisibility(View.VISIBLE);
            orderWaitingForDeliveryNum.setText(orderStatistic.getData().getPayed_order_num() + "");
        } else {
            orderWaitingForDeliveryNum.setVisibility(View.GONE);
        }

        if (orderStatistic.getData() != null && orderStatistic.getData().getDelivered_order_num() > 0) {
            orderGoodsReceiptNum.setVisibility(View.VISIBLE);
            orderGoodsReceiptNum.setText(orderStatistic.getData().getDelivered_order_num() + "");
        } else {
            orderGoodsReceiptNum.setVisibility(View.GONE);
        }

        if (orderStatistic.getData() != null && orderStatistic.getData().getFint_order_num() > 0) {
            orderGroupPurchaseNum.setVisibility(View.VISIBLE);
            orderGroupPurchaseNum.setText(orderStatistic.getData().getFint_order_num() + "");
        } else {
            orderGroupPurchaseNum.setVisibility(View.GONE);
        }


    }

    public void updateUserInfo(UserInfoApi userInfo) {
        // Name and avatar are overwritten only when the reply carries a non-empty value, so an
        // empty field keeps what is already on screen.
        if (userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getName())) {
            pcUsername.setText(userInfo.getData().getName());
        }

        if (userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getHead_url())) {
            // Loads the avatar into the round image view with 4 as the corner argument and the
            // grey corner display options.
            QcsImageLoader.getInstance().displayImage(userInfo.getData().getHead_url(), pcPserImage, 4,
                    QcsImageLoaderOption.getGrayCornerOptions());
        }

        // Sex 0 shows the man icon and 1 the women icon; any other value, or missing data, hides
        // the gender icon.
        if (userInfo.getData() != null && userInfo.getData().getSex() == 0) {
            pcGenderImg.setVisibility(View.VISIBLE);
            pcGenderImg.setImageResource(R.drawable.man_icon);
        } else if (userInfo.getData() != null && userInfo.getData().getSex() == 1) {
            pcGenderImg.setVisibility(View.VISIBLE);
            pcGenderImg.setImageResource(R.drawable.personal_women_icon);
        } else {
            pcGenderImg.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread. The event's mode string picks one request to resend; offline,
     * or with a mode not listed here, nothing happens, and no loading indicator is shown either
     * way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonalCenter(UpdatePersonalCenterEvent event) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (event.getMode().equals("getuserinfo")) {
                NetWorkUtil.getUserInfo(MKStorage.getStringValue("access_token", ""), this);
            } else if (event.getMode().equals("getordernumber")) {
                MKUserCenter.getOrderNumber(this);
            } else if (event.getMode().equals("getcouponlist")) {
                MKUserCenter.getCouponList(couponStatus, 0L, 15, this);
            } else if (event.getMode().equals("shoppingcarttotal")) {
                MKUserCenter.getShoppingCartTotal(this);
            } else if (event.getMode().equals("membership_card")) {
                // The cached card reply is cleared first, so a tap before the new reply arrives
                // opens the binding screen rather than a list from the old reply.
                membershipCardResponse = null;
                MKUserCenter.bindingMembershipCardQuery(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartRemindChangeEvent event) {
        // The count is read from the application object, not from the event, so the event only
        // signals that the shared count has changed.
        int number = BaseApplication.getInstance().cartCount;

        if (number > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(String.valueOf(number));
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the event-bus subscription opened in initData, so no event handler runs after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Bus.getBus().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onGlobalLayout() {
        // Re-read on every layout pass, so headerHeight follows later size changes of the header.
        headerHeight = topRl.getHeight();

        // The scroll listener is attached only here, after the height has been read, so
        // onScrollChanged never runs before headerHeight has been set from a layout pass.
        scrollView.setScrollViewListener(this);
    }
}
