/*
 * A comment row in an article's sectioned list, grouped under a comment header item. Binding fills
 * a recycled holder from one comment model: avatar, user name with an optional VIP icon, the
 * replied-to user, HTML content and a relative time. The reply button is labelled as delete on the
 * signed-in author's own comments and as reply otherwise. Its tags carry the comment and user ids,
 * which the single shared click listener reads.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.globalshopping.model.ArticleCommentModel;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class ArticleCommentItem extends AbstractSectionableItem<ArticleCommentItem.ViewHolder, ArticleCommentHeaderItem> {

    private ArticleCommentModel comment;
    /**
     * Default avatar display options, fetched once per item and reused on every bind.
     */
    private DisplayImageOptions imageOptions = QcsImageLoaderOption.getDefaultHeaderOptions();
    /**
     * Click handler for the reply/delete button. It tells rows apart only by the tags set in
     * bindViewHolder.
     */
    private View.OnClickListener replyListener;

    public ArticleCommentItem(ArticleCommentModel comment, ArticleCommentHeaderItem header, View.OnClickListener replyListener) {
        super(header);
        this.comment = comment;
        this.replyListener = replyListener;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.article_comment_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        QcsImageLoader.getInstance().displayImage(comment.portraitUrl, holder.portrait, 4, imageOptions);
        holder.user.setText(comment.userName);
        // Each branch sets the drawables explicitly, so a recycled holder does not keep the VIP
        // icon from an earlier comment.
        if (comment.userType == 1) {
            holder.user.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ba_vip_icon, 0);
        } else {
            holder.user.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The text is cleared rather than left alone, because the holder may still show an earlier
        // comment's reply target.
        if (comment.replyName != null) {
            holder.replyUser.setText("回复 " + comment.replyName);
        }else{
            holder.replyUser.setText("");
        }
        if (comment.replyNameType == 1) {
            holder.replyUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ba_vip_icon, 0);
        } else {
            holder.replyUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Signed in means a non-empty access token. Only then is the stored user id compared with
        // the author's id, which is turned into a string so that 42 matches "42".
        String userId =  MKStorage.getStringValue("user_id","");
        if (Utils.isNotEmpty(RuntimeCache.getAccessToken())){
            if (userId.equalsIgnoreCase(comment.userId+"")){
                // An empty reply_text tag marks the author's own comment, where the button means
                // delete instead of reply.
                holder.reply.setTag(R.id.reply_text,"");
                holder.reply.setText(R.string.global_buyer_content_delete_text);
                holder.reply.setTextColor(Color.parseColor("#ff6893"));
                holder.reply.setOnClickListener(replyListener);
            }else{
                holder.reply.setTag(R.id.reply_text,"回复 " + comment.userName + ":");
                holder.reply.setText(R.string.global_buyer_content_reply_text);
                holder.reply.setTextColor(Color.parseColor("#909090"));
                holder.reply.setOnClickListener(replyListener);
            }
        }else{
            holder.reply.setTag(R.id.reply_text,"回复 " + comment.userName + ":");
            holder.reply.setText(R.string.global_buyer_content_reply_text);
            holder.reply.setOnClickListener(replyListener);
        }
        // Set after the branches, so every case carries the ids that the listener needs.
        holder.reply.setTag(R.id.comment_id,comment.id);
        holder.reply.setTag(R.id.reply_user_id,comment.userId);
        // Null or empty content becomes an empty string and is never passed to Html.fromHtml.
        holder.content.setText(TextUtils.isEmpty(comment.content) ? "" : Html.fromHtml(comment.content));

        holder.time.setText(formatTime(comment.commentTime, System.currentTimeMillis()));
    }

    // Relative time for recent comments, the plain date after three days
    private String formatTime(long commentTime, long now) {
        // Days, hours and minutes are each truncated, and hours and minutes come from the
        // remainder within the day. For example, a diff of 95,400,000 ms (26.5 h) gives days 1, so
        // 1天前, while 7,500,000 ms (2 h 5 min) gives hours 2.
        long diff = now - commentTime;
        long days = diff / (24 * 60 * 60 * 1000);
        long hours = diff %((long)24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minutes = diff % ((long)24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        // The test is strictly greater, so 3 days 23 hours still shows 3天前 and the date appears
        // only from four full days. A comment time later than now gives a negative diff and a
        // negative minute count.
        if (days > 3) {
            return DateUtils.formatDate("yyyy-MM-dd", commentTime);
        } else if (days >= 1) {
            return days + "天前";
        } else if (hours >= 1) {
            return hours + "小时前";
        } else {
            return minutes + "分钟前";
        }
    }


    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.article_comment_portrait)
        WSImageView portrait;
        @BindView(R.id.article_comment_user)
        TextView user;
        @BindView(R.id.article_comment_reply_user)
        TextView replyUser;
        @BindView(R.id.article_comment_content)
        TextView content;
        @BindView(R.id.article_comment_time)
        TextView time;
        @BindView(R.id.article_comment_reply)
        TextView reply;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
