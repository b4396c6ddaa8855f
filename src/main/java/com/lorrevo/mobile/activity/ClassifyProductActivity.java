/*
 * Shows a two-column, paged product grid for a category, a keyword search or a coupon category,
 * with sort tabs, a filter drawer and an empty state. A static start method packs the mode and ids
 * into the Intent, and initViews reads them back through onTimeOut, builds the header, drawer and
 * grid, then requests the first page. Sort tab clicks, filter events from the EventBus and pull
 * gestures all change the shared query fields (sort, filters, page) and call loadProducts. Results
 * return through onSuccess, onFail or onError. isLoadingMore and hasMorePages decide whether a
 * pull-up starts a request.
 */
package com.lorrevo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.ClassifyCommodityListAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyApi;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyBrandResponse;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyProductItem;
import com.lorrevo.mobile.data.bean.search.SearchCenter;
import com.lorrevo.mobile.data.event.BrandCategroyChanegEvent;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ClassifyProductChooseView;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.mobile.widget.SlidingMenuView;
import com.lorrevo.mobile.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own listener for the drawer, the network callbacks, the pull gestures and
 * the sort header, so all of them change the same query fields.
 */
public class ClassifyProductActivity extends BaseActivity implements DrawerLayout.DrawerListener, MKBusinessListener,
        PullToRefreshBase.OnRefreshListener2, ClassifyProductChooseView.IClassifyProductChooseListener {
    /**
     * 打开分类列表
     *
     * @param categoryId 分类的id
     * @param productType 分类类型
     * @param needNewTask 是否以新任务启动
     */
    public static void startById(Context context, String categoryId, String categoryName, String productType, boolean needNewTask) {
        // The extras keys here must match the ones onTimeOut reads, and productType decides which
        // of them are used.
        Intent intent = new Intent(context, ClassifyProductActivity.class);
        intent.putExtra("classify_product_id", categoryId);
        intent.putExtra("classify_product_name", categoryName);
        intent.putExtra("classify_product_type", productType);

        // Needed when context is not an Activity, such as an application context.
        if (needNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开带金额的分类列表
     *
     * @param categoryId 分类的id
     * @param needNewTask 是否以新任务启动
     */
    public static void startWithPrice(Context context, String categoryId, String categoryName, String productType, long minPrice, boolean needNewTask) {
        Intent intent = new Intent(context, ClassifyProductActivity.class);
        intent.putExtra("classify_product_id", categoryId);
        intent.putExtra("classify_product_name", categoryName);
        intent.putExtra("classify_product_type", productType);
        // Read only in the coupon branch of onTimeOut, with 0 as the default, where it becomes
        // part of the title.
        intent.putExtra("classify_product_price", minPrice);
        if (needNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开分类列表，可带门店编号和交易类型
     *
     * @param categoryId 分类的id
     */
    public static void startWithStockCode(Context context, String categoryId, String categoryName,
                                          String productType, String stockCode, String tradeType, boolean needNewTask) {
        Intent intent = new Intent(context, ClassifyProductActivity.class);
        intent.putExtra("classify_product_id", categoryId);
        intent.putExtra("classify_product_name", categoryName);
        intent.putExtra("classify_product_type", productType);
        // Empty values are left out, so onTimeOut reads null for them just as if they were never
        // given.
        if (!TextUtils.isEmpty(stockCode))
            intent.putExtra("stock_code", stockCode);
        if (!TextUtils.isEmpty(tradeType))
            intent.putExtra("trade_type", tradeType);
        if (needNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按关键字打开商品列表
     *
     * @param searchHit 搜索关键字
     */
    public static void startByKeyword(Context context, String searchHit, String tradeType, String stockCode, String productType) {
        Intent intent = new Intent(context, ClassifyProductActivity.class);
        // Unlike startWithStockCode, trade_type and stock_code are put even when null or empty.
        // The keyword is read only when productType is the search type.
        intent.putExtra("classify_product_keyword", searchHit);
        intent.putExtra("classify_product_type", productType);
        intent.putExtra("trade_type", tradeType);
        intent.putExtra("stock_code", stockCode);
        context.startActivity(intent);
    }

    @BindView(R.id.classify_product_recyclerview)
    PullToRefreshRecyclerView classifyProductRecyclerview;

    @BindView(R.id.product_list_header)
    ViewGroup mProductListHeader;
    @BindView(R.id.iv_classify_goback_top)
    ImageView ivClassifyGobackTop;
    @BindView(R.id.empty_layout)
    View subEmptyLayout;
    @BindView(R.id.title_left_tv)
    View mLeftBtn;
    @BindView(R.id.title_center_tv)
    TextView mTitleTv;

    private SlidingMenuView slidingMenu;
    private ClassifyProductChooseView chooseView;

    private List<ClassifyProductItem> productList = new ArrayList<>();
    private ClassifyCommodityListAdapter adapter;

    /**
     * Read from the Intent, passed to the adapter as its source page and sent with every product
     * query.
     */
    private String stockCode;
    /**
     * Category id for the plain category mode only. getCategory falls back to it when no drawer
     * category filter is set.
     */
    private String classifyId;
    private String productName;
    private String keyword;
    private String productType;  // 区分分类列表和搜索列表
    /**
     * Page index sent with each query. It is reset to 0 for any fresh query, and after each
     * non-empty response it is set from the value updateItems returns.
     */
    private int page = 0;
    /**
     * categoryFilter, brandFilter, minPrice and maxPrice come from the filter drawer's event, with
     * empty values stored as null.
     */
    private String categoryFilter;
    private String brandFilter;
    /**
     * Set only in coupon mode and sent as its own query argument, separate from the category
     * chosen by getCategory.
     */
    private String categoryId;
    private String minPrice;
    private String maxPrice;
    private String tradeType;
    private long price;

    /**
     * In this class sortType is 0, 1 or 2 and sortOrder is 0 or 1: 0/0 for the recommend tab, 0/1
     * for promotion, and 2 or 1 with order 0 for price.
     */
    private int sortType = 0;
    private int sortOrder = 0;

    /**
     * True only when the last non-empty response reported a total above the page size of 20.
     */
    private boolean hasMorePages;
    /**
     * Set while a pull-up page request is in flight, and both pull handlers ignore gestures while
     * it is set. A ClassifyApi response or a failed request clears it.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classify_commodity;
    }

    @Override
    protected String getPageName() {
        return "ProductList";
    }

    @Override
    protected Map<String, Object> getStatisticsParams() {
        Map<String, Object> param = new HashMap<>();
        // productType is null when the Intent carried no type.
        param.put("pageType", productType);
        return param;
    }

    @Override
    protected void initViews() {
        getTitleBar().setVisibility(View.GONE);
        isLoadingMore = false;
        // Must run first, because it fills stockCode, productType and the query ids that the
        // adapter setup and loadProducts below read.
        onTimeOut();
        chooseView = new ClassifyProductChooseView(this, this);
        mProductListHeader.addView(chooseView.getHeaderView());

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(this);
        slidingMenu = new SlidingMenuView(this, drawerLayout);

        // 设置回到顶部按钮
        ListUpHelper.attach((RecyclerView) classifyProductRecyclerview.getRefreshableView(), ivClassifyGobackTop);

        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        mgr.setOrientation(GridLayoutManager.VERTICAL);
        ((RecyclerView) classifyProductRecyclerview.getRefreshableView()).setLayoutManager(mgr);
        // Only pull-up paging is enabled at start. onSuccess switches it to DISABLED once no more
        // pages remain.
        classifyProductRecyclerview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        classifyProductRecyclerview.setOnRefreshListener(this);
        adapter = new ClassifyCommodityListAdapter(this, productList);
        adapter.setSourcePage(stockCode);
        ((RecyclerView) classifyProductRecyclerview.getRefreshableView()).setAdapter(adapter);
        int space = getResources().getDimensionPixelSize(R.dimen.item_classify_commodit_divdier);
        ((RecyclerView) classifyProductRecyclerview.getRefreshableView()).addItemDecoration(new SpacesItemDecoration(2, space, false));
        // Highlights the recommend tab, which matches the initial sortType and sortOrder of 0.
        chooseView.updateSelection(sortType, 0);
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            loadProducts();
        } else {
            // No request is made offline; the background loading state is shown instead.
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            page = 0;
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            loadProducts();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "10152");
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the mode and its ids from the Intent and sets the title. Any type other than the three
     * handled leaves the ids and title unset.
     */
    private void onTimeOut() {
        Intent intent = getIntent();
        stockCode = intent.getStringExtra("stock_code");
        tradeType = intent.getStringExtra("trade_type");
        productType = intent.getStringExtra("classify_product_type");

        // Category mode keeps its id in classifyId, while coupon mode below puts the same extra
        // into categoryId, so the two reach the query through different arguments.
        if ("classify_product".equals(productType)) {
            classifyId = intent.getStringExtra("classify_product_id");
            productName = intent.getStringExtra("classify_product_name");
            setCenterTitle(productName);
        } else if ("search_classify_product".equals(productType)) {
            keyword = intent.getStringExtra("classify_product_keyword");
            setCenterTitle(keyword);
        } else if ("coupon_classify_product".equals(productType)) { // 优惠券的列表
            categoryId = intent.getStringExtra("classify_product_id");
            productName = intent.getStringExtra("classify_product_name");
            price = intent.getLongExtra("classify_product_price", 0);
            if (!TextUtils.isEmpty(productName)) {
                if (price != 0) {
                    StringBuffer buffer = new StringBuffer();
                    // Integer division: a price of 2550 gives 25, so the title is the money
                    // symbol, then 25, then the name.
                    long displayPrice = price / 100;
                    buffer.append(getResources().getString(R.string.order_money_symbol).toString());
                    buffer.append(displayPrice);
                    buffer.append(productName);
                    setCenterTitle(buffer.toString());
                } else {
                    setCenterTitle(productName);
                }
            }
        }
    }

    private void setCenterTitle(String title) {
        mTitleTv.setText(title);

    }

    @Override
    public void onRecommendClick() {
        // Reloads unless recommend is already active. Since sortOrder is only 0 or 1, the test is
        // false only for sortType 0 with sortOrder 0.
        if (sortType != 0 || (sortType == 0 && sortOrder == 1)) {
            sortType = 0;
            sortOrder = 0;
            updateSortTab(0);
            reloadProducts();
        }
    }

    @Override
    public void onPromotionClick() {
        // Repeated clicks on an active promotion tab do nothing.
        if (sortOrder != 1) {
            sortType = 0;
            sortOrder = 1;
            updateSortTab(1);
            reloadProducts();
        }
    }

    @Override
    public void onPriceSortClick() {
        // The first price click gives 2, and each later click toggles between 2 and 1. sortOrder
        // is reset to 0, so the promotion tab stops being active.
        switch (sortType) {
            case 0:
                sortType = 2;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 1;
                break;
        }

        sortOrder = 0;
        updateSortTab(2);
        reloadProducts();
    }

    @Override
    public void onFiltrateClick() {
        // Brand data is fetched on demand when the drawer has none. The ClassifyBrandResponse
        // branch of onSuccess then fills the drawer and opens it.
        if (slidingMenu.hasBrandData()) {
            slidingMenu.openDrawer();
        } else {
            onInviteClick();
        }
    }

    private void onInviteClick() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        // Sends the same keyword, category and coupon categoryId that the product query uses.
        SearchCenter.getCategroyFilterList(keyword, getCategory(), categoryId, this);
    }

    private void loadProducts() {
        // Page size is fixed at 20, and hasMorePages in onSuccess compares the total against the
        // same 20. The result arrives on this activity's onSuccess, onFail or onError.
        SearchCenter.getSearchProduct(keyword, getCategory(), brandFilter, stockCode, tradeType,
                categoryId, minPrice, maxPrice, sortOrder, sortType, page, 20, this);
    }

    private String getCategory() {
        // A drawer category filter wins over the Intent's id. With classifyId 12 and
        // categoryFilter 7 the query gets 7, and once the filter is null or empty it gets 12
        // again.
        return Utils.isEmpty(categoryFilter) ? classifyId : categoryFilter;
    }

    private void reloadProducts() {
        // Used by the sort tabs. A new sort must restart at page 0 so that onSuccess passes true
        // to updateItems for the first page.
        page = 0;
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        loadProducts();
    }

    private void updateSortTab(int index) {
        chooseView.updateSelection(sortType, index);
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // Both loading states are cleared for every response, whichever request it answers.
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (object instanceof ClassifyApi) {
            ClassifyApi response = (ClassifyApi) object;
            // A response counts as results only when it has a non-empty item list. Anything else
            // is handled as an empty page below.
            if (response.getData() != null && response.getData().getItem_list() != null && response.getData().getItem_list().size() > 0) {
                if (productType.equals("classify_product")) {
                    setCenterTitle(response.getData().getCategory_name());
                }

                classifyProductRecyclerview.onRefreshComplete();
                // The second argument is true only for a page-0 request. The returned value
                // becomes the page sent with the next pull-up.
                page = adapter.updateItems(response.getData().getItem_list(), page == 0 ? true : false);
                // For example, a total of 20 or fewer ends paging after this response, while a
                // total of 45 keeps pull-up enabled.
                hasMorePages = 20 >= response.getData().getTotal() ? false : true;
                if (!hasMorePages) {
                    classifyProductRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                classifyProductRecyclerview.setVisibility(View.VISIBLE);
                subEmptyLayout.setVisibility(View.GONE);
            } else {
                // An empty page during pull-up only stops paging and keeps the items already
                // shown. An empty first load shows the empty layout.
                if (isLoadingMore) {
                    classifyProductRecyclerview.onRefreshComplete();
                    classifyProductRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    showEmptyView();
                }
            }
            isLoadingMore = false;

        } else if (object instanceof ClassifyBrandResponse) {
            ClassifyBrandResponse response = (ClassifyBrandResponse) object;
            if (Utils.isNotNull(response.getData())) {
                // Along with the data, the drawer gets the current brand and category filters
                // split into lists, then opens. A null data field leaves the drawer closed.
                slidingMenu.setData(response.getData(), OpUtils.splitToList(brandFilter), OpUtils.splitToList(categoryFilter));
                slidingMenu.openDrawer();
            }
        }
    }

    /**
     * Hides the grid and fills the shared empty layout with text and an icon for the current mode.
     */
    private void showEmptyView() {
        classifyProductRecyclerview.setVisibility(View.GONE);
        subEmptyLayout.setVisibility(View.VISIBLE);
        TextView emptyContent = (TextView) subEmptyLayout.findViewById(R.id.empty_content);
        ImageView imageView = (ImageView) subEmptyLayout.findViewById(R.id.empty_icon);
        if ("search_classify_product".equals(productType)) {  //搜索界面
            emptyContent.setText(getString(R.string.search_product_not_data));
            imageView.setBackgroundResource(R.drawable.search_empty);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(params);

        } else {
            emptyContent.setText(getString(R.string.classify_product_not_data));
            imageView.setBackgroundResource(R.drawable.no_data);
        }
    }

    @Override
    public void onFail(MKBaseObject object) {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // onFail shows the server message, while onError below shows nothing. Both end the pull
        // animation so new gestures are accepted.
        showLongToast(object.getMsg());
        isLoadingMore = false;
        classifyProductRecyclerview.onRefreshComplete();
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        isLoadingMore = false;
        classifyProductRecyclerview.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Ignored while a page request is in flight. The mode is reset to PULL_FROM_END because an
        // earlier last page may have set it to DISABLED.
        if (!isLoadingMore) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                page = 0;
                pullToRefreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                loadProducts();
            } else {
                showShortToast(R.string.network_error);
                pullToRefreshBase.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (!isLoadingMore) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // When no more pages remain, paging is switched off and the gesture ends without a
                // request.
                if (!hasMorePages) {
                    pullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
                    pullToRefreshBase.onRefreshComplete();
                } else {
                    // page is not changed here; the request uses the value the last updateItems
                    // call returned.
                    isLoadingMore = true;
                    loadProducts();
                }
            } else {
                showShortToast(R.string.network_error);
                pullToRefreshBase.onRefreshComplete();
            }
        }
    }

    // DrawerLayout回调方法
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Marks the filter tab as selected while the drawer holds an active filter.
        if (Utils.isNotNull(chooseView)) {
            chooseView.setFiltrateSelected(slidingMenu.hasActiveFilter());
        }

        hideKeyboard();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Subscribe
    public void onEventMainThread(BrandCategroyChanegEvent event) {
        // Empty strings are stored as null, so an emptied drawer field clears that filter.
        categoryFilter = Utils.isNotEmpty(event.categorys) ? event.categorys : null;
        brandFilter = Utils.isNotEmpty(event.brands) ? event.brands : null;
        minPrice = Utils.isNotEmpty(event.minPrice) ? event.minPrice : null;
        maxPrice = Utils.isNotEmpty(event.maxPrice) ? event.maxPrice : null;
        // The reload restarts at page 0 and, unlike reloadProducts, shows no loading dialog.
        page = 0;
        loadProducts();
    }

    @OnClick(R.id.title_left_tv)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (Utils.hasElements(productList)) {
            productList.clear();
        }
        if (Utils.isNotNull(slidingMenu)) {
            slidingMenu.refreshGroups();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Back first closes an open drawer. Only when no drawer is open does the key reach the
        // base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (slidingMenu.isDrawerOpen()) {
                    slidingMenu.closeDrawer();
                    processed = true;
                }
            }
        }

        if (!processed) return super.onKeyDown(keyCode, event);
        return processed;
    }
}
