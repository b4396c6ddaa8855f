/*
 * Shows one product's detail page. initViews reads the product id and optional baId from the
 * intent and fetches the goods record, and refreshViews then fills the banner, prices, properties,
 * flash-sale strip, topics, brand and buy bar, and fetches the first comment. Every later action
 * reads the shared goods field: the buy and cart buttons open a SKU selector dialog, and a
 * LoginSuccessEvent after a login prompt resumes the pending action, going straight to settlement
 * or the cart when the item has exactly one spec with one value. A one-second handler ticker
 * writes the flash-sale countdown onto the banner, and the cart badge mirrors the application-wide
 * pendingCount. onDestroy releases the EventBus registration and the handler callbacks.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.foundation.device.MKDevice;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKNetError;
import com.brilelia.lib.foundation.network.MKResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.comment.ProductCommentAllActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.adapter.MyItemClickListener;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.common.AppConstants;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.UICallback;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.cart.CartBody;
import com.lorrevo.mobile.data.bean.cart.CartBodyList;
import com.lorrevo.mobile.data.bean.comment.CommentCenter;
import com.lorrevo.mobile.data.bean.comment.CommentTagListResp;
import com.lorrevo.mobile.data.bean.goods.DanMu;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.AppUtils;
import com.lorrevo.mobile.utils.CircleMenuUtil;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.ProductUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.BannerViewImg;
import com.lorrevo.mobile.widget.CommentItemLayout;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Most bound views are filled by ProductUtils helpers from the goods record; the activity itself
 * only switches visibility, colours and clickability and runs the buy, cart, share and service
 * actions.
 */
