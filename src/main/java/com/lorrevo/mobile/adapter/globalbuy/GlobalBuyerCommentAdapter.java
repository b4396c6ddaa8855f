/*
 * Shows comments with an avatar, nickname, an optional "reply to" line, the content, a relative
 * timestamp and a button labelled reply or delete. While attached to a RecyclerView the adapter
 * listens on the app bus for login and logout events. On each event it reloads the current user id
 * and rebinds every row so the button labels match the new user. Each holder gets a single click
 * listener when it is created, stored under tag 1, and its position is refreshed on every bind.
 * Button taps go to OnReplyListener with the position and the comment bean.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class GlobalBuyerCommentAdapter extends BaseAdapter {

    /**
     * Shared by all instances. It is used only for comments that are three or more days old.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    OnReplyListener replyListener;
    /**
     * Compared with each comment's author id to pick the button label. It is loaded in the
     * constructor and reloaded on login and logout.
     */
    private String currentUserId = null;

    public GlobalBuyerCommentAdapter(List<GlobalBuyMessageBean> list) {
        super(list, R.layout.activity_global_buy_comment_item);
        currentUserId = StorgeDataUtil.getUserId();
    }

    public void setReplyListener(OnReplyListener listener) {
        this.replyListener = listener;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attachment so the adapter only gets bus events while a
        // RecyclerView shows it. Any exception from registering is swallowed.
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Matches the registration in onAttachedToRecyclerView. Exceptions are ignored here as
        // well.
        try {
            Bus.getBus().unregister(this);
        } catch (Exception e) {
        }

    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // After login the user's own comments must switch to the delete label, so the id is
        // refreshed and every visible row is rebound.
        currentUserId = StorgeDataUtil.getUserId();
        notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // After logout the id is reloaded and all rows are redrawn. Combined with the isLogin
        // check in bindComment, no row keeps the delete label.
        currentUserId = StorgeDataUtil.getUserId();
        notifyDataSetChanged();
    }

    @Override
    protected void onHolderCreated(ViewGroup parent, BaseHolder holder, int viewType) {
        super.onHolderCreated(parent, holder, viewType);

        // One listener per holder is reused across rebinds. The avatar, reply button and whole row
        // are all wired to it, but only the reply_tv id reaches the reply callback.
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.reply_tv:
                        if (replyListener != null) {
                            // getPosition returns the value stored by onBindViewHolder, so the
                            // bean is read at the holder's latest bound position.
                            int position = getPosition();
                            replyListener.onReply(position, (GlobalBuyMessageBean) getDataList().get(position));
                        }
                }
            }
        };
        holder.getView(R.id.header_img).setOnClickListener(listener);
        holder.getView(R.id.reply_tv).setOnClickListener(listener);

        holder.itemView.setOnClickListener(listener);
        // Tag keys 1 and 2 are read back in onBindViewHolder and bindComment. A changed key must
        // be changed in all of these places.
        holder.setTag(1, listener);
        holder.setTag(2, QcsImageLoaderOption.getGrayCornerOptions());
    }

    /**
     * Updates the shared listener's position on each bind and hides the divider only on the row
     * whose position equals getItemCount() - 1.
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
        bindComment(holder, (GlobalBuyMessageBean) item);
    }

    protected void bindComment(BaseHolder holder, GlobalBuyMessageBean item) {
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

        // The "reply to" line appears only when the comment names a reply target. Its VIP icon
        // appears only when replyUserType is exactly 1, a stricter test than the one used for the
        // author's name.
        if (!TextUtils.isEmpty(item.getReplyNickName())) {
            replyTipsTextView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("回复").append(" ").append(item.getReplyNickName());

            if (1 == item.getReplyUserType()) {
                replyTipsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ba_vip_icon, 0);
            } else {
                replyTipsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            replyTipsTextView.setText(builder.toString());
        }else{
            replyTipsTextView.setVisibility(View.GONE);
        }


        TextView contentTextView = (TextView) holder.getView(R.id.content_tv);
        contentTextView.setText(item.getContent());

        TextView replyTextView = (TextView) holder.getView(R.id.reply_tv);
        // The button is always shown. Both labels trigger the same onReply callback, so the
        // receiver decides whether to reply or delete.
        replyTextView.setVisibility(View.VISIBLE);
        // TextUtils.equals treats two nulls as equal, so the isLogin check keeps a logged-out user
        // from matching comments whose user id is null.
        if (MKUserCenter.isLogin() && TextUtils.equals(currentUserId, item.getUserId()))
            replyTextView.setText("删除");
        else
            replyTextView.setText("回复");

        TextView timeTextView = (TextView) holder.getView(R.id.time_tv);
        timeTextView.setText(formatTime(item.getCommentTime()));
    }

    /**
     * Integer division truncates at each step. For example, 5400 seconds becomes 90 minutes, then
     * 1 hour, giving "1小时前". Ages of 3 days or more fall through to a yyyy-MM-dd date.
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
     * Called with the row position and its bean when the reply or delete button is tapped.
     */
    public interface OnReplyListener {
        void onReply(int position, GlobalBuyMessageBean messageBean);
    }
}
