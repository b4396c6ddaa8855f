/*
 * Shows a brand page in a RecyclerView. Adapter position 0 is a header with the brand's name,
 * description, icon and a background in the brand color, and each later position shows one goods
 * entry. The color is parsed once in the constructor. Header content is filled when its holder is
 * created, while goods rows are filled on bind using goods index = position - 1. Each goods holder
 * keeps one click listener in a view tag; binding updates the listener's index, and a click passes
 * that goods entry to the callback.
 */
package com.lorrevo.mobile.adapter.topic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.topic.uibean.BrandDetailBean;
import com.lorrevo.mobile.adapter.topic.uibean.TopicGoods;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.WeightImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

public class BrandDetailWithColorAdapter extends RecyclerView.Adapter {
    private static final String TAG = BrandDetailWithColorAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_BRAND = 0x93;
    private static final int VIEW_TYPE_GOODS = 0xAD;

    BrandDetailBean brandDetail;
    private int brandColor;

    public interface OnBrandDetailCallBack {
        void onGoodsClick(TopicGoods goods);
    }
    /**
     * May be null; the goods click listener then does nothing.
     */
    OnBrandDetailCallBack callBack;

    public BrandDetailWithColorAdapter(BrandDetailBean brandDetail, OnBrandDetailCallBack callBack) {
        this.brandDetail = brandDetail;
        this.callBack = callBack;
        // Any exception here falls back to the common black color, whether it comes from a
        // malformed color string, a null one or a null bean.
        try {
            this.brandColor = Color.parseColor(brandDetail.getBrandColor());
        }catch (Exception e){
            LogUtils.logDebug(TAG, e.toString());
            brandColor = ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_black, null);
        }
    }

    public BaseAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        View child;
        BaseAdapter.BaseHolder baseHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The header is bound here because bindViewHolder skips position 0, so its text, icon and
        // color are set once per created holder.
        if (VIEW_TYPE_BRAND == viewType) {
            child = inflater.inflate(R.layout.activity_brand_detail_item_color, parent, false);
            baseHolder = new BaseAdapter.BaseHolder(child);
            ((TextView) baseHolder.getView(R.id.brand_name_tv)).setText(brandDetail.getBrandName());
            ((TextView) baseHolder.getView(R.id.brand_desc_tv)).setText(brandDetail.getBrandDesc());
            QcsImageLoader.getInstance().display(brandDetail.getBrandIcon(),
                    (WSImageView) baseHolder.getView(R.id.brand_icon_img),
                    4,
                    QcsImageLoaderOption.buildOptions(R.drawable.loading_default_img, R.drawable.loading_default_img, R.drawable.loading_default_img));
            baseHolder.getView(R.id.brand_bg_frame).setBackgroundColor(brandColor);
        } else {
            child = inflater.inflate(R.layout.activity_brand_detail_goods_color, parent, false);
            baseHolder = new BaseAdapter.BaseHolder(child);
            // Each goods holder gets one listener, stored in the goods_name_tv tag, so
            // bindGoodsItem can set the current goods index instead of creating a listener on
            // every bind.
            AbstractClickListener listener = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // getPosition() returns the goods index last set in bindGoodsItem, which
                        // is already offset for the header, so it indexes the goods list directly.
                        callBack.onGoodsClick(brandDetail.getGoods().get(getPosition()));
                    }
                }
            };
            baseHolder.itemView.setOnClickListener(listener);
            baseHolder.getView(R.id.goods_name_tv).setTag(listener);
        }

        return baseHolder;
    }

    public void bindViewHolder(BaseAdapter.BaseHolder holder, int position) {
        if (VIEW_TYPE_GOODS == getItemViewType(position)){
            // The header takes position 0, so adapter position 3 binds goods index 2.
            bindGoodsItem(holder, position - 1);
        }
    }

    private void bindGoodsItem(BaseAdapter.BaseHolder holder, int position) {
        TopicGoods goods = brandDetail.getGoods().get(position);
        ((TextView) holder.getView(R.id.goods_special_tv)).setText(goods.getSalePoint());

        final String radixContent = goods.getRadix_content();
        TextView goodsNameTv = ((TextView) holder.getView(R.id.goods_name_tv));
        // A non-empty radix text is combined with the name through the desc_with_radix format;
        // otherwise the name is shown alone.
        CharSequence goodsName =!TextUtils.isEmpty(radixContent) ? goodsNameTv.getContext().getString(R.string.desc_with_radix, goods.getRadix_content(), goods.getName()) : goods.getName();
        goodsNameTv.setText(goodsName);

        String cnPriceUnit = holder.itemView.getContext().getString(R.string.cn_price_unit);
        ((TextView) holder.getView(R.id.goods_price_tv)).setText(cnPriceUnit + goods.getPrice());
        ((GradientTextView)holder.getView(R.id.gtv_trade_type)).setGradientText(goods.getTrade_type_name());

        // Only the first promotion is shown; INVISIBLE rather than GONE keeps the tip's space in
        // rows without promotions.
        if (Utils.isAllNotEmpty(goods.getPromotions()) && goods.getPromotions().length > 0){
            holder.getView(R.id.reduce_tips_tv).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.reduce_tips_tv)).setText(goods.getPromotions()[0]);
        } else {
            holder.getView(R.id.reduce_tips_tv).setVisibility(View.INVISIBLE);
        }

        QcsImageLoader.getInstance().display(goods.getGoodsImg(),
                (WSImageView) holder.getView(R.id.goods_img),
                3, QcsImageLoaderOption.getGreenLoadingOptions());

        final WeightImageView cornerIV = (WeightImageView) holder.getView(R.id.corner_image);
        // The weights are reset to 1:1 before each load, so a recycled view does not keep the
        // previous icon's proportions. When the bitmap arrives, its size is copied into the
        // weights, so a 60×30 icon gives width weight 60 and height weight 30.
        if (!TextUtils.isEmpty(goods.getCorner_icon_url())){
            cornerIV.setVisibility(View.VISIBLE);
            cornerIV.setWidthWeight(1);
            cornerIV.setHeightWeight(1);
            QcsImageLoader.getInstance().display(goods.getCorner_icon_url(),
                cornerIV, 3, QcsImageLoaderOption.getGreenLoadingOptions(),
                new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        if (view instanceof WeightImageView){
                            WeightImageView iv = (WeightImageView)view;
                            iv.setHeightWeight(loadedImage.getHeight());
                            iv.setWidthWeight(loadedImage.getWidth());
                        }
                    }
                });

        } else {
            cornerIV.setVisibility(View.GONE);
        }
        // The tag holds the listener created in createHolder, and updating its index keeps clicks
        // matched to the goods now shown.
        AbstractClickListener listener = (AbstractClickListener)holder.getView(R.id.goods_name_tv).getTag();
        listener.setPosition(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getView(R.id.goods_item_ll).getLayoutParams();
        // Only the last goods row gets the extra bottom margin. Other rows are reset to 0 because
        // recycled holders may carry it from an earlier bind. With 5 goods, only index 4 gets the
        // margin.
        if (position == brandDetail.getGoods().size() - 1){
            layoutParams.bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.brand_item_margin);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.getView(R.id.goods_item_ll).setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        // The count is the header plus the goods: a null bean gives 0 rows, an empty goods list
        // gives 1 row, and 4 goods give 5.
        int size = 0;
        if (brandDetail != null) {
            if (!CollectionUtils.isEmpty(brandDetail.getGoods())) size = brandDetail.getGoods().size();
            size += 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_BRAND : VIEW_TYPE_GOODS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, which builds only BaseHolder instances, so the
        // cast matches.
        bindViewHolder((BaseAdapter.BaseHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

}
