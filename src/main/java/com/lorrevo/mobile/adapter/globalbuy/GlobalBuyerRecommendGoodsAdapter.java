/*
 * Lists the goods attached to an article, one inflated row per item, showing the goods picture,
 * short name and formatted minimum price. Each holder keeps a reusable click listener in tag 1 and
 * a loading drawable in tag 2. onBindViewHolder updates the listener's position and sets the row's
 * top margin. A click opens the product detail screen using the item uid and the current source,
 * then notifies the optional listener.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleBean;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.utils.StringUtil;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.List;

/**
 * find买手导购文章中相关的商品列表
 */

public class GlobalBuyerRecommendGoodsAdapter extends BaseAdapter<ArticleBean.ArticleGoodsBean> {

    /**
     * Read when a row is clicked, so setSource affects rows already created.
     */
    String source;

    /**
     * A value of -1 means not read yet. It is filled in the first onCreateViewHolder, which runs
     * before any bind of that holder.
     */
    private int topPadding = -1;

    OnGoodsClickListener onGoodsClickListener;

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public GlobalBuyerRecommendGoodsAdapter(String source, List<ArticleBean.ArticleGoodsBean> articles) {
        super(articles, R.layout.item_global_buyer_article_goods);
        this.source = source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = super.onCreateViewHolder(parent, viewType);
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is launched first. The optional callback runs afterwards, with
                // the same goods object.
                ProductDetailNewActivity.launchWithBaId(v.getContext(), getData().get(getPosition()).getItemUid(), source);
                if (onGoodsClickListener != null) {
                    onGoodsClickListener.onGoodsClick(getData().get(getPosition()));
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.setTag(1, listener);
        holder.setTag(2, new ImageLoadingDrawable(ResourcesCompat.getColor(parent.getResources(), R.color.common_green, null)));
        if (topPadding < 0) {
            topPadding =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.global_buyer_recommend_goods_top_padding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.MarginLayoutParams props = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin is set on every bind because a recycled row may have been at position 0
        // before. Row 0 gets 0, and every later row gets topPadding.
        if (position == 0) {
            props.topMargin = 0;
        } else {
            props.topMargin = topPadding;
        }
        ((AbstractClickListener) holder.getTag(1)).setPosition(position);
    }

    @Override
    protected void bindDetail(BaseHolder holder, ArticleBean.ArticleGoodsBean goods) {
        // This is the per-holder drawable created in onCreateViewHolder. It is passed as all three
        // buildOptions arguments.
        ImageLoadingDrawable imageLoadingDrawable = (ImageLoadingDrawable) holder.getTag(2);
        QcsImageLoader.getInstance().displayImage(goods.getItemPicUrl(), (WSImageView) holder.getView(R.id.goods_img),
            4,
            QcsImageLoaderOption.buildOptions(imageLoadingDrawable, imageLoadingDrawable, imageLoadingDrawable));
        ((TextView) holder.getView(R.id.goods_name_tv)).setText(goods.getItemShortName());
        ((TextView) holder.getView(R.id.price_tv)).setText(StringUtil.formatPrice(goods.getMinPrice()));
    }

    /**
     * Receives the goods object at the clicked row's current position.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(ArticleBean.ArticleGoodsBean goods);
    }
}
