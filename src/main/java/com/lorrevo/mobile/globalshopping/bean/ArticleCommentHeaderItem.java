/*
 * Header row of an article's comment section in a flexible list. It inflates the comment header
 * layout and builds a holder whose TextView is bound through Butter Knife. Each bind writes a
 * label built from the stored comment count.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractHeaderItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class ArticleCommentHeaderItem extends AbstractHeaderItem<ArticleCommentHeaderItem.CommentHeaderViewHolder> {

    private int commentCount;

    public ArticleCommentHeaderItem(int commentCount){
        this.commentCount = commentCount;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.article_comment_header;
    }

    @Override
    public CommentHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CommentHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CommentHeaderViewHolder holder, int position, List payloads) {
        // The count is joined into the label, so 12 gives 评论(12). Because this runs on every bind,
        // the shown label follows the current count.
        holder.contentV.setText("评论(" + commentCount + ")");
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two headers with the same count are still different items.
        return this == o;
    }

    /**
     * Only stores the value, so the label changes at the next bind. A null argument throws when it
     * is unboxed to int.
     */
    public void setCommentCount(Integer commentCount){
        this.commentCount=commentCount;
    }
    static public class CommentHeaderViewHolder extends FlexibleViewHolder {
        @BindView(R.id.comment_header_content)
        TextView contentV;

        public CommentHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, view);
        }
    }
}
