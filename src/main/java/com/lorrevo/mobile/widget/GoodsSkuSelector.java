/*
 * Lets a user pick one value per product spec and a quantity, then hands the chosen sku to an
 * AddCartListener as either an add-to-cart or a subscribe request. Goods arrive through
 * setmGoodsId, which fetches them over the network and reaches setGoods through a weakly held
 * callback, or through setGoods directly. buildSkuData appends an extra final spec whose values
 * come from the stocks' price entries, and renderGoods draws one chip row per spec. Each chip tap
 * runs selectSkuValue, which updates the shared selectedSpecValues map read by every row adapter,
 * looks up the matching stock and refreshes price, image and quantity controls. onFinishInflate
 * must run before setGoods, because every render step writes through viewHolder.
 */
package com.lorrevo.mobile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.adapter.skuselector.SkuLineAdapter;
import com.lorrevo.mobile.business.goods.GoodsBusiness;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.data.bean.goods.GoodsImage;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.StringUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: 商品尺码选择
 */
public class GoodsSkuSelector extends RelativeLayout {

    private static final String logTag = GoodsSkuSelector.class.getSimpleName();

    /**
     * Maps each spec id, as a string, to its one chosen value, so there is at most one entry per
     * spec. The same map instance is passed to every SkuLineAdapter, which is why it is final and
     * is only cleared, never replaced.
     */
    private final Map<String, GoodsSku.GoodsSkuSpecValue> selectedSpecValues = new HashMap<>();

    /**
     * Holds the row holders in the same order as skuSpecs. renderGoods rebuilds the list on every
     * call.
     */
    private List<SkuLineHolder> skuLineHolders = new LinkedList<>();

    /**
     * Maps a spec id string to that row's adapter. selectSkuValue notifies every adapter here
     * after each change so all rows redraw from selectedSpecValues.
     */
    private Map<String, FixGridLayout.FixGridAdapter> skuAdapters = new HashMap<>();

    /**
     * This stays null until onFinishInflate, so setGoods or any click before then would fail.
     */
    private ViewHolder viewHolder;

    /**
     * The time starts at construction, so a confirm tap within 500 ms of creating the view is
     * ignored, in addition to taps within 500 ms of the previous confirm.
     */
    private long lastConfirmClickTime = System.currentTimeMillis();

    private String goodsId;

    private AddCartListener addCartListener;

    private Goods goods;

    /**
     * Contains the goods' own specs followed by the synthetic spec with id Integer.MAX_VALUE. When
     * buildSkuData returns early, the list is empty and no synthetic spec is added.
     */
    private List<GoodsSku.GoodsSkuSpec> skuSpecs = new ArrayList<>();

    /**
     * Keys are a sku_map key followed by "2147483647:<radix>;". Each value is a clone of that
     * stock with one price entry added, for example "1:10;2147483647:3;".
     */
    private Map<String, GoodsSku.GoodsSkuStock> expandedSkuStocks = new HashMap<>();

    /**
     * A copy of the goods' sku_map under its original keys. It is used when the synthetic last
     * spec is not part of the lookup, as in subscribe and partial selections.
     */
    private Map<String, GoodsSku.GoodsSkuStock> skuStocks = new HashMap<>();

    public interface AddCartListener {
        /**
         * crushFlag is 1 when the item's crush status is 2 and 0 otherwise. skuName carries the
         * chosen price entry's radix as a string, and price is that entry's promotion price.
         */
        public void onAddToCart(String itemId, String itemUid, String skuId, String skuName, String sellerId, int quantity, int crushFlag, String stockCode, long price, long vipPrice);

        public void onSubscribe(String itemId, String itemUid, String skuId);

        public void onCancel();
    }

    public GoodsSkuSelector(Context context) {
        super(context);
    }

    public GoodsSkuSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSkuSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsSkuSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null or empty id only stores the id and leaves the current display untouched. Any other id
     * starts a fresh detail request.
     */
    public void setmGoodsId(String id) {
        this.goodsId = id;

        if (!TextUtils.isEmpty(this.goodsId)) {
            loadGoodsDetail(this.goodsId);
        }
    }

    private void loadGoodsDetail(String itemId) {
        GoodsBusiness.fetchGoodsDetail(itemId, new GoodsDetailNetworkListener(this));
    }

    /**
     * The selector is held weakly, so a pending request does not keep the view reachable. If the
     * selector has been collected, the result or error is dropped.
     */
    private static final class GoodsDetailNetworkListener implements MKBusinessListener {

        private WeakReference<GoodsSkuSelector> selectorRef;

        public GoodsDetailNetworkListener(GoodsSkuSelector selector) {
            selectorRef = new WeakReference<>(selector);
        }

        @Override public void onSuccess(MKBaseObject mkBaseObject) {
            // The response is cast without a check, so any MKBaseObject that is not a GoodsApiBean
            // throws here.
            GoodsApiBean responseObj = (GoodsApiBean) mkBaseObject;

            if (responseObj != null && responseObj.getData() != null
                && selectorRef.get() != null) {
                selectorRef.get().setGoods(responseObj.getData());
            }
        }

        @Override public void onFail(MKBaseObject mkBaseObject) {
            if (selectorRef.get() != null) {
                selectorRef.get().showNetworkError();
            }
        }

        @Override public void onError() {
            if (selectorRef.get() != null) {
                selectorRef.get().showNetworkError();
            }
        }
    }

