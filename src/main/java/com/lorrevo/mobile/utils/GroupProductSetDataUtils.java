/*
 * Static helpers that copy fields of a GroupBuyGoods object into the views of a group-buy product
 * page. Each method gets its target views from the caller and reads result.getItem() and the
 * objects nested in it. It then fills the views, or hides a container when the data is absent. No
 * state is shared, so the methods can be called in any order. fetchAgentInfo is the exception: it
 * queries the Udesk service and toggles two icons from its callback.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.udesk.JsonUtils;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.GoodsUserAttribute;
import com.lorrevo.mobile.data.bean.groupbuy.GoodsEctraInfo;
import com.lorrevo.mobile.data.bean.groupbuy.GoodsLabelList;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyGoods;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.List;

import udesk.core.UdeskCallBack;
import udesk.core.UdeskHttpFacade;

public class GroupProductSetDataUtils {
    /**
     * Hides the four label views every time, then writes the promotion and market prices from
     * item_extra_info. Each price is written only when Utils.isNonZeroInt accepts it, so a zero
     * price leaves the view's earlier text in place. The market price gets a ¥ prefix and the
     * promotion price none. result must be non-null, since it is dereferenced without a check.
     */
    public static void bindPrices(TextView itemPrice_tv, TextView values_tv, TextView categaryShortDescription_3, TextView categaryShortDescription_4, TextView tv_price_promotion, TextView tv_price_normal, final GroupBuyGoods result) {
        itemPrice_tv.setVisibility(View.GONE);
        values_tv.setVisibility(View.GONE);
        categaryShortDescription_3.setVisibility(View.GONE);
        categaryShortDescription_4.setVisibility(View.GONE);
        if (Utils.isNotNull(result.getItem()) && Utils.isNotNull(result.getItem().getItem_extra_info())) {
            if (Utils.isNonZeroInt(result.getItem().getItem_extra_info().getPromotion_price())) {
                tv_price_promotion.setText("" + NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getPromotion_price()));
            }
            if (Utils.isNonZeroInt(result.getItem().getItem_extra_info().getMarket_price())) {
                tv_price_normal.setText("¥" + NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getMarket_price()));
            }
        }
        //画删除线
        tv_price_normal.getPaint().setFlags(tv_price_normal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Reads the prices directly on the item, not from its extra info. The market price is
     * formatted through the R.string.price resource, with the formatted value as its argument.
     * result must be non-null.
     */
    public static void bindPriceLabels(TextView itemPrice_tv, TextView values_tv, TextView categaryShortDescription_3, final GroupBuyGoods result) {
        if (Utils.isNotNull(result.getItem())) {
            if (Utils.isNonZeroInt(result.getItem().getPromotion_price())) {
                itemPrice_tv.setText(NumberUtil.formatFenFixed(result.getItem().getPromotion_price()));
            }
            if (Utils.isNonZeroInt(result.getItem().getMarket_price())) {
                values_tv.setText(itemPrice_tv.getContext().getString(R.string.price, NumberUtil.formatFenFixed(result.getItem().getMarket_price())));
            }
        }
        //画删除线
        values_tv.getPaint().setFlags(values_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Hidden whatever the data holds.
        categaryShortDescription_3.setVisibility(View.GONE);
    }

    /**
     * Both texts are written only when both are non-empty; if either is empty, neither view
     * changes. The sale point goes to product_name and the item name to product_des.
     */
    public static void bindTitles(TextView product_name, TextView product_des, final GroupBuyGoods result) {
        if (Utils.isNotNull(result.getItem()) &&
                Utils.isNotEmpty(result.getItem().getItem_name()) &&
                Utils.isNotEmpty(result.getItem().getSale_point())) {
            product_name.setText(result.getItem().getSale_point());
            product_des.setText(result.getItem().getItem_name());
        }
    }

    public static void bindBrand(final Context context, LinearLayout brand_ll, final GroupBuyGoods result, TextView brand_name, TextView brand_desc, WSImageView brand_pic) {
        if (Utils.isNotNull(result.getItem()) &&
                Utils.isNotNull(result.getItem().getItem_brand())) {
            if (Utils.isNotEmpty(result.getItem().getItem_brand().getLogo_url())) {
                String picUrl = result.getItem().getItem_brand().getLogo_url();
                QcsImageLoader.getInstance().displayImage(
                        picUrl, brand_pic, 4,
                        QcsImageLoaderOption.getGrayCommodityOptions()
                );
            } else {
                brand_pic.setImageResource(R.drawable.loading_default_img);
            }
            if (Utils.isNotEmpty(result.getItem().getItem_brand().getName())) {

                brand_name.setText(result.getItem().getItem_brand().getName());
            }
            if (Utils.isNotEmpty(result.getItem().getItem_brand().getBrand_desc())) {
                brand_desc.setText(result.getItem().getItem_brand().getBrand_desc());
            }
            // The brand id is read when the row is tapped, not when this runs, and is turned into
            // a string for startWithId.
            brand_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandDetailActivity.startWithId(context, "" + result.getItem().getItem_brand().getId());
                }
            });
        } else {
            // Without a brand the whole row is hidden, so it gets no click listener.
            brand_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Adds an empty view of zero width and height with layout weight 1. In a horizontal
     * LinearLayout these separators split the leftover space equally and push the labels apart.
     */
    private static void addSeparator(LinearLayout productLabels) {
        View separator = new View(productLabels.getContext());
        LinearLayout.LayoutParams separatorLayout = new LinearLayout.LayoutParams(0, 0, 1);
        separator.setLayoutParams(separatorLayout);
        productLabels.addView(separator);
    }

    /**
     * The parent's touch-interception block is released first, even when there is no URL. With a
     * description URL, the WebView gets JavaScript, DOM storage and zoom (built-in zoom on,
     * on-screen controls hidden). Wide viewport plus overview mode fits the page to the screen
     * width before the URL is loaded.
     */
    public static void loadDescWebView(LorrevoWebView webview, final GroupBuyGoods result) {
        webview.getParent().requestDisallowInterceptTouchEvent(false);
        if (Utils.isNotNull(result.getItem()) && Utils.isNotEmpty(result.getItem().getItem_desc_url())) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true); //关键点
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            // Android 5.0以上默认不支持Mixed Content
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets some insecure subresources load inside a secure page;
                // setMixedContentMode exists only from API 21, hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(result.getItem().getItem_desc_url());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The client is set after loadUrl. Every link followed inside the page opens in this
            // same WebView, and returning true marks the navigation as handled.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * Fills five percentage labels and five progress bars from the value list of the first user
     * attribute. Indices 0 to 4 are read directly, so the list must hold at least five entries;
     * the guard only checks that it is non-empty. If the item, the attribute list, its first entry
     * or the value list is missing, the whole block is hidden.
     */
    public static void bindAttributeProgressBars(GroupBuyGoods result, TextView categoron1, TextView categoron2, TextView categoron3,
                                                 TextView categoron4, TextView categoron5, ProgressBar attribute_1, ProgressBar attribute_2,
                                                 ProgressBar attribute_3, ProgressBar attribute_4, ProgressBar attribute_5, LinearLayout user_attribute_list) {
        if (Utils.isNotNull(result.getItem()) &&
                Utils.isNotEmptyList(result.getItem().getUser_attribute_list()) &&
                Utils.isNotNull(result.getItem().getUser_attribute_list().get(0)) &&
                Utils.isNotEmptyList(result.getItem().getUser_attribute_list().get(0).getValue_list())) {
            // All five bars share one max, the largest of the five values, so the largest bar is
            // full. Example: values 10, 40, 25, 15, 10 give max 40, and the bar holding 25 is
            // 62.5% filled.
            int maxvalue = 0;
            List<GoodsUserAttribute.GoodsUserAttributeValue> values = result.getItem().getUser_attribute_list().get(0).getValue_list();
            // The running max starts at 0, so it never drops below 0 even if every value is
            // negative.
            for (int i = 0; i <= 4; i++) {
                maxvalue = values.get(i).getValue() >= maxvalue ? values.get(i).getValue() : maxvalue;
            }

            attribute_1.setMax(maxvalue);
            attribute_2.setMax(maxvalue);
            attribute_3.setMax(maxvalue);
            attribute_4.setMax(maxvalue);
            attribute_5.setMax(maxvalue);
            // The labels show the raw value followed by %, not the value as a share of maxvalue;
            // in the example above the middle label reads 25%.
            categoron1.setText(result.getItem().getUser_attribute_list().get(0).getValue_list().get(0).getValue() + "%");
            categoron2.setText(result.getItem().getUser_attribute_list().get(0).getValue_list().get(1).getValue() + "%");
            categoron3.setText(result.getItem().getUser_attribute_list().get(0).getValue_list().get(2).getValue() + "%");
            categoron4.setText(result.getItem().getUser_attribute_list().get(0).getValue_list().get(3).getValue() + "%");
            categoron5.setText(result.getItem().getUser_attribute_list().get(0).getValue_list().get(4).getValue() + "%");
            attribute_1.setProgress(result.getItem().getUser_attribute_list().get(0).getValue_list().get(0).getValue());
            attribute_2.setProgress(result.getItem().getUser_attribute_list().get(0).getValue_list().get(1).getValue());
            attribute_3.setProgress(result.getItem().getUser_attribute_list().get(0).getValue_list().get(2).getValue());
            attribute_4.setProgress(result.getItem().getUser_attribute_list().get(0).getValue_list().get(3).getValue());
            attribute_5.setProgress(result.getItem().getUser_attribute_list().get(0).getValue_list().get(4).getValue());

        } else {
            user_attribute_list.setVisibility(View.GONE);
        }
    }

    /**
     * Same as bindAttributeProgressBars but for the second attribute (index 1); with fewer than two
     * attributes the block is hidden.
     */
    public static void bindAttributeVerticalBars(GroupBuyGoods result, TextView categoron1, TextView categoron2, TextView categoron3, TextView categoron4, TextView categoron5, VertialProgressBar attribute_1, VertialProgressBar attribute_2, VertialProgressBar attribute_3, VertialProgressBar attribute_4, VertialProgressBar attribute_5, LinearLayout user_attr2) {
        // Checking size() > 1 first makes index 1 valid before get(1) runs.
        if (Utils.isNotNull(result.getItem()) &&
                Utils.isNotEmptyList(result.getItem().getUser_attribute_list()) &&
                result.getItem().getUser_attribute_list().size() > 1 &&
                Utils.isNotNull(result.getItem().getUser_attribute_list().get(1)) &&
                Utils.isNotEmptyList(result.getItem().getUser_attribute_list().get(1).getValue_list())) {
            // Same shared-max rule and same five-entry requirement as for the first attribute.
            int maxvalue = 0;
            List<GoodsUserAttribute.GoodsUserAttributeValue> values = result.getItem().getUser_attribute_list().get(1).getValue_list();
            for (int i = 0; i <= 4; i++) {
                maxvalue = values.get(i).getValue() >= maxvalue ? values.get(i).getValue() : maxvalue;
            }

            attribute_1.setMax(maxvalue);
            attribute_2.setMax(maxvalue);
            attribute_3.setMax(maxvalue);
            attribute_4.setMax(maxvalue);
            attribute_5.setMax(maxvalue);

            categoron1.setText(result.getItem().getUser_attribute_list().get(1).getValue_list().get(0).getValue() + "%");
            categoron2.setText(result.getItem().getUser_attribute_list().get(1).getValue_list().get(1).getValue() + "%");
            categoron3.setText(result.getItem().getUser_attribute_list().get(1).getValue_list().get(2).getValue() + "%");
            categoron4.setText(result.getItem().getUser_attribute_list().get(1).getValue_list().get(3).getValue() + "%");
            categoron5.setText(result.getItem().getUser_attribute_list().get(1).getValue_list().get(4).getValue() + "%");
            attribute_1.setProgress(result.getItem().getUser_attribute_list().get(1).getValue_list().get(0).getValue());
            attribute_2.setProgress(result.getItem().getUser_attribute_list().get(1).getValue_list().get(1).getValue());
            attribute_3.setProgress(result.getItem().getUser_attribute_list().get(1).getValue_list().get(2).getValue());
            attribute_4.setProgress(result.getItem().getUser_attribute_list().get(1).getValue_list().get(3).getValue());
            attribute_5.setProgress(result.getItem().getUser_attribute_list().get(1).getValue_list().get(4).getValue());
        } else {
            user_attr2.setVisibility(View.GONE);
        }
    }

    /**
     * Without an item or a brief, the whole brief container is hidden, not just the text.
     */
    public static void bindBrief(GroupBuyGoods result, TextView category, LinearLayout brief) {
        if (Utils.isNotNull(result.getItem()) && Utils.isNotEmpty(result.getItem().getItem_brief())) {
            category.setText(result.getItem().getItem_brief());
        } else {
            brief.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike most methods here, this one also checks result itself for null. The group price and
     * group size come from form_group_property. If that property is absent, the promotion price
     * from the extra info is still written. The group size is wrapped in full-width parentheses.
     */
    public static void bindGroupPrices(TextView origin_price, TextView promotion_price, TextView limit_num, GroupBuyGoods result) {
        if (Utils.isNotNull(result) && Utils.isNotNull(result.getItem()) && Utils.isNotNull(result.getItem().getItem_extra_info())) {
            if (Utils.isNotNull(result.getItem().getItem_extra_info().getForm_group_property())) {
                if (Utils.isNonZeroInt(result.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_price())) {
                    origin_price.setText(String.valueOf(NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_price())));
                }
                if (Utils.isNonZeroInt(result.getItem().getItem_extra_info().getForm_group_property().getLimit_num())) {
                    limit_num.setText("（" + result.getItem().getItem_extra_info().getForm_group_property().getLimit_num() + "人团）");
                }
            }
            if (Utils.isNonZeroInt(result.getItem().getItem_extra_info().getPromotion_price())) {
                promotion_price.setText(String.valueOf(NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getPromotion_price())));
            }
        }
    }

    /**
     * Returns early if result, the item or its extra info is null. Both texts come from string
     * resources rendered through Html.fromHtml, so those resources may hold markup.
     */
    public static void bindGroupBuyText(TextView group_alone_buy, TextView and_group_buy, GroupBuyGoods result) {
        if (Utils.isNull(result) || Utils.isNull(result.getItem()) || Utils.isNull(result.getItem().getItem_extra_info())) {
            return;
        }
        Context context = group_alone_buy.getContext();
        GoodsEctraInfo.GroupProperty groupProperty = result.getItem().getItem_extra_info().getForm_group_property();
        if (Utils.isNotNull(groupProperty)) {
            // The alone-buy text needs a non-zero origin price.
            if (Utils.isNonZeroInt(groupProperty.getOrigin_sku_price())) {
                group_alone_buy.setText(Html.fromHtml(context.getString(R.string.group_buy_alone, String.valueOf(NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getForm_group_property().getOrigin_sku_price())))));
            }
            // The group-buy text is set whenever the group property exists. It uses the promotion
            // price unchecked, even when zero, and limit_num as the second format argument.
            int limit_num = groupProperty.getLimit_num();
            and_group_buy.setText(Html.fromHtml(context.getString(R.string.group_buy, String.valueOf(NumberUtil.formatFenFixed(result.getItem().getItem_extra_info().getPromotion_price())), limit_num)));
        }
    }

    /**
     * Appends children to productLabels without clearing it first. Each label gets a tick icon
     * with 5dp right padding and a 10sp text, with a weight-1 separator between neighbours.
     * Example: three labels add icon, text, separator, icon, text, separator, icon, text, which is
     * eight children.
     */
    public static void bindLabels(final GroupBuyGoods result, final LinearLayout productLabels, Context context) {
        if (Utils.isNotNull(result.getItem()) && Utils.isNotEmptyList(result.getItem().getItem_label_list())) {
            List<GoodsLabelList> mDamageClaim = result.getItem().getItem_label_list();
            for (int i = 0; i < mDamageClaim.size(); i++) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tickicon));
                icon.setPadding(0, 0, DisplayUtil.dipToPx(context, 5.0), 0);
                TextView text = new TextView(context);
                text.setText(mDamageClaim.get(i).getLabel_name());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                text.setTextColor(Color.parseColor("#919090"));
                productLabels.addView(icon);
                productLabels.addView(text);
                // The size minus one bound leaves out a separator after the last label, so the row
                // ends on text.
                if (i < mDamageClaim.size() - 1) {
                    addSeparator(productLabels);
                }
            }
        } else {
            // With no item labels, three fallback strings from resources are shown instead, in
            // this order, built the same way.
            String[] mDamageClaim = new String[]{context.getString(R.string.product_lable1), context.getString(R.string.product_lable4), context.getString(R.string.product_lable3)};
            for (int i = 0; i < mDamageClaim.length; i++) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tickicon));
                icon.setPadding(0, 0, DisplayUtil.dipToPx(context, 5.0), 0);
                TextView text = new TextView(context);
                text.setText(mDamageClaim[i]);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                text.setTextColor(Color.parseColor("#919090"));

                productLabels.addView(icon);
                productLabels.addView(text);

                if (i < mDamageClaim.length - 1) {
                    addSeparator(productLabels);
                }
            }
        }
    }

    /**
     * Asks the Udesk HTTP facade for agent info. It passes the SDK's static domain, app key and
     * app id, plus the SDK token for this context; the two empty strings and false go through as
     * they are. The icons change only from the callback.
     */
    public static void fetchAgentInfo(final ImageView ourstaff_state, final ImageView robotstaff_state, Context context) {
        try {
            UdeskHttpFacade.getInstance().getAgentInfo(
                    UdeskBaseInfo.domain, UdeskBaseInfo.App_Key, UdeskSDKManager.getInstance().getSdkToken(context), "", "", false, UdeskBaseInfo.App_Id, new UdeskCallBack() {
                        @Override
                        public void onSuccess(String message) {
                            // Parses the response and keeps only its agent code.
                            int result = JsonUtils.parseAgentResult(message).getAgentCode();
                            // On 2000 ourstaff_state is hidden and robotstaff_state shown. Any
                            // other code, or a failure, leaves both icons as they were.
                            if (result == 2000) {
                                ourstaff_state.setVisibility(View.GONE);
                                robotstaff_state.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result.getItem() must be non-null, as it is not checked. With exactly one suggested group,
     * ad_group_1 is hidden and entry 0 is bound into the ad_group_1_* views. With two or more,
     * entries 0 and 1 fill the two slots and any further entries are ignored.
     */
    public static void bindAdviceGroups(final GroupBuyGoods result, RelativeLayout ad_group_1, WSImageView ad_group_1_avatar,
                                        TextView ad_group_1_nickname, TextView ad_group_1_number, long ad_group_1_time, WSImageView ad_group_1__3_avatar,
                                        TextView ad_group_1_nickname_3, TextView ad_group_1__3_number, long ad_group_1_time_3, LinearLayout ad_group_2) {
        if (Utils.isNotEmptyList(result.getItem().getAdvice_group_list())) {
            if (result.getItem().getAdvice_group_list().size() == 1) {
                ad_group_1.setVisibility(View.GONE);
                QcsImageLoader.getInstance().displayImage(result.getItem().getAdvice_group_list().get(0).getHead_img_url(), ad_group_1_avatar, 4,
                        QcsImageLoaderOption.getGrayCornerOptions());
                ad_group_1_nickname.setText(result.getItem().getAdvice_group_list().get(0).getNickname());
                // Shows each group's rest_num placed inside a fixed text.
                ad_group_1_number.setText("还差" + result.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                result.getItem().getAdvice_group_list().get(0).getEnd_time();
            } else {
                QcsImageLoader.getInstance().displayImage(result.getItem().getAdvice_group_list().get(0).getHead_img_url(), ad_group_1_avatar, 4,
                        QcsImageLoaderOption.getGrayCornerOptions());
                ad_group_1_nickname.setText(result.getItem().getAdvice_group_list().get(0).getNickname());
                ad_group_1_number.setText("还差" + result.getItem().getAdvice_group_list().get(0).getRest_num() + "成团");
                result.getItem().getAdvice_group_list().get(0).getEnd_time();
                QcsImageLoader.getInstance().displayImage(result.getItem().getAdvice_group_list().get(1).getHead_img_url(), ad_group_1__3_avatar, 4,
                        QcsImageLoaderOption.getGrayCornerOptions());
                ad_group_1_nickname_3.setText(result.getItem().getAdvice_group_list().get(1).getNickname());
                ad_group_1__3_number.setText("还差" + result.getItem().getAdvice_group_list().get(1).getRest_num() + "成团");
                result.getItem().getAdvice_group_list().get(1).getEnd_time();
            }
        } else {
            // When Utils.isNotEmptyList rejects the list, the container for both slots is hidden.
            ad_group_2.setVisibility(View.GONE);
        }
    }
}
