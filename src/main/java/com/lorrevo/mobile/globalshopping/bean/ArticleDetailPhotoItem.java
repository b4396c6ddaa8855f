/*
 * Article row for photo posts: it uses the photo layout, binds the shared expandable content
 * through the base class, then hands the model to the root ArticlePhotoItemLayout.
 */
package com.lorrevo.mobile.globalshopping.bean;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.views.ArticlePhotoItemLayout;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class ArticleDetailPhotoItem extends ArticleDetailItem {

    public ArticleDetailPhotoItem(ArticleDetailModel model, PersonalTabHeaderItem header) {
        super(model, header);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_global_buyer_article_photo;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // The base binding runs first, then the layout's own. The root of
        // item_global_buyer_article_photo must be an ArticlePhotoItemLayout, or the cast fails.
        super.bindViewHolder(adapter, holder, position, payloads);
        ArticlePhotoItemLayout articleLayout = (ArticlePhotoItemLayout) holder.itemView;
        articleLayout.bindData(model, 1);
    }

}