    /**
     * A null goods is ignored and the previous render stays. Otherwise the sku data is rebuilt
     * before rendering, because renderGoods reads skuSpecs and both stock maps.
     */
    public void setGoods(Goods goods) {
        if (goods != null) {
            this.goods = goods;
            buildSkuData();
            renderGoods();
        }
    }

    /**
     * All three collections are cleared first, so an early return leaves no specs and no stocks
     * from an earlier goods.
     */
    private void buildSkuData() {
        skuSpecs.clear();
        expandedSkuStocks.clear();
        skuStocks.clear();

        if (goods == null || goods.getItem() == null
            || goods.getItem().getItem_sku() == null ||
            CollectionUtils.isEmpty(goods.getItem().getItem_sku().getSku_spec_list())) {

            return;
        }

        skuSpecs.addAll(goods.getItem().getItem_sku().getSku_spec_list());
        if (goods.getItem().getItem_sku().getSku_map() != null) {
            skuStocks.putAll(goods.getItem().getItem_sku().getSku_map());
        }

        // The radix set uses each radix's string form to make sure a radix shared by several
        // stocks becomes only one value in the synthetic spec.
        Set<String> skuRadixSet = new HashSet<>();
        //新增自定义 规格
        GoodsSku.GoodsSkuSpec spec = new GoodsSku.GoodsSkuSpec();
        // The synthetic spec's id is used inside the expanded keys, which is why submitAddToCart
        // and updateCount, by adding it last, produce keys that match expandedSkuStocks.
        spec.setId(Integer.MAX_VALUE);
        spec.setName("规格");

        List<GoodsSku.GoodsSkuSpecValue> skuSpecValues = new ArrayList<>();
        spec.setValues(skuSpecValues);
        skuSpecs.add(spec);

        // skuStocks is a HashMap, so the order of the synthetic spec's values follows hash
        // iteration, not sku_map order. For a stock "1:10;" with radixes 3 and 6, this adds values
        // 3 and 6 and the keys "1:10;2147483647:3;" and "1:10;2147483647:6;".
        for (Map.Entry<String, GoodsSku.GoodsSkuStock> entry : skuStocks.entrySet()) {
            for (GoodsSku.GoodsSkuPrice price : entry.getValue().getSku_price_list()) {
                if (!skuRadixSet.contains(String.valueOf(price.getRadix()))) {
                    GoodsSku.GoodsSkuSpecValue skuSpecValue = new GoodsSku.GoodsSkuSpecValue();
                    skuSpecValue.setId((int) price.getRadix());
                    skuSpecValue.setName(price.getName());
                    skuSpecValues.add(skuSpecValue);
                    skuRadixSet.add(String.valueOf(price.getRadix()));
                }

                // The selected price is appended to the clone's price list. Later code reads index
                // 0 of an expanded stock's list as its price.
                GoodsSku.GoodsSkuStock stockClone = entry.getValue().smallClone();
                stockClone.getSku_price_list().add(price);

                expandedSkuStocks.put(entry.getKey() + spec.getId() + ":" + price.getRadix() + ";",
                    stockClone);
            }
        }
    }

    /**
     * Resets rows, adapters and selection, then shows the goods-level image, minimum quantity and
     * price ranges. It draws one row per spec, auto-selects every single-valued spec and hides the
     * last row when it has at most one value.
     */
    private void renderGoods() {
        String imageUrl = "";
        // The loop never breaks, so the last image with type 1 wins. selectSkuValue's
        // partial-selection branch instead takes the first one.
        if (!CollectionUtils.isEmpty(goods.getItem().getItem_sku_image_list())) {
            for (GoodsImage image : goods.getItem().getItem_sku_image_list()) {
                imageUrl = 1 == image.getImage_type() ? image.getImage_url() : imageUrl;
            }
        }

        QcsImageLoader.getInstance().displayImage(imageUrl, viewHolder.goodsImg, 4,
            QcsImageLoaderOption.getGreenLoadingOptions());

        StringBuilder builder = new StringBuilder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // These are cleared before the rows are rebuilt. Otherwise old holders, old adapters or a
        // stale selection from a previous goods would survive the new render.
        skuLineHolders.clear();
        viewHolder.goodsSkuLl.removeAllViews();
        skuAdapters.clear();
        selectedSpecValues.clear();

        // A minimum of zero or less is written back into the goods as 1. updateCount and the count
        // text then start from a valid value.
        if (goods.getItem().getSale_min_num() <= 0) {
            goods.getItem().setSale_min_num(1);
        }

        viewHolder.countTv.setText(String.valueOf(goods.getItem().getSale_min_num()));

        String cnPriceUnit = getResources().getString(R.string.cn_price_unit);

        String priceTxt;
        // Different min and max prices are shown as a range, for example min 1000 and max 2000.
        // Equal prices are formatted as a single price.
        if (goods.getItem().getMax_price() != goods.getItem().getMin_price()) {
            priceTxt = StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_price(),
                goods.getItem().getMax_price());
        } else {
            priceTxt = StringUtil.formatPrice(cnPriceUnit, goods.getItem().getMin_price());
        }
        viewHolder.priceTv.setText(priceTxt);

