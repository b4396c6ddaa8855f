/*
 * Renders one goods entry of a TMS page as a tile with a main image, an optional corner badge, a
 * description, a selling point, promotions, a trade-type label and a price, and it reports
 * exposure and clicks. initHolder builds two image-loader option sets once per view holder and
 * stores them as extras 1 and 2. bindData casts the page data to TMSGoodsBean, and bindSkuViews
 * reads those extras back by the same keys, so the keys in both places must match. Clicks on the
 * root view, registered in createView, log tracking events and then open the bean's target URL.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.adapter.tms.annotations.AutoExpanded;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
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
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.HashMap;

@AutoExpanded(expandOnShow = true)
public class TMSMiddleSkuHolder extends TMSHolder implements View.OnClickListener {

    /**
     * Tracker code passed with every exposure and click event from this holder.
     */
    private static final String middleSkuCode = "004";

    @Override
    protected void bindData(TMSPageInfo tmsPageInfo, TMSLayoutInfo tmsLayoutInfo, TMSGridInfo tmsGridInfo, Object data) {
        // The cast throws ClassCastException if data is not a TMSGoodsBean, the same type that
        // getBeanClass reports.
        bindGoods(tmsPageInfo, tmsLayoutInfo, tmsGridInfo, (TMSGoodsBean) data);
    }

    @Override
    protected Class<TMSGoodsBean> getBeanClass() {
        return TMSGoodsBean.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tms_middle_sku;
    }

    @Override
    public View createView(ViewGroup parent) {
        View sv = super.createView(parent);
        // The whole tile is the click target. onClick reads the bound bean at click time instead
        // of capturing it, so this one listener stays correct across rebinds.
        sv.setOnClickListener(this);
        return sv;
    }

    @Override
    public void initHolder(ViewGroup helper, TMSBaseAdapterHolder viewHolder) {
        super.initHolder(helper, viewHolder);
        // Both option sets use the same common_green placeholder color, but each gets its own
        // ImageLoadingDrawable instance.
        int placeholderColor = ResourcesCompat.getColor(viewHolder.itemView.getResources(), R.color.common_green, null);
        ImageLoadingDrawable loadingDrawable = new ImageLoadingDrawable(placeholderColor);

        // Extra key 1 holds the main image options and key 2 holds the corner badge options;
        // bindSkuViews fetches them by these keys.
        viewHolder.setExtra(1, QcsImageLoaderOption.buildOptions(loadingDrawable, loadingDrawable, loadingDrawable));
        ImageLoadingDrawable cornerLoadingDrawable = new ImageLoadingDrawable(placeholderColor);
        viewHolder.setExtra(2, QcsImageLoaderOption.buildOptions(cornerLoadingDrawable, cornerLoadingDrawable, cornerLoadingDrawable));
    }

    /**
     * 绑定商品
     *
     * @param bean
     */
    protected void bindGoods(TMSPageInfo tmsPageInfo, TMSLayoutInfo tmsLayoutInfo, TMSGridInfo tmsGridInfo, final TMSGoodsBean bean) {
        // The views are looked up on each bind and handed to bindSkuViews, which does all the
        // filling.
        bindSkuViews(bean, (WSImageView) findView(R.id.left_image), (WSImageView) findView(R.id.left_corner_image),
                (TextView) findView(R.id.left_des_tv), (TextView) findView(R.id.left_name_tv), (TextView) findView(R.id.left_price_tv),
                (ProductReductionView) findView(R.id.product_reduction), (GradientTextView) findView(R.id.gtv_trade_type));
    }

    @Override
    public void trackExposure() {
        super.trackExposure();
        // Reports exposure under middleSkuCode with the page id, the layout and grid positions,
        // and the bean's content id.
        TMSHelper.trackExposure(getAdapterHolder().itemView.getContext(), getPageInfo().getPageId(),
                middleSkuCode, getLayoutIndex(), getGridIndex(), ((TMSGoodsBean) getData()).getContentDataId());
    }

    private void bindSkuViews(TMSGoodsBean bean, WSImageView imageView,
                              WSImageView cornerImageView,
                              TextView desTextView, TextView nameTextView, TextView priceTextView, ProductReductionView reductionView, GradientTextView gtv_tradeType) {
        // The main image prefers itemHeadImg and falls back to imageUrl. If both are empty, the
        // URL stays null and the loader is still called with null.
        String imageUrl = null;
        if (Utils.isNotEmpty(bean.getItemHeadImg())) {
            imageUrl = bean.getItemHeadImg();
        } else if (Utils.isNotEmpty(bean.getImageUrl())) {
            imageUrl = bean.getImageUrl();
        }
        DisplayImageOptions options = (DisplayImageOptions) getAdapterHolder().getExtra(1);
        QcsImageLoader.getInstance().displayImage(imageUrl, imageView, 3, options);

        DisplayImageOptions cornerOptions = (DisplayImageOptions) getAdapterHolder().getExtra(2);
        // Without a corner icon URL the badge is set to GONE, so a recycled view does not keep
        // showing a previous badge.
        if (Utils.isNotEmpty(bean.getCornerIconUrl())) {
            cornerImageView.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(bean.getCornerIconUrl(), cornerImageView, 4, cornerOptions);
        } else {
            cornerImageView.setVisibility(View.GONE);
        }

        // When radix content is present, desc_with_radix formats it together with the short name;
        // otherwise the short name is shown alone.
        if (TextUtils.isEmpty(bean.getRadix_content())) {
            desTextView.setText(bean.getItemShortName());
        } else {
            desTextView.setText(desTextView.getContext().getString(R.string.desc_with_radix, bean.getRadix_content(), bean.getItemShortName()));
        }

        if (Utils.isNotEmpty(bean.getSalePoint())) {
            nameTextView.setText(bean.getSalePoint());
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the selling-point line's space in the layout even
            // when there is no text.
            nameTextView.setVisibility(View.INVISIBLE);
        }
        reductionView.setPromotions(bean.getPromotions(), bean.getGift_brief());
        gtv_tradeType.setGradientText(bean.getTrade_type_name());
        // The formatted minimum price is shown with a "¥" prefix.
        priceTextView.setText("¥" + NumberUtil.formatFenTrimmed(bean.getMinPrice()));

    }

    @Override
    public void onClick(View v) {
        TMSGoodsBean item = (TMSGoodsBean) getData();
        // A null bean makes the click do nothing at all.
        if (item != null) {
            // Tracking runs before navigation: first the click event under middleSkuCode, then the
            // grid's tracker, then a statistics click with the bean's spm and an empty parameter
            // map.
            TMSHelper.trackClick(v.getContext(), getPageInfo().getPageId(),
                    middleSkuCode, getLayoutIndex(), getGridIndex(), item.getContentDataId());
            // grid tracker
            TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
            StatisticsService.getInstance().logClick("TMS", "", item.getSpm(), new HashMap<String, Object>());
            // action
            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), item.getTargetUrl());
        }
    }
}
