/*
 * Static helpers that fill the views of a product detail screen from the item held by a Goods
 * object. The item covers prices, brief, attribute bars, related topics, brand, SKU images, title
 * and labels, activity and gift lists, corner icon and web description. Most methods check that
 * goods.getItem() is present and hide the matching container when their data is missing, so a
 * missing section leaves no empty frame. Several attach click listeners that read the captured
 * Goods again at click time and start another screen. checkAgentOnline is separate: it asks the
 * Udesk SDK asynchronously and swaps two icons only when the answer arrives. The methods keep no
 * shared state of their own.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.udesk.JsonUtils;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.TogetherOrderActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.adapter.GoodsActiviteDialogAdapter;
import com.lorrevo.mobile.adapter.GoodsGiftAdapter;
import com.lorrevo.mobile.adapter.MyItemClickListener;
import com.lorrevo.mobile.adapter.ProductDetailAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsGroups;
import com.lorrevo.mobile.data.bean.goods.GoodsItemGift;
import com.lorrevo.mobile.data.bean.goods.GoodsLabel;
import com.lorrevo.mobile.data.bean.goods.GoodsTopic;
import com.lorrevo.mobile.data.bean.goods.GoodsUserAttribute;
import com.lorrevo.mobile.widget.BannerViewImg;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.ArrayList;
import java.util.List;

import udesk.core.UdeskCallBack;
import udesk.core.UdeskHttpFacade;

/**
 *
 * 商品详情信息填充，以及小部件的填充
 */
public class ProductUtils {


    /**
     *
     * 设置价格
     */
    public static void setPriceLabels(final Goods goods,TextView txt_price,
                                TextView txt_price_Max,TextView txt_market,TextView txt_market_Max,TextView price_label,TextView market_label) {
        // Each amount stays 0 unless its Utils check passes, so a skipped field is formatted
        // exactly like a zero amount.
        long min_price=0;
        long max_price=0;
        long min_market_price=0;
        long max_market_price=0;
        // Without an item the method returns before touching any view, so the views keep whatever
        // text and visibility they already had.
        if(!Utils.isNotNull(goods.getItem())) return;
        if(Utils.isNotZeroFloat(goods.getItem().getMin_price())){
            min_price=goods.getItem().getMin_price();
        }
        if(Utils.isNotZeroFloat(goods.getItem().getMax_price())){
            max_price=goods.getItem().getMax_price();
        }
        if(Utils.isNonZeroInt(goods.getItem().getMin_market_price())){
            min_market_price=goods.getItem().getMin_market_price();
        }
        if(Utils.isNonZeroInt(goods.getItem().getMax_market_price())){
            max_market_price=goods.getItem().getMax_market_price();
        }
        // The branches below compare these formatted strings, not the raw amounts, so two amounts
        // that format to the same text count as equal.
        String price=NumberUtil.formatFenFixed(min_price);
        String price_Max=NumberUtil.formatFenFixed(max_price);
        String market_price=NumberUtil.formatFenFixed(min_market_price);
        String market_price_max=NumberUtil.formatFenFixed(max_market_price);

        // Equal strings mean a single price, so the max text and the separator label are hidden;
        // with min 1990 and max 1990 only txt_price shows a value.
        if(price.equals(price_Max)){
            txt_price.setText(price);
            txt_price_Max.setVisibility(View.GONE);
            price_label.setVisibility(View.GONE);

        }
        // A single market price is shown only when it is not the "0.00" string; the zero case is
        // handled by the next branch.
        if(market_price.equals(market_price_max)&&!market_price.equals("0.00")){
            txt_market.setText("¥"+market_price);
            txt_market_Max.setVisibility(View.GONE);
            market_label.setVisibility(View.GONE);
        }

        // If either market amount formats as "0.00", all three market views are hidden, even when
        // the other amount is non-zero.
        if (market_price.equals("0.00")||market_price_max.equals("0.00")){//市场价格为0时隐藏
            txt_market.setVisibility(View.GONE);
            txt_market_Max.setVisibility(View.GONE);
            market_label.setVisibility(View.GONE);
        }
        // For a range both texts are set, but their visibility is not changed, so views hidden by
        // an earlier call on the same widgets stay hidden.
        if(!price.equals(price_Max)){
            txt_price.setText(price);
            txt_price_Max.setText(price_Max);
        }
        // This may write text into market views the zero branch above has already hidden; the text
        // is set but stays invisible.
        if(!market_price.equals(market_price_max)){
            txt_market.setText("¥"+market_price);
            txt_market_Max.setText(market_price_max);
        }
    }