        if (goods.getItem().getMax_market_price() > 0 && goods.getItem().getMin_market_price() > 0) {
            viewHolder.storePriceTv.setVisibility(GONE);
            String storePriceTxt;
            if (goods.getItem().getMin_market_price() != goods.getItem().getMax_market_price()) {
                storePriceTxt = StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_market_price(),
                    goods.getItem().getMax_market_price());
            } else {
                storePriceTxt = StringUtil.formatPrice(cnPriceUnit, goods.getItem().getMin_market_price());
            }
            viewHolder.storePriceTv.setText(storePriceTxt);
            // The strike-through flag is ORed into the existing paint flags, so the other flags on
            // the text are kept.
            viewHolder.storePriceTv.getPaint().setFlags(viewHolder.storePriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.storePriceTv.setVisibility(GONE);
        }

        //判断如果是抢购商品隐藏vip价格
        boolean isShowVip = goods.getItem().getCrush() != null && 2 == goods.getItem()
            .getCrush().getStatus();

        // A true flag, meaning crush status 2, hides the VIP price. Otherwise the VIP price shows
        // only when both its min and max are positive.
        if (isShowVip) {
            viewHolder.vipPriceTv.setVisibility(GONE);
        } else if (goods.getItem().getMin_vip_price() > 0
            && goods.getItem().getMax_vip_price() > 0) {

            String vipPriceTxt;
            if (goods.getItem().getMin_vip_price() != goods.getItem().getMax_vip_price()) {
                vipPriceTxt = StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_vip_price(),
                    goods.getItem().getMax_vip_price());
            } else {
                vipPriceTxt = StringUtil.formatPrice(cnPriceUnit, goods.getItem().getMin_vip_price());
            }

