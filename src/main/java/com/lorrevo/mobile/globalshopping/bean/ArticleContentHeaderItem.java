/*
 * Top item of an article detail list, showing the article itself from one detail model. Each bind
 * fills the author header, then shows either the video player or the photo list, lists the linked
 * commodities and renders the HTML description. The holder does one-time setup in its constructor:
 * it keeps a loading drawable on the commodity container and adds a spacing decoration to the
 * photo list.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.globalshopping.adapter.ArticleItemUtil;
import com.lorrevo.mobile.globalshopping.adapter.ContentPhotoAdapter;
import com.lorrevo.mobile.globalshopping.facory.DecorationFactory;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.views.ArticleHeaderView;
import com.lorrevo.mobile.globalshopping.widget.ReusableLinearLayout;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class ArticleContentHeaderItem extends AbstractFlexibleItem<ArticleContentHeaderItem.ViewHolder> {

    private ArticleDetailModel detail;
    /**
     * Built lazily from the photos of whichever detail is present at the first photo bind, then
     * kept for the item's lifetime. setDetail does not replace it.
     */
    private ContentPhotoAdapter photoAdapter;

    public ArticleContentHeaderItem(ArticleDetailModel detail){
        this.detail = detail;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_buyer_content_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ArticleItemUtil.bindArticleHeader(holder.headerV, detail, 2);
        // Exactly one of the two media views is visible. The other is set GONE because a holder
        // can be reused across binds.
        if (detail.showVedio()){
            holder.photoListV.setVisibility(View.GONE);
            holder.videoV.setVisibility(View.VISIBLE);
            holder.videoV.setVideoSource(detail.videoUrl, detail.videoCoverUrl);
        }else{
            holder.photoListV.setVisibility(View.VISIBLE);
            holder.videoV.setVisibility(View.GONE);
            if (photoAdapter == null) {
                photoAdapter = new ContentPhotoAdapter(detail.photos);
            }
            // Skips reattaching the same adapter on a rebind, since setAdapter would throw away
            // and recreate the list's item views.
            if (holder.photoListV.getAdapter() != photoAdapter) {
                holder.photoListV.setAdapter(photoAdapter);
            }
        }
        ArticleItemUtil.bindCommodities(detail.commodities, holder.commodityL, "90031");
        holder.descriptionV.setText(Html.fromHtml(detail.content));
    }

    public void setDetail(ArticleDetailModel detail){
        this.detail=detail;
    }

    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.article_header_container)
        ArticleHeaderView headerV;
        @BindView(R.id.article_photos)
        RecyclerView photoListV;
        @BindView(R.id.article_video)
        WSVideoPlayerView videoV;
        @BindView(R.id.article_commodity_container)
        ReusableLinearLayout commodityL;
        @BindView(R.id.article_description)
        TextView descriptionV;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // The drawable, coloured with the common green resource, is stored as the container's
            // tag for code that reads it later.
            ImageLoadingDrawable drawable = new ImageLoadingDrawable(ResourcesCompat.getColor(view.getResources(), R.color.common_green, null));
            commodityL.setTag(drawable);

            // Added once here in the constructor, because adding it in bindViewHolder would stack
            // another decoration on every bind.
            photoListV.addItemDecoration(DecorationFactory.getTopSpacingDecoration());
        }
    }
}
