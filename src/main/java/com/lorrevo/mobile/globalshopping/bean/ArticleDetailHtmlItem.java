/*
 * Shows one article as a list row in a FlexibleAdapter section under a PersonalTabHeaderItem, with
 * cover image, title, author avatar and name, author tags and HTML content. The adapter inflates
 * getLayoutRes and wraps it in createViewHolder, where ButterKnife.bind fills the holder's fields.
 * It then calls bindViewHolder on each display to copy the ArticleDetailModel into those views.
 * Tapping the row logs an analytics event and opens the article page through ProtocolHandleHelper.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.globalshopping.adapter.ArticleItemUtil;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.SafeAssigner;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class ArticleDetailHtmlItem extends AbstractSectionableItem<ArticleDetailHtmlItem.ViewHolder, PersonalTabHeaderItem> {

    protected ArticleDetailModel model;

    public ArticleDetailHtmlItem(ArticleDetailModel model, PersonalTabHeaderItem header) {
        super(header);
        this.model = model;
    }

    /**
     * Equality is by identity, so two items holding equal models still count as different rows.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_global_buyer_article_html;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * model.user must be non-null here, because its avatarUrl, nickName and skillList are read
     * directly.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

        // video articles show their cover, photo articles their first photo
        final String cover;
        // The cover is chosen in this order. If videoUrl is set, the cover is videoCoverUrl even
        // when photos exist. If there is no videoUrl and photos are [a, b], the cover is a. If
        // there are neither, the empty string goes to the loader.
        if (!TextUtils.isEmpty(model.videoUrl)) {
            cover = model.videoCoverUrl;
        } else if (!CollectionUtils.isEmpty(model.photos)) {
            cover = model.photos.get(0);
        } else {
            cover = "";
        }
        QcsImageLoader.getInstance().load(cover, holder.coverV,
                3, QcsImageLoaderOption.getGreenLoadingOptions());
        SafeAssigner.setTextSafely(holder.titleV, model.title);

        QcsImageLoader.getInstance().load(model.user.avatarUrl, holder.avatarV,
                4, QcsImageLoaderOption.getGrayCornerOptions());
        SafeAssigner.setTextSafely(holder.nameV, model.user.nickName);

        // The tags come from the author's skillList and are laid out into the flow layout by
        // ArticleItemUtil.
        ArticleItemUtil.bindUserTags(holder.tagsV, model.user.skillList);
        // The content is rendered as HTML rather than as plain text, unlike the title and name
        // above.
        SafeAssigner.setHtmlText(holder.contentV, model.content);

        // Each bind sets a fresh listener, replacing the one left from the holder's previous item.
        // The click therefore opens the id of the model bound most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MobclickAgent.onEvent(v.getContext(), "90051");
                // The id is inserted with %s, so it is turned into text as is; a null id becomes
                // the text null.
                String articleUrl = String.format("http://h5.shop.example/article?id=%s", model.id);
                ProtocolHandleHelper.getInstance().openUrl(v.getContext(), articleUrl);
            }
        });

    }

    /**
     * These field names must match the ViewBinder, which assigns and clears these six fields by
     * id.
     */
    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.article_cover_img) WSImageView coverV;
        @BindView(R.id.article_title_txv) TextView titleV;
        @BindView(R.id.article_avatar_imv) WSImageView avatarV;
        @BindView(R.id.article_name_txv) TextView nameV;
        @BindView(R.id.article_content_txv) TextView contentV;
        @BindView(R.id.article_tags_container) TagFlowLayout tagsV;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

    }

}
