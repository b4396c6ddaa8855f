/*
 * Shows one product's detail page inside a hosting BaseFragmentActivity. On view creation it reads
 * the item uid from the arguments (from a URL's item_uid query or a plain item_uid argument), sets
 * up a title bar whose opacity follows scrolling, and requests the item. On success it picks child
 * fragments by item type and fills the brand, shop, label, SKU, stock and tax sections through
 * bindItem; on failure it shows the no-goods layout. The collect button keeps its state in its
 * view tag ("collect" or "collected"), which updateCollectState turns into a text colour and
 * toggleCollect flips through MKItemCenter. A login started from the collect button reports back
 * through a LoginEvent on the event bus, which resumes the toggle.
 */
package com.lorbefen.mall.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.BrickLayout;
import com.brilelia.uikit.component.IconFontTextView;
import com.brilelia.uikit.feature.features.ParallaxScrollFeature;
import com.brilelia.uikit.feature.view.TScrollView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.activity.GoodsListActivity;
import com.lorbefen.mall.activity.MainActivity;
import com.lorbefen.mall.activity.StoreListActivity;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.db.ScanHistoryUtil;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.model.HistoryItem;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.JSONUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment2 extends BaseFragment implements View.OnClickListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    /**
     * Uid of the item to show, set in readArguments and also used to build the share URL.
     */
    private String itemUid;
    private View rootView;
    private DetailBannerFragment bannerFragment;
    private ItemShopInfoFragment shopInfoFragment;
    /**
     * Host activity, cast in onAttach; the cast throws ClassCastException if the fragment is
     * attached to any other kind of Context.
     */
    BaseFragmentActivity activity;
    RelativeLayout titleBar;
    RelativeLayout haveGoodLayout;
    RelativeLayout noGoodLayout;
    TextView noGoodText;
    /**
     * Null until loadItem succeeds, which is why the brand, more and collect click handlers check
     * it first.
     */
    public MKItem item;
    MKItemData itemData;
    IconFontTextView collectButton;
    BizInfo bizInfo;
    private MarketingRuleDialog taxRuleDialog;
    /**
     * True once the title bar is fully opaque; set by the scroll listener and read by
     * updateCollectState to pick a collect-icon colour that contrasts with the bar.
     */
    boolean titleDark = false;
    /**
     * Built on the first label click and reused for every later label dialog.
     */
    ListView labelListView;
    /**
     * Full URL the page was opened with, if any; used as the share link when no self code is
     * stored.
     */
    private String pageUrl;
    /**
     * Set only for items without a marketing type; receives key events forwarded from onKeyDown.
     */
    DetailFragment detailFragment;

    /**
     * Launches DetailActivity with the uid under the "item_uid" extra, the same key name
     * readArguments falls back to when no "url" argument is given.
     */
    public static void start(Activity act, String itemUid) {
        Intent intent = new Intent(act, DetailActivity.class);
        intent.putExtra("item_uid", itemUid);
        act.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseFragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_detail_3, container, false);
        InjectUtils.injectViews(this, rootView);

        // Loading is shown before the request, and every loadItem callback hides it.
        showLoading(true);
        // Order matters: readArguments must set itemUid and bizInfo before initViews and loadItem
        // use them, and initViews must create bannerFragment and shopInfoFragment before the load
        // callback calls bindItem.
        readArguments();
        initViews();
        loadItem();
        // Registered here so that a LoginEvent posted after the login screen reaches
        // onEventMainThread; the isRegistered check keeps a repeated view creation from
        // registering twice.
        registerEventBus();
        return rootView;
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops LoginEvent delivery to a fragment that is being destroyed.
        unregisterEventBus();
        super.onDestroy();
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // A non-empty "url" argument wins over a plain "item_uid" argument; getArguments() must
        // not be null here. A self_code query in that URL is persisted under the "preCode" storage
        // key.
        if (!TextUtils.isEmpty(arguments.getString("url"))) {
            Uri parse = Uri.parse(arguments.getString("url"));
            if (parse != null) {
                pageUrl = parse.toString();
                // If the URL has no item_uid query, itemUid stays null and is passed to the item
                // request as is.
                itemUid = parse.getQueryParameter("item_uid");

                String selfCode = parse.getQueryParameter("self_code");
                if (!TextUtils.isEmpty(selfCode)) {
                    MKStorage.setStringValue("preCode", selfCode);
                }
            }
        } else {
            itemUid = arguments.getString("item_uid");
        }
        // Kept for the tax row in bindItem and for showTaxInfo.
        bizInfo = MKStorage.getBizInfo();
    }

    private void initViews() {
        TScrollView scrollView = (TScrollView) rootView.findViewById(R.id.scrollview);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.titlebar);

        haveGoodLayout = (RelativeLayout) rootView.findViewById(R.id.detail_have_good);
        noGoodLayout = (RelativeLayout) rootView.findViewById(R.id.detail_no_good);
        noGoodText = (TextView) rootView.findViewById(R.id.detail_no_good_text);


        final ImageView backButton = (ImageView) rootView.findViewById(R.id.back);
        // The back button is hidden, though its click listener is still set below.
        ViewUtils.setViewVisible(backButton, false);
        final ImageView goHomeButton = (ImageView) rootView.findViewById(R.id.goHome);
        collectButton = (IconFontTextView) rootView.findViewById(R.id.collect);
        final ImageView moreButton = (ImageView) rootView.findViewById(R.id.more);

        // The layout's scroll view must carry a ParallaxScrollFeature, because the result is used
        // without a check.
        ParallaxScrollFeature feature = (ParallaxScrollFeature) scrollView.findFeature(ParallaxScrollFeature.class);
        feature.setScrollChangedListener(new ParallaxScrollFeature.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                ColorDrawable bg = new ColorDrawable(getResources().getColor(R.color.default_title_bg));
                // Maps the scroll offset to an alpha: t/5 clamped to 0..100, then scaled to
                // 0..255. For t = 250, top = 50 and alpha = 0.5 * 255 = 127, so the bar is about
                // half opaque and the button rings get 255 - 127 = 128. Any t of 500 or more gives
                // full opacity.
                int top = (int) t / 5;
                if (top <= 0) {
                    top = 0;
                }
                if (top > 100) {
                    top = 100;
                }
                float i = (float) top / (float) 100;
                i *= 255.0f;
                top = (int) i;
                bg.setAlpha(top);
                titleBar.setBackgroundDrawable(null);
                titleBar.setBackgroundDrawable(bg);

                // The round button backgrounds fade out as the title bar fades in, so their alpha
                // is the inverse of the bar's.
                final Drawable mDrawable = getActivity().getResources().getDrawable(R.drawable.shape_ring_detail_top_btn_bg);
                // If the drawable cannot be loaded, the buttons fall back to the same resource at
                // full opacity.
                if (mDrawable != null) {
                    mDrawable.setAlpha(255 - top);
                    backButton.setBackgroundDrawable(mDrawable);
                    goHomeButton.setBackgroundDrawable(mDrawable);
                    collectButton.setBackgroundDrawable(mDrawable);
                    moreButton.setBackgroundDrawable(mDrawable);
                } else {
                    backButton.setBackgroundResource(R.drawable.shape_ring_detail_top_btn_bg);
                    goHomeButton.setBackgroundResource(R.drawable.shape_ring_detail_top_btn_bg);
                    collectButton.setBackgroundResource(R.drawable.shape_ring_detail_top_btn_bg);
                    moreButton.setBackgroundResource(R.drawable.shape_ring_detail_top_btn_bg);
                }

                // Only a fully opaque bar (alpha 255) switches the icons to black and marks the
                // title dark; any lower alpha keeps the white icons.
                if (top == 255) {
                    titleDark = true;

                    backButton.setImageResource(R.drawable.arrow_left_black);
                    goHomeButton.setImageResource(R.drawable.icon_home_black);
                    moreButton.setImageResource(R.drawable.icon_more_black);
                } else {
                    titleDark = false;
                    backButton.setImageResource(R.drawable.arrow_left_white);
                    goHomeButton.setImageResource(R.drawable.icon_home_white);
                    moreButton.setImageResource(R.drawable.icon_more_white);
                }
                // 更新收藏按钮状态

                updateCollectState();
            }
        });

        // Clicks on the background view reach onClick but fall through to its default case and do
        // nothing.
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rootView.findViewById(R.id.detail_background).setOnClickListener(this);
        rootView.findViewById(R.id.detail_no_good_back).setOnClickListener(this);
        rootView.findViewById(R.id.store_list_layout).setOnClickListener(this);
        goHomeButton.setOnClickListener(this);

        // item is still null here because loadItem has not run yet; bindItem later hands the
        // loaded item to this banner.
        bannerFragment = DetailBannerFragment.newInstance(item);
        FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.bannerContainer, bannerFragment);

        BizInfo bizInfo = MKStorage.getBizInfo();
        // The shop section is created only for multi-mall business info; otherwise
        // shopInfoFragment stays null and bindItem skips the shop section.
        if (bizInfo != null && bizInfo.isMultiMall()) {
            shopInfoFragment = ItemShopInfoFragment.newInstance(null);
            fragTransaction.replace(R.id.shopInfoContainer, shopInfoFragment);
        }
        // Committed allowing state loss, like every transaction in this class, so it does not
        // throw if the host's state has already been saved.
        fragTransaction.commitAllowingStateLoss();
    }

    private void loadItem() {
        // Success fills the page. Failure and network error both show the no-goods layout and hide
        // the store list; only the error case replaces the no-goods text.
        MKItemCenter.getItem(itemUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject business) {
                // Skips all UI work once the child fragment manager is destroyed, so no
                // transaction is committed on a torn-down fragment.
                if (!getChildFragmentManager().isDestroyed()) {
                    MKItemResponse itemResponse = (MKItemResponse) business;
                    itemData = itemResponse.getData();
                    item = itemData.getItem();
                    long time = itemData.getTime();

                    FragmentManager fragmentManager = getChildFragmentManager();
                    // Seckill, group-buy and auction items all get the same
                    // DetailMarketingFragment in detailContainer. Any other type gets two
                    // fragments added to fragmentContainer, and only that branch sets
                    // detailFragment, so key forwarding works only for normal items.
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
                            detailFragment = NormalItemDetailFragment.newInstance(itemData.getItem());
                            fragmentManager.isDestroyed();
                            // Both fragments are added rather than replaced, so they stack in the
                            // same container in commit order.
                            fragmentManager.beginTransaction().add(R.id.fragmentContainer, detailFragment).commitAllowingStateLoss();
                            fragmentManager.beginTransaction().add(R.id.fragmentContainer, DetailNormalFragment.newInstance(item)).commitAllowingStateLoss();
                            break;
                    }
                    // Runs after the fragment choice, so bindItem's own transactions are queued
                    // after it.
                    bindItem(itemData.getItem());
                    hideLoading();
                    haveGoodLayout.setVisibility(View.VISIBLE);
                    noGoodLayout.setVisibility(View.GONE);

                    // The store list row is shown only when the response says the item supports
                    // stores.
                    boolean isHaveStore = itemResponse.getData().isSupport_store();
                    setStoreListVisible(isHaveStore);
                }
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

    void setStoreListVisible(boolean flag) {
        rootView.findViewById(R.id.store_list_layout).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the page sections from the loaded item in a fixed order: banner, brand, shop, collect
     * state, description web fragment, browse history, service labels, SKU rows, stock and tax.
     */
    private void bindItem(MKItem item) {
        this.item = item;
        if (bannerFragment != null) {
            bannerFragment.bindItem(item);
        }
        MKItemSku[] skuArr = item.getItem_sku_list();
        // The stock shown is the sum over all SKUs: stocks 3, 0 and 7 give "10件". The SKU array
        // must not be null.
        long stockNum = 0;
        for (MKItemSku sku : skuArr) {
            stockNum += sku.getStock_num();
        }
        // title
        collectButton = (IconFontTextView) rootView.findViewById(R.id.collect);

        // 品牌
        if (item.getItem_brand() != null) {
            // With a brand, the logo and name are shown and a click opens that brand's goods list;
            // without one, the whole brand row is hidden.
            MKImage.getInstance().getImage(item.getItem_brand().getLogo_url(),
                    MKImage.ImageSize.SIZE_560, (ImageView) rootView.findViewById(R.id.brand_image));
            ((TextView) rootView.findViewById(R.id.brand_name)).setText(item.getItem_brand().getName());
            rootView.findViewById(R.id.brand_layout).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.brand_layout).setVisibility(View.GONE);
        }

        // 店铺 商品
        if (shopInfoFragment != null) {
            // The shop section is shown only when the item carries shop info and is hidden
            // otherwise; the isHidden check avoids a redundant show transaction.
            if (item.getShop_info() != null) {
                shopInfoFragment.bindShopInfo(item.getShop_info());
                if (shopInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(shopInfoFragment).commitAllowingStateLoss();
                }
            } else {
                getChildFragmentManager().beginTransaction().hide(shopInfoFragment).commitAllowingStateLoss();

            }
        }

        // 收藏
        updateCollectState();
        // The tag starts as "collect" and becomes "collected" only if a biz property has exactly
        // that code and the value "1"; updateCollectState runs again so the colour follows.
        collectButton.setTag("collect");
        if (item.getBiz_property_list() != null && item.getBiz_property_list().length > 0) {
            for (MKItemBizProperty bizProperty : item.getBiz_property_list()) {
                if ("IC_SYS_P_BIZ_000001".equals(bizProperty.getCode())
                        && "1".equals(bizProperty.getValue())) {
                    collectButton.setTag("collected");
                    updateCollectState();
                }
            }
        }

        // Using replace keeps a single description fragment in the container even if bindItem runs
        // again.
        getChildFragmentManager().beginTransaction().replace(R.id.webViewContainer, DetailWebFragment.newInstance(this.item)).commitAllowingStateLoss();

        // 历史
        HistoryItem historyItem = new HistoryItem(
                item.getIcon_url(),
                item.getItem_name(),
                String.valueOf(item.getWireless_price()),
                item.getItem_uid());
        // Each view records the icon, name, price string and uid as JSON in the browse history.
        String historyItemJsonString = JSONUtil.toJson(historyItem);
        ScanHistoryUtil.addHistory(activity, historyItemJsonString);

        final LinearLayout labelLayout = (LinearLayout) rootView.findViewById(R.id.item_label);

        final List<MKItemLabel> item_label_list = this.item.getItem_label_list();

        // With no labels, the service row is hidden and its click listener is never set.
        if (item_label_list != null && item_label_list.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A view can have only one parent, so the reused list is detached from the
                    // previous dialog before a new dialog adopts it; adding it while still
                    // attached would throw IllegalStateException.
                    if (labelListView != null) {
                        ViewParent parent = labelListView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(labelListView);
                        }
                    } else {
                        labelListView = createLabelListView();
                    }
                    labelListView.setAdapter(new LabelAdapter(item_label_list));
                    new MarketingRuleDialog(activity, "服务说明", labelListView).show();
                }
            });
            ((TextView) rootView.findViewById(R.id.sku_item_name)).setText("服务");
            BrickLayout skuItemLayout = (BrickLayout) rootView.findViewById(R.id.sku_item_layout);
            // Cleared first so repeated binding does not duplicate the label chips.
            skuItemLayout.removeAllViews();
            for (final MKItemLabel label : item_label_list) {
                View view = View.inflate(getActivity(), R.layout.item_label, null);
                ((TextView) view.findViewById(R.id.labelName)).setText(label.getLabel_name());
                MKImage.getInstance().getImage(label.getIcon_url(), MKImage.ImageSize.SIZE_250,
                        (ImageView) view.findViewById(R.id.labelImg));
                skuItemLayout.addView(view);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        final LinearLayout skuLayout = (LinearLayout) rootView.findViewById(R.id.sku_layout);
        // Properties with the same name are grouped into one row, in order of first appearance,
        // with the values joined by "、". For (Color, red), (Color, blue), (Size, M) the rows are
        // "Color：red、blue" and "Size：M".
        if (item.getSku_property_list() != null && item.getSku_property_list().length > 0) {

            List<String> skuNameList = new ArrayList<String>();
            for (MKItemSkuProperty skuProperty : item.getSku_property_list()) {
                if (!skuNameList.contains(skuProperty.getName())) {
                    skuNameList.add(skuProperty.getName());
                }
            }
            for (int i = 0; i < skuNameList.size(); i++) {
                LinearLayout itemSkuView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_detail_sku, null);
                ((TextView) itemSkuView.findViewById(R.id.sku_name)).setText(skuNameList.get(i) + "：");
                StringBuilder skuBuilder = new StringBuilder();
                // Scans the whole property array once for each distinct name.
                for (int j = 0; j < item.getSku_property_list().length; j++) {
                    MKItemSkuProperty skuItemProperty = item.getSku_property_list()[j];
                    //设置规格
                    if (skuNameList.get(i).equals(skuItemProperty.getName())) {
                        // The separator goes only between values, never before the first.
                        if (!TextUtils.isEmpty(skuBuilder.toString())) {
                            skuBuilder.append("、");
                        }
                        skuBuilder.append(skuItemProperty.getValue());
                    }
                }
                ((TextView) itemSkuView.findViewById(R.id.sku_text)).setText(skuBuilder.toString());
                skuLayout.addView(itemSkuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        //库存
        LinearLayout stockItemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_detail_sku, null);
        ((TextView) stockItemView.findViewById(R.id.sku_name)).setText("库存：");
        ((TextView) stockItemView.findViewById(R.id.sku_text)).setText(stockNum + "件");
        // The stock row is added even when the item has no SKU properties.
        skuLayout.addView(stockItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The tax row appears only when bizInfo.peekIsHigoMark() and item.peekIsHigo() are both
        // true and the item has higo extra info holding the tax rate.
        if (bizInfo != null && bizInfo.peekIsHigoMark() && item.peekIsHigo()) {
            if (item.getHigo_extra_info() != null) {
                LinearLayout taxItemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_detail_sku, null);
                ((TextView) taxItemView.findViewById(R.id.sku_name)).setText("税率：");
                ((TextView) taxItemView.findViewById(R.id.sku_text)).setText(NumberUtil.formatPercent(item.getHigo_extra_info().getTax_rate()));
                // Inflated with the row as parent but not attached, so it gets the row's layout
                // params and is then added explicitly; tapping it opens the tax dialog.
                View iconView = activity.getLayoutInflater().inflate(R.layout.view_icon_hint, taxItemView, false);
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTaxInfo();
                    }
                });
                taxItemView.addView(iconView);
                skuLayout.addView(taxItemView);
            }
        }
    }

    /**
     * Builds the tax dialog once and reuses it on every later call. Tax is price times rate,
     * truncated to a whole amount in the unit NumberUtil.centsToYuan converts: a price of 10000 at
     * rate 0.1 gives 1000. If that is at most bizInfo's tax-free amount, say 5000, the threshold
     * note shows and the tax figure is struck through; otherwise the note is hidden. Needs the
     * item's extra info and bizInfo with its higo info to be non-null.
     */
    final void showTaxInfo() {
        if (taxRuleDialog == null) {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.content_tax_info, null);
            TextView tax_price = (TextView) dialogView.findViewById(R.id.tax_price);
            TextView tax_min = (TextView) dialogView.findViewById(R.id.tax_min);
            float tax_rate = item.getHigo_extra_info().getTax_rate();
            long myPrice = (long) (item.getWireless_price() * tax_rate);
            long defaultPrice = bizInfo.getHigo_info().getTax_free_amount();
            tax_price.setText("￥" + NumberUtil.centsToYuan(myPrice));
            tax_min.setText("关税<=" + NumberUtil.centsToYuan(bizInfo.getHigo_info().getTax_free_amount()) + ", 免征哦");
            if (myPrice <= bizInfo.getHigo_info().getTax_free_amount()) {
                tax_min.setVisibility(View.VISIBLE);
                tax_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tax_min.setVisibility(View.GONE);
            }

            ((TextView) dialogView.findViewById(R.id.desc)).setText(
                    "本商品使用的税率为" + NumberUtil.formatPercent(tax_rate) +
                            ",若订单总税额≤" + NumberUtil.centsToYuan(defaultPrice) + "元,则免征");
            taxRuleDialog = new MarketingRuleDialog(activity, "税费", dialogView);
        }
        taxRuleDialog.show();
    }

    /**
     * A fixed 150dp height lets a long label list scroll inside the dialog. Transparent 25dp
     * dividers space the rows, and the transparent selector and cache colour hint keep taps and
     * scrolling from drawing a highlight or background.
     */
    final ListView createLabelListView() {
        ListView listView = new ListView(activity);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(AndroidUtil.dip2px(25, activity));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    private void onResumeRefresh() {
    }

    /**
     * Called by the event bus on the main thread for each LoginEvent. Only an event whose account
     * equals the "detail-collect" login context set by the collect button resumes the toggle;
     * logins from anywhere else are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (TextUtils.equals("detail-collect", event.account)) {
            toggleCollect();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_list_layout:
                Intent intent = new Intent(activity, StoreListActivity.class);
                intent.putExtra("FOR_RESULT", false);
                // item is not null-checked here because the store row becomes visible only after a
                // successful load has set item.
                intent.putExtra("SELLER_ID", item.getSeller_id());
                startActivity(intent);
                break;
            case R.id.brand_layout:
                if (item != null) {
                    Intent intent1 = new Intent(activity, GoodsListActivity.class);
                    // Relies on a brand being present; the brand row gets this listener only when
                    // the item has a brand.
                    intent1.putExtra("brand_id", String.valueOf(item.getItem_brand().getId()));
                    startActivity(intent1);
                }
                break;
            case R.id.back:
                activity.finish();
                break;
            case R.id.goHome:
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case R.id.more:
                if (item != null) {
                    // The share link defaults to the goods-detail page on the configured host. A
                    // stored "selfCode" appends a self_code of the form 1-<selfCode>-<uid>, so
                    // code ab and uid 42 give &self_code=1-ab-42. Without a self code, the URL the
                    // page was opened with, if any, replaces the default.
                    String midUrl = "http://" + getResources().getString(R.string.host) + getResources().getString(R.string.url_good_detail)
                            + "?item_uid=" + itemUid;
                    String selfCode = MKStorage.getStringValue("selfCode", "");
                    if (!TextUtils.isEmpty(selfCode)) {
                        midUrl = midUrl + "&self_code=1-" + selfCode + "-" + itemUid;
                    } else if (!TextUtils.isEmpty(pageUrl)) {
                        midUrl = pageUrl;
                    }
                    activity.share(item.getItem_name(), item.getItem_name(), midUrl, item.getIcon_url(), null);
                }
                break;
            case R.id.collect:
                if (item != null) {
                    // Logged-out users are sent to login with "detail-collect" as the context; the
                    // matching LoginEvent later calls toggleCollect, so the item is collected
                    // without a second tap.
                    if (!MKUserCenter.isLogin()) {
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        loginIntent.putExtra("loginContext", "detail-collect");
                        startActivity(loginIntent);
                    } else {
                        toggleCollect();
                    }
                }
                break;
            // Closes the host activity from the no-goods layout.
            case R.id.detail_no_good_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Colour encodes the state: the theme colour when tagged "collected", otherwise dark gray over
     * an opaque title bar and white over a transparent one. Called from the scroll listener, from
     * bindItem and after each successful toggle.
     */
    @TargetApi(19)
    final void updateCollectState() {
        final Object tag = collectButton.getTag();
        if (tag != null && tag.equals("collected")) {
            collectButton.setTextColor(getResources().getColor(R.color.themeColor));
        } else {
            if (titleDark) {
                collectButton.setTextColor(getResources().getColor(R.color.default_gray_6));
            } else {
                collectButton.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void toggleCollect() {
        showLoading(false);
        // The tag decides the direction: "collected" removes the item from the collection and
        // anything else adds it. getTag() must not be null here; bindItem sets the tag.
        if (collectButton.getTag().equals("collected")) {
            // The button is disabled for the length of the request so a second tap cannot start an
            // overlapping one; each callback re-enables it.
            collectButton.setClickable(false);
            MKItemCenter.deleteCollect(new String[]{item.getItem_uid()}, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject business) {
                    UIUtil.showToast(activity, "取消收藏成功");
                    collectButton.setClickable(true);
                    // The tag, and with it the colour, changes only on success; on failure or
                    // error the previous state stays.
                    collectButton.setTag("collect");
                    updateCollectState();
                    hideLoading();
                }

                @Override
                public void onFail(MKBaseObject business) {
                    collectButton.setClickable(true);
                    hideLoading();
                }

                @Override
                public void onError() {
                    collectButton.setClickable(true);
                    hideLoading();
                }
            });
        } else {
            collectButton.setClickable(false);
            MKItemCenter.addCollect(new String[]{item.getItem_uid()}, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject business) {
                    UIUtil.showToast(activity, "加入收藏成功");
                    collectButton.setClickable(true);
                    collectButton.setTag("collected");
                    updateCollectState();
                    hideLoading();
                }

                @Override
                public void onFail(MKBaseObject business) {
                    // A failed add shows a toast, which a failed removal does not.
                    UIUtil.showToast(activity, "加入收藏失败");
                    collectButton.setClickable(true);
                    hideLoading();
                }

                @Override
                public void onError() {
                    UIUtil.showToast(activity, "加入收藏失败");
                    collectButton.setClickable(true);
                    hideLoading();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards keys to the normal-item detail fragment. Returns false, leaving the key
        // unhandled, for marketing items or before the item has loaded.
        return detailFragment != null && detailFragment.onKeyDown(keyCode, event);
    }

    /**
     * Backs the service-label dialog list, with one row per label showing its icon, name and
     * description.
     */
    class LabelAdapter extends BaseAdapter {
        private List<MKItemLabel> labels;

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        public LabelAdapter(List<MKItemLabel> labels) {
            this.labels = labels;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list recycles a row, so only the first visible rows are
            // inflated.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_label_with_desc, null);
            }
            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.labelImg);
            TextView labelTitle = (TextView) convertView.findViewById(R.id.labelName);
            TextView labelDesc = (TextView) convertView.findViewById(R.id.labelDesc);
            MKItemLabel label = getLabel(position);
            MKImage.getInstance().getImage(label.getIcon_url(), MKImage.ImageSize.SIZE_250, imgIcon);
            labelTitle.setText(label.getLabel_name());
            labelDesc.setText(label.getLabel_desc());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the adapter does not report stable ids.
            return 0;
        }

        public MKItemLabel getLabel(int position) {
            return labels.get(position);
        }

        @Override
        public int getCount() {
            // A null label list yields an empty list instead of throwing.
            return labels == null ? 0 : labels.size();
        }
    }
}
