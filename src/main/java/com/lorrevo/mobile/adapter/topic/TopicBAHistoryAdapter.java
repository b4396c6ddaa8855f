/*
 * Shows a RecyclerView list of TopicBA entries: each card has a large photo, an avatar, a status
 * badge, a nickname and a level, and opens BADetailActivity when tapped. createHolder inflates the
 * card and gives each holder one click listener, kept both on the item view and as the status
 * view's tag. bindHolder fetches that tag to store the current position, then fills the views from
 * items. When tapped, the listener builds a BADetail from the item at that position.
 */
package com.lorrevo.mobile.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.BADetailActivity;
import com.lorrevo.mobile.adapter.topic.uibean.TopicBA;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.List;

public class TopicBAHistoryAdapter extends RecyclerView.Adapter<TopicBAHistoryAdapter.BAHistoryHolder> {
    /**
     * Kept as the same list object passed to the constructor, so later changes to that list show
     * here; getItemCount treats null as empty.
     */
    List<? extends TopicBA> items;

    @Override public void onBindViewHolder(BAHistoryHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override public BAHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public TopicBAHistoryAdapter(List<? extends TopicBA> topics){
        items = topics;
    }

    static class BAHistoryHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.photo_img) ImageView photoImg;
        @BindView(R.id.header_img) ImageView headerImg;
        @BindView(R.id.status_tv) TextView statusTv;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.level_tv) TextView levelTv;
        public BAHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public BAHistoryHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.activity_lorrevo_topic_ba_item_item,parent,false);
        AbstractClickListener listener = new AbstractClickListener() {
            @Override public void onClick(View view) {
                // Uses the position that bindHolder stored, so a tap maps to the item last bound
                // to this holder.
                TopicBA topicBA = items.get(getPosition());
                // Copies the topic's fields into a new BADetail, mapping header to avatar and
                // level to aptitude, for both the tracked event and the detail screen.
                BADetail beautyAdviser = new BADetail();
                beautyAdviser.setId(topicBA.getId());
                beautyAdviser.setStatus(topicBA.getStatus());
                beautyAdviser.setAvatar(topicBA.getHeader());
                beautyAdviser.setNick_name(topicBA.getNickName());
                beautyAdviser.setAptitude(topicBA.getLevel());
                BeautyLive.trackEvent(view.getContext(), "10038", beautyAdviser.getId(), beautyAdviser.getNickName());
                BADetailActivity.start(view.getContext(),beautyAdviser);
            }
        };
        // the listener is kept as a tag so that binding can update its position
        BAHistoryHolder historyHolder = new BAHistoryHolder(itemView);
        historyHolder.itemView.setOnClickListener(listener);
        historyHolder.statusTv.setTag(listener);
        return historyHolder;
    }

    /**
     * The tag's position is updated first on every bind, because a holder is reused for new
     * positions. The placeholders are set before loading so that a reused card does not keep the
     * previous item's images.
     */
    public void bindHolder(BAHistoryHolder holder, int position){
        ((AbstractClickListener)holder.statusTv.getTag()).setPosition(position);
        holder.photoImg.setImageResource(R.drawable.loading_default_img);
        holder.headerImg.setImageResource(R.drawable.default_gray_corner);
        TopicBA topicBA = items.get(position);
        QcsImageLoader.getInstance().displayImage(topicBA.getBigImage(), holder.photoImg, QcsImageLoaderOption.getGreenLoadingOptions());
        QcsImageLoader.getInstance().displayImage(topicBA.getHeader(), holder.headerImg, QcsImageLoaderOption.getBaGrayCornerOptions());

        int backgroundRes;
        int textRes;
        // Status 1 gives the busy badge and 2 the free badge; any other value, e.g. 0 or 3, gives
        // the offline badge.
        switch (topicBA.getStatus()){
            case 1:{
                backgroundRes = R.drawable.beauty_live_busy_status;
                textRes = R.string.beauty_live_status_busy;
                break;
            }
            case 2:{
                backgroundRes = R.drawable.beauty_live_free_status;
                textRes = R.string.beauty_live_status_free;
                break;
            }default:{
                backgroundRes = R.drawable.beauty_live_offline_status;
                textRes = R.string.beauty_live_status_offline;
                break;
            }
        }
        holder.statusTv.setBackgroundResource(backgroundRes);
        holder.statusTv.setText(textRes);
        holder.nameTv.setText(topicBA.getNickName());
        holder.levelTv.setText(topicBA.getLevel());

    }

    @Override public int getItemCount() {
        return CollectionUtils.isEmpty(items)?0:items.size();
    }

}
