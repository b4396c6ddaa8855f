/*
 * Renders one goods entry as a full-width product card whose content switches on the bean's
 * isGroup value between a normal purchase layout and a group-buy layout, and it reports exposure
 * and clicks. initHolder registers the card click listener and stores two image-loader option sets
 * as extras 1 and 2, which bindGoods reads back for the main image and the corner badge. bindGoods
 * then fills the text, prices and buttons, sizes the image as a square at screen width, and sets
 * the top background view's color and height. onClick and trackExposure both choose the tracker
 * code from the grid component type, so the two checks must stay alike.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.adapter.tms.annotations.AutoExpanded;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.data.bean.tmsdata.TMSGoodsBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.HashMap;

/**
 * 单品
 */

@AutoExpanded
public class TMSSingleGoodsHolder extends TMSHolder implements View.OnClickListener {

    /**
     * Tracker code used when the grid component type is anything other than "sku_group".
     */
    private static final String singleGoodsCode = "005";
    /**
     * Tracker code used when the grid component type equals "sku_group".
     */
    private static final String skuGroupCode = "003";

    @Override
    protected void bindData(TMSPageInfo tmsPageInfo, TMSLayoutInfo tmsLayoutInfo, TMSGridInfo tmsGridInfo, Object data) {
        bindGoods(tmsPageInfo, tmsLayoutInfo, tmsGridInfo, (TMSGoodsBean) data);
    }

    @Override
    protected Class<TMSGoodsBean> getBeanClass() {
        return TMSGoodsBean.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_vertical_product;
    }

    @Override
    public void initHolder(ViewGroup helper, TMSBaseAdapterHolder viewHolder) {
        super.initHolder(helper, viewHolder);
        // The listener is set once per view holder. onClick reads the current bean through
        // getData, so the listener stays correct after rebinding.
        viewHolder.itemView.setOnClickListener(this);
        int placeholderColor = ResourcesCompat.getColor(viewHolder.itemView.getResources(), R.color.common_green, null);
        ImageLoadingDrawable loadingDrawable = new ImageLoadingDrawable(placeholderColor);

        // Key 1 holds the main image options and key 2 holds the corner badge options, matching
        // the getExtra calls in bindGoods.
        viewHolder.setExtra(1, QcsImageLoaderOption.buildOptions(loadingDrawable, loadingDrawable, loadingDrawable));
        ImageLoadingDrawable cornerLoadingDrawable = new ImageLoadingDrawable(placeholderColor);
        viewHolder.setExtra(2, QcsImageLoaderOption.buildOptions(cornerLoadingDrawable, cornerLoadingDrawable, cornerLoadingDrawable));
    }

