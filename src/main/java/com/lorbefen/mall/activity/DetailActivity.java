/*
 * Shows one product's detail page, loaded from a uid given in a start() extra or in the query of a
 * VIEW intent's URI. onCreate reads the uid, wires the views, then asks MKItemCenter for the item.
 * The callback picks detail fragments by item type and calls bindItem, which fills the brand,
 * collect state, service labels, SKU rows, stock and tax rows. The collect icon's tag ("collect"
 * or "collected") holds the favourite state. toggleCollect flips that tag through add or delete
 * requests. If the user is not logged in, a login round trip ends in a LoginEvent that resumes the
 * toggle.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemBizProperty;
import com.brilelia.lib.business.item.get.MKItemData;
import com.brilelia.lib.business.item.get.MKItemLabel;
import com.brilelia.lib.business.item.get.MKItemResponse;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.BrickLayout;
import com.brilelia.uikit.component.IconFontTextView;
import com.brilelia.uikit.feature.features.ParallaxScrollFeature;
import com.brilelia.uikit.feature.view.TScrollView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.db.ScanHistoryUtil;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.fragment.DetailBannerFragment;
import com.lorbefen.mall.fragment.DetailFragment;
import com.lorbefen.mall.fragment.DetailMarketingFragment;
import com.lorbefen.mall.fragment.DetailNormalFragment;
import com.lorbefen.mall.fragment.DetailWebFragment;
import com.lorbefen.mall.fragment.NormalItemDetailFragment;
import com.lorbefen.mall.model.HistoryItem;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.JSONUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that fetches an item by uid and hands its parts to banner, detail and web fragments,
 * while keeping the collect, share, brand and store-list actions itself.
 */
