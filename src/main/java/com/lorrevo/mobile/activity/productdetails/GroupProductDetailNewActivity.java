/*
 * Shows one group-buy product: it reads the item uid from the launching Intent, fetches the item
 * with NetWorkUtil.getItem, stores the result in groupBuyGoods and fills the bound views from it,
 * largely through GroupProductSetDataUtils. Taps on the bound buttons and the inflated top-bar
 * buttons arrive in onClick, which checks the stored access token before the cart, buy and
 * cart-page actions and opens login when it is empty. buyNow and addToCart build an OrderItemBean
 * from groupBuyGoods and start SettlementActivity, and share feeds the share popup; all three
 * return early while groupBuyGoods is null. Two self-reposting Handler tasks count down the end
 * times of up to two suggested groups once per second until onDestroy removes them.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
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
import com.lorrevo.mobile.data.bean.groupbuy.GoodsEctraInfo;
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
import com.lorrevo.mobile.widget.CommentItemLayout;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.GroupRuleMoreDialog;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.HashMap;
import java.util.Map;

public class GroupProductDetailNewActivity extends BaseActivity {

    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_price_now)
    TextView tvPriceNow;
    @BindView(R.id.tv_product_editor_introduce)
    TextView tvProductEditorIntroduce;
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
    @BindView(R.id.pb_ver_progressbar1)
    VertialProgressBar pbVerProgressbar1;
    @BindView(R.id.pb_ver_progressbar2)
    VertialProgressBar pbVerProgressbar2;
    @BindView(R.id.pb_ver_progressbar3)
    VertialProgressBar pbVerProgressbar3;
    @BindView(R.id.pb_ver_progressbar4)
    VertialProgressBar pbVerProgressbar4;
    @BindView(R.id.pb_ver_progressbar5)
    VertialProgressBar pbVerProgressbar5;


    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_price_vip)
    TextView tvPriceVip;
    @BindView(R.id.vp_product_detail_banner)
    BannerViewImg vpProductDetailBanner;

    /**
     * The buy and add-to-cart ids are bound to TextView fields, so any TextView subclass in the
     * layout satisfies the cast.
     */
    @BindView(R.id.btn_buy)
    TextView tvProductDetailBuy;
    @BindView(R.id.btn_add_cart)
    TextView tvProductDetailCast;

    //topbar
    @BindView(R.id.title_bar_left_default)
    TextView titleBarLeftDefault;
    @BindView(R.id.title_bar_left)
    RelativeLayout titleBarLeft;

    /**
     * Not bound by the view binder. initTopBar sets it from the inflated top-bar layout, so the
     * cart-badge methods can only run after initTopBar.
     */
    TextView cartCountText;

    //商品控件
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ptrs_product_detail)
    GradationScrollView ptrsProductDetail;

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
    @BindView(R.id.iv_product_detail_brand)
    WSImageView ivProductDetailBrand;
    @BindView(R.id.tv_product_detail_brand_name)
    TextView tvProductDetailBrandName;
    @BindView(R.id.tv_product_detail_brand_desc)
    TextView tvProductDetailBrandDesc;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.btu_product_reload)
    Button btuReload;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_product_detail_soldout)
    ImageView ivProductDetailSoldout;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.wb_group)
    LorrevoWebView wbGroup;
    @BindView(R.id.ll_editor_introduce)
    LinearLayout llEditorIntroduce;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.ll_property)
    LinearLayout llProperty;
    @BindView(R.id.tv_product_sale_out)
    TextView tvProductSaleOut;
    @BindView(R.id.iv_goback_top)
    ImageView ivGobackTop;
    @BindView(R.id.ll_group_play_rule)
    LinearLayout llGroupPlayRule;
    @BindView(R.id.ll_group_friend)
    LinearLayout llGroupFriend;
    @BindView(R.id.iv_active)
    WSImageView ivActive;
    @BindView(R.id.tv_miaosha)
    TextView tvMiaosha;
    @BindView(R.id.tv_active_status)
    TextView tvActiveStatus;
    @BindView(R.id.tv_rest_time)
    TextView tvRestTime;
    @BindView(R.id.tv_rest_name)
    TextView tvRestName;
    @BindView(R.id.rl_miaosha)
    RelativeLayout rlMiaoSha;
    @BindView(R.id.civ_danmu)
    WSImageView civDanmu;
    @BindView(R.id.tv_danmu)
    TextView tvDanmu;
    @BindView(R.id.ll_danmu)
    LinearLayout llDanmu;
    @BindView(R.id.lv_activite)
    ListViewForScrollView lvActivite;
    @BindView(R.id.tv_unnormal_product)
    TextView tvUnnormalProduct;
    @BindView(R.id.ll_comment)
    View llComment;
    @BindView(R.id.layout_comment)
    CommentItemLayout layoutComment;

    @BindView(R.id.iv_group_banner)
    WSImageView ivGroupBanner;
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


    /**
     * Null until the first successful load. share, addToCart and buyNow check it before reading,
     * and the join-group click cases check it before indexing into the list.
     */
    GroupBuyGoods groupBuyGoods;
    /**
     * Read from the item_uid extra in onTimeOut and sent to NetWorkUtil.getItem. It is null if the
     * launcher put no such extra.
     */
    private String itemUid; //商品id
    /**
     * Filled only by startWithGroupUid launches. In this class it feeds only getStatisticsParams.
     */
    private String formGroupUid; //团id
    /**
     * Kept across share calls. Each field is replaced only by a non-empty server value, so it can
     * stay null.
     */
    private String shareContent, shareTitle, shareImgUrl, shareUrl;

    /**
     * Remaining seconds for the first and second suggested group. bindGoodsData sets them, and the
     * countdown tasks decrement them down to zero.
     */
    long friend1EndTime = 0;
    long friend2EndTime = 0;
    /**
     * Created during construction on the main thread, so the countdown tasks posted here run on
     * the main thread and may touch views.
     */
    Handler friend1TimerHandler = new Handler();
    Handler friend2TimerHandler = new Handler();

    /**
     * Passes both the item uid and the group uid as extras. The key strings must match those read
     * in onTimeOut.
     */
    public static void startWithGroupUid(Activity context, String itemUid, String formGroupUid) {
        Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
        intent.putExtra("item_uid", itemUid);
        intent.putExtra("form_group_uid", formGroupUid);
        context.startActivity(intent);
    }

    /**
     * Leaves out form_group_uid, so formGroupUid reads as null in onTimeOut.
     */
    public static void startWithItemUid(Context context, String itemUid) {
        Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
        intent.putExtra("item_uid", itemUid);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail_new;
    }

    /**
     * Sets up the group-buy variant of the shared layout. The topic area and the normal banner are
     * hidden, and the web description, bottom bar and single group banner image are shown.
     */
    @Override
    protected void initViews() {
        llTopic.setVisibility(View.GONE);
        wbGroup.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        vpProductDetailBanner.setVisibility(View.GONE);
        ivGroupBanner.setVisibility(View.VISIBLE);

        // The Intent extras must be read before loadGoodsDetail, because the request uses itemUid.
        // initTopBar goes first so cartCountText exists before any cart-badge update.
        initTopBar();
        onTimeOut(); //获取Intent中参数
        loadGoodsDetail(); //获取商品详情

        // The back-to-top button appears only after the page has scrolled more than one screen
        // height. For example, with screenHeight 1920, y = 2000 shows it and y = 1500 hides it.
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

        // Both countdowns start before the data arrives. While friend1EndTime and friend2EndTime
        // are still 0, the rows read 00:00:00 until bindGoodsData sets real values.
        friend1TimerHandler.postDelayed(friend1CountdownTask, 1000);
        friend2TimerHandler.postDelayed(friend2CountdownTask, 1000);
    }

    /**
     * Reads the launch extras into the two uid fields. Because initViews calls it, a later
     * setIntent has no effect on the fields unless this is called again.
     */
    public void onTimeOut() {
        itemUid = getIntent().getStringExtra("item_uid");
        formGroupUid = getIntent().getStringExtra("form_group_uid");
    }

    /**
     * Either value may be null when the matching extra was missing, and the map stores it as null.
     */
    @Override
    protected Map<String, Object> getStatisticsParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("item_uid", itemUid);
        map.put("form_group_uid", formGroupUid);
        return map;
    }

    /**
     * Returning false pairs with initTopBar, which inflates its own top bar into ll_root instead
     * of using a toolbar.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected String getPageName() {
        return "TogertherDetail";
    }

    /**
     * Called once from initTopBar. A nonzero count is written into the badge with the layout's
     * visibility unchanged, and a count of 0 hides it.
     */
    private void onInviteClick() {//填入购物车商品数量
        if (BaseApplication.getInstance().cartCount != 0) {
            cartCountText.setText(String.valueOf(BaseApplication.getInstance().cartCount));
        } else if (BaseApplication.getInstance().cartCount == 0) {
            cartCountText.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike onInviteClick, this sets the badge VISIBLE for positive counts, so a badge hidden
     * earlier reappears. Zero or negative counts hide it.
     */
    public void onEventMainThread(CartRemindChangeEvent event) {//购物车提醒
        int count = BaseApplication.getInstance().cartCount;
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.valueOf(count));
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog-style loading indicator, then requests the item. A non-null response clears
     * the loading UI and binds the data. A null response shows the empty state, and onFail and
     * onError replace the dialog with the background loading UI. Both reloadData and the reload
     * button call this again.
     */
    private void loadGoodsDetail() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        NetWorkUtil.getItem(itemUid, null, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject obj) {
                if (Utils.isNotNull(obj)) {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    clearLoadingView(LoadingUiType.BACKGROUND);
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    // Assumes the response object is a GroupBuyGoodsAPI. Any other subtype would
                    // throw ClassCastException here.
                    GroupBuyGoodsAPI productAPI = (GroupBuyGoodsAPI) obj;
                    groupBuyGoods = productAPI.getData();
                    bindGoodsData();
                } else {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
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
     * Inflates the product-detail top bar and sends the back, menu, cart and badge taps into the
     * same onClick used for the bound buttons.
     */
    private void initTopBar() {//顶部Menu
        LinearLayout llRoot = ((LinearLayout) findViewById(R.id.ll_root));
        // Inflating with attachToRoot false and then calling addView at index 0 puts the bar above
        // everything already inside ll_root.
        View menu = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_top, llRoot, false);
        cartCountText = (TextView) menu.findViewById(R.id.tv_cart_num); //购物车提醒
        menu.findViewById(R.id.ib_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProductDetailNewActivity.this.onClick(v);
            }
        });
        menu.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProductDetailNewActivity.this.onClick(v);
            }
        });
        menu.findViewById(R.id.ib_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProductDetailNewActivity.this.onClick(v);
            }
        });
        menu.findViewById(R.id.tv_cart_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProductDetailNewActivity.this.onClick(v);
            }
        });
        llRoot.addView(menu, 0);
        // Fills the cart badge right away from the application-wide cart count.
        onInviteClick();
    }

    /**
     * Runs after each successful load and fills every product section from groupBuyGoods. The
     * suggested-group rows come first, then the corner icon, prices, button texts, group banner,
     * titles, property labels, brand, web description, the two price-tier bar sets and the editor
     * brief, and the lifecycle labels last.
     */
    final void bindGoodsData() {
        if (Utils.isNotEmpty(groupBuyGoods.getItem().getAdvice_group_list())) {
            // With exactly one suggested group, only row 1 is filled and row 2 is hidden.
            // friend2EndTime stays 0.
            if (groupBuyGoods.getItem().getAdvice_group_list().size() == 1) {
                rlGroupFriend2.setVisibility(View.GONE);
                QcsImageLoader.getInstance().displayImage(groupBuyGoods.getItem().getAdvice_group_list().get(0).getHead_img_url(), ivGroupFriendHead1, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName1.setText(groupBuyGoods.getItem().getAdvice_group_list().get(0).getNickname());
                tvGroupFriendNum1.setText("还差" + groupBuyGoods.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                friend1EndTime = groupBuyGoods.getItem().getAdvice_group_list().get(0).getEnd_time();
            } else {
                QcsImageLoader.getInstance().displayImage(groupBuyGoods.getItem().getAdvice_group_list().get(0).getHead_img_url(), ivGroupFriendHead1, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName1.setText(groupBuyGoods.getItem().getAdvice_group_list().get(0).getNickname());
                tvGroupFriendNum1.setText("还差" + groupBuyGoods.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                friend1EndTime = groupBuyGoods.getItem().getAdvice_group_list().get(0).getEnd_time();
                QcsImageLoader.getInstance().displayImage(groupBuyGoods.getItem().getAdvice_group_list().get(1).getHead_img_url(), ivGroupFriendHead2, 4, QcsImageLoaderOption.getGrayCornerOptions());
                tvGroupFriendName2.setText(groupBuyGoods.getItem().getAdvice_group_list().get(1).getNickname());
                tvGroupFriendNum2.setText("还差" + groupBuyGoods.getItem().getAdvice_group_list().get(1).getRest_num() + "成团");
                friend2EndTime = groupBuyGoods.getItem().getAdvice_group_list().get(1).getEnd_time();
            }
        } else {
            // With no suggested groups, the whole friend section is hidden and both end times stay
            // 0.
            llGroupFriend.setVisibility(View.GONE);
        }

        // The corner icon is loaded only for a non-empty URL. Otherwise ivActive keeps whatever it
        // showed before.
        if (Utils.isNotEmpty(groupBuyGoods.getItem().getCorner_icon_url())) {
            QcsImageLoader.getInstance().displayImage(groupBuyGoods.getItem().getCorner_icon_url(), ivActive, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        }

        //设置商品产品价格
        GroupProductSetDataUtils.bindPriceLabels(tvPriceNow, tvPriceOld, tvPriceVip, groupBuyGoods);
        //设置购物和立即购买按钮
        GroupProductSetDataUtils.bindGroupBuyText(tvProductDetailCast, tvProductDetailBuy, groupBuyGoods);
        //商品Banner图片
        if (Utils.isNotNull(groupBuyGoods.getItem()) && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())) {
            // The group banner and its tap handler are set only when the extra info carries a
            // non-empty image URL.
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getItem_url())) {
                QcsImageLoader.getInstance().displayImage(groupBuyGoods.getItem().getItem_extra_info().getItem_url(), ivGroupBanner, 3, QcsImageLoaderOption.getGreenLoadingOptions());
                ivGroupBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read again at tap time, so a reload that replaces
                        // groupBuyGoods changes which image opens.
                        GroupProductDetailImgActivity.start(GroupProductDetailNewActivity.this, groupBuyGoods.getItem().getItem_extra_info().getItem_url());
                    }
                });
            }
        }
        //商品描述信息
        GroupProductSetDataUtils.bindTitles(tvProductDescription, tvProductName, groupBuyGoods);
        //商品属性信息
        GroupProductSetDataUtils.bindLabels(groupBuyGoods, llProperty, this);
        //商品品牌信息
        GroupProductSetDataUtils.bindBrand(this, llBrand, groupBuyGoods, tvProductDetailBrandName, tvProductDetailBrandDesc, ivProductDetailBrand);
        //商品详情图文描述
        GroupProductSetDataUtils.loadDescWebView(wbGroup, groupBuyGoods);
        //商品价格阶梯表
        GroupProductSetDataUtils.bindAttributeProgressBars(groupBuyGoods, tvProgress20, tvProgress25, tvProgress30, tvProgress39, tvProgress40
                , pbProgressbar1, pbProgressbar2, pbProgressbar3, pbProgressbar4, pbProgressbar5, llList);
        //商品价格竖状表
        GroupProductSetDataUtils.bindAttributeVerticalBars(groupBuyGoods, tvPbver1, tvPbver2, tvPbver3, tvPbver4, tvPbver5
                , pbVerProgressbar1, pbVerProgressbar2, pbVerProgressbar3, pbVerProgressbar4, pbVerProgressbar5, llList);
        //商品编辑信息
        GroupProductSetDataUtils.bindBrief(groupBuyGoods, tvProductEditorIntroduce, llEditorIntroduce);

        // The lifecycle text runs last, so it overrides any sold-out text set earlier in this
        // method.
        updateLifecycleStatus();
    }

    /**
     * 商品活动进度展示
     */
    private void updateLifecycleStatus() {
        // Every link down to the lifecycle value must be non-null, and a lifecycle of 0 skips the
        // switch. Value 1 gives the not-started text, while 3 and 4 both give the finished text.
        if (Utils.isNotNull(groupBuyGoods.getItem()) && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property())
                && Utils.isNotZero(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getLifecycle())) {
            switch (groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getLifecycle()) {
                case 1: //未开始
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("未开始");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_unbegin));
                    break;
                case 3: //已结束
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("已结束");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_finish));
                    break;
                case 4: //已结束
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText("已结束");
                    tvProductSaleOut.setText(getResources().getString(R.string.product_detail_finish));
                    break;
                // Other lifecycle values, such as 2, leave tvUnnormalProduct and tvProductSaleOut
                // exactly as they were.
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Reloading repeats the full request and rebinding, including the loading indicator.
     */
    @Override
    protected void reloadData() {
        loadGoodsDetail();
    }

    /**
     * The ids in this annotation are the seven views the binder attaches debouncing listeners to.
     * The ib_back, ib_menu, ib_cart and tv_cart_num taps come from initTopBar instead.
     */
    @OnClick({R.id.iv_goback_top, R.id.btn_add_cart, R.id.btn_buy, R.id.ll_group_play_rule_more
            , R.id.iv_group_fridend_in, R.id.iv_group_fridend_in2, R.id.btu_product_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback_top: //回到顶部
                ptrsProductDetail.fullScroll(View.FOCUS_UP);
                break;
            case R.id.btn_add_cart:
                // An empty stored access token means the user is not logged in, so login opens
                // instead of settlement.
                String addToCartToken = MKStorage.getStringValue("access_token", "");
                if (Utils.isNotEmpty(addToCartToken)) {
                    addToCart();
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            // Passing null makes buyNow use the group uid from the item's extra info, if any.
            case R.id.btn_buy: //去结算
                String buyNowToken = MKStorage.getStringValue("access_token", "");
                if (Utils.isNotEmpty(buyNowToken)) {
                    buyNow(null);
                } else {
                    LoginActivity.startLogin(this);
                }

                break;
            case R.id.ib_back:
                finish();
                break;
            // The circle menu's single callback opens the share popup.
            case R.id.ib_menu:
                CircleMenuUtil.showMenu(this, view, true, new CircleMenuView.OnMenuClicked() {
                    @Override
                    public void onClicked() {
                        share();
                    }
                });

                break;
            // The analytics event is recorded before the login check, so it counts taps by
            // logged-out users too.
            case R.id.ib_cart:
                MobclickAgent.onEvent(this, "10014");
                String cartPageToken = MKStorage.getStringValue("access_token", "");
                if (Utils.isNotEmpty(cartPageToken)) {
                    CartActivity.launch(this);
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            // A new dialog is built on each tap and anchored to the rule row. It is attached and
            // initialised before show is called.
            case R.id.ll_group_play_rule_more:
                GroupRuleMoreDialog groupRuleMoreDialog = new GroupRuleMoreDialog();
                groupRuleMoreDialog.attach(this);
                groupRuleMoreDialog.initPopup(this);
                groupRuleMoreDialog.show(llGroupPlayRule);
                break;
            // Joins a specific suggested group by passing its form_group_uid to buyNow, which uses
            // it in place of the item's own group uid. Indexes 0 and 1 match the two rows
            // bindGoodsData fills.
            case R.id.iv_group_fridend_in: //进入团
                buyNow(groupBuyGoods == null ? null : groupBuyGoods.getItem().getAdvice_group_list().get(0).getForm_group_uid());
                break;
            case R.id.iv_group_fridend_in2: //进入团
                buyNow(groupBuyGoods == null ? null : groupBuyGoods.getItem().getAdvice_group_list().get(1).getForm_group_uid());
                break;
            case R.id.btu_product_reload:
                loadGoodsDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The share fields are members and are overwritten only by non-empty values, so an empty value
     * from the server keeps whatever an earlier call stored. price and marketPrice stay null when
     * the group property is missing; otherwise they are NumberUtil.formatFenFixed output with a "¥"
     * prefix.
     */
    final void share() {//分享的弹出框
        // Tapping share before the first successful load does nothing.
        if (groupBuyGoods == null) {
            return;
        }
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.setup(GroupProductDetailNewActivity.this, 2);
        String price = null, marketPrice = null;
        if (Utils.isNotNull(groupBuyGoods.getItem())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property())) {
            GoodsEctraInfo.GroupProperty groupproperty = groupBuyGoods.getItem().getItem_extra_info().getForm_group_property();
            if (Utils.isNotEmpty(groupproperty.getShare_img_url())) {
                shareImgUrl = groupproperty.getShare_img_url();
            }
            if (Utils.isNotEmpty(groupproperty.getShare_title())) {
                shareTitle = groupproperty.getShare_title();
            }
            // Both prices are formatted only when the group property exists. Otherwise they reach
            // setExtraParams as null.
            price = "¥" + NumberUtil.formatFenFixed(groupBuyGoods.getItem().getItem_extra_info().getPromotion_price());
            marketPrice = "¥" + NumberUtil.formatFenFixed(groupBuyGoods.getItem().getItem_extra_info().getMarket_price());
            if (Utils.isNotEmpty(groupproperty.getShare_content())) {
                shareContent = groupproperty.getShare_content();
            }
            if (Utils.isNotEmpty(groupproperty.getShare_url())) {
                shareUrl = groupproperty.getShare_url();
            }
        }

        // Any share field never filled by a non-empty value is passed as null.
        shareUtils.setShareData(shareImgUrl, shareUrl, shareTitle, shareContent);
        shareUtils.setExtraParams(price, groupBuyGoods.getItem().getItem_uid(), marketPrice);
        shareUtils.initDialog(GroupProductDetailNewActivity.this);
        // The popup is anchored to the buy button.
        shareUtils.showPopup(tvProductDetailBuy);
    }

    /**
     * Builds the settlement order from the origin fields of the group property, which describe the
     * item the group item is based on. Each setter runs only for a non-empty string or nonzero
     * number, so missing values keep the OrderItemBean defaults.
     */
    private void addToCart() {
        if (groupBuyGoods == null) {
            return;
        }
        OrderItemBean orderItemBean = new OrderItemBean();
        if (Utils.isNotNull(groupBuyGoods.getItem())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property())) {
            // Numeric radix and item type are turned into strings with + "". For example, a radix
            // of 5 becomes "5".
            if (Utils.isNotZero(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getRadix())) {
                orderItemBean.setRadix(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getRadix() + "");
            }
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_uid())) {
                orderItemBean.setSku_uid(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_uid());
            }
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_uid())) {
                orderItemBean.setItem_uid(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_uid());
            }
            if (Utils.isNotZero(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_type())) {
                orderItemBean.setItem_type(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_item_type() + "");
            }
            if (Utils.isNotZero(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sale_min_num())) {
                // The quantity is the origin item's minimum sale count, left unset when that count
                // is 0.
                orderItemBean.setNumber(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getOrigin_sale_min_num());
            }
        }

        // Trade type comes from the group item itself, not from the origin fields.
        if (Utils.isNotZero(groupBuyGoods.getItem().getTrade_type())) {
            orderItemBean.setTrade_type(groupBuyGoods.getItem().getTrade_type() + "");
        }
        // Despite the button's purpose, this goes directly to SettlementActivity with the single
        // item rather than to the cart screen.
        SettlementActivity.start(this, orderItemBean);
    }

    /**
     * Unlike addToCart, this uses the group item's own sku and item uid, the group radix and the
     * form_group_property_uid, with a fixed quantity of 1. A form_group_uid in the item's extra
     * info names the group the order joins, unless a suggested group's row gives its own uid.
     */
    private void buyNow(String adviceGroupUid) {//立即购买
        // Tapping buy or a join button before the first load does nothing.
        if (groupBuyGoods == null) {
            return;
        }
        OrderItemBean orderItemBean = new OrderItemBean();
        // Each field is copied only when present. A missing extra info leaves the radix, property
        // uid, sku, item uid and group uid unset.
        if (Utils.isNotNull(groupBuyGoods.getItem())
                && Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())) {
            if (Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info())
                    && Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getGroupRadix())) {
                orderItemBean.setRadix(groupBuyGoods.getItem().getItem_extra_info().getGroupRadix());
            }
            if (Utils.isNotNull(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property())
                    && Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getForm_group_property_uid())) {
                orderItemBean.setForm_group_property_uid(groupBuyGoods.getItem().getItem_extra_info().getForm_group_property().getForm_group_property_uid());
            }
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getSku_uid())) {
                orderItemBean.setSku_uid(groupBuyGoods.getItem().getItem_extra_info().getSku_uid());
            }
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getItem_uid())) {
                orderItemBean.setItem_uid(groupBuyGoods.getItem().getItem_extra_info().getItem_uid());
            }
            if (Utils.isNotEmpty(groupBuyGoods.getItem().getItem_extra_info().getForm_group_uid())) {
                orderItemBean.setForm_group_uid(groupBuyGoods.getItem().getItem_extra_info().getForm_group_uid());
            }

        }

        if (Utils.isNotNull(groupBuyGoods.getItem()) && Utils.isNotZero(groupBuyGoods.getItem().getItem_type())) {
            orderItemBean.setItem_type(groupBuyGoods.getItem().getItem_type() + "");
        }
        if (Utils.isNotNull(groupBuyGoods.getItem()) && Utils.isNotZero(groupBuyGoods.getItem().getTrade_type())) {
            orderItemBean.setTrade_type(groupBuyGoods.getItem().getTrade_type() + "");
        }
        // Runs after the extra-info group uid was set, so a suggested group wins. For example,
        // extra uid A with adviceGroupUid B orders into group B, and a null or empty argument
        // keeps A.
        if (Utils.isNotEmpty(adviceGroupUid)) {
            orderItemBean.setForm_group_uid(adviceGroupUid);
        }
        // The quantity is always 1 here, whatever minimum the origin item has.
        orderItemBean.setNumber(1);
        SettlementActivity.start(this, orderItemBean);
    }

    private void openCart() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * Runs once per second on the main thread. The end time is decremented first while above zero and then split
     * into hours, minutes and seconds, so the value is treated as a count of seconds. Example:
     * 3725 becomes 3724, giving hour 1, minutes (3724 % 3600) / 60 = 2 and second 3724 - 3600 -
     * 120 = 4, shown as "剩余01:02:04结束". The task re-posts itself after 1000 ms and stops only when
     * onDestroy clears the handler.
     */
    Runnable friend1CountdownTask = new Runnable() {//好友组团信息 倒计时
        @Override
        public void run() {
            // The count stops at 0, so an expired group keeps showing 00:00:00 while the task
            // continues.
            if (friend1EndTime > 0) {
                friend1EndTime--;
            }
            long hour = friend1EndTime / 3600;
            long minutes = (friend1EndTime % 3600) / 60;
            // Subtracting whole hours and minutes leaves the same value as friend1EndTime % 60.
            long second = friend1EndTime - hour * 3600 - minutes * 60;
            String t1 = hour + "";
            String t2 = minutes + "";
            String t3 = second + "";
            // Only single digits get a leading zero. 100 or more hours prints three digits, so
            // 360000 seconds shows "100:00:00".
            if (hour <= 9) {
                t1 = "0" + hour;
            }
            if (minutes <= 9) {
                t2 = "0" + minutes;
            }
            if (second <= 9) {
                t3 = "0" + second;
            }
            tvGroupFriendTime1.setText("剩余" + t1 + ":" + t2 + ":" + t3 + "结束");
            // The task reschedules itself even at zero, so it keeps running until onDestroy
            // removes all callbacks.
            friend1TimerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Same countdown for the second suggested group and tvGroupFriendTime2. With fewer than two
     * groups, friend2EndTime stays 0 and this updates the hidden row with 00:00:00.
     */
    Runnable friend2CountdownTask = new Runnable() {
        @Override
        public void run() {
            if (friend2EndTime > 0) {
                friend2EndTime--;
            }
            long hour = friend2EndTime / 3600;
            long minutes = (friend2EndTime % 3600) / 60;
            long second = friend2EndTime - hour * 3600 - minutes * 60;
            String t1 = hour + "";
            String t2 = minutes + "";
            String t3 = second + "";
            if (hour <= 9) {
                t1 = "0" + hour;
            }
            if (minutes <= 9) {
                t2 = "0" + minutes;
            }
            if (second <= 9) {
                t3 = "0" + second;
            }
            tvGroupFriendTime2.setText("剩余" + t1 + ":" + t2 + ":" + t3 + "结束");
            friend2TimerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The countdown tasks repost themselves every second and hold the activity. Without removing
     * them, they would keep running and updating views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on each handler, not just the
        // countdown tasks.
        friend1TimerHandler.removeCallbacksAndMessages(null);
        friend2TimerHandler.removeCallbacksAndMessages(null);
    }

}