    /**
     * 设置价格的显示
     */
    public static void setPriceTexts(final Goods goods, TextView priceText, TextView marketText, TextView vipText) {
        // The context comes from priceText and is used only to read the formatting string
        // resources.
        Context context = priceText.getContext();
        // Strike-through is added to the market text's paint flags, keeping anti-aliasing.
        marketText.getPaint().setFlags(marketText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through above is applied before this early return, so the market text is
        // struck through even when there is no item.
        long min_price_fen = 0;
        long max_price_fen = 0;
        long min_market_price_fen = 0;
        long max_market_price_fen = 0;
        long min_vip_price_fen = 0;
        long max_vip_price_fen = 0;
        if(!Utils.isNotNull(goods.getItem())) return;
        if (Utils.isNotZeroFloat(goods.getItem().getMin_price())) {
            min_price_fen = goods.getItem().getMin_price();
        }
        if (Utils.isNotZeroFloat(goods.getItem().getMax_price())) {
            max_price_fen = goods.getItem().getMax_price();
        }
        if (Utils.isNonZeroInt(goods.getItem().getMin_market_price())) {
            min_market_price_fen = goods.getItem().getMin_market_price();
        }
        if (Utils.isNonZeroInt(goods.getItem().getMax_market_price())) {
            max_market_price_fen = goods.getItem().getMax_market_price();
        }
        if (Utils.isNotZeroFloat(goods.getItem().getMin_vip_price())) {
            min_vip_price_fen = goods.getItem().getMin_vip_price();
        }
        if (Utils.isNotZeroFloat(goods.getItem().getMax_vip_price())) {
            max_vip_price_fen = goods.getItem().getMax_vip_price();
        }
        // These strings are used only for display and string equality; the decision to show the
        // market price below compares the raw fen values instead.
        String min_price = NumberUtil.formatFenDecimal(min_price_fen);
        String max_price = NumberUtil.formatFenDecimal(max_price_fen);
        String min_market_price = NumberUtil.formatFenDecimal(min_market_price_fen);
        String max_market_price = NumberUtil.formatFenDecimal(max_market_price_fen);
        String min_vip_price = NumberUtil.formatFenDecimal(min_vip_price_fen);
        String max_vip_price = NumberUtil.formatFenDecimal(max_vip_price_fen);

        // Equal min and max strings use the single R.string.price format; otherwise
        // detail_price_range receives min first and max second.
        if (min_price.equals(max_price)) {
            priceText.setText(context.getString(R.string.price, min_price));
        } else {
            priceText.setText(context.getString(R.string.detail_price_range, min_price, max_price));
        }
        //售价不低于市场价格时，不显示市场价格
        if(min_price_fen<min_market_price_fen && max_price_fen<max_market_price_fen){
            // VISIBLE is set explicitly because an earlier call on the same view may have set it
            // to GONE.
            marketText.setVisibility(View.VISIBLE);
            if (min_market_price.equals(max_market_price)) {
                marketText.setText(context.getString(R.string.price, min_market_price));
            } else {
                marketText.setText(context.getString(R.string.detail_price_range, min_market_price, max_market_price));
            }
        }else{
            marketText.setVisibility(View.GONE);
        }

        // The VIP text is hidden when either VIP end is zero, and that includes a field that was
        // skipped above and left at 0.
        if (TextUtils.isEmpty(min_vip_price) || 0 == min_vip_price_fen || 0 == max_vip_price_fen){
            vipText.setVisibility(View.GONE);
        }else{
            vipText.setVisibility(View.VISIBLE);
            // Same single-or-range choice as the sale price, using the VIP string formats.
            if (min_vip_price.equals(max_vip_price)) {
                vipText.setText(context.getString(R.string.price_vip, min_vip_price));
            } else {
                vipText.setText(context.getString(R.string.detail_vip_price_range, min_vip_price, max_vip_price));
            }
        }


    }

    /**
     *
     * 设置商品简介
     */
    public static void setBriefText(final Goods goods,final TextView txt_brief,final LinearLayout layout_brief){
        // The brief text is set only when the item has a non-empty brief; otherwise the whole
        // brief layout is hidden, not just the text.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmpty(goods.getItem().getItem_brief())){
            txt_brief.setText(goods.getItem().getItem_brief());
        }else{
            layout_brief.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 喜好度表格
     */
    public static void setUserAttributeBars(final Goods goods,TextView txt_attri1, TextView txt_attri2,
                                            TextView txt_attri3,TextView txt_attri4,TextView txt_attri5,ProgressBar bar1,
                                            ProgressBar bar2,ProgressBar bar3,ProgressBar bar4,ProgressBar bar5,LinearLayout layout_bars) {
        // Uses the first attribute entry only, and its value list must hold at least five values,
        // because indexes 0 to 4 are read without a size check.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmptyList(goods.getItem().getUser_attribute_list())){
            txt_attri1.setText(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(0).getValue()+"%");
            txt_attri2.setText(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(1).getValue()+"%");
            txt_attri3.setText(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(2).getValue()+"%");
            txt_attri4.setText(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(3).getValue()+"%");
            txt_attri5.setText(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(4).getValue()+"%");

            // The largest of the five values becomes every bar's max, so the highest value fills
            // its bar. For example, values 10, 30, 20, 5, 35 give max 35, and bar5 is full.
            int max=0;
            List<GoodsUserAttribute.GoodsUserAttributeValue> values=goods.getItem().getUser_attribute_list().get(0).getValue_list();
            for(int i=0;i<=4;i++){
                if(values.get(i).getValue()>=max){
                    max=values.get(i).getValue();
                }
            }
            // The max is set before setProgress because ProgressBar clamps progress to its current
            // max; with the order reversed, values above the old max would be cut down.
            bar1.setMax(max);
            bar2.setMax(max);
            bar3.setMax(max);
            bar4.setMax(max);
            bar5.setMax(max);
            bar1.setProgress(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(0).getValue());
            bar2.setProgress(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(1).getValue());
            bar3.setProgress(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(2).getValue());
            bar4.setProgress(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(3).getValue());
            bar5.setProgress(goods.getItem().getUser_attribute_list().get(0).getValue_list().get(4).getValue());
        }else{
            layout_bars.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 消费者评论表格
     */
    public static void setVerticalAttributeBars(final Goods goods,TextView txt_attri1, TextView txt_attri2,
                                                TextView txt_attri3,TextView txt_attri4,TextView txt_attri5,VertialProgressBar bar1,
                                                VertialProgressBar bar2,VertialProgressBar bar3,VertialProgressBar bar4,VertialProgressBar bar5,LinearLayout view) {
        // Reads the second attribute entry, hiding the view when the list holds fewer than two
        // entries; that entry must hold five values.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmptyList(goods.getItem().getUser_attribute_list())&&goods.getItem().getUser_attribute_list().size()>1&&Utils.isNotNull(goods.getItem().getUser_attribute_list().get(1))){
            // Same scaling as the horizontal bars: the largest of the five values in the second
            // entry becomes the shared max.
            int max=0;
            List<GoodsUserAttribute.GoodsUserAttributeValue> values=goods.getItem().getUser_attribute_list().get(1).getValue_list();
            for(int i=0;i<=4;i++){
                if(values.get(i).getValue()>=max){
                    max=values.get(i).getValue();
                }
            }
            bar1.setMax(max);
            bar2.setMax(max);
            bar3.setMax(max);
            bar4.setMax(max);
            bar5.setMax(max);
            // The percent labels show the raw values with "%" appended; they are not recomputed
            // against the max.
            txt_attri1.setText(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(0).getValue()+"%");
            txt_attri2.setText(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(1).getValue()+"%");
            txt_attri3.setText(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(2).getValue()+"%");
            txt_attri4.setText(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(3).getValue()+"%");
            txt_attri5.setText(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(4).getValue()+"%");
            // Progress is set after every bar has its new max, as in the horizontal version.
            bar1.setProgress(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(0).getValue());
            bar2.setProgress(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(1).getValue());
            bar3.setProgress(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(2).getValue());
            bar4.setProgress(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(3).getValue());
            bar5.setProgress(goods.getItem().getUser_attribute_list().get(1).getValue_list().get(4).getValue());
        }else{
            view.setVisibility(View.GONE);
        }
    }
    /**
     *
     * 设置相关话题
     */
    public static void setRelatedTopics(final Goods goods, Context context, RecyclerView recycler,LinearLayout layout_related,MyItemClickListener listener) {
        // The topics are shown in a horizontal RecyclerView; the caller's listener is handed to
        // the adapter, so click handling stays with the caller.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmptyList(goods.getItem().getRelated_topics_list())){
            List<GoodsTopic> list=goods.getItem().getRelated_topics_list();
            final ProductDetailAdapter adapter = new ProductDetailAdapter(context, list);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter.setItemClickListener(listener);
            recycler.setLayoutManager(mLayoutManager);
            recycler.setAdapter(adapter);
        }else {
            layout_related.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 品牌信息
     */
    public static void setBrandInfo(final Context context, final Goods goods, WSImageView img_logo, TextView txt_title,TextView txt_brand,LinearLayout brandDetailLayout) {
        // The brand section needs both an item and a brand object; without them the whole brand
        // detail layout is hidden.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotNull(goods.getItem().getItem_brand())){
            // An empty logo URL shows the default loading image, so a reused view does not keep an
            // older logo.
            if(Utils.isNotEmpty(goods.getItem().getItem_brand().getLogo())){
                QcsImageLoader.getInstance().displayImage(goods.getItem().getItem_brand().getLogo(), img_logo, 4,
                        QcsImageLoaderOption.getGrayCommodityOptions());
            }else{
                img_logo.setImageResource(R.drawable.loading_default_img);
            }
            // Name and description are set only when non-empty; otherwise the views keep their
            // current text.
            if(Utils.isNotEmpty(goods.getItem().getItem_brand().getBrand_name())){
                txt_title.setText(goods.getItem().getItem_brand().getBrand_name());
            }
            if(Utils.isNotEmpty(goods.getItem().getItem_brand().getBrand_desc())){
                txt_brand.setText(goods.getItem().getItem_brand().getBrand_desc());
            }
            // The listener reads goods at click time and repeats the null and id checks against
            // whatever the item holds at that moment.
            brandDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNotNull(goods.getItem()) && Utils.isNotNull(goods.getItem().getItem_brand()) && Utils.isNonZeroInt(goods.getItem().getItem_brand().getId())) {
                        String stock_code = null;
                        // 交易类型为3时带上门店库存编码
                        if (3 == goods.getItem().getTrade_type()) {
                            // The stored "stock_code" is read with a null default; for every other
                            // trade type stock_code stays null when passed on.
                            stock_code = MKStorage.getStringValue("stock_code", null);
                        }
                        // The brand id and trade type are passed as strings, and the final
                        // argument is fixed to false.
                        BrandDetailActivity.startWithParams(context, goods.getItem().getItem_brand().getId() + "", stock_code , String.valueOf(goods.getItem().getTrade_type()), false);
                    }
                }
            });
        }else{
            brandDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 设置商品SKU图片
     */
    public static void setSkuImages(final Goods goods, Context context, BannerViewImg mSkuImageBanner) {
        // setContext is called before setData; with no SKU images nothing is changed and the
        // banner is not hidden.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmptyList(goods.getItem().getItem_sku_image_list())){
            mSkuImageBanner.setContext(context);
            mSkuImageBanner.setData(goods.getItem().getItem_sku_image_list());
        }
    }

    /**
     *
     * 设置标题和划线
     */
    public static void setTitleAndStrike(final Goods goods,TextView txt_title,TextView txt_sub,TextView txt_strike1,TextView txt_strike2,TextView txt_strike3) {
        // Title and sale point are set only when both are non-empty; if either is missing, neither
        // view is updated.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmpty(goods.getItem().getItem_long_name())&&Utils.isNotEmpty(goods.getItem().getSale_point())){
            txt_title.setText(goods.getItem().getItem_long_name());
            txt_sub.setText(goods.getItem().getSale_point());
        }
        // The strike-through flag is added to all three views whether or not the title was set;
        // OR-ing keeps the paint's other flags.
        txt_strike1.getPaint().setFlags(txt_strike1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txt_strike2.getPaint().setFlags(txt_strike2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txt_strike3.getPaint().setFlags(txt_strike3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 设置标题（可带基数说明）和卖点
     */
    public static void setDescription(final Goods goods,TextView txt_title,TextView txt_sub) {
        // title stays null unless both the long name and the sale point are non-empty, the same
        // rule setTitleAndStrike uses.
        String title=null;
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmpty(goods.getItem().getItem_long_name())&&Utils.isNotEmpty(goods.getItem().getSale_point())){
            title = goods.getItem().getItem_long_name();
            txt_sub.setText(goods.getItem().getSale_point());
        }
        if (goods.getItem() != null && !TextUtils.isEmpty(goods.getItem().getRadix_content())) {
            // The radix content goes first and the title second in the desc_with_radix format,
            // with an empty title when title is null.
            txt_title.setText(txt_title.getContext().getString(R.string.desc_with_radix, goods.getItem().getRadix_content(), title == null ? "" : title));
        } else {
            // With no radix content the plain title is set, and a null title leaves the TextView
            // empty.
            txt_title.setText(title);
        }
    }

    /**
     * 设置标签
     */
    public static void setLabels(final Goods goods, LinearLayout mTags, Context context) {
        // removeAllViews runs in both branches, so calling the method again replaces the labels
        // instead of appending to them.
        String labels[];
        if (Utils.isNotNull(goods.getItem()) && Utils.isNotEmptyList(goods.getItem().getItem_label_list())) {
            mTags.removeAllViews();
            List<GoodsLabel> txtList = goods.getItem().getItem_label_list();
            // Each label adds a tick icon with 5dp right padding and a 10sp grey text, with a
            // spacer only between labels. Three labels therefore give eight children: icon, text,
            // spacer, icon, text, spacer, icon, text.
            for (int i = 0; i < txtList.size(); i++) {
                ImageView imgICON = new ImageView(context);
                imgICON.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tickicon));
                imgICON.setPadding(0, 0, DisplayUtil.dipToPx(context, 5.0), 0);
                TextView textView = new TextView(context);
                textView.setText(txtList.get(i).getLabel_name());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(Color.parseColor("#919090"));
                mTags.addView(imgICON);
                mTags.addView(textView);
                if (i < txtList.size() - 1) {
                    addSpacer(mTags);
                }
            }
        } else {
            mTags.removeAllViews();
            // When the item has no labels, three fixed string resources are shown in the same
            // layout.
            labels = new String[]{context.getString(R.string.product_lable1),context.getString(R.string.product_lable2),context.getString(R.string.product_lable3)};
            for(int i=0; i<labels.length; i++){
                ImageView imgICON = new ImageView(context);
                imgICON.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tickicon));
                imgICON.setPadding(0, 0, DisplayUtil.dipToPx(context, 5.0), 0);
                TextView textView = new TextView(context);
                textView.setText(labels[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(Color.parseColor("#919090"));
                mTags.addView(imgICON);
                mTags.addView(textView);
                if (i< labels.length-1) {
                    addSpacer(mTags);
                }
            }
        }
    }

    /**
     * 添加空格
     */
    private static void addSpacer(LinearLayout mTags) {
        // The view has zero size and weight 1, so all spacers share the leftover room along the
        // layout's orientation equally and spread the labels out.
        View v = new View(mTags.getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
        mTags.addView(v);
    }


    /**
    *
    * 检查客服是否在线
    *
    */
    public static void checkAgentOnline(final ImageView noAgent, final ImageView hasAgent, Context context){
        // The request is asynchronous; the icons change only later, inside onSuccess, and only
        // when the agent code is 2000.
        try {
            UdeskHttpFacade.getInstance().getAgentInfo(UdeskBaseInfo.domain, UdeskBaseInfo.App_Key,
                    UdeskSDKManager.getInstance().getSdkToken(context), "", "", false, UdeskBaseInfo.App_Id, new UdeskCallBack() {

                        @Override
                        public void onSuccess(String message) {
                            // 2000 表示客服在线
                            if (JsonUtils.parseAgentResult(message).getAgentCode() == 2000) {
                                noAgent.setVisibility(View.GONE);
                                hasAgent.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
        }catch (Exception e){
            // Exceptions raised while building or sending the request are only printed; the icons
            // are not touched.
            e.printStackTrace();
        }
    }


    /**
     * 设置活动列表
     */
    public static void setActivityGroups(final Goods goods,final Context context, final String pageStartChannel, ListViewForScrollView listViewActivity) {
        // Only groups with activity_type 1 are kept. The adapter and the click handler both use
        // this filtered list, so a click position indexes the same rows that are shown.
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotEmptyList(goods.getItem().getItem_groups())){
            final List<GoodsGroups> groups=new ArrayList<>();
            for(int i=0;i<goods.getItem().getItem_groups().size();i++){
                if(goods.getItem().getItem_groups().get(i).getActivity_type()==1){
                    groups.add(goods.getItem().getItem_groups().get(i));
                }
            }
            final GoodsActiviteDialogAdapter adapter=new GoodsActiviteDialogAdapter(context,groups);
            listViewActivity.setAdapter(adapter);
            listViewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click opens TogetherOrderActivity only when activity_more equals 1; other
                    // rows do nothing.
                    if(Utils.isNonZeroInt(groups.get(position).getActivity_more())&&groups.get(position).getActivity_more()==1){
                        TogetherOrderActivity.start(context,groups.get(position).getActivity_id()+"",groups.get(position).getActivity_name(),pageStartChannel);
                    }

                }
            });
        }else{
            listViewActivity.setVisibility(View.GONE);

        }

    }


    /**
     * 设置赠品列表
     */
    public static void setGiftList(final Goods goods,final String pageStartChannel,final Context context, ListViewForScrollView listViewGift) {
        if(Utils.isNotNull(goods.getItem())&&Utils.isNotNull(goods.getItem().getItem_gift_info())&&Utils.isNotEmptyList(goods.getItem().getItem_gift_info().getItem_gifts())){
            // VISIBLE is set explicitly so a list hidden by an earlier call shows again.
            listViewGift.setVisibility(View.VISIBLE);
            final GoodsItemGift itemGift=goods.getItem().getItem_gift_info();
            GoodsGiftAdapter giftAdapter=new GoodsGiftAdapter(context,goods.getItem().getItem_gift_info());
            listViewGift.setAdapter(giftAdapter);
            listViewGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position is used as an index into item_gifts of the captured gift
                    // info, and that gift's item_uid opens its detail screen.
                    ProductDetailNewActivity.launchByIdAndStore(context,itemGift.getItem_gifts().get(position).getItem_uid(), pageStartChannel);
                }
            });
        }else{
            listViewGift.setVisibility(View.GONE);
        }

    }

    /**
     * The corner icon is loaded with the green loading options when a URL is present; otherwise it
     * is hidden, and no branch sets it visible again.
     */
    public static void setCornerIcon(final Goods goods,WSImageView cornerIcon){
        if (Utils.isNotEmpty(goods.getItem().getCorner_icon_url())) {
            QcsImageLoader.getInstance().displayImage(goods.getItem().getCorner_icon_url(), cornerIcon, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        } else {
            cornerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Turns on JavaScript, DOM storage, wide viewport, overview mode and zoom, with the built-in
     * zoom controls enabled but not drawn on screen.
     */
    public static void setupWebView(LorrevoWebView webview, final Goods goods) {
        webview.setVerticalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        // 支持默认加载图片
        settings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets some non-HTTPS content load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Only the description URL of the first menu entry is loaded; an empty list or an empty
        // URL leaves the WebView blank.
        if (!CollectionUtils.isEmpty(goods.getItem().getItem_menu_list())){
            String url = goods.getItem().getItem_menu_list().get(0).getItem_desc_url();
            if (!TextUtils.isEmpty(url)) {
                webview.loadUrl(url);
                // Returning false from shouldOverrideUrlLoading keeps link navigation inside this
                // WebView instead of handing it to another app.
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
            }
        }
    }



}