public class DetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    RelativeLayout titleBar;
    IconFontTextView collectView;
    RelativeLayout haveGoodLayout;
    RelativeLayout noGoodLayout;
    TextView noGoodText;

    /**
     * Stays null until loadItem succeeds. That is why the click handlers for brand, more and
     * collect check it first.
     */
    public MKItem item;
    private String itemUid;

    /**
     * Set only for ordinary items. onKeyDown uses it to give that fragment the first chance at key
     * presses.
     */
    DetailFragment normalFragment;
    private DetailBannerFragment bannerFragment;
    /**
     * The whole incoming URI when the screen was opened by a VIEW intent. The share action reuses
     * it as the link when no self code is stored.
     */
    private String dataUri;

    MKItemData itemData;



    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;

    private MarketingRuleDialog taxRuleDialog;

    /**
     * Starts the screen with an explicit extra; parseIntent reads that extra whenever the action
     * is not ACTION_VIEW.
     */
    public static void start(Activity activity, String itemUid) {
        Intent starter = new Intent(activity, DetailActivity.class);
        starter.putExtra("item_uid", itemUid);
        activity.startActivity(starter);
    }

    /**
     * Order matters here: parseIntent must set itemUid before loadItem sends it. initViews must
     * also find the layouts before the network callbacks toggle them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_3);
        InjectUtils.injectActivity(this);
        showLoading(true);
        parseIntent();
        initViews();
        loadItem();
        // Registration is needed for onEventMainThread to receive the LoginEvent that completes a
        // collect started before login.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    BizInfo bizInfo;

    /**
     * Takes itemUid from the "item_uid" query parameter of a VIEW intent, or otherwise from the
     * "item_uid" extra. A non-empty "self_code" parameter is stored under the "preCode" key. With
     * a null intent only a toast is shown and itemUid stays null. bizInfo is read from storage on
     * every path.
     */
    private void parseIntent() {



        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    dataUri = uri.toString();
                    itemUid = uri.getQueryParameter("item_uid");
                    String selfCode = uri.getQueryParameter("self_code");
                    if (!TextUtils.isEmpty(selfCode)) {
                        MKStorage.setStringValue("preCode", selfCode);
                    }
                }
            } else {
                itemUid = getIntent().getStringExtra("item_uid");
            }
        } else {
            UIUtil.showToast(this, "参数不合法");
        }

        bizInfo = MKStorage.getBizInfo();

    }

    /**
     * Finds the title bar and the two content states, then fades the title bar background in as
     * the page scrolls. Registers the click targets and places the banner fragment.
     */
    private void initViews() {
        TScrollView scrollView = (TScrollView) findViewById(R.id.scrollview);

        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        haveGoodLayout = (RelativeLayout) findViewById(R.id.detail_have_good);
        noGoodLayout = (RelativeLayout) findViewById(R.id.detail_no_good);
        noGoodText = (TextView) findViewById(R.id.detail_no_good_text);

        ParallaxScrollFeature scrollFeature = (ParallaxScrollFeature) scrollView.findFeature(ParallaxScrollFeature.class);
        scrollFeature.addScrollChangedListener(new ParallaxScrollFeature.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Alpha is the scroll offset divided by 5, clamped to 0..100, then scaled to
                // 0..255. For example, t = 250 gives 50, then 0.5, then 127. Any t of 500 or more
                // gives full 255, and negative offsets give 0.
                ColorDrawable mTitleBGDrawable = new ColorDrawable(getResources()
                        .getColor(R.color.default_title_bg));
                int alpha = t / 5;
                if (alpha < 0) {
                    alpha = 0;
                }
                if (alpha > 100) {
                    alpha = 100;
                }
                float scale = (float) alpha / 100;
                int newAlpha = (int) (scale * 255);
                mTitleBGDrawable.setAlpha(newAlpha);
                // A new ColorDrawable is built on every scroll event, so the old background is
                // cleared before the new one is set.
                titleBar.setBackgroundDrawable(null);
                titleBar.setBackgroundDrawable(mTitleBGDrawable);
            }
        });

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.collect).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.detail_background).setOnClickListener(this);
        findViewById(R.id.detail_no_good_back).setOnClickListener(this);
        findViewById(R.id.store_list_layout).setOnClickListener(this);

        // item has not been loaded yet when this runs. The banner receives the real item later
        // through bindItem.
        bannerFragment = DetailBannerFragment.newInstance(item);
        getSupportFragmentManager().beginTransaction().replace(R.id.bannerContainer, bannerFragment).commitAllowingStateLoss();
    }

    /**
     * Requests the item for itemUid. On success it swaps in fragments and binds the data. On fail
     * or error it shows the no-goods layout and hides the store list; only onError replaces the
     * message text.
     */
    private void loadItem() {

        MKItemCenter.getItem(itemUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject business) {
                // The response can arrive after the activity is torn down. Committing fragments
                // then would fail, so the callback stops early.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                MKItemResponse response = (MKItemResponse) business;
                itemData = response.getData();
                item = itemData.getItem();

                // The server time from the response is passed to the marketing fragment, together
                // with the item.
                long time = itemData.getTime();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Seckill, group-buy and auction items each replace detailContainer with the same
                // marketing fragment. Any other type adds two fragments to fragmentContainer
                // instead, and the first of them is kept as normalFragment.
                switch (itemData.getItem().getItem_type()) {
                    case MKItem.ITEM_TYPE_SECKILL:
                        fragmentManager.beginTransaction().replace(R.id.detailContainer, DetailMarketingFragment.create(item, time)).commitAllowingStateLoss();
                        break;
                    case MKItem.ITEM_TYPE_GROUP_BUY:
                        fragmentManager.beginTransaction().replace(R.id.detailContainer, DetailMarketingFragment.create(item, time)).commitAllowingStateLoss();
                        break;
                    case MKItem.ITEM_TYPE_AUCTION:
                        fragmentManager.beginTransaction().replace(R.id.detailContainer, DetailMarketingFragment.create(item, time)).commitAllowingStateLoss();
                        break;
                    default:
                        NormalItemDetailFragment fragment = NormalItemDetailFragment.newInstance(itemData.getItem());
                        normalFragment = fragment;
                        fragmentManager.isDestroyed();
                        fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
                        fragmentManager.beginTransaction().add(R.id.fragmentContainer, DetailNormalFragment.newInstance(item)).commitAllowingStateLoss();
                }

                bindItem(itemData.getItem());
                hideLoading();

                haveGoodLayout.setVisibility(View.VISIBLE);
                noGoodLayout.setVisibility(View.GONE);

                // The store-list entry is shown only when the response says the item supports
                // stores.
                boolean support_store = response.getData().isSupport_store();
                setStoreListVisible(support_store);
            }

            @Override
            public void onFail(MKBaseObject business) {
                hideLoading();

                haveGoodLayout.setVisibility(View.GONE);
                noGoodLayout.setVisibility(View.VISIBLE);
                setStoreListVisible(false);
            }

            @Override
            public void onError() {
                hideLoading();

                haveGoodLayout.setVisibility(View.GONE);
                noGoodLayout.setVisibility(View.VISIBLE);
                noGoodText.setText("网络错误！");
                setStoreListVisible(false);
            }
        });
    }

    /**
     * Shared by the success, fail and error paths so the store entry matches the loaded state.
     */
    void setStoreListVisible(boolean visible) {
        findViewById(R.id.store_list_layout).setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Fills every item-dependent view. It runs once per successful load. Views are added to
     * sku_layout each time, not cleared first.
     */
    private void bindItem(MKItem item) {
        this.item = item;
        if (bannerFragment != null)
            bannerFragment.bindItem(item);

        MKItemSku itemSku[] = item.getItem_sku_list();
        // Total stock is the sum of stock_num over all SKUs. For example, SKUs holding 3 and 5
        // show "8件" in the stock row added further down.
        long number = 0;
        for (MKItemSku itemSku0 : itemSku) {
            number += itemSku0.getStock_num();
        }

        collectView = (IconFontTextView) findViewById(R.id.collect);

        // With a brand, its logo and name are shown and the layout becomes clickable, opening
        // GoodsListActivity. Without one, the brand layout is hidden and never gets a click
        // listener.
        if (item.getItem_brand() != null) {
            MKImage.getInstance()
                    .getImage(
                            item.getItem_brand().getLogo_url(),
                            MKImage.ImageSize.SIZE_560,
                            (ImageView) findViewById(R.id.brand_image));

            TextView brandName = (TextView) findViewById(R.id.brand_name);
            brandName.setText(item.getItem_brand().getName());

            findViewById(R.id.brand_layout).setOnClickListener(this);

        } else {
            findViewById(R.id.brand_layout).setVisibility(View.GONE);
        }

        // Starts in the uncollected state. It switches to the theme colour and the "collected" tag
        // only if a business property with this fixed code has the value "1". toggleCollect reads
        // that tag.
        collectView.setTextColor(getResources().getColor(R.color.default_gray_9));
        collectView.setTag("collect");
        if (this.item.getBiz_property_list() != null && this.item.getBiz_property_list().length > 0) {
            for (MKItemBizProperty itemBizProperty : this.item.getBiz_property_list()) {
                if ("IC_SYS_P_BIZ_000001".equals(itemBizProperty.getCode())) {
                    if ("1".equals(itemBizProperty.getValue())) {
                        collectView.setTextColor(getResources().getColor(R.color.themeColor));
                        collectView.setTag("collected");
                    }
                }
            }
        }
        // The web fragment always replaces webViewContainer. Each successful load also saves a
        // scan-history entry as JSON: icon, name, wireless price as text, and uid.
        getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, DetailWebFragment.newInstance(this.item)).commitAllowingStateLoss();
        ScanHistoryUtil.saveHistory(
                this,
                JSONUtil.toJson(new HistoryItem(item.getIcon_url(), item.getItem_name(), String.valueOf(item.getWireless_price()),
                        item.getItem_uid())));

        LinearLayout item_label = (LinearLayout) findViewById(R.id.item_label);
        final List<MKItemLabel> labelList = this.item.getItem_label_list();
        if (labelList != null && labelList.size() > 0) {
            item_label.setVisibility(View.VISIBLE);

            // One ListView is reused across taps. Android lets a view have only one parent, so it
            // is detached from the previous dialog before it goes into a new MarketingRuleDialog.
            item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (labelListView != null) {
                        ViewParent viewParent = labelListView.getParent();
                        if (viewParent != null) {
                            ((ViewGroup) viewParent).removeView(labelListView);
                        }
                    } else {
                        labelListView = createLabelListView();
                    }
                    labelListView.setAdapter(new LabelAdapter(labelList));
                    new MarketingRuleDialog(DetailActivity.this, "服务说明", labelListView).show();
                }
            });

            ((TextView) findViewById(R.id.sku_item_name)).setText("服务");

            // The label row is rebuilt from scratch: removeAllViews runs first, then one
            // icon-and-name view is added for each label.
            BrickLayout layout = (BrickLayout) findViewById(R.id.sku_item_layout);
            layout.removeAllViews();
            for (MKItemLabel label : labelList) {
                View labelView = View.inflate(this, R.layout.item_label, null);
                TextView labelName = (TextView) labelView.findViewById(R.id.labelName);
                labelName.setText(label.getLabel_name());
                ImageView labelImg = (ImageView) labelView.findViewById(R.id.labelImg);
                MKImage.getInstance().getImage(label.getIcon_url(), MKImage.ImageSize.SIZE_250, labelImg);
                layout.addView(labelView);
            }

        } else {
            item_label.setVisibility(View.GONE);
        }

        LinearLayout skuLayout = (LinearLayout) findViewById(R.id.sku_layout);
        LinearLayout skuItem;
        // Runs only when the item has SKU properties. It makes one row per distinct property name,
        // in first-seen order, listing that name's values joined by "、". For example, (Color,
        // Red), (Size, M), (Color, Blue) gives the row "Color：" "Red、Blue" followed by "Size："
        // "M".
        if (!(item.getSku_property_list() == null || item
                .getSku_property_list().length == 0)) {
            ArrayList<String> skuNameList = new ArrayList<>();

            for (MKItemSkuProperty property : item
                    .getSku_property_list()) {
                if (!skuNameList.contains(property.getName())) {
                    skuNameList.add(property.getName());
                }
            }

            for (int j = 0; j < skuNameList.size(); j++) {
                skuItem = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.item_detail_sku, null);
                ((TextView) skuItem.findViewById(R.id.sku_name))
                        .setText(skuNameList.get(j) + "：");

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < item
                        .getSku_property_list().length; i++) {
                    MKItemSkuProperty property = item
                            .getSku_property_list()[i];
                    if (skuNameList.get(j).equals(
                            property.getName())) {
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(property.getValue());
                    }
                }
                ((TextView) skuItem
                        .findViewById(R.id.sku_text))
                        .setText(stringBuilder.toString());
                skuLayout.addView(skuItem,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }


        // The stock row is added even when there are no SKU properties, so it always follows any
        // SKU rows.
        LinearLayout stockItem = (LinearLayout) getLayoutInflater().inflate(
                R.layout.item_detail_sku, null);
        ((TextView) stockItem.findViewById(R.id.sku_name))
                .setText("库存：");
        ((TextView) stockItem.findViewById(R.id.sku_text)).setText(number + "件");
        skuLayout.addView(stockItem,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        // A tax row appears only when bizInfo is present and marked, the item is marked, and it
        // carries extra info. That same condition guards the data showTaxDialog later reads. The
        // tax rate is shown as a percentage, with a hint icon that opens the tax dialog.
        if (bizInfo != null && bizInfo.peekIsHigoMark() && item.peekIsHigo() && item.getHigo_extra_info() != null) {
            LinearLayout taxItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_detail_sku, null);
            ((TextView) taxItem.findViewById(R.id.sku_name)).setText("税率：");
            ((TextView) taxItem.findViewById(R.id.sku_text)).setText(NumberUtil.formatPercent(item.getHigo_extra_info().getTax_rate()));

            View taxHint = getLayoutInflater().inflate(R.layout.view_icon_hint, taxItem, false);
            taxHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTaxDialog();
                }
            });
            taxItem.addView(taxHint);

            skuLayout.addView(taxItem);
        }
    }

    /**
     * Builds the tax dialog on first use and caches it in taxRuleDialog, so later taps show the
     * same texts. Tax is the wireless price times the rate, cut to a whole number; the code treats
     * both as cents. For example, 10000 with rate 0.119 gives 1190. With a tax-free amount of
     * 5000, 1190 ≤ 5000, so the "free" line shows and the price is struck through.
     */
    final void showTaxDialog() {
        if (taxRuleDialog == null) {
            View main = getLayoutInflater().inflate(R.layout.content_tax_info, null);

            TextView price = (TextView) main.findViewById(R.id.tax_price);
            TextView min = (TextView) main.findViewById(R.id.tax_min);

            float tax_rate = item.getHigo_extra_info().getTax_rate();
            long tax_price = (long) (item.getWireless_price() * tax_rate);

            long tax_free_amount = bizInfo.getHigo_info().getTax_free_amount();
            price.setText("关税=￥" + NumberUtil.centsToYuan(tax_price));
            String minText = "关税≤" + NumberUtil.centsToYuan(bizInfo.getHigo_info().getTax_free_amount()) + ", 免征哦";
            min.setText(minText);

            // A tax-free amount of zero or less never counts as exempt, even when tax_price is
            // also zero.
            if (tax_price <= bizInfo.getHigo_info().getTax_free_amount() && bizInfo.getHigo_info().getTax_free_amount() > 0) {
                min.setVisibility(View.VISIBLE);
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                min.setVisibility(View.GONE);
            }

            String tax_desc = "本商品使用的税率为" + NumberUtil.formatPercent(tax_rate);
            // The exemption sentence is appended only when a positive tax-free amount exists.
            if (tax_free_amount > 0) {
                tax_desc += ",若订单总税额≤" + NumberUtil.centsToYuan(tax_free_amount) + "元,则免征" ;
            }

            TextView descText = (TextView) main.findViewById(R.id.desc);
            descText.setText(tax_desc);

            taxRuleDialog = new MarketingRuleDialog(this, "税费", main);
        }
        taxRuleDialog.show();
    }

    ListView labelListView;

    /**
     * Builds the label list for the service dialog. It is 150dp tall, with transparent 25dp
     * dividers and no visible selector or cache colour.
     */
    final ListView createLabelListView() {
        ListView listView = new ListView(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, getResources().getDisplayMetrics()));
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(AndroidUtil.dip2px(25, this));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));

        return listView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }
    private void refresh() {
    }

    /**
     * Delivered on the main thread through the bus registered in onCreate. Only an event whose
     * account equals "detail-collect", the context the collect click passes to LoginActivity,
     * re-runs the toggle.
     */
    public void onEventMainThread(LoginEvent event) {
        if (TextUtils.equals("detail-collect", event.account)) {
            toggleCollect();
        }
    }

    /**
     * Dispatches taps on the views registered in initViews and bindItem. detail_background is
     * registered there but falls through to default, doing nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_list_layout:
                // Opens the store list in browse mode ("FOR_RESULT" false) for this item's seller.
                Intent storeIntent = new Intent(this, StoreListActivity.class);
                storeIntent.putExtra("FOR_RESULT", false);
                storeIntent.putExtra("SELLER_ID", item.getSeller_id());
                startActivity(storeIntent);
                break;
            case R.id.brand_layout:
                if (item != null) {
                    Intent intent = new Intent(this, GoodsListActivity.class);
                    intent.putExtra("brand_id", String.valueOf(item.getItem_brand().getId()));
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.more:
                if (item != null) {
                    // the share link and its texts open the share panel
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("http://");
                    stringBuilder.append(getResources().getString(R.string.host));
                    stringBuilder.append(getResources().getString(R.string.url_good_detail));
                    stringBuilder.append("?item_uid=");
                    stringBuilder.append(itemUid);
                    String self_code = MKStorage.getStringValue("selfCode", "");
                    if (!TextUtils.isEmpty(self_code)) {
                        stringBuilder.append("&self_code=");
                        stringBuilder.append("1-");
                        stringBuilder.append(self_code);
                        stringBuilder.append("-");
                        stringBuilder.append(itemUid);
                    } else {
                        if (!TextUtils.isEmpty(dataUri)) {
                            stringBuilder.setLength(0);
                            stringBuilder.append(dataUri);
                        }
                    }

                    String text = item.getItem_name();
                    String imageUrl = item.getIcon_url();
                    String title = item.getItem_name();
                    share(title, text, stringBuilder.toString(), imageUrl, null);
                }
                break;
            case R.id.collect:
                // Logged-out users go to LoginActivity with the "detail-collect" context and the
                // toggle waits for the LoginEvent. Logged-in users toggle at once.
                if (item != null) {
                    if (!MKUserCenter.isLogin()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("loginContext", "detail-collect");
                        startActivity(intent);
                        return;
                    }
                    toggleCollect();
                }
                break;
            case R.id.detail_no_good_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 收藏
     */
    private void toggleCollect() {
        showLoading(false);
        if (collectView.getTag().equals("collected")) {
            // Only the removal path disables the icon while its request is in flight.
            collectView.setClickable(false);
            MKItemCenter.deleteCollect(
                    new String[]{item.getItem_uid()}, new MKBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject business) {
                            UIUtil.showToast(DetailActivity.this, "取消收藏成功");
                            collectView.setTextColor(getResources().getColor(R.color.default_gray_9));
                            collectView.setClickable(true);
                            collectView.setTag("collect");
                            hideLoading();
                        }

                        @Override
                        public void onFail(MKBaseObject business) {
                            collectView.setClickable(true);
                            hideLoading();
                        }

                        @Override
                        public void onError() {
                            collectView.setClickable(true);
                            hideLoading();
                        }
                    });
        } else {
            MKItemCenter.addCollect(
                    new String[]{item.getItem_uid()}, new MKBusinessListener() {

                        @Override
                        public void onSuccess(MKBaseObject business) {
                            UIUtil.showToast(DetailActivity.this, "加入收藏成功");
                            collectView.setTextColor(getResources().getColor(R.color.themeColor));
                            collectView.setClickable(true);
                            collectView.setTag("collected");
                            hideLoading();
                        }

                        @Override
                        public void onFail(MKBaseObject business) {
                            UIUtil.showToast(DetailActivity.this, "加入收藏失败");
                            collectView.setClickable(true);
                            hideLoading();
                        }

                        @Override
                        public void onError() {
                            UIUtil.showToast(DetailActivity.this, "加入收藏失败");
                            collectView.setClickable(true);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Feeds the service-label dialog. Each row shows a label's icon, name and description.
     */
    class LabelAdapter extends BaseAdapter {
        private List<MKItemLabel> labels;
        public LabelAdapter(List<MKItemLabel> labels) {
            this.labels = labels;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the dialog shows no rows.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every position reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field is overwritten so no data from an earlier
            // position remains.
            if (convertView == null) {
                convertView = View.inflate(DetailActivity.this, R.layout.item_label_with_desc, null);
            }
            ImageView labelImg = (ImageView) convertView.findViewById(R.id.labelImg);
            TextView labelName = (TextView) convertView.findViewById(R.id.labelName);
            TextView labelDesc = (TextView) convertView.findViewById(R.id.labelDesc);

            MKItemLabel label = getLabel(position);
            MKImage.getInstance().getImage(label.getIcon_url(), MKImage.ImageSize.SIZE_250, labelImg);
            labelName.setText(label.getLabel_name());
            labelDesc.setText(label.getLabel_desc());
            return convertView;
        }

        public MKItemLabel getLabel(int position) {
            return labels.get(position);
        }
    }

    /**
     * The normal-item fragment is asked first and can consume the key. Otherwise Back finishes the
     * activity, and the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (normalFragment != null) {
            if (normalFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
