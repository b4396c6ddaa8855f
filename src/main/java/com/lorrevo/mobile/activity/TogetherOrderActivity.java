/*
 * Shows a two-column grid of products for one group order, loaded from the network in pages of 20
 * with a chosen sort order. From the grid the user can open an item's detail page or add the item
 * to the cart. `initViews` reads the launch extras, sets up the grid and fires the first request.
 * The `requestProducts` callback hands each page to the adapter, takes the next `pageIndex` from
 * the adapter's return value and turns off pull-up loading once a page comes back short. Sort
 * buttons, pull-down and reload set `pageIndex` back to 0 before requesting again. Adding to the
 * cart first fetches the goods detail, then either adds the first SKU directly or opens a SKU
 * picker; the cart badge follows `CartRemindChangeEvent`.
 */
package com.lorrevo.mobile.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.TogetherOrderAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.business.goods.GoodsBusiness;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.mobile.data.bean.togetherorder.MarketActivityBean;
import com.lorrevo.mobile.data.bean.togetherorder.TogetherOrderApi;
import com.lorrevo.mobile.data.bean.togetherorder.TogetherOrderProduct;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.GoodsUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.mobile.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TogetherOrderActivity extends BaseActivity implements MKBusinessListener, PullToRefreshBase.OnRefreshListener2, TogetherOrderAdapter.OnTogetherOrderChangedListener {

    @BindView(R.id.rb_default)
    RadioButton rbDefault;
    @BindView(R.id.rb_below_high)
    RadioButton rbBelowHigh;
    @BindView(R.id.rb_high_below)
    RadioButton rbHighBelow;
    @BindView(R.id.gv_classify)
    PullToRefreshRecyclerView gvClassify;
    @BindView(R.id.rg_classify_product)
    LinearLayout rgClassifyProduct;
    @BindView(R.id.view_classify_product)
    View viewClassifyProduct;
    @BindView(R.id.iv_classify_goback_top)
    ImageView ivClassifyGobackTop;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.together_title_tv)
    TextView togetherTitleTv;
    /**
     * Index of the next page to request. It is 0 before the first load and after any reset, and
     * afterwards it is replaced by what `adapter.refreshProducts` returns.
     */
    int pageIndex = 0;
    /**
     * Sort code sent to the server: 0 for `rb_default`, 1 for `rb_high_below`, 2 for
     * `rb_below_high`.
     */
    private int sortType = 0;
    /**
     * Null when the screen is launched through a `start` overload without it. It is passed along
     * with product, detail and cart requests.
     */
    private String stockCode;
    private String togetherOrderId;
    private String classifyProductName;
    TogetherOrderAdapter adapter;
    private List<TogetherOrderProduct> productList = new ArrayList<>();
    /**
     * Two thirds of the display height, computed once in `initViews` and applied to every SKU
     * picker.
     */
    private int skuDialogHeight;
    /**
     * True after a page returned fewer than 20 items; pull-up loading then stops requesting.
     */
    boolean reachedEnd;
    /**
     * Market data from the latest successful product response.
     */
    MarketActivityBean marketActivity;


    public void onCheckResumeSkipped() {
        finish();
    }

    /**
     * Three overloads exist; any extra a shorter overload leaves out is read back as null in
     * `initViews`.
     */
    public static void start(Context context, String togetherOrderId, String classifyProductName, String stockCode) {
        Intent intent = new Intent(context, TogetherOrderActivity.class);
        intent.putExtra("together_order_id", togetherOrderId);
        intent.putExtra("classify_product_name", classifyProductName);
        intent.putExtra("stock_code", stockCode);
        context.startActivity(intent);
    }
    public static void start(Context context, String togetherOrderId, String classifyProductName) {
        Intent intent = new Intent(context, TogetherOrderActivity.class);
        intent.putExtra("together_order_id", togetherOrderId);
        intent.putExtra("classify_product_name", classifyProductName);
        context.startActivity(intent);
    }
    public static void start(Context context, String togetherOrderId) {
        Intent intent = new Intent(context, TogetherOrderActivity.class);
        intent.putExtra("together_order_id", togetherOrderId);
        context.startActivity(intent);
    }
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classify_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    /**
     * Reads the extras before the first request because `requestProducts` uses `stockCode` from
     * the field.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        togetherOrderId = intent.getStringExtra("together_order_id");
        classifyProductName = intent.getStringExtra("classify_product_name");
        // The title keeps the layout's default text when no category name was passed; a later
        // response may still replace it with the activity name.
        if (Utils.isNotEmpty(classifyProductName)) {
            togetherTitleTv.setText(classifyProductName);
        }
        stockCode = intent.getStringExtra("stock_code");

        // The sort-button row is hidden on this screen, although its click handling stays bound.
        rgClassifyProduct.setVisibility(View.GONE);
          showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);

        // Two vertical columns. The spacing decoration below is also built for 2 columns, so both
        // counts must change together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gvClassify.getRefreshableView().setLayoutManager(layoutManager);
        // Only pull-up (load more) is enabled at first. `requestProducts` switches it to
        // `DISABLED` once the end is reached.
        gvClassify.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gvClassify.setOnRefreshListener(this);

        adapter = new TogetherOrderAdapter(this, productList);
        adapter.setChangeListener(this);
        gvClassify.getRefreshableView().setAdapter(adapter);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.item_classify_commodit_divdier);
        gvClassify.getRefreshableView().addItemDecoration(new SpacesItemDecoration(2, itemPadding, false));

        // Without a network no request is made and the background loading state is shown instead.
        // `reloadData` later repeats the first-page request.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            requestProducts(togetherOrderId, sortType,pageIndex, 20);
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }

        ListUpHelper.attach(gvClassify.getRefreshableView(), ivClassifyGobackTop);
        // Integer arithmetic divides before multiplying. For example, a 1000-pixel display gives
        // 1000 / 3 = 333, then 333 * 2 = 666.
        skuDialogHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 3 * 2;

        // Sets the cart badge from the application's stored count before any
        // `CartRemindChangeEvent` arrives.
        onInviteClick();
    }

    @Override
    protected String getPageName() {
        return "AddOneItem";
    }

    @Override
    protected String getStatisticsPageName() {
        // Statistics are keyed by the group order id rather than a fixed page name.
        return togetherOrderId;
    }



    /**
     * The `pageIndex` parameter shadows the field, so the callback writes the field through
     * `TogetherOrderActivity.this`. The parameter is only the page being requested.
     */
    private void requestProducts(String string,int type, final int pageIndex, final int pageSize) {
        NetWorkUtil.getTogetherOrder(string,type,stockCode, pageIndex, pageSize, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                // Both loading overlays are cleared first, so every branch below starts from a
                // clean screen.
                clearLoadingView(LoadingUiType.BACKGROUND);
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                final TogetherOrderApi response = (TogetherOrderApi) result;


                marketActivity = response.getData().getMarketActivity();
                // A page counts as having content only when the market activity exists and its
                // item list is non-empty.
                if(Utils.isNotNull(marketActivity)&&Utils.isNotEmptyList(marketActivity.getGroup_item_list())&&marketActivity.getGroup_item_list().size()>0){
                    if(!TextUtils.isEmpty(marketActivity.getActivity_name())){
                        togetherTitleTv.setText(marketActivity.getActivity_name());
                    }
                    gvClassify.onRefreshComplete();
                    // The second argument is true only when this is the first page. The adapter's
                    // return value becomes the next page index, so the activity does no page
                    // arithmetic itself.
                    TogetherOrderActivity.this.pageIndex = adapter.refreshProducts(marketActivity.getGroup_item_list(),TogetherOrderActivity.this.pageIndex == 0);
                    // The page size is fixed at 20. For example, 20 items means more may follow,
                    // while 13 items sets `reachedEnd` and disables pull-up.
                    reachedEnd = marketActivity.getGroup_item_list().size()<20;
                    if(reachedEnd){
                        gvClassify.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                else if (adapter.getItemCount() > 0) {
                    gvClassify.onRefreshComplete();
                    gvClassify.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    showEmptyState(LoadingUiType.BACKGROUND);
                }

            }

            @Override
            public void onFail(MKBaseObject result) {
                // On failure the pull spinner is stopped and the background loading state is
                // shown.
                gvClassify.onRefreshComplete();
                showLoading(LoadingUiType.BACKGROUND);
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }

            @Override
            public void onError() {
                gvClassify.onRefreshComplete();
                showLoading(LoadingUiType.BACKGROUND);
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    @Override
    protected void refreshOnResume() {
    }

    /**
     * One handler serves all five bound views and dispatches on the view id.
     */
    @OnClick({R.id.rb_default, R.id.rb_below_high, R.id.rb_high_below, R.id.title_bar_left, R.id.iv_product_detail_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.iv_product_detail_car:
                // The cart icon only leads to the cart when a category name was passed at launch;
                // otherwise the screen closes. A stored access token decides between opening the
                // cart and starting login.
                if (!TextUtils.isEmpty(classifyProductName)) {
                    MobclickAgent.onEvent(this, "10062");
                    String token = MKStorage.getStringValue("access_token", "");
                    if (Utils.isNotEmpty(token)) {
                        CartActivity.launch(this);
                    } else {
                        LoginActivity.startLogin(this);
                    }
                } else {
                    finish();
                }
                break;
            // `onTimeOut` first grays all three sort labels, then the chosen one is darkened, so
            // exactly one label is highlighted.
            case R.id.rb_default:
                onTimeOut();
                rbDefault.setTextColor(getResources().getColor(R.color.common_black));
                // A request is made only when the sort actually changes. `pageIndex` is reset so
                // the response is handed to the adapter as a first page.
                if (sortType != 0) {
                    pageIndex = 0;
                    sortType = 0;
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    requestProducts(togetherOrderId, sortType,pageIndex, 20);

                }
                rbDefault.setChecked(true);
                rbBelowHigh.setChecked(false);
                rbHighBelow.setChecked(false);
                break;
            case R.id.rb_below_high:
                onTimeOut();
                rbBelowHigh.setTextColor(getResources().getColor(R.color.common_black));
                // This branch sets sort code 2 and leaves the checked states of the three buttons
                // as they are.
                if (sortType != 2) {
                    pageIndex = 0;
                    sortType = 2;
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    requestProducts(togetherOrderId, sortType,pageIndex, 20);
                }
                break;
            case R.id.rb_high_below:
                onTimeOut();
                rbHighBelow.setTextColor(getResources().getColor(R.color.common_black));
                if (sortType != 1) {
                    pageIndex = 0;
                    sortType = 1;
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    requestProducts(togetherOrderId, sortType,pageIndex, 20);
                }
                rbDefault.setChecked(false);
                rbBelowHigh.setChecked(false);
                rbHighBelow.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts from the first page with the current sort, or shows the background loading state
     * again when still offline.
     */
    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            pageIndex = 0;
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            requestProducts(togetherOrderId, sortType,pageIndex, 20);
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    /**
     * Resets all three sort labels to gray before the caller highlights one.
     */
    private void onTimeOut() {
        rbDefault.setTextColor(getResources().getColor(R.color.common_gray));
        rbBelowHigh.setTextColor(getResources().getColor(R.color.common_gray));
        rbHighBelow.setTextColor(getResources().getColor(R.color.common_gray));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            pageIndex = 0;
            // Mode is restored to `PULL_FROM_END` because reaching the end may have set it to
            // `DISABLED`.
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            requestProducts(togetherOrderId, sortType, pageIndex, 20);
        } else {
            showShortToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Once a short page has been seen no request is made; the spinner is stopped and
            // pull-up is disabled.
            if (reachedEnd) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                refreshView.onRefreshComplete();
            } else {
                requestProducts(togetherOrderId,sortType, pageIndex, 20);
            }
        } else {
            showShortToast(R.string.network_error);
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onAddToCart(String code) {
        // The detail response returns to this activity's own `onSuccess`, `onFail` and `onError`,
        // since `this` is the listener.
        if(NetworkUtils.isNetworkAvailable(this)){
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            GoodsBusiness.fetchGoodsDetailByStockCode(code, stockCode, this);
        }else{
            showShortToast(R.string.network_error);
        }
    }

    @Override
    public void onItemClick(String id) {
        ProductDetailNewActivity.launchByIdAndStore(this, id, stockCode);
    }


    /**
     * Only goods detail responses are handled here. Without a stored access token the user is sent
     * to login instead of adding anything.
     */
    @Override
    public void onSuccess(MKBaseObject result) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (result instanceof GoodsApiBean) {
            GoodsApiBean goodsResponse = (GoodsApiBean) result;
            String token = MKStorage.getStringValue("access_token", "");
            if (Utils.isNotEmpty(token)) {
                // Goods that need no SKU choice are added straight away; the rest go through the
                // picker.
                if (!GoodsUtils.needsSkuSelection(goodsResponse.getData())) {
                    addToCart(goodsResponse.getData());
                } else {
                    showSkuSelector(goodsResponse.getData());
                }
            } else {
                LoginActivity.startLogin(this);
            }

        }
    }

    @Override
    public void onFail(MKBaseObject result) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    /**
     * The picker in add-cart mode refreshes the cart count after a successful add and closes
     * itself. A quick buy shows a confirmation and also closes it.
     */
    private void showSkuSelector(Goods goodsDetail) {
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(this);
        builder.setGoods(goodsDetail)
                .setSource(null).setDialogType(GoodsSkuSelectorDialog.DialogType.ADDCART);
        builder.setAddCartListener(new GoodsSkuSelectorDialog.OnAddCartListener() {
                    @Override
                    public void onQuickBuy(Dialog selectorDialog) {
                        showConfirmDialog(null, getString(R.string.subscribe_product_info_success));
                        selectorDialog.dismiss();
                    }

                    @Override
                    public void onAddCartSuccess(Dialog selectorDialog) {
                        CartRemindManager.refreshCartCount();
                        selectorDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {


                    }

                    @Override
                    public void onAddCart(Dialog dialog, String itemIdLong, String sealerId, String skuCode, String skuIdLong, int amount, String conditionList, String conditionString, int price, int sellingPrice, String formatImg, long originalPrice, long actuarl_url) {

                    }
                });
        builder.setHeight(skuDialogHeight);
        builder.build().show();
    }
    /**
     * Picks the first value of the first SKU spec and looks up its stock entry. When any part of
     * that chain is missing, `skuCode` stays null and `skuPrice` stays 0.
     */
    private void addToCart(Goods goodsDetail) {
        String skuCode = null;
        long skuPrice = 0;
        final String itemId = goodsDetail.getItem().getItem_id();

        if (Utils.isNotNull(goodsDetail.getItem().getItem_sku())
                && Utils.isNotEmptyList(goodsDetail.getItem().getItem_sku().getSku_spec_list())
                && Utils.isNotNull(goodsDetail.getItem().getItem_sku().getSku_spec_list().get(0))
                && Utils.isNotEmptyList(goodsDetail.getItem().getItem_sku().getSku_spec_list().get(0).getValues())
                && Utils.isNotNull(goodsDetail.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0))) {
            // The map key has the form `specId:valueId;`. For example, spec 12 with value 34 gives
            // `12:34;`.
            String skuStockKey = goodsDetail.getItem().getItem_sku().getSku_spec_list().get(0).getId() + ":"
                    + goodsDetail.getItem().getItem_sku().getSku_spec_list().get(0).getValues().get(0).getId() + ";";

            GoodsSku.GoodsSkuStock skuStock = goodsDetail.getItem().getItem_sku().getSku_map().get(skuStockKey);
            if (skuStock != null) {
                skuCode = skuStock.getId();
                // The price is the radix of the first entry in the SKU's price list.
                skuPrice = skuStock.getSku_price_list().get(0).getRadix();
            }
        }
        // The item is sent as `itemId_skuCode_skuPrice`, with the minimum sale quantity as its
        // amount. The flag is "1" when the crush status is 2 and "0" otherwise.
        CartCenter.addCartItem(itemId + "_" + skuCode + "_" + skuPrice,
                "" + goodsDetail.getItem().getSale_min_num(), null,
                "" + goodsDetail.getItem().getSeller_id(),
                goodsDetail.getItem().getCrush() != null && 2 == goodsDetail.getItem().getCrush().getStatus() ? "1" : "0",
                stockCode, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject result) {
                        ToastUtils.showToast(TogetherOrderActivity.this, R.string.add_cart_success_tips);
                        CartRemindManager.refreshCartCount();
                    }

                    @Override
                    public void onFail(MKBaseObject result) {
                        // This result code is treated as an expired login: a toast is shown and
                        // login is started. Any other failure shows the server's message.
                        if (result.getCode().equalsIgnoreCase("50004")) {
                            ToastUtils.showToast(TogetherOrderActivity.this, R.string.login_expire_tips);
                            LoginActivity.startLogin(TogetherOrderActivity.this);
                        } else {
                            ToastUtils.showMessage(TogetherOrderActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast(TogetherOrderActivity.this, R.string.network_error_tips);
                    }
                });
    }
    /**
     * `POSTING` runs the handler on whatever thread posted the event, not necessarily the main
     * thread the method name suggests.
     */
    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEventMainThread(CartRemindChangeEvent event) {
        // Reads the count kept on the application object; the event itself carries nothing this
        // method uses.
        int shoppingCartCount = BaseApplication.getInstance().pendingCount;
        if (shoppingCartCount > 0) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            shoppingCartNum.setText(String.valueOf(shoppingCartCount));
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the badge once at start-up. A nonzero count only sets the text, so visibility stays as
     * the layout defines it.
     */
    private void onInviteClick() {
        //查询购物车中商品数量
        if(BaseApplication.getInstance().pendingCount!= 0){
            shoppingCartNum.setText(""+BaseApplication.getInstance().pendingCount);
        }else if(BaseApplication.getInstance().pendingCount==0){
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

}
