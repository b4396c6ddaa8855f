/*
 * Abstract base for article rows that share an expandable content text with an expander label,
 * placed in a section under a PersonalTabHeaderItem. Subclasses supply the layout and extend
 * bindViewHolder. This class binds the content through ArticleItemUtil and passes along an
 * ArticleStatusWrapper that belongs to the item, not to the holder.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.adapter.ArticleItemUtil;
import com.lorrevo.mobile.globalshopping.adapter.ArticleStatusWrapper;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.views.ArticleItemBaseLayout;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public abstract class ArticleDetailItem extends AbstractSectionableItem<ArticleDetailItem.ViewHolder, PersonalTabHeaderItem> {

    protected ArticleDetailModel model;
    /**
     * The wrapper is created once per item and reused by every bind, so whatever ArticleItemUtil
     * keeps in it lasts across rebinds of this item.
     */
    private ArticleStatusWrapper statusWrapper;

    public ArticleDetailItem(ArticleDetailModel model, PersonalTabHeaderItem header) {
        super(header);
        this.model = model;
        statusWrapper = new ArticleStatusWrapper();
    }

    /**
     * This swaps the model but keeps the same statusWrapper; the views change only on the next
     * bindViewHolder.
     */
    public void setModel(ArticleDetailModel model) {
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ArticleItemUtil.bindExpandableContent(
                holder.contentV, holder.expander, model, statusWrapper, 1);
    }

    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.article_content) ExpandableTextView contentV;
        @BindView(R.id.article_content_expander) TextView expander;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // After the fields are bound, the root view must be an ArticleItemBaseLayout, whose
            // findViews is called next. Any other root layout fails the cast.
            ButterKnife.bind(this, view);
            ((ArticleItemBaseLayout) itemView).findViews();
        }

    }

}