            viewHolder.vipPriceTv.setVisibility(VISIBLE);
            viewHolder.vipPriceTv.setText(vipPriceTxt);
        } else {
            viewHolder.vipPriceTv.setVisibility(GONE);
        }

        // One row is inflated per spec, in skuSpecs order. The row index, captured as position, is
        // what later maps a chip tap back to its spec.
        for (int i = 0; i < skuSpecs.size(); i++) {
            final int position = i;
            GoodsSku.GoodsSkuSpec skuSpec = skuSpecs.get(i);
            builder.append(skuSpec.getName()).append(" ");

            // The row is inflated with attachToRoot false and then added explicitly, so its layout
            // params come from goodsSkuLl while the holder binds against the row alone.
            View skuLineView = inflater.inflate(R.layout.layout_goods_sku_line,
                viewHolder.goodsSkuLl, false);
            SkuLineHolder skuLineHolder = new SkuLineHolder(skuLineView);
            skuLineHolders.add(skuLineHolder);
            viewHolder.goodsSkuLl.addView(skuLineView);

            skuLineHolder.skuTypeNameTv.setText(skuSpec.getName());
            // skuAdapters was cleared above, so this branch is reached only when two specs share
            // an id. In that case the later row gets no adapter of its own.
            if (skuAdapters.get(String.valueOf(skuSpec.getId())) != null) {
                skuAdapters.get(String.valueOf(skuSpec.getId())).notifyDataSetChanged();
            } else {
                SkuLineAdapter skuLineAdapter = new SkuLineAdapter(
                    expandedSkuStocks, skuSpec, selectedSpecValues);
                skuLineHolder.valueFg.setAdapter(skuLineAdapter);
                skuAdapters.put(String.valueOf(skuSpec.getId()), skuLineAdapter);
            }

            skuLineHolder.valueFg.setOnItemClickListener(new FixGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View v, int pos) {
                    selectSkuValue(position, pos);
                }
            });

            // The text becomes the space-joined spec names so far, for example "A B 规格 ".
            // selectSkuValue replaces it on the first auto-selection.
            viewHolder.selectedSkuTv.setText(builder.toString());
        }

        // A spec with exactly one value is selected automatically through the normal toggle. This
        // can already trigger stock lookups, price updates and analytics events during render.
        for (int i = 0; i < skuSpecs.size(); i++) {
            if (CollectionUtils.size(skuSpecs.get(i).getValues()) == 1) {
                selectSkuValue(i, 0);
            }
        }

        // The last spec is the synthetic one whenever skuSpecs is non-empty. With zero or one
        // values its row is hidden, and a single value has already been auto-selected just above.
        if (!skuSpecs.isEmpty() && CollectionUtils.size(skuSpecs.get(skuSpecs.size() - 1).getValues()) <= 1) {
            viewHolder.goodsSkuLl.getChildAt(viewHolder.goodsSkuLl.getChildCount() - 1)
                .setVisibility(GONE);
        }
    }

    /**
     * Toggles one value of one spec and redraws every row. It then builds a stock key from the
     * selected specs in order, undoes the change when that key has no stock, and refreshes the
     * tips, image, prices and quantity buttons from the matched stock or from goods-level ranges.
     */
    final void selectSkuValue(int skuLineIndex, int skuValueIndex) {
        // This event fires on every call, including auto-selection during render and the nested
        // undo call further down.
        MobclickAgent.onEvent(getContext(), "10026");

        GoodsSku.GoodsSkuSpec currentSkuSpec = skuSpecs.get(skuLineIndex);
        String currentSkuId = String.valueOf(currentSkuSpec.getId());
        String currentSkuValueId = String
            .valueOf(currentSkuSpec.getValues().get(skuValueIndex).getId());

        // The previous value is captured before the map changes, so the undo path can restore it.
        GoodsSku.GoodsSkuSpecValue previousValue = selectedSpecValues.get(currentSkuId);
        // Tapping the value that is already selected removes the selection, which lets a user
        // clear a spec.
        if (selectedSpecValues.containsKey(currentSkuId) && TextUtils
            .equals(currentSkuValueId, String.valueOf(selectedSpecValues.get(currentSkuId).getId()))) {
            selectedSpecValues.remove(currentSkuId);
        } else {
            selectedSpecValues.put(currentSkuId, currentSkuSpec.getValues().get(skuValueIndex));
        }

        // 通知适配器更新
        for (FixGridLayout.FixGridAdapter adapter : skuAdapters.values()) {
            adapter.notifyDataSetChanged();
        }

        boolean isAllSelected = (skuSpecs.size() == selectedSpecValues.size());
        boolean isDefaultSpec = selectedSpecValues.isEmpty();

        // When the last spec has a single value, a selection made of only that value still counts
        // as the prompt state. For example, with specs A, B and a one-value 规格, the auto-selected
        // 规格 alone leaves isDefaultSpec true.
        if (!isDefaultSpec && CollectionUtils
            .size(skuSpecs.get(skuSpecs.size() - 1).getValues()) == 1) {
            // 如果当前选择的是最后一个规格
            isDefaultSpec =
                (selectedSpecValues.size() == 1 && selectedSpecValues.get(String.valueOf(skuSpecs.get(skuSpecs.size() - 1).getId())) != null);
        }

        //判断goods表达谁否成立
        boolean goodsFormulaBoolean = true;
        // This becomes true when every spec except the last is selected. With a single spec the
        // loop is empty, so it is always true.
        for (int index = 0; index < skuSpecs.size() - 1; index++) {
            String key = String.valueOf(skuSpecs.get(index).getId());
            if (selectedSpecValues.get(key) == null) {
                goodsFormulaBoolean = false;
                break;
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder skuTipsBuilder = new StringBuilder();

        // The key uses only selected specs, in spec order. With spec 1 on 10 and spec 2 on 20 it
        // is "1:10;2:20;", and with synthetic radix 3 also selected it becomes
        // "1:10;2:20;2147483647:3;".
        for (int index = 0; index < skuSpecs.size(); index++) {
            GoodsSku.GoodsSkuSpec skuSpec = skuSpecs.get(index);
            if (isAllSelected || selectedSpecValues.containsKey(String.valueOf(skuSpec.getId()))) {
                // 将已有的选中属性添加到sku拼接中
                GoodsSku.GoodsSkuSpecValue skuSpecValue = selectedSpecValues
                    .get(String.valueOf(skuSpec.getId()));

                //判断如果是最后一个sku
                boolean isLastSku = (index == skuSpecs.size() - 1) && (CollectionUtils
                    .size(skuSpecs.get(skuSpecs.size() - 1).getValues()) == 1);

                // The single-valued last spec never appears in the quoted tips, but its id:value
                // pair still goes into the stock key.
                if (!isLastSku) {
                    skuTipsBuilder.append("\"").append(skuSpecValue.getName()).append("\"  ");
                }

                stringBuilder.append(skuSpec.getId()).append(":").append(skuSpecValue.getId())
                    .append(";");
            } else if (isDefaultSpec) {
                // In the prompt state, the names of unselected specs are listed as what still
                // needs choosing.
                skuTipsBuilder.append(skuSpec.getName()).append("  ");
            }
        }

        // 更新选中显示属性
        viewHolder.selectedSkuTv.setText(skuTipsBuilder.toString());
        viewHolder.selectTipsTv
            .setText(isDefaultSpec ? R.string.selector_select_sku_tips
                : R.string.selector_already_selected_tips);

        String cnPriceUnit = getResources().getString(R.string.cn_price_unit);
        String imageUrl = null;
        String priceTxt = null;
        String storePriceTxt = null;
        String vipPriceTxt = null;
        // The key is looked up in the expanded map only when every spec, including the synthetic
        // one, is selected. Otherwise it is looked up in the plain sku_map copy.
        if (goodsFormulaBoolean) {
            GoodsSku.GoodsSkuStock skuStock = isAllSelected ? expandedSkuStocks.get(stringBuilder.toString()) :
                skuStocks.get(stringBuilder.toString());
            // Calling again with the previous value, or the same one when there was none, restores
            // the earlier state, and the nested call does the whole redraw for it.
            if (skuStock == null) {
                // previousValue was taken from this same values list, so indexOf finds it at least
                // by identity.
                int previousIndex = previousValue == null ? -1 : currentSkuSpec.getValues().indexOf(previousValue);
                selectSkuValue(skuLineIndex, previousIndex >= 0 ? previousIndex : skuValueIndex);// 无对应库存时撤销本次选择
                return;
            }

            imageUrl = "";
            String skuStockImage = "";
            // An image whose sku id matches the stock ends the loop. Before that, the first image
            // with type 2 is kept as a fallback.
            if (goods.getItem().getItem_sku_image_list() != null) {
                for (GoodsImage image : goods.getItem().getItem_sku_image_list()) {
                    imageUrl = TextUtils.isEmpty(imageUrl) && 2 == image.getImage_type() ?
                        image.getImage_url() : imageUrl;
                    if (skuStock.getSku_id().equals(image.getSku_id())) {
                        skuStockImage = image.getImage_url();
                        break;
                    }
                }
            }

            //如果既没有同款的图片也没有同sku图片，说明该SKU暂无图片，按照数组第一位依次显示。
            imageUrl = !TextUtils.isEmpty(skuStockImage) || TextUtils
                .isEmpty(imageUrl) ? skuStockImage : imageUrl;

            // For an expanded stock this is the one chosen price entry. For a plain stock it is
            // simply the first entry in its list.
            GoodsSku.GoodsSkuPrice goodsSkuPrice = skuStock.getSku_price_list().get(0);
            // With crush status 2 the crush price is shown and the VIP price is cleared so it gets
            // hidden below. Otherwise the promotion price is shown, with the VIP price only when
            // it is positive.
            if (goods.getItem().getCrush() != null && 2 == goods.getItem().getCrush().getStatus()) {
                priceTxt = StringUtil.formatPrice(cnPriceUnit, goodsSkuPrice.getCrush_price());
                vipPriceTxt = "";
            } else {
                priceTxt = StringUtil
                    .formatPrice(cnPriceUnit, goodsSkuPrice.getPromotion_price());
                vipPriceTxt = goodsSkuPrice.getVip_price() > 0 ? StringUtil
                    .formatPrice(cnPriceUnit, goodsSkuPrice.getVip_price()) : "";
            }
            // A mark price of zero or less leaves the text empty, which hides the store price view
            // below.
            storePriceTxt = goodsSkuPrice.getMark_price() > 0 ? StringUtil
                .formatPrice(cnPriceUnit, goodsSkuPrice.getMark_price()) : "";
        } else {
            // Without a full key, the first image with type 1 is shown, since this loop breaks on
            // the first match.
            imageUrl = "";
            if (!CollectionUtils.isEmpty(goods.getItem().getItem_sku_image_list())) {
                for (GoodsImage image : goods.getItem().getItem_sku_image_list()) {
                    if (1 == image.getImage_type()) {
                        imageUrl = image.getImage_url();
                        break;
                    }
                }
            }
        }

        QcsImageLoader.getInstance().displayImage(imageUrl, viewHolder.goodsImg, 4,
            QcsImageLoaderOption.getGreenLoadingOptions());

        // 设置价格
        if (TextUtils.isEmpty(priceTxt)) {
            // priceTxt is still empty only on the partial-selection path, so the goods-level
            // prices are recomputed with the same range rules renderGoods uses.
            priceTxt = goods.getItem().getMin_price() != goods.getItem().getMax_price() ?
                StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_price(),
                    goods.getItem().getMax_price()) : StringUtil
                    .formatPrice(cnPriceUnit, goods.getItem().getMin_price());

            storePriceTxt =
                goods.getItem().getMax_market_price() > 0 && goods.getItem().getMin_market_price()
                    > 0 ?
                    goods.getItem().getMin_market_price() != goods.getItem().getMax_market_price() ?
                        StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_market_price(),
                            goods.getItem().getMax_market_price()) : StringUtil
                            .formatPrice(cnPriceUnit, goods.getItem().getMin_market_price()) :
                    "";

            boolean isShowVip = goods.getItem().getCrush() != null && 2 == goods.getItem()
                .getCrush().getStatus();
            vipPriceTxt = isShowVip ? "" : goods.getItem().getMin_vip_price() > 0
                && goods.getItem().getMax_vip_price() > 0 ?
                goods.getItem().getMax_vip_price() != goods.getItem().getMin_vip_price() ?
                    StringUtil.formatPriceRange(cnPriceUnit, goods.getItem().getMin_vip_price(),
                        goods.getItem().getMax_vip_price()) : StringUtil
                    .formatPrice(cnPriceUnit, goods.getItem().getMin_vip_price()) : "";
        }

        viewHolder.priceTv.setText(priceTxt);

        if (TextUtils.isEmpty(storePriceTxt)) {
            viewHolder.storePriceTv.setVisibility(GONE);
        } else {
            viewHolder.storePriceTv.setVisibility(VISIBLE);
            viewHolder.storePriceTv.setText(storePriceTxt);
        }

        if (TextUtils.isEmpty(vipPriceTxt)) {
            viewHolder.vipPriceTv.setVisibility(GONE);
        } else {
            viewHolder.vipPriceTv.setVisibility(VISIBLE);
            // The VIP text gets a fixed suffix from resources, which is not added in renderGoods.
            viewHolder.vipPriceTv
                .setText(vipPriceTxt + getResources().getString(R.string.price_vip_tips));
        }

        // The quantity controls depend on the stock for the full key. Partial selections fall
        // through to the last branch, which only keeps the count at or above 1.
        if (isAllSelected) {
            // 处理购物车加减数量按钮逻辑
            GoodsSku.GoodsSkuStock skuStock = expandedSkuStocks.get(stringBuilder.toString());
            if (skuStock == null) {
                viewHolder.confirmBtn.setEnabled(false);
                viewHolder.confirmBtn.setText(R.string.confirm);
                viewHolder.addBtn.setEnabled(true);
                viewHolder.minusBtn.setEnabled(true);

            } else if (skuStock.getSku_price_list().get(0).getStockNum() != 0 &&
                skuStock.getSku_price_list().get(0).getSaleMinNum() <= skuStock
                    .getSku_price_list().get(0).getStockNum()) {

                GoodsSku.GoodsSkuPrice skuPrice = skuStock.getSku_price_list().get(0);
                int saleMinNum = skuPrice.getSaleMinNum();
                int saleMaxNum = skuPrice.getSaleMaxNum();

                int currentCount = Integer.parseInt(viewHolder.countTv.getText().toString().trim());
                currentCount = Math.max(currentCount, saleMinNum);
                currentCount = Math.min(currentCount, saleMaxNum);

                viewHolder.countTv.setText(String.valueOf(currentCount));

                viewHolder.confirmBtn.setEnabled(true);
                viewHolder.confirmBtn.setText(R.string.confirm);
                // A null tag makes onConfirmClick add to the cart.
                viewHolder.confirmBtn.setTag(null);

                //设置加减号是否可用
                viewHolder.minusBtn.setEnabled(true);
                viewHolder.addBtn.setEnabled(true);
                // Both buttons stay enabled, and their selected state shows whether one more step
                // is possible in that direction.
                viewHolder.minusBtn
                    .setSelected(currentCount <= saleMinNum ? false : true);
                viewHolder.addBtn
                    .setSelected(currentCount >= saleMaxNum ? false : true);

            } else {
                GoodsSku.GoodsSkuPrice skuPrice = skuStock.getSku_price_list().get(0);
                int saleMinNum = skuStock.getSku_price_list().get(0).getSaleMinNum();
                int saleMaxNum = skuStock.getSku_price_list().get(0).getSaleMaxNum();

                int currentCount = Integer.parseInt(viewHolder.countTv.getText().toString().trim());
                currentCount = Math.max(currentCount, skuPrice.getStockNum());
                currentCount = Math.max(currentCount, saleMinNum);
                currentCount = Math.min(currentCount, saleMaxNum);

                viewHolder.countTv.setText(String.valueOf(currentCount));

                viewHolder.confirmBtn.setEnabled(true);
                // A non-null tag switches confirm to subscribe for a stock that is out or below
                // the minimum sale count.
                viewHolder.confirmBtn.setText(R.string.selector_subscribe_tips_txt);
                viewHolder.confirmBtn.setTag(new Object());

                //设置加减号是否可用
                viewHolder.minusBtn
                    .setEnabled(currentCount <= saleMinNum ? false : true);
                viewHolder.addBtn
                    .setEnabled(currentCount >= saleMaxNum ? false : true);

                //判断如果当前库存不足起售数量则加减号都不可用
                if (skuPrice.getStockNum() < saleMinNum) {
                    viewHolder.minusBtn.setEnabled(false);
                    viewHolder.addBtn.setEnabled(false);
                }
            }

        } else {
            viewHolder.addBtn.setEnabled(true);
            // Without a full selection, minus is disabled at a count of 1 or less and add is
            // always enabled.
            viewHolder.minusBtn
                .setEnabled(Integer.valueOf(viewHolder.countTv.getText().toString().trim()) <= 1 ?
                    false : true);
        }
    }

    /**
     * Checks a proposed count against the sale range and stock, then either shows a toast and
     * leaves countTv unchanged, or writes the count and updates the button states.
     */
    private void updateCount(int count) {
        boolean isAllSelected = (selectedSpecValues.size() == skuSpecs.size());
        GoodsSku.GoodsSkuStock skuStock = null;
        // These goods-level limits apply until the full key, including the synthetic spec,
        // resolves to an expanded stock.
        int saleMinNum = goods.getItem().getSale_min_num();
        int saleMaxNum = goods.getItem().getSale_max_num();
        if (isAllSelected) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < skuSpecs.size(); index++) {
                GoodsSku.GoodsSkuSpec skuSpec = skuSpecs.get(index);
                stringBuilder.append(skuSpec.getId()).append(":")
                    .append(selectedSpecValues.get(String.valueOf(skuSpec.getId())).getId())
                    .append(";");
            }

            skuStock = expandedSkuStocks.get(stringBuilder.toString());
        }

        if (skuStock != null) {
            saleMinNum = skuStock.getSku_price_list().get(0).getSaleMinNum();
            saleMaxNum = skuStock.getSku_price_list().get(0).getSaleMaxNum();
        }

        // The checks run in order: minimum, then maximum, then stock. For example, with min 1, max
        // 10 and stock 3, a count of 4 produces the low-stock toast showing 3.
        if (count < saleMinNum) {
            ToastUtils.showToast(getContext(), String.format(
                getContext().getString(R.string.selector_less_tips_format), saleMinNum));
        } else if (count > saleMaxNum) {
            ToastUtils.showToast(getContext(), String.format(
                getContext().getString(R.string.selector_more_tips_format), saleMaxNum));
        } else if (skuStock != null && count > skuStock.getStock_num()) {
            ToastUtils.showToast(getContext(), String.format(
                getContext().getString(R.string.selector_low_stock_tips_format),
                skuStock.getStock_num()));
        } else {
            // Minus is marked selected against the goods-level minimum, even when a stock supplied
            // a different saleMinNum above.
            if (count == goods.getItem().getSale_min_num()) {
                viewHolder.minusBtn.setSelected(true);
            } else {
                viewHolder.minusBtn.setSelected(false);
            }

            if (isAllSelected && skuStock != null && count == skuStock.getStock_num()) {
                viewHolder.addBtn.setSelected(true);
            } else {
                if (count == goods.getItem().getSale_max_num()) {
                    viewHolder.addBtn.setSelected(true);
                } else {
                    viewHolder.addBtn.setSelected(false);
                }
            }

            // Minus is disabled only at exactly 1, which is separate from its selected state.
            if (count == 1) {
                viewHolder.minusBtn.setEnabled(false);
            } else {
                viewHolder.minusBtn.setEnabled(true);
            }

            viewHolder.countTv.setText(String.valueOf(count));
        }
    }

    /**
     * The selector's click binder routes these five ids here through ButterKnife.
     */
    @OnClick({ R.id.goods_img, R.id.add_btn, R.id.minus_btn, R.id.cancel_btn, R.id.confirm_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Confirm acts at most once per 500 ms. The timestamp is updated only when a click
                // is accepted.
                if (System.currentTimeMillis() - lastConfirmClickTime > 500) {
                    onConfirmClick(view);
                    lastConfirmClickTime = System.currentTimeMillis();
                }
                break;

            case R.id.cancel_btn:
                if (addCartListener != null) {
                    addCartListener.onCancel();
                }
                break;

            case R.id.minus_btn:
                // The displayed count is parsed, stepped by one and validated in updateCount. A
                // rejected step leaves the text as it was.
                int currentCount = Integer
                    .valueOf(viewHolder.countTv.getText().toString().trim());
                updateCount((currentCount - 1));
                break;

            case R.id.add_btn:
                currentCount = Integer
                    .valueOf(viewHolder.countTv.getText().toString().trim());
                updateCount((currentCount + 1));
                break;

            case R.id.goods_img:
                showSkuImages();
                break;
        }
    }

    /**
     * Opens the photo viewer with one image. It prefers the image whose sku id matches the
     * selected sku, then the first image with type 2, then the last image with type 1.
     */
    private void showSkuImages() {
        // The goods' own spec list excludes the synthetic spec. That is why the test uses >=,
        // since the selection may also hold the synthetic value.
        boolean isAllSelected = (selectedSpecValues.size() >= goods.getItem().getItem_sku()
            .getSku_spec_list().size());

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < goods.getItem().getItem_sku().getSku_spec_list().size();
            index++) {
            if (!isAllSelected) {
                break;
            }

            GoodsSku.GoodsSkuSpec skuSpec = goods.getItem().getItem_sku().getSku_spec_list()
                .get(index);
            GoodsSku.GoodsSkuSpecValue specValue = selectedSpecValues.get(String.valueOf(skuSpec.getId()));
            if (specValue == null) {
                isAllSelected = false;
                break;
            }

            // The key includes only the goods' own specs, for example "1:10;2:20;", which matches
            // sku_map keys rather than expanded ones.
            builder.append(skuSpec.getId()).append(":").append(specValue.getId()).append(";");
        }

        String skuName = builder.toString(), imageUrl = "", imageUrl2 = "";
        if (isAllSelected) {
            GoodsSku.GoodsSkuStock skuStock = goods.getItem().getItem_sku().getSku_map().get(skuName);
            if (goods.getItem().getItem_sku_image_list() != null) {
                for (GoodsImage image : goods.getItem().getItem_sku_image_list()) {
                    imageUrl2 =
                        TextUtils.isEmpty(imageUrl2) && 2 == image.getImage_type() ? image
                            .getImage_url() : imageUrl2;

                    if (skuStock.getSku_id().equals(image.getSku_id())) {
                        imageUrl = image.getImage_url();
                        break;
                    }
                }
            }
        }

        imageUrl = TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageUrl2) ? imageUrl2
            : imageUrl;

        if (TextUtils.isEmpty(imageUrl) && !CollectionUtils
            .isEmpty(goods.getItem().getItem_sku_image_list())) {

            for (GoodsImage image : goods.getItem().getItem_sku_image_list()) {
                imageUrl = 1 == image.getImage_type() ? image.getImage_url() : imageUrl;
            }
        }

        // The list passed always has exactly one entry, which may be empty when no image matched.
        PhotoDetailActivity.start(getContext(), Arrays.asList(imageUrl), false);
    }

    private void onConfirmClick(View view) {
        // The tag set in selectSkuValue decides the action: null adds to the cart, and any object
        // subscribes.
        if (view.getTag() == null) {
            submitAddToCart();
        } else {
            submitSubscription();
        }
    }

    /**
     * Requires every spec except the synthetic last one to be selected, then asks the listener to
     * subscribe to the stock found under that key in the plain sku_map copy.
     */
    private void submitSubscription() {
        MobclickAgent.onEvent(getContext(), "120001");

        boolean isAllSelected = (selectedSpecValues.size() == skuSpecs.size());
        StringBuilder filedSbn = new StringBuilder();
        StringBuilder skuNameSbn = new StringBuilder();
        boolean isMatchSkuName = true;

        // The loop stops before the last spec, so the key has the same form as the sku_map keys
        // and the synthetic choice is not needed.
        for (int index = 0; index < skuSpecs.size() - 1; index++) {
            GoodsSku.GoodsSkuSpec skuSpec = skuSpecs.get(index);
            if (selectedSpecValues.containsKey(String.valueOf(skuSpec.getId()))) {
                // sku如果选中
                GoodsSku.GoodsSkuSpecValue skuSpecValue = selectedSpecValues
                    .get(String.valueOf(skuSpec.getId()));
                skuNameSbn.append(skuSpec.getId()).append(":").append(skuSpecValue.getId())
                    .append(";");
            } else {
                filedSbn.append(skuSpecs.get(index).getName()).append("  ");
                isAllSelected = false;
                isMatchSkuName = false;
            }
        }

        // The toast lists the names of every spec that is not yet selected, each followed by two
        // spaces.
        if (!isMatchSkuName) {
            ToastUtils.showToast(getContext(), String
                .format(getContext().getString(R.string.selector_not_selected_sku_tips_format),
                    filedSbn.toString()));
            return;
        }

        GoodsSku.GoodsSkuStock skuStock = skuStocks.get(skuNameSbn.toString());
        if (skuStock == null) {
            Log.debug(logTag, "如果上面判断逻辑正常，则不应该出现此异常情况");
            ToastUtils.showToast(getContext(), "商品异常");
            return;
        }

        if (addCartListener != null) {
            addCartListener.onSubscribe(goods.getItem().getItem_id(), goods.getItem().getItem_uid(),
                skuStock.getSku_id());
        }
    }

    /**
     * The builder plays two roles. When all specs are selected it holds the full expanded key,
     * otherwise it holds the missing spec names for the toast.
     */
    private void submitAddToCart() {
        StringBuilder builder = new StringBuilder();
        boolean isAllSelected = (selectedSpecValues.size() == skuSpecs.size());
        for (GoodsSku.GoodsSkuSpec skuSpec : skuSpecs) {
            if (isAllSelected) {
                GoodsSku.GoodsSkuSpecValue skuSpecValue = selectedSpecValues
                    .get(String.valueOf(skuSpec.getId()));

                builder.append(skuSpec.getId()).append(":").append(skuSpecValue.getId())
                    .append(";");
            } else {
                if (!selectedSpecValues.containsKey(String.valueOf(skuSpec.getId()))) {
                    builder.append(skuSpec.getName()).append("  ");
                }
            }
        }

        if (!isAllSelected) {
            ToastUtils.showToast(getContext(), String
                .format(getContext().getString(R.string.selector_not_selected_sku_tips_format),
                    builder.toString()));
            return;
        }

        // The full key always ends with the synthetic spec, so it is looked up in the expanded
        // map. The single price entry there supplies the radix, the promotion price and the VIP
        // price.
        GoodsSku.GoodsSkuStock skuStock = expandedSkuStocks.get(builder.toString());
        if (addCartListener != null) {
            addCartListener.onAddToCart(goods.getItem().getItem_id(), goods.getItem().getItem_uid(),
                skuStock.getSku_id(),
                String.valueOf(skuStock.getSku_price_list().get(0).getRadix()),
                String.valueOf(goods.getItem().getSeller_id()),
                Integer.valueOf(viewHolder.countTv.getText().toString()),
                goods.getItem().getCrush() != null && 2 == goods.getItem().getCrush().getStatus() ?
                    1 : 0,
                skuStock.getStock_code(), skuStock.getSku_price_list().get(0).getPromotion_price(),
                skuStock.getSku_price_list().get(0).getVip_price());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The selector layout is inflated into this view itself. Binding can only run after this,
        // since every bound id lives in the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_sku_selector, this, true);

        // The holder's fields and the selector's click handlers are bound separately.
        // ButterKnife.bind(this, this) attaches the listeners that lead to onClick.
        viewHolder = new ViewHolder(this);
        ButterKnife.bind(this, this);

        // Minus starts disabled because the count begins at its minimum.
        viewHolder.minusBtn.setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void showNetworkError() {
        ToastUtils.showToastRes(getContext(), R.string.network_error_tips);
    }

    public void setAddCartListener(AddCartListener listener) {
        addCartListener = listener;
    }

    /**
     * Holds one row's spec name and value grid. Its fields are filled by the row view binder when
     * the holder is constructed.
     */
    static class SkuLineHolder {

        @BindView(R.id.sku_name_tv)
        TextView skuTypeNameTv;

        @BindView(R.id.sku_values_fg)
        FixGridLayout valueFg;

        public SkuLineHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the selector's persistent child views. The fields are package-private so that the
     * binder class in the same package can assign them.
     */
    static class ViewHolder {

        @BindView(R.id.goods_img)
        WSImageView goodsImg;

        @BindView(R.id.select_tips_tv)
        TextView selectTipsTv;

        @BindView(R.id.selected_sku_tv)
        TextView selectedSkuTv;

        @BindView(R.id.price_tv)
        TextView priceTv;

        @BindView(R.id.store_price_tv)
        TextView storePriceTv;

        @BindView(R.id.vip_price_tv)
        TextView vipPriceTv;

        @BindView(R.id.goods_sku_ll)
        LinearLayout goodsSkuLl;

        @BindView(R.id.minus_btn)
        ImageButton minusBtn;

        @BindView(R.id.count_tv)
        TextView countTv;

        @BindView(R.id.add_btn)
        ImageButton addBtn;

        @BindView(R.id.confirm_btn)
        Button confirmBtn;

        @BindView(R.id.cancel_btn)
        View mCancelBtn;

        ViewHolder(View handler) {
            ButterKnife.bind(this, handler);
        }
    }
}
