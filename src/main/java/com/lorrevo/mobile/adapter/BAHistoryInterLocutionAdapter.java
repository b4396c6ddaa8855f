/*
 * Shows the user's recent instant-messaging contacts in a RecyclerView and opens a one-to-one chat
 * when a row is tapped. setContacts appends to the list or replaces it, then redraws.
 * onBindViewHolder fills each row from its RecentContact plus profile data looked up by contact id
 * in UserInformationDataCache. The adapter itself is the click listener for every row, and it
 * finds the tapped row from the position stored in the view's tag, so a row must be bound before a
 * click on it can resolve.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.cache.UserInformationDataCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lorrevo.beautylive.im.msg.IMHistory;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.im.IMCommunication;
import com.lorrevo.mobile.ui.im.kit.NimUIKit;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BAHistoryInterLocutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "BAHistoryInterLocutionAdapter";
    private LayoutInflater inflater;
    /**
     * The adapter owns this list; setContacts copies incoming items into it and never keeps the
     * caller's list.
     */
    private List<RecentContact> recentContacts = new ArrayList<>();
    private Activity activity;

    public BAHistoryInterLocutionAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderList(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolder = (ViewHolderList) holder;
            // One adapter instance listens for every row, so the tag set next is how onClick tells
            // rows apart; it is reset on each bind so a recycled holder carries its current
            // position.
            viewHolder.itemAnswerRLayout.setOnClickListener(this);
            viewHolder.itemAnswerRLayout.setTag(position);
            // When a message's preview text contains 音视频, the row shows an empty preview instead
            // of that text.
            if (recentContacts.get(position).getContent().contains("音视频")){
                viewHolder.itemAnswerNewestNews.setText("");
            }else{
                viewHolder.itemAnswerNewestNews.setText(recentContacts.get(position).getContent());
            }


            viewHolder.itemAnswerTime.setText(Utils.formatTime(recentContacts.get(position).getTime()));
            // INVISIBLE, unlike GONE, keeps the badge's space, so the row layout does not shift
            // when the unread count drops to 0; the count text is still set while the badge is
            // hidden.
            viewHolder.shoppingCartNum.setVisibility(recentContacts.get(position).getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            viewHolder.shoppingCartNum.setText(String.valueOf(recentContacts.get(position).getUnreadCount()));

            IMHistory imHistory = UserInformationDataCache.getInstance()
                    .getIMComBination(recentContacts.get(position).getContactId());

            // With no cached profile data, the name and avatar are left as they are for this bind.
            if (imHistory != null) {
                viewHolder.itemAnswerName.setText(imHistory.getNick_name());
                QcsImageLoader.getInstance().displayImage(imHistory.getAvatar(), viewHolder.itemAnswerUserImage, QcsImageLoaderOption.getDefaultHeaderOptions());
            }

        }
    }

    @Override
    public int getItemCount() {
        return recentContacts.size();
    }

    @Override
    public void onClick(View v) {
        String nickName = "";
        String aptitude = "";
        // The cast unboxes the Integer tag written in onBindViewHolder; a view without that tag
        // throws here.
        int position = (int) v.getTag();
        IMHistory imHistory = UserInformationDataCache.getInstance()
                .getIMComBination(recentContacts.get(position).getContactId());
        String accid = MKStorage.getStringValue("netease_accid", "");
        if (imHistory != null && accid != null) {
            // The history is saved asynchronously and only success is logged; the failure and
            // error callbacks do nothing, so the chat below opens whatever the outcome.
            IMCommunication.saveImHistory(imHistory.getUser_id(), imHistory.getNetease_accid(), accid, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    MKBaseResponse response = (MKBaseResponse) result;
                    LogUtil.d(TAG, "" + response.getMsg());
                }

                @Override
                public void onFail(MKBaseObject result) {

                }

                @Override
                public void onError() {

                }
            });
        }

        // With no cached profile the chat still opens, with an empty nickname and aptitude, and
        // DemoCache keeps its previous id.
        if (imHistory != null) {
            nickName = imHistory.getNick_name();
            aptitude = imHistory.getAptitude();
            DemoCache.setBaId(imHistory.getUser_id()+"");
        }
        NimUIKit.startChatting(activity,
                recentContacts.get(position).getContactId(),
                SessionTypeEnum.P2P,
                null,
                null,
                nickName,
                aptitude);

    }

    /**
     * Returns the list size after the call. Null or empty input leaves the list untouched and
     * skips the redraw, even when isRefresh is true. Example: with 5 rows, 3 new contacts give 8
     * without refresh and 3 with refresh.
     */
    public int setContacts(List<RecentContact> recentContacts, boolean isRefresh) {
        if (recentContacts == null || recentContacts.size() == 0) {
            return this.recentContacts.size();
        }

        if (isRefresh) {
            this.recentContacts.clear();
        }
        this.recentContacts.addAll(recentContacts);
        // A single full redraw covers both the clear and the append.
        super.notifyDataSetChanged();
        return this.recentContacts.size();
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.item_answer_user_image)
        ImageView itemAnswerUserImage;
        @BindView(R.id.item_answer_name)
        TextView itemAnswerName;
        @BindView(R.id.item_answer_time)
        TextView itemAnswerTime;
        @BindView(R.id.item_answer_newest_news)
        TextView itemAnswerNewestNews;
        @BindView(R.id.shopping_cart_num)
        TextView shoppingCartNum;
        @BindView(R.id.item_answer_r_layout)
        RelativeLayout itemAnswerRLayout;

        public ViewHolderList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
