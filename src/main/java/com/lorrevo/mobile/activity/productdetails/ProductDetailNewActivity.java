/*
 * Shows one product's detail page and drives its add-to-cart, buy-now and stock-subscription
 * flows. initViews reads the product id, store and baId from the launching Intent and requests the
 * goods detail; on success GetGoodsCallback stores the goods, adds the top bar once, and
 * refreshAll fills the sections and starts the danmu and comment requests. Each network callback
 * is a static nested class holding only a WeakReference, so results that arrive after the activity
 * is collected are dropped. The buyNow, fromAddCart and pendingLogin flags remember what the user
 * asked for before a login, and onLoginSuccess resumes it. Buy-now can pass through one
 * BuyGiftActivity screen per gift activity before settlement, and uiHandler ticks the flash-sale
 * countdown once per second.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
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

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.BuyGiftActivity;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.comment.ProductCommentAllActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.adapter.GroupBuySuggestionAdapter;
import com.lorrevo.mobile.adapter.MyItemClickListener;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.NetError;
import com.lorrevo.mobile.common.request.RequestListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.BuyGiftParam;
import com.lorrevo.mobile.data.bean.comment.CommentCenter;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;
import com.lorrevo.mobile.data.bean.goods.DanMu;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsGroups;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.mobile.data.bean.goods.ItemDeliveryDto;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuySuggestion;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.CircleMenuUtil;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.GoodsUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.ProductUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.BannerViewImg;
import com.lorrevo.mobile.widget.CircleMenuView;
import com.lorrevo.mobile.widget.CommentItemLayout;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页
 */
