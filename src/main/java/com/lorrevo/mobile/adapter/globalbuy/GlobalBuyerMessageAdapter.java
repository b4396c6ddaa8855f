/*
 * Shows messages that reply to the user, each with the sender's avatar, name, a fixed "replied to
 * you" label, the content or a deleted placeholder, a relative time and an article thumbnail. Each
 * holder gets one click listener when it is created, and its position is refreshed on every bind.
 * Tapping anywhere on the row except the avatar calls OnReplyListener with that position and bean.
 * Holder tags 2 and 3 hold the image options for the avatar and the thumbnail.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GlobalBuyerMessageAdapter extends BaseAdapter {

    /**
     * Shared by all instances. It formats only messages that are three or more days old.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    OnReplyListener replyListener;

    public GlobalBuyerMessageAdapter(List<GlobalBuyMessageBean> list) {
        super(list, R.layout.activity_globalbuy_message_item);
    }

    public void setReplyListener(OnReplyListener listener) {
        this.replyListener = listener;
    }


    @Override
    protected void onHolderCreated(ViewGroup parent, BaseHolder holder, int viewType) {
        super.onHolderCreated(parent, holder, viewType);

        // Clicks on header_img are ignored. Any other view wired to this listener, here the row
        // itself, calls onReply.
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.header_img:
                        break;
                    default:
                        if (replyListener != null) {
                            // The position comes from setPosition in onBindViewHolder, so the bean
                            // lookup follows the holder's latest bind.
                            int position = getPosition();
                            replyListener.onReply(position, (GlobalBuyMessageBean) getDataList().get(position));
                        }
                        break;
                }
            }
        };
        holder.getView(R.id.header_img).setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);

        holder.itemView.setOnClickListener(listener);
        // Tags 1 to 3 are read back in onBindViewHolder and bindMessage, so the keys must stay in
        // step.
        holder.setTag(1, listener);
        holder.setTag(2, QcsImageLoaderOption.getGrayCornerOptions());
        // The green loading options are used only for the article thumbnail in bindMessage.
        holder.setTag(3, QcsImageLoaderOption.getGreenLoadingOptions());
    }

    /**
     * Updates the listener's stored position, then hides the divider on the row at getItemCount()
     * - 1.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ((AbstractClickListener) holder.getTag(1)).setPosition(position);

        //最后一个item不显示分割线
        holder.getView(R.id.divider_v).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindItem(BaseHolder holder, Object item) {
        bindMessage(holder, (GlobalBuyMessageBean) item);
    }

    protected void bindMessage(BaseHolder holder, GlobalBuyMessageBean item) {
        WSImageView userIcon = (WSImageView) holder.getView(R.id.header_img);
        QcsImageLoader.getInstance().displayImage(item.getHeader(), userIcon, 4, (DisplayImageOptions) holder.getTag(2));

        TextView userNameTextView = (TextView) holder.getView(R.id.name_tv);
        userNameTextView.setText(item.getNickName());
        // A user type of 0 shows no badge. Any other value adds the VIP icon on the right of the
        // name.
        if (item.getUserType() == 0) {
            userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            userNameTextView
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ba_vip_icon, 0);
        }
        TextView replyTipsTextView = (TextView) holder.getView(R.id.reply_tips_tv);
        // The label is the same for every row, unlike the comment adapter, which names the reply
        // target.
        replyTipsTextView.setText("回复你：");
        TextView contentTextView = (TextView) holder.getView(R.id.content_tv);
        // Only an isDeleted value of 1 shows the placeholder. Any other value shows the message
        // content.
        if (1 == item.getIsDeleted()) {
            contentTextView.setText("该内容已被删除");
        } else {
            contentTextView.setText(item.getContent());
        }

        TextView timeTextView = (TextView) holder.getView(R.id.time_tv);
        timeTextView.setText(formatTime(item.getCommentTime()));
        WSImageView replyIcon = (WSImageView) holder.getView(R.id.article_img);
        // The thumbnail loads from the bean's image URL using the tag 3 options.
        QcsImageLoader.getInstance().displayImage(item.getImageUrl(), replyIcon, 4, (DisplayImageOptions) holder.getTag(3));
    }

    /**
     * Uses the same thresholds as the comment adapter. For example, 59 seconds shows "59秒前", 3600
     * seconds becomes 1 hour, and 3 or more days shows a yyyy-MM-dd date.
     */
    private String formatTime(long time) {
        long delta = (System.currentTimeMillis() - time) / 1000;
        if (delta < 60)
            return String.format(Locale.getDefault(), "%d秒前", delta);

        delta /= 60;
        if (delta < 60)
            return String.format(Locale.getDefault(), "%d分钟前", delta);

        delta /= 60;
        if (delta < 24)
            return String.format(Locale.getDefault(), "%d小时前", delta);

        delta /= 24;
        if (delta < 3)
            return String.format(Locale.getDefault(), "%d天前", delta);
        else
            return dateFormat.format(new Date(time));
    }

    /**
     * Called with the row position and bean when any part of a row other than the avatar is
     * tapped.
     */
    public interface OnReplyListener {
        void onReply(int position, GlobalBuyMessageBean messageBean);
    }
}