public class ProductDetailActivity extends BaseActivity {
    @BindView(R.id.vp_product_detail_banner)
    BannerViewImg vpProductDetailBanner;
    @BindView(R.id.iv_product_menu)
    ImageView ivMenu;
    @BindView(R.id.ptrs_product_detail)
    GradationScrollView ptrsProductDetail;
    @BindView(R.id.btu_product_reload)
    Button btuReload;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;
    @BindView(R.id.tv_price_now)
    TextView tvPriceNow;
    @BindView(R.id.tv_price_now_top)
    TextView tvPriceNowTop;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_price_old_top)
    TextView tvPriceOldTop;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_product_editor_introduce)
    TextView tvProductEditorIntroduce;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll_property)
    LinearLayout llProperty;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.lv_activite)
    ListViewForScrollView lvActivite;
    @BindView(R.id.ll_editor_introduce)
    LinearLayout llEditorIntroduce;
    @BindView(R.id.tv_progress_20)
    TextView tvProgress20;
    @BindView(R.id.tv_progress_25)
    TextView tvProgress25;
    @BindView(R.id.tv_progress_30)
    TextView tvProgress30;
    @BindView(R.id.tv_progress_39)
    TextView tvProgress39;
    @BindView(R.id.tv_progress_40)
    TextView tvProgress40;
    @BindView(R.id.pb_progressbar1)
    ProgressBar pbProgressbar1;
    @BindView(R.id.pb_progressbar2)
    ProgressBar pbProgressbar2;
    @BindView(R.id.pb_progressbar3)
    ProgressBar pbProgressbar3;
    @BindView(R.id.pb_progressbar4)
    ProgressBar pbProgressbar4;
    @BindView(R.id.pb_progressbar5)
    ProgressBar pbProgressbar5;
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
    @BindView(R.id.pb_ver_progressbar5)
    VertialProgressBar pbVerProgressbar5;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.wb_group)
    LorrevoWebView wbGroup;
    @BindView(R.id.tv_product_detail_buy)
    TextView tvProductDetailBuy;
    @BindView(R.id.rl_miaosha)
    RelativeLayout rlMiaoSha;
    @BindView(R.id.ll_product_detail_service)
    LinearLayout llProductDetailService;
    @BindView(R.id.iv_product_detail_car)
    ImageView ivProductDetailCar;
    @BindView(R.id.tv_product_detail_cast)
    TextView tvProductDetailCast;
    @BindView(R.id.tv_product_detail_brand_desc)
    TextView tvProductDetailBrandDesc;
    @BindView(R.id.tv_product_detail_brand_name)
    TextView tvProductDetailBrandName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_rest_time)
    TextView tvRestTime;
    @BindView(R.id.tv_miaosha)
    TextView tvMiaosha;
    @BindView(R.id.civ_danmu)
    WSImageView civDanmu;
    @BindView(R.id.tv_unnormal_product)
    TextView tvUnnormalProduct;
    @BindView(R.id.iv_kefu_offline)
    ImageView ivKefuOffline;
    @BindView(R.id.tv_product_sale_out)
    TextView tvProductSaleOut;
    @BindView(R.id.ll_product_sale_out)
    LinearLayout llProductSaleOut;
    @BindView(R.id.ll_product_detail_buy_group)
    LinearLayout llProductDetailBuyGroup;
    @BindView(R.id.ll_product_detail_service_group)
    LinearLayout llProductDetailServiceGroup;
    @BindView(R.id.layout_comment)
    CommentItemLayout layoutComment;
    @BindView(R.id.ll_comment)
    View llComment;
    @BindView(R.id.iv_product_detail_soldout)
    ImageView ivProductDetailSoldout;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.ll_danmu)
    LinearLayout llDanmu;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_danmu)
    TextView tvDanmu;

    @BindView(R.id.iv_active)
    WSImageView ivActive;
    @BindView(R.id.ll_group_play_rule)
    LinearLayout llGroupPlayRule;
    @BindView(R.id.ll_group_friend)
    LinearLayout llGroupFriend;
    @BindView(R.id.title_bar_left)
    RelativeLayout titleBarLeft;
    @BindView(R.id.title_bar_left_default)
    TextView titleBarLeftDefault;

    @BindView(R.id.tv_rest_name)
    TextView tvRestName;
    @BindView(R.id.iv_goback_top)
    ImageView ivGobackTop;
    @BindView(R.id.tv_active_status)
    TextView tvActiveStatus;

    //空页面
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.view_bottom1)
    View viewBottom1;

    @BindView(R.id.tv_product_detail_buy_group)
    TextView tvProductDetailBuyGroup;

    /**
     * Product record from the last successful detail response; null until that response arrives,
     * so most click paths check it before use, while the all-comments button reads it directly.
     */
    Goods goods;

    private String productId;
    /**
     * Optional id supplied through the "baId" extra; it is passed on as the selector dialog
     * source, as the settlement ba_user_id and as an argument of the cart request.
     */
    private String baId;
    List<DanMu> danMuList;
    /**
     * Flash-sale countdown copied from the crush record in bindProductInfo; while it is 0 the
     * banner ticker shows the timeout text instead of a time.
     */
    long countdown = 0;
    /**
     * Two thirds of the display height, recomputed on every click and used as the selector dialog
     * height.
     */
    private int sheetHeight;
    /**
     * buyNow and addCart remember which button sent the user to login so onLoginSuccess can resume
     * that action; onClick clears both before each dispatch, so at most one is set at a time.
     */
    private boolean buyNow;
    private boolean addCart;
    /**
     * Starts ProductDetailNewActivity, not this class, with the product id under the same
     * "product_id_key" extra that initViews reads.
     */
    public static void launch(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailNewActivity.class);
        intent.putExtra("product_id_key", productId);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also passes baId under the "baId" extra.
     */
    public static void launchWithBaId(Context context, String productId, String baId) {
        Intent intent = new Intent(context, ProductDetailNewActivity.class);
        intent.putExtra("product_id_key", productId);
        intent.putExtra("baId", baId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected String getPageName() {
        return "ProductDetail";
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    int pendingCount = 0;

    @Override
    protected void initViews() {
        // The extras must be read before onInviteClick, which sends productId with the detail
        // request.
        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id_key");
        baId = intent.getStringExtra("baId");
        // Binding must precede onTimeOut and every other method here that touches a bound view.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Starts the detail request; the views are filled later from its callback, not here.
        onInviteClick();
        onTimeOut();
        // Starts the banner ticker. countdown is still 0 at this point, so the first ticks show
        // the timeout text until bindProductInfo stores a real value.
        handler.postDelayed(delayedTask, 1000L);

        ptrsProductDetail.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fades the status bar as the page scrolls. Example: banner 600px and title bar
                // 100px give height 500; at y = 300 alpha is 255/500 × 300 = 153, below y = 200 it
                // is forced to 0, and from y = 500 on it is 255.
                int height = vpProductDetailBanner.getHeight() + titleBarLeft.getHeight() - 200;
                int alpha = (int) ((255f / height) * y);
                if (y < 200) {
                    alpha = 0;
                } else if (y >= 200 && y < height) {
                    alpha = alpha;
                } else {
                    alpha = 255;
                }
                setStatusBarColor(alpha);
            }
        });
    }

    /**
     * Shows the stored cart count on the badge when it is nonzero and hides the badge when it is
     * zero. The nonzero branch only sets the text, so the badge keeps whatever visibility it
     * already has.
     */
    public void onTimeOut() {
        if (BaseApplication.getInstance().pendingCount != 0) {
            shoppingCartNum.setText("" + BaseApplication.getInstance().pendingCount);
        } else if (BaseApplication.getInstance().pendingCount == 0) {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(CartRemindChangeEvent event) {
        // pendingCount is written by addToCart's response; this handler copies it onto the badge,
        // showing it for any positive count and hiding it otherwise.
        int count = BaseApplication.getInstance().pendingCount;
        if (count > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(String.valueOf(count));
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    final void onInviteClick() {
        // Shows a loading dialog while the detail request is in flight.
        showLoading(LoadingUiType.DIALOGTOAST, true);
        NetWorkUtil.requestGoodsDetail(productId, null, new UICallback<MKResponse.MKObjectResponse<Goods>>(this) {
            @Override
            public void onResponse(MKResponse.MKObjectResponse<Goods> res) {
                if (res != null && res.isSuccess()) {
                    // goods is replaced on any success, even one without an item, but refreshViews
                    // runs only when the item exists, because every binder dereferences
                    // goods.getItem().
                    goods = res.getData();
                    if (res.getData() != null && res.getData().getItem() != null) {
                        refreshViews();
                    }
                } else if (res != null) {
                    // A failed response shows the server's message; a null response is ignored
                    // without feedback.
                    Toast.makeText(ProductDetailActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(MKNetError res) {
                // Any network error shows the same fixed off-shelf message, whatever its cause.
                Toast.makeText(ProductDetailActivity.this, "商品已下架", Toast.LENGTH_SHORT).show();
            }
        });
    }

    final void refreshViews() {
        // bindProductInfo runs first so the page is filled before the comment request.
        // loadComments reads the item id, so it also depends on the item that onInviteClick
        // checked before calling this method.
        bindProductInfo();
        loadDetailExtras();
        loadComments();
    }

    private void loadDetailExtras() {
        NetWorkUtil.requestDetailExtras(new UICallback<MKResponse.MKObjectResponse<Goods>>(this) {
            @Override
            public void onResponse(MKResponse.MKObjectResponse<Goods> res) {

            }

            @Override
            public void onError(MKNetError res) {

            }
        });
    }

    private void loadComments() {
        // Requests comments for the loaded item; only the first returned comment and the summary
        // are displayed.
        CommentCenter.commentList(goods.getItem().getItem_id(), 0L, null, 0, 1, new UICallback<CommentTagListResp> (this) {

            @Override
            public void onResponse(CommentTagListResp res) {
                // When at least one comment exists, the editor introduction is hidden and the
                // comment card takes its place. An empty or missing list hides the card and leaves
                // the introduction as setEditorIntroduce set it.
                if (res.getData() != null && res.getData().getComments() != null && res.getData().getComments().size() != 0) {
                    llEditorIntroduce.setVisibility(View.GONE);
                    layoutComment.buildData(res.getData().getSummary(), res.getData().getComments().get(0));
                    llComment.setVisibility(View.VISIBLE);
                } else {
                    llComment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resumes the action that sent the user to log in, using the buyNow/addCart flags set by that
     * click. A single spec with a single value skips the selector. Every other case opens the
     * add-to-cart selector. Does nothing unless a buy or cart click set a flag and goods is loaded
     * with item_sku and a spec list.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (!(buyNow || addCart) || Utils.isNull(goods) || Utils.isNull(goods.getItem()) || Utils.isNull(goods.getItem().getItem_sku()) || Utils.isEmpty(goods.getItem().getItem_sku().getSku_spec_list())) {
            return;
        }
        // Direct path only with exactly one spec holding one value. Example: a spec list [{id 3,
        // values [7]}] with buyNow set goes straight to settlement using SKU key "3:7;".
        if (this.goods.getItem().getItem_sku().getSku_spec_list().size() == 1 && this.goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().size() == 1 && buyNow) {
            gotoSettlement();
        } else if (this.goods.getItem().getItem_sku().getSku_spec_list().size() == 1 && this.goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().size() == 1 && addCart) {
            addToCart();
        } else {
            // Two or more specs, or one spec with several values, need a choice, so the
            // add-to-cart selector opens for either flag.
            showAddCartDialog(sheetHeight);
        }
        // Cleared here so a later LoginSuccessEvent does not repeat the action. The early return
        // above leaves the flags as they were.
        buyNow = false;
        addCart = false;
    }

    private void bindProductInfo() {
        // The group rule and group friend rows are always hidden on this page.
        llGroupPlayRule.setVisibility(View.GONE);
        llGroupFriend.setVisibility(View.GONE);
        // A missing crush record or a status of 0 hides the flash-sale strip. Status 1 is shown as
        // not yet started, status 2 as running, and status 3 hides it.
        if (Utils.isNotNull(goods.getItem().getCrush()) && Utils.isNotZero(goods.getItem().getCrush().getStatus())) {
            if (goods.getItem().getCrush().getStatus() == 1) {
                // Not-started state: green strip, "unstart" label and a countdown to the start
                // time.
                rlMiaoSha.setBackgroundColor(ContextCompat.getColor(this, R.color.green_4DC0A4));
                rlMiaoSha.setVisibility(View.VISIBLE);
                tvMiaosha.setTextColor(ContextCompat.getColor(this, R.color.green_4DC0A4));
                tvActiveStatus.setText(getResources().getString(R.string.unstart));
                tvRestName.setText(getResources().getString(R.string.time));
                this.countdown = this.goods.getItem().getCrush().getCountdown();
            } else if (goods.getItem().getCrush().getStatus() == 2) {
                // Running state: red strip, "playing" label and a countdown of the remaining time.
                // In addToCart, this same status 2 also marks the cart request as exclusive.
                rlMiaoSha.setBackgroundColor(ContextCompat.getColor(this, R.color.red_fd6a6a));
                rlMiaoSha.setVisibility(View.VISIBLE);
                tvMiaosha.setTextColor(ContextCompat.getColor(this, R.color.red_fd6a6a));
                tvActiveStatus.setText(getResources().getString(R.string.playing));
                tvRestName.setText(getResources().getString(R.string.rest_time));
                this.countdown = this.goods.getItem().getCrush().getCountdown();
            } else if (goods.getItem().getCrush().getStatus() == 3) {
                // Any other nonzero status leaves the strip as the layout defines it.
                rlMiaoSha.setVisibility(View.GONE);
            }
        } else {
            rlMiaoSha.setVisibility(View.GONE);
        }
        //设置活动
        ProductUtils.setActiveIcon(goods, ivActive);
        //设置活动信息
        ProductUtils.setActivityList(goods, this, null, lvActivite);
        //设置名称和描述
        ProductUtils.setNameAndDescription(goods, tvProductName, tvProductDescription, tvPriceOld, tv2, tvPriceOldTop);
        //设置属性
        ProductUtils.setProperties(goods, llProperty, this);
        //设置价格
        ProductUtils.setPrice(goods, tvPriceNow, tvPriceNowTop, tvPriceOld, tvPriceOldTop, tv1, tv2);
        //编辑点评
        ProductUtils.setEditorIntroduce(goods, tvProductEditorIntroduce, llEditorIntroduce);
        //设置进度条
        ProductUtils.setProgress(goods, tvProgress20, tvProgress25, tvProgress30, tvProgress39, tvProgress40, pbProgressbar1, pbProgressbar2,
                pbProgressbar3, pbProgressbar4, pbProgressbar5, llList);
        ProductUtils.setVerticalProgress(goods, tvPbver1, tvPbver2, tvPbver3, tvPbver4, tvPbver5, pbVerProgressbar1, pbVerProgressbar2,
                pbVerProgressbar3, pbVerProgressbar4, pbVerProgressbar5, llList);
        //热销专题
        ProductUtils.setTopic(goods, this, rcProduct, llTopic, itemClickListener);
        // Fills the brand block; ivProductDetailBrand is declared further down but is bound by the
        // same ButterKnife.bind call.
        ProductUtils.setBrand(this, goods, ivProductDetailBrand, tvProductDetailBrandName, tvProductDetailBrandDesc, llBrand);
        //设置banner
        ProductUtils.setBanner(goods, this, vpProductDetailBanner);
        ProductUtils.setGroupWebView(wbGroup, goods);
        //设置购买按钮
        updateBuyButtons();

    }

    /**
     * Declared after the methods that use it, yet bound together with every other field when
     * initViews calls ButterKnife.bind.
     */
    @BindView(R.id.iv_product_detail_brand)
    WSImageView ivProductDetailBrand;

    private void updateBuyButtons() {
        //如果处于下架状态
        if (goods.getItem().getStatus() != 4) {
            llBottom.setVisibility(View.INVISIBLE);
            llProductDetailService.setClickable(false);
            tvProductDetailBuy.setClickable(false);
            tvProductDetailCast.setClickable(false);
            llProductSaleOut.setVisibility(View.VISIBLE);
            tvProductSaleOut.setText(goods.getItem().getB_copy());
            if (Utils.isNotEmpty(goods.getItem().getP_copy())) {
                tvUnnormalProduct.setVisibility(View.VISIBLE);
                tvUnnormalProduct.setText(goods.getItem().getP_copy());
            }
        } else {
            // Status 4: add up the stock of every SKU. Example: stocks 0 and 3 give 3, and with a
            // spec list present the method returns, leaving the buy bar active.
            if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_sku()) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_map())) {
                int count = 0;
                for (Map.Entry<String, GoodsSku.GoodsSkuStock> entry : goods.getItem().getItem_sku().getSku_map().entrySet()) {
                    count = count + entry.getValue().getStock_num();
                }
                if (count != 0 && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list())) {
                    return;
                }
            }
            // Reached when total stock is 0, or when the SKU map or spec list is missing. Here the
            // bottom bar becomes GONE rather than INVISIBLE, so it collapses.
            llProductDetailService.setClickable(false);
            tvProductDetailBuy.setClickable(false);
            tvProductDetailCast.setClickable(false);
            llBottom.setVisibility(View.GONE);
            llProductSaleOut.setVisibility(View.VISIBLE);
            if (Utils.isNotNull(goods.getItem())) {
                tvProductSaleOut.setText(goods.getItem().getB_copy());
                if (Utils.isNotEmpty(goods.getItem().getP_copy())) {
                    tvUnnormalProduct.setVisibility(View.VISIBLE);
                    tvUnnormalProduct.setText(goods.getItem().getP_copy());
                }
            }
        }
    }

    private MyItemClickListener itemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int layoutPosition) {
            // Opens this class directly, not through launch, for the tapped hot-topic item.
            Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
            // layoutPosition is used as an index into big_zone_item, so the topic list's positions
            // must match that list's order.
            intent.putExtra("product_id_key", goods.getItem().getBig_zone_item().get(layoutPosition).getItem_id() + "");
            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View view, int layoutPosition) {
            return false;
        }
    };

    @OnClick({R.id.title_bar_left, R.id.iv_product_detail_car, R.id.shopping_cart_num, R.id.iv_product_menu, R.id.ll_product_detail_service,
            R.id.tv_product_detail_cast, R.id.tv_product_detail_buy, R.id.btu_product_reload, R.id.iv_goback_top, R.id.btn_all_comment})
    public void onClick(View v) {
        // Integer arithmetic. Example: a 1920px display gives 1920/3 = 640, then × 2 = 1280.
        sheetHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/3*2;
        // Resetting first means that only the buy and cart cases below can leave a flag set for
        // onLoginSuccess.
        buyNow = false;
        addCart = false;
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.iv_product_detail_car:   //购物车
                MobclickAgent.onEvent(this, "10014");
                // The cart icon requires a non-empty access_token; without one the user is sent to
                // login, and no flag is set, so nothing resumes afterwards.
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    CartActivity.launch(this);
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            case R.id.shopping_cart_num:       //购物车
                // Tapping the badge opens the cart without checking for a token.
                MobclickAgent.onEvent(this, "10014");
                CartActivity.launch(this);
                break;
            case R.id.iv_product_menu:  //分享的列表
                CircleMenuUtil.showMenu(this, ivMenu, true, new CircleMenuUtil.CircleMenuClick() {
                    @Override
                    public void share(ImageView ivMenu) {
                        // Sharing needs a network connection; offline, a toast is shown and no
                        // share sheet opens.
                        if (NetWorkUtil.isNetworkAvailable(ProductDetailActivity.this)) {
                            ProductDetailActivity.this.share();
                        } else {
                            ToastUtils.showToast(ProductDetailActivity.this, "分享失败，请重新连接");
                        }
                    }

                    @Override
                    public void addMark(ImageView ivMenu) {
                        // Only prompts for login when no token is stored; with a token this menu
                        // item does nothing here.
                        if (!Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                            LoginActivity.startLogin(ProductDetailActivity.this);
                        }
                    }

                    @Override
                    public void share(String share, ImageView ivMenu) {

                    }

                    @Override
                    public void home(ImageView ivMenu) {
                        MainActivity.launch(ProductDetailActivity.this);
                    }

                    @Override
                    public void category(ImageView ivMenu) {
                        MainActivity.launch(ProductDetailActivity.this, 1);
                    }

                    @Override
                    public void cart(ImageView ivMenu) {
                        CartActivity.launch(ProductDetailActivity.this);
                    }
                });
                break;
            case R.id.ll_product_detail_service:
                MobclickAgent.onEvent(this, "10021");
                Map<String, String> map = new HashMap<>();
                // Customer service chat through the Udesk SDK. A logged-in user is identified by
                // the access token plus stored name and phone.
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    String token = MKStorage.getStringValue("access_token", "");
                    map.put("sdk_token", token);
                    map.put("nick_name", MKStorage.getStringValue("name", ""));
                    map.put("cellphone", MKStorage.getStringValue("phone", ""));
                    UdeskSDKManager.getInstance().setUserInfo(ProductDetailActivity.this, token, map);
                } else {
                    // Guests get a token made by joining ANDROID_ID and the device id, so the same
                    // device keeps the same identity across visits.
                    String token = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID) + MKDevice.getDeviceId();
                    map.put("sdk_token", token);
                    UdeskSDKManager.getInstance().setUserInfo(ProductDetailActivity.this, token, map);
                }
                // Launched after setUserInfo in both branches, so the chat always starts with an
                // identity set.
                UdeskSDKManager.getInstance().toLanuchChatAcitvity(ProductDetailActivity.this);
                break;
            case R.id.tv_product_detail_cast:
                // Without a spec list there is nothing to select, so the click is dropped before
                // any flag or analytics event is recorded.
                if (Utils.isNull(goods) || Utils.isNull(goods.getItem()) || Utils.isNull(goods.getItem().getItem_sku()) || Utils.isEmpty(goods.getItem().getItem_sku().getSku_spec_list()))
                    return;
                buyNow = false;
                addCart = true;
                MobclickAgent.onEvent(this, "10022");
                // A logged-in user gets the selector at once; otherwise login opens with addCart
                // still true, so onLoginSuccess can resume.
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    showAddCartDialog(sheetHeight);
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            case R.id.tv_product_detail_buy:
                MobclickAgent.onEvent(this, "10023");
                // Flags are set before the login check so the login path can be resumed.
                buyNow = true;
                addCart = false;
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    // Only requires a non-null spec list, so unlike the cart button an empty list
                    // still opens the quick-buy dialog.
                    if (Utils.isNotNull(goods) && Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_sku()) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list())) {
                        showQuickBuyDialog(sheetHeight);
                    }
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            case R.id.btu_product_reload:
                onInviteClick();
                break;
            case R.id.iv_goback_top:
                // Scrolls the page back to its top.
                ptrsProductDetail.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.btn_all_comment:
                // Long.parseLong throws NumberFormatException if the item id is not numeric, and
                // this line expects goods to be loaded already.
                ProductCommentAllActivity.start(ProductDetailActivity.this, Long.parseLong(goods.getItem().getItem_id()), 0L, null, null);
                break;
            default:
                break;
        }
    }

    private void gotoSettlement() {
        OrderItemBean bean = new OrderItemBean();
        // Orders the item's minimum sale quantity of the first value of the first spec; nothing
        // chosen in a dialog is read here.
        bean.setNumber(goods.getItem().getSale_min_num());
        bean.setItem_uid(goods.getItem().getItem_uid());
        // The SKU map is keyed as "specId:valueId;". Example: spec 3 with value 7 gives "3:7;".
        String key = goods.getItem().getItem_sku().getSku_spec_list().get(0).getId() + ":" + goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0).getId() + ";";
        // If the key is absent, sku is null and the next line throws a NullPointerException.
        GoodsSku.GoodsSkuStock sku = goods.getItem().getItem_sku().getSku_map().get(key);
        String sku_id = sku.getSku_id();
        // Joins seller id and SKU id. Example: seller 12 and SKU 345 give "12_345".
        bean.setSku_uid(goods.getItem().getSeller_id() + "_" + sku_id);
        // Uses the radix of the first price entry for both the order bean and the group item.
        long radix = sku.getSku_price_list().get(0).getRadix();
        bean.setRadix(radix + "");
        bean.setBa_user_id(baId);
        bean.setItem_type(goods.getItem().getItem_type() + "");
        //是拼单 判断ActivityId
        if (Utils.isNotNull(goods.getItem().getItem_groups()) && Utils.isNotNull(goods.getItem().getItem_groups().get(0)) && goods.getItem().getItem_groups().get(0).getActivity_type() == 1) {
            ActivityBean ab = new ActivityBean();
            ab.setId(goods.getItem().getItem_groups().get(0).getActivity_id());
            ab.setType(goods.getItem().getItem_groups().get(0).getActivity_type());
            ActivityBean.ProductItem pi = new ActivityBean.ProductItem();
            pi.setItem_id(Long.parseLong(goods.getItem().getItem_id()));
            pi.setNum(goods.getItem().getSale_min_num());
            pi.setRadix((int) radix);
            pi.setSku_id(Long.parseLong(sku_id));
            ArrayList<ActivityBean.ProductItem> list = new ArrayList<>();
            list.add(pi);
            ab.setItems(list);
            SettlementActivity.startWithActivity(this, bean, ab);
        }
        //普通商品
        else {
            // Every other item is settled with the plain order bean.
            SettlementActivity.start(this, bean);
        }


    }

    //加入购物车弹出框
    private void showAddCartDialog(int height) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        // ADDCART dialog; its callback only dismisses it, and no cart request is made in this
        // method.
        builder.setGoods(goods).setSource(baId).setDialogType(GoodsSkuSelectorDialog.DialogType.ADDCART);
        builder.setAddCartListener(new GoodsSkuSelectorDialog.SkuSelectCallBack() {
            @Override
            public void callback(GoodsSkuSelectorDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setHeight(height);
        builder.build().show();
    }

    //立即购买弹出框
    private void showQuickBuyDialog(int height) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        // QUICKBUY dialog; its callback calls gotoSettlement before dismissing, and gotoSettlement
        // builds the order from the first spec value and the minimum quantity.
        builder.setGoods(goods).setSource(baId).setDialogType(GoodsSkuSelectorDialog.DialogType.QUICKBUY);
        builder.setAddCartListener(new GoodsSkuSelectorDialog.SkuSelectCallBack() {
            @Override
            public void callback(GoodsSkuSelectorDialog dialog) {
                gotoSettlement();
                dialog.dismiss();
            }
        });
        builder.setHeight(height);
        builder.build().show();
    }


    private void addToCart() {
        // Used by onLoginSuccess only for single-spec, single-value items, so the first value
        // identifies the SKU.
        String itemId = goods.getItem().getItem_id();
        String sku_id = null;
        String stock_code = "";
        long radix = 0;
        // If any part of the SKU chain is missing, sku_id stays null, stock_code stays "" and
        // radix stays 0, giving a key such as "100_null_0".
        if (Utils.isNotNull(goods.getItem().getItem_sku()) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list()) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list().get(0)) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()) && Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0))) {
            String key = goods.getItem().getItem_sku().getSku_spec_list().get(0).getId() + ":" + goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0).getId() + ";";
            GoodsSku.GoodsSkuStock sku = goods.getItem().getItem_sku().getSku_map().get(key);
            // This uses the stock record's getId, whereas gotoSettlement uses getSku_id.
            sku_id = sku.getId();
            stock_code = sku.getStock_code();
            radix = sku.getSku_price_list().get(0).getRadix();
        }
        // Example: item 100, SKU 345 and radix 1 give "100_345_1".
        String skuKey = itemId + "_" + sku_id + "_" + radix;
        String quantity = goods.getItem().getSale_min_num() + "";
        String sellerId = goods.getItem().getSeller_id() + "";
        int bExclusive = 0;
        // A running flash sale (crush status 2) sends bExclusive as "1"; otherwise it is "0".
        if (null != goods.getItem().getCrush() && 2 == goods.getItem().getCrush().getStatus()) {
            bExclusive = 1;
        }
        CartCenter.addToCart(skuKey, quantity, baId, sellerId, String.valueOf(bExclusive),stock_code, new UICallback<MKResponse.MKObjectResponse<CartBodyList>>(this) {
            @Override
            public void onResponse(MKResponse.MKObjectResponse<CartBodyList> res) {
                // The server message is shown whether or not the request succeeded.
                Toast.makeText(ProductDetailActivity.this, res.getMessage(), Toast.LENGTH_LONG).show();
                if (res.isSuccess()) {
                    List<CartBody> bodyList = res.getData().getCartBodyList();
                    int totalCount = 0;
                    // Sums the item counts over every cart body. A total of 0 leaves the previous
                    // pendingCount unchanged, and the badge is not redrawn here.
                    for (CartBody cartBody : bodyList) {
                        totalCount += cartBody.getItem_count();
                    }
                    if (totalCount != 0) {
                        BaseApplication.getInstance().pendingCount = totalCount;
                    }
                }
            }

            @Override
            public void onError(MKNetError error) {
                Toast.makeText(ProductDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享--分享内容
     */
    final void share() {
        ShareUtils shareUtils = new ShareUtils();
        // Share content is filled in only when the item, its first SKU image and a short name are
        // all present. prepare and showAt run in every case, so the sheet opens even without
        // content.
        shareUtils.init(this, 2);
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_sku_image_list()) &&
                Utils.isNotNull(goods.getItem().getItem_sku_image_list().get(0)) && Utils.isNotEmpty(goods.getItem().getItem_short_name())) {
            shareUtils.setShareContent(goods.getItem().getItem_sku_image_list().get(0).getImage_url(),
                    goods.getItem().getShare_url(), goods.getItem().getSale_point(), goods.getItem().getItem_long_name());
           // A positive minimum price is formatted with both of the following branches; only a
           // minimum price of zero or below falls back to "¥0" for both prices.
           if (Utils.isPositive((float) goods.getItem().getMin_price()) && Utils.isNotZero(goods.getItem().getMax_market_price())) {
               shareUtils.setPriceInfo("¥" + NumberUtil.formatPrice(goods.getItem().getMin_price()), goods.getItem().getItem_uid(), "¥" + NumberUtil.formatPrice(goods.getItem().getMax_market_price()));
           } else if (Utils.isPositive((float) goods.getItem().getMin_price()) && !Utils.isNotZero(goods.getItem().getMax_market_price())) {
               shareUtils.setPriceInfo("¥" + NumberUtil.formatPrice(goods.getItem().getMin_price()), goods.getItem().getItem_uid(), "¥" + NumberUtil.formatPrice(goods.getItem().getMax_market_price()));
           } else {
               shareUtils.setPriceInfo("¥0", goods.getItem().getItem_uid(), "¥0");
           }
        }
        shareUtils.prepare(ProductDetailActivity.this);
        // The share sheet is anchored to the buy button.
        shareUtils.showAt(tvProductDetailBuy);
    }

    Handler handler = new Handler();
    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            // Runs once a second and reposts itself, so it keeps ticking until onDestroy removes
            // it.
            if (countdown == 0) {
                vpProductDetailBanner.setRemindText(AppConstants.TIMEOUT);
            } else {
                // Pre-increments before formatting. Example: countdown 59 shows getRemindTime(60),
                // and the next tick shows 61.
                vpProductDetailBanner.setRemindText(AppUtils.getRemindTime(++countdown));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the login and cart events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Removes the repeating banner task; without this the ticker would keep posting after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData(Bundle bundle) {

        // Records the page's analytics event once, when the initial data is set up.
        MobclickAgent.onEvent(ProductDetailActivity.this, "10153");
    }

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the back-to-top button when scrollY plus the screen width passes the scroll
            // view's bottom, and shows it otherwise.
            if (((ptrsProductDetail.getScrollY() + AppConstants.SCREEN_WIDTH) > (ptrsProductDetail.getBottom()))) {
                AppUtils.animationClosef(ivGobackTop, ProductDetailActivity.this);
            } else {
                AppUtils.animationOpenf(ivGobackTop, ProductDetailActivity.this);
            }
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // Reloading reruns the full detail request, which refreshes every section again.
        onInviteClick();
    }

}