public class ProductDetailNewActivity extends BaseActivity {
    /**
     * Request code for every BuyGiftActivity launch; onActivityResult matches it to carry on the
     * gift chain, one screen per gift activity.
     */
    private static final int REQUEST_BUY_GIFT = 8;
    @BindView(R.id.vp_product_detail_banner)
    BannerViewImg vpProductDetailBanner;//banner
    @BindView(R.id.tv_price_now)
    TextView tvPriceNow;//显示价格
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;//原始价格
    @BindView(R.id.tv_price_vip)
    TextView tvPriceVip;//VIP价格
    @BindView(R.id.tv_product_name)
    TextView tvProductName;//商品标题
    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;//商品描述
    @BindView(R.id.ll_property)
    LinearLayout llProperty;//可选属性
    @BindView(R.id.wb_group)
    LorrevoWebView wbGroup;//图文详情
    @BindView(R.id.tv_product_detail_brand_name)
    TextView tvProductDetailBrandName;//品牌名称
    @BindView(R.id.tv_product_detail_brand_desc)
    TextView tvProductDetailBrandDesc;//品牌描述
    @BindView(R.id.iv_product_detail_brand)
    WSImageView ivProductDetailBrand;//品牌image
    @BindView(R.id.lv_activite)
    ListViewForScrollView lvActivite;//商品活动--多个
    @BindView(R.id.lv_gift)
    ListViewForScrollView lvGift;//赠品
    @BindView(R.id.iv_goback_top)
    ImageView ivGobackTop;//返回顶部
    /**
     * Alpha is driven by the scroll listener set in initViews: fully transparent at the top and
     * opaque once the banner has scrolled away.
     */
    @BindView(R.id.title_bar_left)
    RelativeLayout titleBarLeft;
    @BindView(R.id.title_bar_left_default)
    TextView titleBarLeftDefault;
    @BindView(R.id.btn_add_cart)
    TextView tvProductDetailCast;//加入购物车btn
    @BindView(R.id.btn_buy)
    TextView tvProductDetailBuy;//立即购买
    @BindView(R.id.iv_product_detail_soldout)
    ImageView ivProductDetailSoldout;
    @BindView(R.id.tv_product_editor_introduce)
    TextView tvProductEditorIntroduce;
    @BindView(R.id.btu_product_reload)
    Button btuReload;
    /**
     * Empty state, shown when the goods request fails or returns no item and hidden on the next
     * successful response.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    /**
     * These five bars, the five labels below and llList are handed together to
     * ProductUtils.setUserAttributeBars, which fills them from the goods.
     */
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
    @BindView(R.id.ll_list)             //进度条
    LinearLayout llList;
    @BindView(R.id.rl_miaosha)          //秒杀活动栏
    RelativeLayout rlMiaoSha;
    @BindView(R.id.tv_active_status)    //活动状态
    TextView tvActiveStatus;
    @BindView(R.id.iv_active)           //活动图标
    WSImageView ivActive;
    @BindView(R.id.tv_rest_time)        //剩余时间
    TextView tvRestTime;
    @BindView(R.id.tv_rest_name)        //剩余时间提示语
    TextView tvRestName;
    /**
     * Its scroll offset sets the title bar alpha; it is scrolled back to the top after every bind
     * and by the go-back-top button.
     */
    @BindView(R.id.ptrs_product_detail)
    GradationScrollView ptrsProductDetail;
    @BindView(R.id.ll_group_play_rule)
    LinearLayout llGroupPlayRule;//拼购玩儿法
    @BindView(R.id.ll_group_friend)
    LinearLayout llGroupFriend;//拼购小伙伴
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;//底部

    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;//配送方式
    @BindView(R.id.ll_editor_introduce)
    LinearLayout llEditorIntroduce;//编辑推荐
    @BindView(R.id.tfl_tag)
    TagFlowLayout tflTag;//热门标签
    @BindView(R.id.ll_danmu)
    LinearLayout llDanmu;//用户评论弹幕
    @BindView(R.id.civ_danmu)
    WSImageView civDanmu;//用户评论弹幕的头像
    @BindView(R.id.tv_danmu)
    TextView tvDanmu;//用户评论弹幕的内容
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;//预约
    @BindView(R.id.tv_product_sale_out)
    TextView tvProductSaleOut;//下架提示
    @BindView(R.id.tv_unnormal_product)
    TextView tvUnnormalProduct;//非正常显示
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;//相关专题
    @BindView(R.id.tv_miaosha)
    TextView tvMiaosha;//秒杀
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.layout_comment)
    CommentItemLayout layoutComment;//评论item
    /**
     * These labels and the five vertical bars below go to ProductUtils.setVerticalAttributeBars,
     * sharing llList with the horizontal bars.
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
    @BindView(R.id.pb_ver_progressbar5)
    VertialProgressBar pbVerProgressbar5;
    @BindView(R.id.ll_comment)
    View llComment;//评论
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;//专辑item
    /**
     * Inflated only when the first non-empty buyer suggestion list arrives; see showSuggestions.
     */
    @BindView(R.id.vs_suggestion)
    ViewStub vsSuggestion;
    /**
     * Two thirds of the screen height, recomputed on every onClick and reused by onLoginSuccess
     * when it reopens the add-to-cart dialog.
     */
    private int dialogHeight;
    /**
     * All three come from Intent extras and are null when the launcher did not set them;
     * productStore goes to the goods request and, for presale items only, to the activity and gift
     * lists.
     */
    private String productId, baId, productStore;
    /**
     * Set by the add-to-cart and buy buttons before the login check; onLoginSuccess reads them to
     * resume the right action and clears the one it acts on.
     */
    private boolean buyNow, fromAddCart;
    /**
     * Null until the first successful detail response; bindProductDetail, the purchase flows and
     * share read it on the assumption that it is set.
     */
    Goods goods;
    /**
     * Built in the quick-buy dialog callback and passed to each BuyGiftActivity launch in the gift
     * chain.
     */
    BuyGiftParam buyGiftParam;
    /**
     * Compared with the item's trade_type; getTradeType falls back to TRADE_TYPE_NORMAL when no
     * goods are loaded.
     */
    private static final int TRADE_TYPE_NORMAL = 1;
    private static final int TRADE_TYPE_GLOBAL = 2;
    private static final int TRADE_TYPE_PRESALE = 3;
    /**
     * The whole danmu response is kept here, but only the first entry's title is shown.
     */
    List<DanMu> danMuList;
    /**
     * Set together with pendingStockId when a subscription needs a login; onLoginSuccess clears it
     * and subscribes with the saved stock id.
     */
    private boolean pendingLogin = false;
    private String pendingStockId;
    /**
     * Non-null once the ViewStub has been inflated; a ViewStub can be inflated only once, so later
     * calls reuse this view.
     */
    private View suggestionView;
    /**
     * Cart count badge in the top bar; it stays null until initTopBar runs, and GetGoodsCallback
     * uses that null to add the top bar only once.
     */
    TextView cartNumView;

    int pageIndex = 0;
    /**
     * Gift activity ids still to be visited; collectActivityIds fills it and openNextBuyGift takes
     * from the front.
     */
    private ArrayList<String> activityIds = new ArrayList<>();
    /**
     * Gift order items collected from each BuyGiftActivity result, sent to settlement together
     * with the main item.
     */
    private ArrayList<OrderItemBean> giftItems = new ArrayList<>();
    /**
     * Posts the delayed task from initViews; onDestroy clears its callbacks.
     */
    Handler handler = new Handler();
    Runnable initTask = new Runnable() {

        @Override
        public void run() {
        }
    };

    /**
     * Only the product id extra is set, so baId and productStore read as null in initViews.
     */
    public static void launchById(Context context, String id) {
        Intent detailsIntent = new Intent(context, ProductDetailNewActivity.class);
        detailsIntent.putExtra("product_id_key", id);
        context.startActivity(detailsIntent);
    }

    /**
     * The baId extra is later passed to the SKU dialogs, to every cart add and to every order
     * bean.
     */
    public static void launchWithBaId(Context context, String id, String baId) {
        Intent detailsIntent = new Intent(context, ProductDetailNewActivity.class);
        detailsIntent.putExtra("product_id_key", id);
        detailsIntent.putExtra("baId", baId);
        context.startActivity(detailsIntent);
    }

    /**
     * Same as launchWithOptions with clearTask false, so no extra task flag is added.
     */
    public static void launchByIdAndStore(Context context, String id, String store) {
        launchWithOptions(context, id, store, false);
    }

    /**
     * When clearTask is true the intent gets FLAG_ACTIVITY_NEW_TASK, which startActivity needs
     * when the context is not an Activity.
     */
    public static void launchWithOptions(Context context, String id, String store,
                                         boolean clearTask) {
        Intent intent = new Intent(context, ProductDetailNewActivity.class);
        intent.putExtra("product_id_key", id);
        intent.putExtra("product_store_key", store);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail_new;
    }

    @Override
    protected String getPageName() {
        return "ProductDetail";
    }

    /**
     * The product id serves as the statistics page name, so analytics separate pages per product.
     */
    @Override
    protected String getStatisticsPageName() {
        return productId;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void loadData() {
        // Loading starts in initViews through onInviteClick.
    }

    /**
     * The extras must be read before onInviteClick, because the request uses productId and
     * productStore. Binding comes before the request and the listener so the views exist. EventBus
     * registration here is matched by unregister in onDestroy. Scroll offsets from 0 to the banner
     * height map linearly to the title bar alpha; a banner of 300 px scrolled to y = 150 gives
     * 0.5. Anything past the banner gives 1, and a negative y leaves the alpha unchanged.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id_key");
        baId = intent.getStringExtra("baId");
        productStore = intent.getStringExtra("product_store_key");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        onInviteClick();
        handler.postDelayed(initTask, 1000L);
        ptrsProductDetail.setScrollViewListener(new GradationScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The banner height is read again on every scroll event, in pixels.
                int height = (int) getResources().getDimension(R.dimen.banner_height);

                // For example, with a height of 400 and y = 100, the scale is 100 / 400 = 0.25.
                if (y <= height && y >= 0) {
                    float scale = (float) y / height;
                    titleBarLeft.setAlpha(scale);
                } else if (y > height) {
                    titleBarLeft.setAlpha(1);
                }
            }
        });
    }

    /**
     * Syncs the badge with the application-wide pendingCount: shown with the number when non-zero,
     * hidden at zero. cartNumView must already exist, so it runs from initTopBar.
     */
    public void onTimeOut() {
        if (BaseApplication.getInstance().pendingCount != 0) {
            cartNumView.setVisibility(View.VISIBLE);
            cartNumView.setText(String.valueOf(BaseApplication.getInstance().pendingCount));
        } else if (BaseApplication.getInstance().pendingCount == 0) {
            cartNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a positive count shows the badge; zero or a negative count hides it.
     */
    public void onEventMainThread(CartRemindChangeEvent event) {
        int num = BaseApplication.getInstance().pendingCount;
        if (num > 0) {
            cartNumView.setVisibility(View.VISIBLE);
            cartNumView.setText(String.valueOf(num));
        } else {
            cartNumView.setVisibility(View.GONE);
        }
    }

    /**
     * getGoodsDetail():获取商品信息数据
     */
    final void onInviteClick() {
        // Also reached from the reload button and reloadData. Each call makes a fresh callback,
        // and each success rebinds the whole page.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        NetWorkUtil.getGoodsDetail(productId, productStore, new GetGoodsCallback(this));
    }

    /**
     * bindProductDetail runs first; loadCommentList reads the item id from goods, so goods must be
     * set before this is called.
     */
    final void refreshAll() {
        bindProductDetail();
        loadDanMu();
        loadCommentList();
    }

    /**
     * 获取商品详情弹幕
     */
    private void loadDanMu() {
        // The danmu request carries no product id.
        NetWorkUtil.getProductDanMu(new DanMuCallback(this));
    }

    /**
     * 获取评论列表详情
     */
    private void loadCommentList() {
        // Requests reviews for the current item id; the callback shows only the first review and
        // the hot tags.
        CommentCenter.commentList(goods.getItem().getItem_id(), 0, null, 0, 1, new CommentListCallBack(this));
    }

    /**
     * 获取评论列表数据
     */
    private static class CommentListCallBack extends RequestListener<CommentListResponse> {
        /**
         * A weak reference keeps a pending request from holding the activity alive; if the
         * activity has been collected, the response is ignored.
         */
        private WeakReference<ProductDetailNewActivity> try2Reference;

        public CommentListCallBack(ProductDetailNewActivity activity) {
            this.try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(CommentListResponse response) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                if (Utils.isNotNull(response.getData()) && Utils.isNotEmptyList(response.getData().getReviews())) {
                    activity.llComment.setVisibility(View.VISIBLE);
                    activity.layoutComment.bindComment(response.getData().getReviews().get(0));
                } else {
                    activity.llComment.setVisibility(View.GONE);
                }
                if (Utils.isNotNull(response.getData())) {
                    activity.showHotTags(response.getData().getHot_tags());
                }
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.llComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 商品详情弹幕数据
     */
    private static class DanMuCallback extends RequestListener<List<DanMu>> {
        private WeakReference<ProductDetailNewActivity> try2Reference;

        public DanMuCallback(ProductDetailNewActivity activity) {
            this.try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(List<DanMu> response) {
            final ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.danMuList = response;
                if (Utils.isNotEmptyList(activity.danMuList)) {
                    activity.llDanmu.setVisibility(View.VISIBLE);
                    activity.tvDanmu.setText(activity.danMuList.get(0).getTitle());
                } else {
                    activity.llDanmu.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
            final ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.llDanmu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取热门tags
     */
    private void showHotTags(ArrayList<CommentListResponse.HotTagsBean> hotTags) {
        if (hotTags != null && hotTags.size() > 0) {
            tflTag.setVisibility(View.VISIBLE);
            //添加控制最大行数
            tflTag.setMaxLine(2);
            //添加adapter
            final ArrayList<CommentListResponse.HotTagsBean> finalList = hotTags;
            TagAdapter<CommentListResponse.HotTagsBean> adapter = new TagAdapter<CommentListResponse.HotTagsBean>(hotTags) {
                @Override
//                自定义标签样式
                public View getView(FlowLayout parent, int position, CommentListResponse.HotTagsBean o) {
                    final TextView tv = (TextView) View.inflate(ProductDetailNewActivity.this, R.layout.item_tag_tv, null);
                    tv.setText(o.getTag());
                    // finalList is the same list as hotTags, so position indexes the bean drawn by
                    // this view.
                    tv.setTag(finalList.get(position));
                    return tv;
                }
            };
            tflTag.setAdapter(adapter);
        } else {
            tflTag.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // The order of these branches matters. A buy-now on an item with exactly one spec holding
        // one value checks out at once. Otherwise a pending subscription resumes. A login started
        // from add-to-cart then adds the item to the cart. Without goods and its specs there is
        // nothing to resume.
        if (Utils.isNull(goods) || Utils.isNull(goods.getItem()) || Utils.isNull(goods.getItem().getItem_sku())
                || Utils.isNullOrEmpty(goods.getItem().getItem_sku().getSku_spec_list())) {
            return;
        }
        // Example: one spec whose value list holds one value, after a buy-now, goes straight to
        // settlement. A spec with two values does not match here and moves on to the later checks.
        if (goods.getItem().getItem_sku().getSku_spec_list().size() == 1
                && goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().size() == 1
                && buyNow) {
            buyNow = false;
            checkoutDirect();
        } else if (pendingLogin) {
            pendingLogin = false;
            // The saved id is copied before the empty check; an empty id ends the resumed
            // subscription quietly.
            String sid = pendingStockId;
            if (!TextUtils.isEmpty(sid)) {
                subscribeToStock(sid);
            }
        } else if (fromAddCart) {
            fromAddCart = false;
            // Uses the dialogHeight from the last onClick, which set fromAddCart before opening
            // the login screen.
            if (!GoodsUtils.needsSkuSelection(goods)) {
                addToCartDirectly();
            } else {
                showAddCartDialog(dialogHeight);
            }
        }
    }

    /**
     * 将商品信息数据绑定到界面
     */
    private void bindProductDetail() {
        // Group-buy sections are always hidden on this page.
        llGroupPlayRule.setVisibility(View.GONE);
        llGroupFriend.setVisibility(View.GONE);
        //活动开始状态逻辑判断
        if (Utils.isNotNull(goods.getItem().getCrush()) && Utils.isNonZeroInt(goods.getItem().getCrush().getStatus())) {
            //活动status未开始
            if (goods.getItem().getCrush().getStatus() == 1) {
                rlMiaoSha.setBackgroundColor(ContextCompat.getColor(this, R.color.green_4DC0A4));
                rlMiaoSha.setVisibility(View.VISIBLE);
                tvMiaosha.setTextColor(ContextCompat.getColor(this, R.color.green_4DC0A4));
                tvActiveStatus.setText(getResources().getString(R.string.unstart));
                tvRestName.setText(getResources().getString(R.string.time));
                // Only status 2 makes uiHandler tick this countdown down.
                countdown = goods.getItem().getCrush().getCountdown();
            } else if (goods.getItem().getCrush().getStatus() == 2) {
                //活动status:已开始
                rlMiaoSha.setBackgroundColor(ContextCompat.getColor(this, R.color.red_fd6a6a));
                rlMiaoSha.setVisibility(View.VISIBLE);
                tvMiaosha.setTextColor(ContextCompat.getColor(this, R.color.red_fd6a6a));
                tvActiveStatus.setText(getResources().getString(R.string.playing));
                tvRestName.setText(getResources().getString(R.string.rest_time));
                countdown = goods.getItem().getCrush().getCountdown();
            } else if (goods.getItem().getCrush().getStatus() == 3) {
                rlMiaoSha.setVisibility(View.GONE);
            }
        } else {
            //无活动或状态为0
            rlMiaoSha.setVisibility(View.GONE);
        }
        ProductUtils.setCornerIcon(goods, ivActive);
        String store = null;
        // The store is passed to the activity and gift lists only for presale items; for other
        // trade types they get null.
        if (getTradeType() == TRADE_TYPE_PRESALE) {
            store = productStore;
        }
        ProductUtils.setActivityGroups(goods, this, store, lvActivite);//商品详情内活动列表
        ProductUtils.setGiftList(goods, store, this, lvGift);//商品内赠品列表
        ProductUtils.setDescription(goods, tvProductName, tvProductDescription);//商品名称和标题
        ProductUtils.setLabels(goods, llProperty, this);//可选属性
        ProductUtils.setPriceTexts(goods, tvPriceNow, tvPriceOld, tvPriceVip);//价格显示
        ProductUtils.setBriefText(goods, tvProductEditorIntroduce, llEditorIntroduce);//编辑推荐
        ProductUtils.setUserAttributeBars(goods, tvProgress20, tvProgress25, tvProgress30, tvProgress39, tvProgress40, pbProgressbar1, pbProgressbar2, pbProgressbar3, pbProgressbar4, pbProgressbar5, llList);
        ProductUtils.setVerticalAttributeBars(goods, tvPbver1, tvPbver2, tvPbver3, tvPbver4, tvPbver5, pbVerProgressbar1, pbVerProgressbar2, pbVerProgressbar3, pbVerProgressbar4, pbVerProgressbar5, llList);
        ProductUtils.setRelatedTopics(goods, this, rcProduct, llTopic, itemClickListener);//相关专辑
        ProductUtils.setBrandInfo(this, goods, ivProductDetailBrand, tvProductDetailBrandName, tvProductDetailBrandDesc, llBrand);//品牌描述
        ProductUtils.setSkuImages(goods, this, vpProductDetailBanner);//Banner轮播图
        //配送方式
        showDelivery(goods.getItem().getDeliveries());
        // Presale items load no buyer suggestions. Global items load them and recolor both bottom
        // buttons. Every other trade type loads them with the default colors.
        switch (getTradeType()) {
            case TRADE_TYPE_PRESALE:
                break;
            case TRADE_TYPE_GLOBAL:
                loadProductExtras();
                tvProductDetailCast.setBackgroundColor(getResources().getColor(R.color.common_black));
                tvProductDetailBuy.setBackgroundColor(getResources().getColor(R.color.red_ff8faf));
                break;
            default:
                loadProductExtras();
                break;
        }
        ProductUtils.setupWebView(wbGroup, goods);
        //底部按钮：加入购物车，立即购买，预约
        updateBottomState();
        // Each rebind, including a reload, returns the page to the top.
        ptrsProductDetail.smoothScrollTo(0, 0);
    }

    /**
     * NetWorkUtil.getGlobalBuyerSuggestion():获取买手建议列表
     */
    private void loadProductExtras() {
        NetWorkUtil.getGlobalBuyerSuggestion(productId, new SuggestionCallback(this));
    }

    private static class SuggestionCallback extends RequestListener<GroupBuySuggestion> {
        private WeakReference<ProductDetailNewActivity> try2Reference;

        public SuggestionCallback(ProductDetailNewActivity activity) {
            this.try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(GroupBuySuggestion response) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.showSuggestions(response.getArticles());
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.showSuggestions(null);
            }
        }
    }

    /**
     * Null or empty input leaves the view untouched. The stub is inflated on the first call only.
     * A new layout manager and adapter are set on every call. The item decoration is added on the
     * first inflation only, so repeated calls do not stack the spacing.
     */
    private void showSuggestions(ArrayList<GroupBuySuggestion.Article> suggestions) {
        //判断买手建议
        if (suggestions != null && suggestions.size() > 0) {
            boolean firstShow = suggestionView == null;
            if (firstShow) {
                suggestionView = vsSuggestion.inflate();
            }
            View view = suggestionView;
            vsSuggestion.setVisibility(View.VISIBLE);
            RecyclerView rvSuggestion = (RecyclerView) view.findViewById(R.id.rv_suggestion);
            rvSuggestion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                    .HORIZONTAL, false));
            // The 16 dp gap is converted to pixels for the horizontal spacing between cards.
            int space = DisplayUtil.dipToPx(16.0);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, 0);
            itemDecoration.setEdgeSpacing(false, false);
            if (firstShow) {
                rvSuggestion.addItemDecoration(itemDecoration);
            }
            GroupBuySuggestionAdapter adapter = new GroupBuySuggestionAdapter(this, suggestions);
            rvSuggestion.setAdapter(adapter);
        }
    }

    private static class GetGoodsCallback extends RequestListener<Goods> {
        private WeakReference<ProductDetailNewActivity> try2Reference;

        public GetGoodsCallback(ProductDetailNewActivity activity) {
            this.try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(Goods response) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                if (response == null || response.getItem() == null) {
                    activity.rlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                activity.rlEmpty.setVisibility(View.GONE);
                activity.goods = response;
                //顶部导航栏只添加一次
                if (activity.cartNumView == null) {
                    activity.initTopBar();
                }
                activity.refreshAll();
                activity.uiHandler.removeMessages(0);
                activity.uiHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                activity.rlEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 初始化顶部APP导航栏浮层按钮
     */
    final void initTopBar() {
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_root);
        View view;
        if (getTradeType() == TRADE_TYPE_GLOBAL) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_global_product_detail_top, llRoot, false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_top, llRoot, false);
        }
        cartNumView = (TextView) view.findViewById(R.id.tv_cart_num);
        view.findViewById(R.id.ib_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailNewActivity.this.onClick(v);
            }
        });
        view.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailNewActivity.this.onClick(v);
            }
        });
        view.findViewById(R.id.ib_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailNewActivity.this.onClick(v);
            }
        });
        view.findViewById(R.id.tv_cart_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailNewActivity.this.onClick(v);
            }
        });
        // Index 0 puts the bar before all existing children of ll_root.
        llRoot.addView(view, 0);
        onTimeOut();
    }

    //配送方式
    private void showDelivery(ArrayList<ItemDeliveryDto> deliveryList) {
        if (deliveryList == null || deliveryList.size() == 0) {
            llDelivery.setVisibility(View.GONE);
            return;
        }
        llDelivery.setVisibility(View.VISIBLE);
        llDelivery.removeAllViews();
        for (final ItemDeliveryDto item : deliveryList) {
            llDelivery.addView(createDeliveryView(item.getService_delivery_name(), item.getService_delivery_note()));
        }
    }

    /**
     * deliveryName must not be null. When it equals the flash_delivery string, its whole text is
     * drawn as the logo image. A non-empty tip adds a question icon on the right, keeps the
     * existing left drawable, and opens a bottom sheet with the tip on click.
     */
    private View createDeliveryView(String deliveryName, final String tip) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_delivery, llDelivery, false);
        SpannableString spannableString = new SpannableString(deliveryName);

        if (deliveryName.equals(getString(R.string.flash_delivery))) {
            Drawable drawable = getResources().getDrawable(R.drawable.logo_sds_small);
            // setCompoundDrawables and ImageSpan draw with the drawable's bounds, so they are set
            // to the intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(drawable), 0, deliveryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        if (!TextUtils.isEmpty(tip)) {
            Drawable left = textView.getCompoundDrawables()[0];
            Drawable right = getResources().getDrawable(R.drawable.logo_sds_question);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            textView.setCompoundDrawables(left, null, right, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog(getString(R.string.delivery_tip), tip);
                }
            });
        }
        return textView;
    }

    /**
     * Builds a new bottom sheet on every call; only the close button's listener dismisses it from
     * inside.
     */
    final void showBottomDialog(String title, String content) {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setTitle(title);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);

        view.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Normal and global items can be subscribed to; presale and any other trade type get the
     * sold-out copy instead.
     */
    private boolean isSubscribable() {
        int tradeType = getTradeType();
        return tradeType == TRADE_TYPE_GLOBAL || tradeType == TRADE_TYPE_NORMAL;
    }

    /**
     * Only item status 4 can show the buy bar. Any other status, a missing SKU map, zero total
     * stock or an empty spec list hide the bar and disable both buttons. They then show the
     * subscribe button, or the B copy for items that cannot be subscribed, plus the P copy when
     * present. The P copy view is only ever made visible here, never hidden again.
     */
    private void updateBottomState() {
        if (goods.getItem().getStatus() != 4) {

            llBottom.setVisibility(View.GONE);
            tvProductDetailBuy.setClickable(false);
            tvProductDetailCast.setClickable(false);


            if (isSubscribable()) {
                tvSubscribe.setVisibility(View.VISIBLE);
                tvProductSaleOut.setVisibility(View.GONE);
            } else {
                tvSubscribe.setVisibility(View.GONE);
                tvProductSaleOut.setVisibility(View.VISIBLE);
                tvProductSaleOut.setText(goods.getItem().getB_copy());
            }

            if (Utils.isNotEmpty(goods.getItem().getP_copy())) {
                tvUnnormalProduct.setVisibility(View.VISIBLE);
                tvUnnormalProduct.setText(goods.getItem().getP_copy());
            }

        } else {

            if (!Utils.isNotNull(goods.getItem()) ||
                    !Utils.isNotNull(goods.getItem().getItem_sku()) ||
                    !Utils.isNotNull(goods.getItem().getItem_sku().getSku_map())) {
                tvProductDetailBuy.setClickable(false);
                tvProductDetailCast.setClickable(false);
                llBottom.setVisibility(View.GONE);

                if (Utils.isNotNull(goods.getItem())) {
                    if (isSubscribable()) {
                        tvSubscribe.setVisibility(View.VISIBLE);
                        tvProductSaleOut.setVisibility(View.GONE);
                    } else {
                        tvSubscribe.setVisibility(View.GONE);
                        tvProductSaleOut.setVisibility(View.VISIBLE);
                        tvProductSaleOut.setText(goods.getItem().getB_copy());
                    }

                    if (Utils.isNotEmpty(goods.getItem().getP_copy())) {
                        tvUnnormalProduct.setVisibility(View.VISIBLE);
                        tvUnnormalProduct.setText(goods.getItem().getP_copy());
                    }
                }

                return;
            }

            Map<String, GoodsSku.GoodsSkuStock> skuStockMap = goods.getItem().getItem_sku().getSku_map();
            int stockNums = 0;

            // Total stock across all SKUs; for example stocks 0 and 3 sum to 3, so the bar is
            // shown, while 0 and 0 sum to 0 and the unavailable state is used.
            for (Map.Entry<String, GoodsSku.GoodsSkuStock> stock : skuStockMap.entrySet()) {
                stockNums += stock.getValue().getStock_num();
            }

            if (stockNums == 0 || !Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list())) {
                tvProductDetailBuy.setClickable(false);
                tvProductDetailCast.setClickable(false);
                llBottom.setVisibility(View.GONE);

                if (Utils.isNotNull(goods.getItem())) {
                    if (isSubscribable()) {
                        tvSubscribe.setVisibility(View.VISIBLE);
                        tvProductSaleOut.setVisibility(View.GONE);
                    } else {
                        tvSubscribe.setVisibility(View.GONE);
                        tvProductSaleOut.setVisibility(View.VISIBLE);
                        tvProductSaleOut.setText(goods.getItem().getB_copy());
                    }

                    if (Utils.isNotEmpty(goods.getItem().getP_copy())) {
                        tvUnnormalProduct.setVisibility(View.VISIBLE);
                        tvUnnormalProduct.setText(goods.getItem().getP_copy());
                    }
                }
            } else {
                llBottom.setVisibility(View.VISIBLE);
                // Show type picks which buttons appear; see updateBuyButtons.
                int showType = goods.getItem().getShow_type();
                updateBuyButtons(showType);
            }
        }

    }

    /**
     * Show type 3 shows only buy-now and 2 only add-to-cart; any other value shows both.
     */
    private void updateBuyButtons(int showType) {
        switch (showType) {
            case 3:
                //仅下单
                tvProductDetailBuy.setVisibility(View.VISIBLE);
                tvProductDetailCast.setVisibility(View.GONE);
                break;

            case 2:
                //仅加购
                tvProductDetailBuy.setVisibility(View.GONE);
                tvProductDetailCast.setVisibility(View.VISIBLE);
                break;

            default:
                tvProductDetailBuy.setVisibility(View.VISIBLE);
                tvProductDetailCast.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns TRADE_TYPE_NORMAL while goods or its item is missing, for example before the first
     * response.
     */
    private int getTradeType() {
        return goods != null && goods.getItem() != null ? goods.getItem().getTrade_type() : TRADE_TYPE_NORMAL;
    }

    /**
     * The clicked position indexes the item's related topic list, and that topic's URL is opened
     * through ProtocolHandleHelper.
     */
    private MyItemClickListener itemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            ProtocolHandleHelper.getInstance().openUrl(view.getContext(), goods.getItem().getRelated_topics_list().get(postion).getUrl());
        }
    };

    /**
     * A single handler for the ButterKnife-bound ids and for the top bar ids wired in initTopBar.
     * dialogHeight is recomputed first: a 1920 px display gives 1920 / 3 = 640, then 640 * 2 =
     * 1280. Integer division runs before the multiply, so 1000 gives 333 * 2 = 666.
     */
    @OnClick({R.id.title_bar_left, R.id.btu_product_reload, R.id.iv_goback_top,
            R.id.btn_add_cart, R.id.btn_buy, R.id.tv_subscribe, R.id.btn_all_comment})
    public void onClick(View view) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        dialogHeight = (height / 3) * 2;
        switch (view.getId()) {
            case R.id.title_bar_left:
            case R.id.ib_back:
                finish();
                break;
            case R.id.btu_product_reload:
                onInviteClick();
                break;
            case R.id.iv_goback_top:
                ptrsProductDetail.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Acts only when the item has a non-empty spec list. The flags are set before the
            // login check so that onLoginSuccess can finish the add after login. Being logged in
            // is judged by a non-empty stored access_token.
            case R.id.btn_add_cart:
                if (!Utils.isNull(goods.getItem()) && !Utils.isNull(goods.getItem().getItem_sku()) && !Utils.isNullOrEmpty(goods.getItem().getItem_sku().getSku_spec_list())) {
                    if (goods.getItem().getTrade_type() == 2) {
                        Map<String, String> map = new HashMap<>();
                        map.put("item_id", goods.getItem().getItem_uid());
                        MobclickAgent.onEvent(view.getContext(), "90036", map);
                    }

                    // buyNow is cleared so that a later login does not run the buy-now branch in
                    // onLoginSuccess.
                    buyNow = false;
                    fromAddCart = true;
                    MobclickAgent.onEvent(this, "10022");
                    if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                        if (getTradeType() == TRADE_TYPE_GLOBAL) {
                            MobclickAgent.onEvent(this, "80006");
                        }
                        // Items that need no SKU choice are added at once; the rest open the
                        // selector dialog.
                        if (!GoodsUtils.needsSkuSelection(goods)) {
                            addToCartDirectly();
                        } else {
                            showAddCartDialog(dialogHeight);
                        }
                    } else {
                        LoginActivity.startLogin(this);
                    }
                }
                break;
            case R.id.btn_buy:
                /**立即购买**/
                MobclickAgent.onEvent(this, "10023");

                if (goods.getItem().getTrade_type() == 2) {
                    Map<String, String> map = new HashMap<>();
                    map.put("item_id", goods.getItem().getItem_uid());
                    MobclickAgent.onEvent(view.getContext(), "90037", map);
                }

                // Set before the login check. A logged-in user always gets the quick-buy dialog.
                // After a login, onLoginSuccess checks out directly only for a single-value item.
                buyNow = true;
                fromAddCart = false;
                //如果是登录了
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    // Without a spec list the button does nothing, even when the user is logged
                    // in.
                    if (Utils.isNotNull(goods) && Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_sku()) && Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list())) {
                        if (getTradeType() == TRADE_TYPE_GLOBAL) {
                            MobclickAgent.onEvent(this, "80007");
                        }
                        showQuickBuyDialog(dialogHeight);
                    }
                } else {
                    LoginActivity.startLogin(this);
                }
                break;
            // Missing goods or specs end the click. One spec with one value subscribes to the
            // first stock id found; everything else opens the selector so the user can choose the
            // SKU.
            case R.id.tv_subscribe:
                //如果该商品有多个属性，弹出属性选择框
                if (!Utils.isNotNull(goods) || !Utils.isNotNull(goods.getItem()) || !Utils.isNotNull(goods.getItem().getItem_sku()) || !Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list())) {
                    return;
                }
                //该商品属性集合
                if (goods.getItem().getItem_sku().getSku_spec_list().size() == 1
                        && Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()) && goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().size() == 1) {
                    MobclickAgent.onEvent(this, "120001");
                    String sid = getFirstStockId();
                    if (!TextUtils.isEmpty(sid)) {
                        subscribeToStock(sid);
                    }
                } else {
                    showSubscribeDialog(dialogHeight);
                }
                break;
            case R.id.ib_menu:

                // The boolean passed to the menu is false only for presale items; the menu's
                // callback opens the share popup.
                CircleMenuUtil.showMenu(this, view, getTradeType() != TRADE_TYPE_PRESALE, new CircleMenuView.OnMenuClicked() {
                    @Override
                    public void onClicked() {
                        share();
                    }
                });

                break;
            case R.id.ib_cart:
                MobclickAgent.onEvent(this, "10014");
                //主动登录
                if (Utils.isNotEmpty(MKStorage.getStringValue("access_token", ""))) {
                    CartActivity.launch(this);
                } else {
                    LoginActivity.startLogin(this);
                }

                break;
            case R.id.tv_cart_num:
                MobclickAgent.onEvent(this, "10014");
                CartActivity.launch(this);
                break;
            case R.id.btn_all_comment:
                // The item id is parsed as a long; a non-numeric id throws NumberFormatException.
                ProductCommentAllActivity.start(this, Long.parseLong(goods.getItem().getItem_id()), 0, null, null);
                break;
        }
    }

    /**
     * Returns the first non-empty stock id in the order the SKU map's values iterate, or null when
     * goods, its SKU or the map is missing or no id is set.
     */
    private String getFirstStockId() {
        if (!Utils.isNotNull(goods) || !Utils.isNotNull(goods.getItem()) || !Utils.isNotNull(goods.getItem().getItem_sku()) || !Utils.isNotNull(goods.getItem().getItem_sku().getSku_map())) {
            return null;
        }

        for (GoodsSku.GoodsSkuStock stock : goods.getItem().getItem_sku().getSku_map().values()) {
            if (!TextUtils.isEmpty(stock.getId())) {
                return stock.getId();
            }
        }

        return null;
    }

    /**
     * Uses the add-to-cart dialog type. The callback ignores the quantity and the other values and
     * subscribes to the chosen stock id; closing without a choice passes null, which is ignored.
     */
    private void showSubscribeDialog(int dialogHeight) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        builder.setGoods(goods).setBaId(baId).setDialogType(GoodsSkuSelectorDialog.DialogType.ADDCART);
        builder.setCallback(new GoodsSkuSelectorDialog.State() {
            @Override
            public void callBack(int action, Goods goods, GoodsSku.GoodsSkuStock selectedItem, int num,
                                 List<GoodsSku.GoodsSkuSpecValue> selectedValues, String userInfo, long buySum) {
                if (selectedItem == null) {
                    return;
                }
                subscribeToStock(selectedItem.getId());
            }
        });
        builder.setHeight(dialogHeight);
        GoodsSkuSelectorDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Logged in: shows the loading dialog and sends the subscription request. Otherwise the stock
     * id is saved and the login screen opened.
     */
    private void subscribeToStock(String stockId) {
        //判断是否登录了
        if (MKUserCenter.isLogin()) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            NetWorkUtil.getProductSubscribeInfo(productId, stockId, new SubscriptionCallback(this));
        } else {
            // After login, onLoginSuccess subscribes with the stock id passed here.
            pendingStockId = stockId;
            pendingLogin = true;
            LoginActivity.startLogin(this);
        }
    }

    final void showSubscribeSuccess() {
        showConfirmDialog(null, getString(R.string.subscribe_product_info_success));
    }

    /**
     * Only a response of Boolean.TRUE shows the success dialog; false, null or a failed request
     * show nothing.
     */
    private static class SubscriptionCallback extends RequestListener<Boolean> {

        WeakReference<ProductDetailNewActivity> try2Reference;

        public SubscriptionCallback(ProductDetailNewActivity activity) {
            try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(Boolean response) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null && Boolean.TRUE.equals(response)) {
                activity.showSubscribeSuccess();
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
        }
    }

    /**
     * Needs exactly one spec with a single value, as onLoginSuccess checks. The SKU map key is
     * built from the first spec id and value id, for example spec 12 and value 7 give "12:7;". The
     * quantity is the sale minimum, sku_uid is "sellerId_skuId", and the price is the first price
     * entry's radix. When the first item group has activity type 1, the activity bean goes along
     * to settlement.
     */
    private void checkoutDirect() {
        OrderItemBean bean = new OrderItemBean();
        bean.setNumber(goods.getItem().getSale_min_num());
        bean.setItem_uid(goods.getItem().getItem_uid());
        String skuId =
                goods.getItem().getItem_sku().getSku_map().get(
                        goods.getItem().getItem_sku().getSku_spec_list().get(0).getId() +
                                ":" +
                                goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()
                                        .get(0).getId() + ";").getSku_id();
        // Example: seller 30 and SKU 501 give sku_uid "30_501".
        bean.setSku_uid(goods.getItem().getSeller_id() + "_" + skuId);
        long promotionPrice = goods.getItem().getItem_sku().getSku_map().get(
                goods.getItem().getItem_sku().getSku_spec_list().get(0).getId() +
                        ":" +
                        goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()
                                .get(0).getId() + ";").getSku_price_list().get(0).getRadix();
        bean.setRadix("" + promotionPrice);
        bean.setBa_user_id(baId);
        bean.setItem_type(goods.getItem().getItem_type() + "");
        bean.setTrade_type(String.valueOf(getTradeType()));

        if (Utils.isNotEmptyList(goods.getItem().getItem_groups())
                && Utils.isNotNull(goods.getItem().getItem_groups().get(0))
                && goods.getItem().getItem_groups().get(0).getActivity_type() == 1) {
            ActivityBean bBean = new ActivityBean();
            bBean.setId(goods.getItem().getItem_groups().get(0).getActivity_id());
            bBean.setType(goods.getItem().getItem_groups().get(0).getActivity_type());

            ActivityBean.ProductItem item = new ActivityBean.ProductItem();
            item.setItem_id(Long.parseLong(goods.getItem().getItem_id()));
            item.setNum(goods.getItem().getSale_min_num());
            // Narrowed to int, so a radix above the int range would wrap.
            item.setRadix((int) promotionPrice);
            item.setSku_id(Long.parseLong(skuId));
            ArrayList<ActivityBean.ProductItem> items = new ArrayList<>();
            items.add(item);
            bBean.setItems(items);
            SettlementActivity.startWithActivity(this, bean, bBean);
        } else {
            SettlementActivity.start(this, bean);
        }
    }

    /**
     * On a selection the cart key is itemId_stockId_radix: item 100, stock 55 and radix 1990 give
     * "100_55_1990". The status string is 1 while the flash sale is running (crush status 2),
     * otherwise 0. Closing without a selection sends nothing.
     */
    private void showAddCartDialog(int dialogHeight) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        builder.setGoods(goods).setBaId(baId).setDialogType(GoodsSkuSelectorDialog.DialogType.ADDCART);
        builder.setCallback(new GoodsSkuSelectorDialog.State() {
            @Override
            public void callBack(int action, Goods goods, GoodsSku.GoodsSkuStock selectedItem, int num,
                                 List<GoodsSku.GoodsSkuSpecValue> selectedValues, String userInfo, long buySum) {
                if (selectedItem == null) {
                    return;
                }

                long radix = selectedItem.getSku_price_list().get(0).getRadix();
                String cartKey = goods.getItem().getItem_id() + "_" + selectedItem.getId() + "_" + radix;
                int status = goods.getItem().getCrush() != null && 2 == goods.getItem().getCrush().getStatus() ? 1 : 0;
                CartCenter.addCartItem(cartKey, String.valueOf(num), baId, String.valueOf(goods.getItem().getSeller_id()),
                        String.valueOf(status), selectedItem.getStock_code(), new AddCartCallback(ProductDetailNewActivity.this));
            }
        });
        builder.setHeight(dialogHeight);
        GoodsSkuSelectorDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Raw RequestListener: any successful response shows the success toast; failures show nothing.
     */
    private static class AddCartCallback extends RequestListener {

        WeakReference<ProductDetailNewActivity> try2Reference;

        public AddCartCallback(ProductDetailNewActivity activity) {
            try2Reference = new WeakReference<>(activity);
        }

        @Override
        protected void onRequestFinished(Object response) {
            ProductDetailNewActivity activity = try2Reference.get();
            if (activity != null) {
                Toast.makeText(activity, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onRequestFailed(NetError error) {
        }
    }

    /**
     * The chosen SKU's first price radix serves as both the sale price string and the promotion
     * price. When the item has gift activities the first BuyGiftActivity opens; otherwise
     * settlement starts with no gifts.
     */
    private void showQuickBuyDialog(int dialogHeight) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        builder.setGoods(goods).setBaId(baId).setDialogType(GoodsSkuSelectorDialog.DialogType.QUICKBUY);
        builder.setCallback(new GoodsSkuSelectorDialog.State() {
            @Override
            public void callBack(int action, Goods goods, GoodsSku.GoodsSkuStock selectedItem, int num,
                                 List<GoodsSku.GoodsSkuSpecValue> selectedValues, String skuId, long salePrice) {
                if (selectedItem == null) {
                    return;
                }

                long radix = selectedItem.getSku_price_list().get(0).getRadix();
                buyGiftParam = buildBuyGiftParam(goods.getItem().getItem_id(), goods.getItem().getItem_uid(),
                        selectedItem.getSku_id(), String.valueOf(radix), num, null,
                        String.valueOf(goods.getItem().getSeller_id()), 0, goods.getItem().getItem_type(),
                        selectedItem.getStock_code(), radix, goods.getItem().getVip_price());
                //有赠品活动时先选择赠品，否则直接结算
                if (collectActivityIds()) {
                    openNextBuyGift();
                } else {
                    checkoutWithGift(buyGiftParam, null);
                }
            }
        });
        builder.setHeight(dialogHeight);
        GoodsSkuSelectorDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Clears both the pending ids and earlier gift items, so each quick-buy starts fresh. Item
     * groups with tool type 5 or 14 count as gift activities, and their ids are queued in
     * item-group order. Returns false when goods, its item or its groups are missing.
     */
    final boolean collectActivityIds() {
        activityIds.clear();
        giftItems.clear();
        boolean hasGift = false;

        if (goods == null || goods.getItem() == null || goods.getItem().getItem_groups() == null) {
            return false;
        }

        /**获取赠品活动**/
        for (GoodsGroups groups : goods.getItem().getItem_groups()) {
            if (groups.getTool_type() == 5 || groups.getTool_type() == 14) {
                hasGift = true;
                activityIds.add(String.valueOf(groups.getActivity_id()));
            }
        }

        return hasGift;
    }

    /**
     * itemId and skuId are parsed as long, salePrice and sellerId as int; a non-numeric value, or
     * one outside int for the latter two, throws NumberFormatException. The trade type comes from
     * the loaded goods.
     */
    final BuyGiftParam buildBuyGiftParam(String itemId, String itemUid,
                                         String skuId, String salePrice, int num, String rpn, String sellerId,
                                         int cartId, int itemType, String stockId, long promotionPrice,
                                         long vipPrice) {
        BuyGiftParam param = new BuyGiftParam();
        param.setItem_id(Long.parseLong(itemId));
        param.setItem_type(itemType);
        param.setItem_uid(itemUid);
        param.setNumber(num);
        param.setRadix(Integer.parseInt(salePrice));
        param.setSeller_id(Integer.parseInt(sellerId));
        param.setSku_id(Long.parseLong(skuId));
        param.setPromotion_price(promotionPrice);
        param.setVip_price(vipPrice);
        param.setStock_code(stockId);
        param.setTrade_type(getTradeType());
        return param;
    }

    /**
     * Launches the screen for the front id and then removes it, so activityIds always holds the
     * ids still to visit. Example [a, b]: launch a, leaving [b]; its result launches b, leaving
     * []; the next result goes to checkout.
     */
    final void openNextBuyGift() {
        if (activityIds.size() > 0) {
            BuyGiftActivity.start(this, buyGiftParam, activityIds.get(0), REQUEST_BUY_GIFT);
            this.activityIds.remove(0);
        }
    }

    /**
     * Only RESULT_OK results continue the chain; a cancelled gift screen ends it with no checkout.
     * Each result adds its gift items. Settlement starts only after the last id has been used and
     * only when a param is returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BUY_GIFT:
                    if (data != null) {
                        BuyGiftParam param = data.getParcelableExtra("param");
                        ArrayList<OrderItemBean> items = null;
                        if (data.getSerializableExtra("item") != null) {
                            items = (ArrayList<OrderItemBean>) data.getSerializableExtra("item");
                            this.giftItems.addAll(items);
                        }

                        if (activityIds.size() > 0) {
                            openNextBuyGift();
                        } else if (param != null) {
                            checkoutWithGift(param, giftItems);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * With gifts, the main item bean is appended to that list, which is the giftItems field
     * itself, so the list is changed here, and settlement starts from the combined list. Without
     * gifts a single item is settled, along with the activity bean when the first item group has
     * activity type 1.
     */
    private void checkoutWithGift(BuyGiftParam param, ArrayList<OrderItemBean> gifts) {
        OrderItemBean bean = new OrderItemBean();
        bean.setNumber(param.getNumber());
        bean.setItem_uid(param.getItem_uid());
        bean.setSku_uid(param.getSeller_id() + "_" + param.getSku_id());
        bean.setRadix(String.valueOf(param.getRadix()));
        bean.setBa_user_id(baId);
        bean.setItem_type(String.valueOf(param.getItem_type()));
        bean.setStock_code(param.getStock_code());
        bean.setTrade_type(String.valueOf(getTradeType()));

        if (Utils.isNotEmptyList(goods.getItem().getItem_groups())
                && Utils.isNotNull(goods.getItem().getItem_groups().get(0))
                && goods.getItem().getItem_groups().get(0).getActivity_type() == 1) {
            ActivityBean bBean = new ActivityBean();
            bBean.setId(goods.getItem().getItem_groups().get(0).getActivity_id());
            bBean.setType(goods.getItem().getItem_groups().get(0).getActivity_type());

            ActivityBean.ProductItem item = new ActivityBean.ProductItem();
            item.setItem_id(param.getItem_id());
            item.setNum(param.getNumber());
            item.setRadix(param.getRadix());
            item.setSku_id(param.getSku_id());
            ArrayList<ActivityBean.ProductItem> items = new ArrayList<>();
            items.add(item);
            bBean.setItems(items);
            if (gifts != null) {
                gifts.add(bean);
                SettlementActivity.startWithCart(this, gifts, null);
            } else {
                SettlementActivity.startWithActivity(this, bean, bBean);
            }
        } else {
            if (gifts != null) {
                gifts.add(bean);
                SettlementActivity.startWithCart(this, gifts, null);
            } else {
                SettlementActivity.start(this, bean);
            }
        }
    }

    /**
     * Adds the first spec's first value at the sale minimum quantity. barCode is the cart key and
     * barcode the stock code. Without a usable first spec value the radix is 0 and the stock id
     * null, so item 100 gives the key "100_null_0" with an empty stock code.
     */
    private void addToCartDirectly() {
        String itemId = goods.getItem().getItem_id();
        String barcode = "";

        long radix;
        String stockId = null;
        if (!Utils.isNotNull(goods.getItem().getItem_sku()) || !Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list()) || !Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list().get(0)) || !Utils.isNotEmptyList(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()) || !Utils.isNotNull(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0))) {
            radix = 0;
        } else {
            // The same "specId:valueId;" key format as checkoutDirect picks the SKU stock from the
            // map.
            GoodsSku.GoodsSkuStock stock = goods.getItem().getItem_sku().getSku_map().get(goods.getItem().getItem_sku().getSku_spec_list().get(0).getId() + ":" +
                    goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0).getId() + ";");
            stockId = stock.getId();
            radix = stock.getSku_price_list().get(0).getRadix();
            barcode = stock.getStock_code();
        }

        String barCode = String.valueOf(itemId + "_" + stockId + "_" + radix);

        String number = goods.getItem().getSale_min_num() + "";
        String sellerId = goods.getItem().getSeller_id() + "";

        //秒杀进行中（状态为2）时为1
        int status = 0;
        if (goods.getItem().getCrush() != null) {
            status = goods.getItem().getCrush().getStatus() == 2 ? 1 : 0;
        }

        CartCenter.addCartItem(barCode, number, baId, sellerId, String.valueOf(status), barcode, new AddCartCallback(this));
    }

    /**
     * Share data is set only when the item has a first SKU image and a short name; the popup is
     * set up and anchored to the buy button either way. When the minimum price is non-zero, the
     * minimum and maximum market prices are formatted with NumberUtil.formatFenFixed and prefixed
     * with ¥. Otherwise both prices read "¥0".
     */
    final void share() {
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.setup(this, 2);
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotEmptyList(goods.getItem().getItem_sku_image_list()) && Utils.isNotNull(goods.getItem().getItem_sku_image_list().get(0)) && Utils.isNotEmpty(goods.getItem().getItem_short_name())) {
            shareUtils.setShareData(goods.getItem().getItem_sku_image_list().get(0).getImage_url(), goods.getItem().getShare_url(), goods.getItem().getShare_title(), goods.getItem().getShare_content());
            //判断价格
            if (Utils.isNotZeroFloat((float) goods.getItem().getMin_price()) && Utils.isZeroDouble(goods.getItem().getMax_market_price())) {
                shareUtils.setExtraParams("¥" + NumberUtil.formatFenFixed(goods.getItem().getMin_price()), goods.getItem().getItem_uid(), "¥" + NumberUtil.formatFenFixed(goods.getItem().getMax_market_price()));
            } else if (Utils.isNotZeroFloat((float) goods.getItem().getMin_price()) && !Utils.isZeroDouble(goods.getItem().getMax_market_price())) {
                shareUtils.setExtraParams("¥" + NumberUtil.formatFenFixed(goods.getItem().getMin_price()), goods.getItem().getItem_uid(), "¥" + NumberUtil.formatFenFixed(goods.getItem().getMax_market_price()));
            } else {
                shareUtils.setExtraParams("¥0", goods.getItem().getItem_uid(), "¥0");
            }
        }
        shareUtils.initDialog(ProductDetailNewActivity.this);
        shareUtils.showPopup(tvProductDetailBuy);
    }

    /**
     * The base class reload goes through the same request as the reload button.
     */
    @Override
    protected void reloadData() {
        onInviteClick();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "10153");
    }

    /**
     * Unregistering the bus and clearing both handlers stops events, the delayed task and the
     * countdown ticks from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 通过反射调用WebView的生命周期方法
     */
    @Override
    public void onResume() {
        try {
            if (null != wbGroup) {
                wbGroup.getClass().getMethod("onResume").invoke(wbGroup, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void refreshOnResume() {

    }

    /**
     * Pauses the web view the same way, before super.onPause.
     */
    @Override
    public void onPause() {
        try {
            if (null != wbGroup) {
                wbGroup.getClass().getMethod("onPause").invoke(wbGroup, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    /**
     * 商品详情倒计时
     */
    long countdown = 0;

    /**
     * Ticks only while goods is loaded and the flash sale has status 2. Each tick first subtracts
     * one second, then shows the result as hours:minutes:seconds and schedules the next tick.
     * Example: 3,725,000 ms becomes 3,724,000, which is 3724 s and shows 01:02:04. Hours are not
     * capped at 24, so 90,000 s shows 25:00:00. At zero or below it shows 00:00:00 and stops
     * scheduling. The first value appears one second after a successful load.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //秒杀进行中时每秒刷新剩余时间
            if (goods != null && goods.getItem().getCrush() != null && goods.getItem().getCrush().getStatus() == 2) {

                if (countdown > 0) {
                    countdown -= 1000;
                    long seconds = countdown / 1000;
                    tvRestTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                            seconds / 3600, seconds / 60 % 60, seconds % 60));

                    uiHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tvRestTime.setText("00:00:00");
                }

            }

            return false;
        }
    });
}
