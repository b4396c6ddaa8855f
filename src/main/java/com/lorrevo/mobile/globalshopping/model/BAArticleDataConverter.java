/*
 * Turns parsed article and comment models into flexible-adapter list items and appends them to a
 * list the caller owns. Personal-page articles arrive either as graph resources or as full article
 * details. convertArticles uses the resource list whenever it is non-null and then ignores data.
 * Each detail becomes an HTML, video or photo item, and each comment becomes a comment item. An
 * empty-state item is added when the list ends up empty, and the header item is passed to every
 * item created.
 */
package com.lorrevo.mobile.globalshopping.model;

import android.text.TextUtils;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.bean.ArticleCommentHeaderItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleCommentItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleDetailHtmlItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleDetailPhotoItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleDetailVideoItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleResourceItem;
import com.lorrevo.mobile.globalshopping.bean.EmptyItem;
import com.lorrevo.mobile.globalshopping.bean.PersonalTabHeaderItem;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class BAArticleDataConverter {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private BAArticleDataConverter() {
    }

    public static void convertArticles(BAPersonalModel.BAArticleDataModel model, PersonalTabHeaderItem headerItem, List<AbstractFlexibleItem> list) {
        // A null model adds nothing. Otherwise items are appended after whatever the list already
        // holds.
        if (model == null) {
            return;
        }

        if (model.resource != null) {
            convertFromArticleGraph(model.resource, headerItem, list);
        } else if (model.data != null) {
            convertFromArticleDetail(model.data, headerItem, list);
        }
    }

    private static void convertFromArticleGraph(List<BAArticleGraphModel> model, PersonalTabHeaderItem headerItem, List<AbstractFlexibleItem> list) {
        if (model != null) {
            for (BAArticleGraphModel item : model) {
                list.add(new ArticleResourceItem(item, headerItem));
            }
        }
    }

    private static void convertFromArticleDetail(List<ArticleDetailModel> model, PersonalTabHeaderItem headerItem, List<AbstractFlexibleItem> list) {
        if (model != null) {
            AbstractFlexibleItem item;
            for (ArticleDetailModel detailModel : model) {
                // The checks run in order. articleType 5 wins even when a video URL is present.
                // Otherwise a non-empty videoUrl gives a video item, and anything else gives a
                // photo item.
                if (detailModel.articleType == 5) {
                    list.add(new ArticleDetailHtmlItem(detailModel, headerItem));
                }
                else if (!TextUtils.isEmpty(detailModel.videoUrl)) {
                    item = new ArticleDetailVideoItem(detailModel, headerItem);
                    list.add(item);
                }
                else {
                    item = new ArticleDetailPhotoItem(detailModel, headerItem);
                    list.add(item);
                }
            }
        }


    }

    public static void convertFromArticleComment(List<ArticleCommentModel> commentModels, ArticleCommentHeaderItem header, List<AbstractFlexibleItem> list, View.OnClickListener onClickListener) {
        if (commentModels != null) {
            for (ArticleCommentModel model : commentModels) {
                list.add(new ArticleCommentItem(model, header, onClickListener));
            }
        }

        // Tests the whole list, not just the comments. If the caller's list already held items, no
        // empty item is added even when commentModels is null. Example: null comments and an empty
        // list leave exactly one EmptyItem, with the empty-comment text and icon.
        if (list.size() == 0) {
            EmptyItem emptyItem = new EmptyItem<>(header);
            emptyItem.setResources(R.string.global_comment_empty_tips, R.drawable.global_comment_empty_icon);
            list.add(emptyItem);
        }
    }
}