    @Override
    public void onClick(View v) {
        TMSGoodsBean item = (TMSGoodsBean) getData();
        if (item != null) {
            String trackername;
            // TextUtils.equals accepts a null type, and a null type selects singleGoodsCode.
            if (TextUtils.equals(getGridInfo().getComponent().getType(), "sku_group")) {
                trackername = skuGroupCode;
            } else {
                trackername = singleGoodsCode;
            }

            // Tracking runs before navigation: first the click event, then the grid's tracker,
            // then a statistics click with the bean's spm and an empty map. After that the card
            // opens the bean's target URL.
            TMSHelper.trackClick(v.getContext(), getPageInfo().getPageId(),
                    trackername, getLayoutIndex(), getGridIndex(), item.getContentDataId());
            // grid tracker
            TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
            StatisticsService.getInstance().logClick("TMS", "", item.getSpm(), new HashMap<String, Object>());
            // action
            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), item.getTargetUrl());
        }
    }


    /**
     * 绑定商品
     *
     * @param bean
     */
    protected void bindGoods(TMSPageInfo tmsPageInfo, TMSLayoutInfo tmsLayoutInfo, TMSGridInfo tmsGridInfo, final TMSGoodsBean bean) {
        // Returns before any view is touched when Utils.isNotNull rejects the bean, which leaves
        // the previous binding on screen.
        if (!Utils.isNotNull(bean) || !Utils.isNotNull(bean)) {
            return;
        }
        String imageUrl = null;
        // The main image prefers itemHeadImg, then imageUrl; if both are empty, the loader
        // receives null.
        if (Utils.isNotEmpty(bean.getItemHeadImg())) {
            imageUrl = bean.getItemHeadImg();
        } else if (Utils.isNotEmpty(bean.getImageUrl())) {
            imageUrl = bean.getImageUrl();
        }

        DisplayImageOptions options = (DisplayImageOptions) getAdapterHolder().getExtra(1);
        // imageView is kept in a local because its layout params are replaced again at the end of
        // the method.
        WSImageView imageView = (WSImageView) getAdapterHolder().findView(R.id.product_image);
        QcsImageLoader.getInstance().displayImage(imageUrl, imageView, 3, options);

        DisplayImageOptions cornerOptions = (DisplayImageOptions) getAdapterHolder().getExtra(2);
        WSImageView cornerImage = (WSImageView) getAdapterHolder().findView(R.id.corner_image);
        if (Utils.isNotEmpty(bean.getCornerIconUrl())) {
            cornerImage.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(bean.getCornerIconUrl(), cornerImage, 4, cornerOptions);
        } else {
            cornerImage.setVisibility(View.GONE);
        }

        TextView desTextView = (TextView) getAdapterHolder().findView(R.id.des_tv);
        // An empty short name or selling point hides its line with GONE, so the line takes no
        // space.
        if (Utils.isNotEmpty(bean.getItemShortName())) {
            desTextView.setText(bean.getItemShortName());
            desTextView.setVisibility(View.VISIBLE);
        } else {
            desTextView.setVisibility(View.GONE);
        }

        TextView nameTextView = (TextView) getAdapterHolder().findView(R.id.name_tv);
        if (Utils.isNotEmpty(bean.getSalePoint())) {
            nameTextView.setText(bean.getSalePoint());
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }


        View stateGroupLayout = getAdapterHolder().findView(R.id.group_layout);
        View stateNormalLayout = getAdapterHolder().findView(R.id.normal_layout);
        // Any isGroup value other than "0" or empty, for example "1", selects the group-buy
        // layout. After this branch exactly one of the two layouts is visible.
        if ("0".equals(bean.getIsGroup()) || Utils.isEmpty(bean.getIsGroup())) {  //普通的状态
            stateGroupLayout.setVisibility(View.GONE);
            stateNormalLayout.setVisibility(View.VISIBLE);

            TextView priceTextView = (TextView) getAdapterHolder().findView(R.id.price_tv);
            // The normal layout shows minPrice with no currency sign; the group layout uses
            // promotionPrice instead.
            priceTextView.setText(NumberUtil.formatFenTrimmed(bean.getMinPrice()));
            //提示文案，目前只显示一条
            TextView reductionTips = (TextView) getAdapterHolder().findView(R.id.reduction_tips);
            // Only the first promotion is shown, so promotions {"A","B"} display "A". If either
            // check fails, the tip is hidden.
            if (Utils.isAllNotEmpty(bean.getPromotions()) && bean.getPromotions().length > 0) {
                reductionTips.setVisibility(View.VISIBLE);
                reductionTips.setText(bean.getPromotions()[0]);
            } else {
                reductionTips.setVisibility(View.GONE);
            }
            //tips 赠品
            TextView reductionGiftView = (TextView) getAdapterHolder().findView(R.id.reduction_gift);
            if (Utils.isNotEmpty(bean.getGift_brief())) {
                reductionGiftView.setVisibility(View.VISIBLE);
                reductionGiftView.setText(bean.getGift_brief());
            } else {
                reductionGiftView.setVisibility(View.GONE);
            }
            //原端价
            TextView originPriceTextView = (TextView) getAdapterHolder().findView(R.id.origin_price_tv);
            // The market price is shown struck through only when above 0. The strike-through
            // flag is added to the paint's existing flags.
            if (bean.getMaxMarketPrice() > 0) {
                originPriceTextView.setText(formatSinglePrice(bean.getMaxMarketPrice()));
                originPriceTextView.setPaintFlags(originPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originPriceTextView.setVisibility(View.VISIBLE);
            } else {
                originPriceTextView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind because it captures this bean's item uid. The
            // go-buy button opens ProductDetailNewActivity rather than the target URL that a card
            // click opens.
            getAdapterHolder().findView(R.id.go_buy_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailNewActivity.launchById(v.getContext(), bean.getItemUid());
                }
            });

        } else {  //拼团的状态
            stateGroupLayout.setVisibility(View.VISIBLE);
            stateNormalLayout.setVisibility(View.GONE);

            TextView priceTextView = (TextView) getAdapterHolder().findView(R.id.group_price_tv);
            priceTextView.setText(NumberUtil.formatFenTrimmed(bean.getPromotionPrice()));

            TextView goGroupBtn = (TextView) findView(R.id.go_group_btn);
            // The button text puts the group size before the fixed label, so a group size of 3
            // gives "3人团 | 去开团>".
            goGroupBtn.setText(bean.getGroupPersonNum() + "人团 | 去开团>");

            TextView originPriceTextView = (TextView) findView(R.id.group_origin_price_tv);
            // Like the market price above, the single-buy price is shown struck through only when
            // it is above 0.
            if (bean.getOriginPromotionPrice() > 0) {  //有单买价
                originPriceTextView.setText(formatSinglePrice(bean.getOriginPromotionPrice()));
                originPriceTextView.setPaintFlags(originPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originPriceTextView.setVisibility(View.VISIBLE);
            } else {   //无单买价
                originPriceTextView.setVisibility(View.GONE);
            }

            // This listener is also replaced on each bind for the captured item uid; the group
            // button opens GroupProductDetailNewActivity.
            findView(R.id.go_group_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupProductDetailNewActivity.startWithItemUid(v.getContext(), bean.getItemUid());
                }
            });

        }


        int width = BaseApplication.getInstance().screenWidth;
        // Multiplying and then dividing by 750 yields a height equal to the width, e.g. 1080 * 750
        // / 750 = 1080, so the image is a full-width square.
        int height = width * 750 / 750;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        // The background height defaults to 10 dp and is replaced by the bean's height only when
        // that is above 0. For example, height 24 becomes 24 dp, which is 72 px at density 3.
        float bgHeight = 10F;
        String colorString = null;
        if (bean.getHeight() > 0) {
            bgHeight = bean.getHeight();
        }
        // A color that Color.parseColor cannot parse falls back to app_body_bg. With no color
        // given, the background is not set here, so the view keeps whatever color it already had.
        if (Utils.isNotEmpty(bean.getBgColor())) {
            colorString = bean.getBgColor();
            try {
                int color = Color.parseColor(colorString);
                findView(R.id.top_bg_view).setBackgroundColor(color);
            } catch (Exception e) {
                findView(R.id.top_bg_view).setBackgroundColor(ResourcesCompat.getColor(getAdapterHolder().itemView.getContext().getResources(),
                        R.color.app_body_bg, null));
            }
        }
        // The cast requires top_bg_view's layout params to be LinearLayout.LayoutParams; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findView(R.id.top_bg_view).getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dp value is converted to pixels with the device's display metrics before it is
        // applied.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgHeight, getAdapterHolder().itemView.getContext().getResources().getDisplayMetrics());
        findView(R.id.top_bg_view).setLayoutParams(lp);
    }

    @Override
    public void trackExposure() {
        super.trackExposure();

        String trackername;
        // Uses the same sku_group check as onClick, so exposure and click events for a card carry
        // the same tracker code.
        if (TextUtils.equals(getGridInfo().getComponent().getType(), "sku_group")) {
            trackername = skuGroupCode;
        }else {
            trackername = singleGoodsCode;
        }

        TMSHelper.trackExposure(getAdapterHolder().itemView.getContext(), getPageInfo().getPageId(),
                 trackername, getLayoutIndex(), getGridIndex(), ((TMSGoodsBean) getData()).getContentDataId());
    }

    /**
     * Prefixes the formatted amount with the single-buy label and "¥". It is used for both
     * maxMarketPrice and originPromotionPrice.
     */
    private String formatSinglePrice(long promotionPrice) {
        return "单买价: ¥" + NumberUtil.formatFenTrimmed(promotionPrice);
    }

}
