/*
 * Shows one article image as a square cell in a staggered grid section under a
 * PersonalTabHeaderItem. A tap opens the article's content screen and logs one of two analytics
 * events, chosen by article type. createViewHolder sizes the root image view, and the ViewHolder
 * attaches an ImageLoadingDrawable as the view's tag. bindViewHolder reads that tag back as the
 * placeholder while loading graphModel.url. A null graphModel leaves an invisible cell that still
 * takes its place.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.model.BAArticleGraphModel;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleResourceItem extends AbstractSectionableItem<ArticleResourceItem.ViewHolder, PersonalTabHeaderItem> {

    /**
     * This field is public and may be null; null hides the cell, but View.INVISIBLE keeps its grid
     * slot.
     */
    public BAArticleGraphModel graphModel;

    public ArticleResourceItem(BAArticleGraphModel model, PersonalTabHeaderItem header) {
        super(header);
        this.graphModel = model;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_global_buyer_article_resource;
    }

    /**
     * The inflated root must itself be a WSImageView. The width is the system display width
     * divided by three with integer division, so 1080 px gives a 360 by 360 cell whatever the
     * parent's width.
     */
    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        WSImageView imageView = (WSImageView) view;
        // square cell, a third of the screen wide
        int width = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                new StaggeredGridLayoutManager.LayoutParams(width, width);
        imageView.setLayoutParams(layoutParams);
        return new ViewHolder(imageView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // With a null graph model, the cell is hidden and drops the listener from its previous bind.
        if (graphModel == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Visibility is set back explicitly because the holder may come from a hidden cell whose
        // model was null.
        holder.itemView.setVisibility(View.VISIBLE);
        // The tag set in the ViewHolder constructor is cast back and passed in all three drawable
        // slots of the options.
        ImageLoadingDrawable imageLoadingDrawable = (ImageLoadingDrawable) holder.itemView.getTag();
        QcsImageLoader.getInstance().load(graphModel.url, ((WSImageView) holder.itemView), 4,
                QcsImageLoaderOption.buildOptions(imageLoadingDrawable, imageLoadingDrawable, imageLoadingDrawable));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalBuyerContentActivity.start(v.getContext(), graphModel.articleId);
                // Type 1 logs one event, and any other type logs the other.
                if (graphModel.type == 1) {
                    MobclickAgent.onEvent(v.getContext(), "90016");
                } else {
                    MobclickAgent.onEvent(v.getContext(), "90017");
                }
            }
        });
    }

    /**
     * The tag set here is cast back to ImageLoadingDrawable on every bind, so the tag must stay
     * that drawable. Its color comes from R.color.common_green.
     */
    static class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            itemView.setTag(new ImageLoadingDrawable(
                    ResourcesCompat.getColor(view.getResources(), R.color.common_green, null)));
        }

    }

}
