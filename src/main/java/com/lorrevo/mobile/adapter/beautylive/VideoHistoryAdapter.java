/*
 * Shows a list of past live videos, one row per VideoHistory entry. Each row shows the avatar,
 * nick name and aptitude from getBa_info, then the start time, the duration and a horizontal strip
 * of recommended goods. onCreateViewHolder builds one click listener per holder and parks it in
 * the name view's tag. onBindViewHolder takes it back out and updates its position, so a tap on
 * the avatar reads the current row from histories, reports a statistic and opens the detail
 * screen. Each position gets a VideoHistoryGoodsAdapter on first bind, which is then reused from
 * goodsAdapters.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.BADetailActivity;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistory;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.utils.ui.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频历史记录
 */

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.VideoHistoryHolder> {

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are set before
     * onCreateViewHolder or onBindViewHolder touch them.
     */
    static class VideoHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ba_header_img)
        RoundedImageView baHeaderImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.level_tv)
        TextView levelTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        @BindView(R.id.video_time_tv)
        TextView videoTimeTv;

        @BindView(R.id.recommended_goods_rv)
        RecyclerView recommendedGoodsRv;

        @BindView(R.id.no_record_tv)
        TextView noRecordTv;

        public VideoHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read while binding and again inside click listeners, so the row's entry must still be at the
     * same index when it is tapped.
     */
    List<VideoHistory> histories;

    public VideoHistoryAdapter(List<VideoHistory> histories) {
        this.histories = histories;
    }

    @Override
    public VideoHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_beauty_live_history_item, parent, false);
        VideoHistoryHolder holder = new VideoHistoryHolder(view);

        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position that onBindViewHolder last stored on this listener, so a tap
                // resolves to the entry this recycled holder currently shows.
                VideoHistory videoHistory = histories.get(getPosition());
                BADetail baDetail = videoHistory == null ? null : videoHistory.getBa_info();
                // A tap does nothing for null entries or entries whose getBa_info is null.
                if (baDetail != null) {
                    BeautyLive.reportBaStatistics(view.getContext(), "10051", baDetail.getId(), baDetail.getNickName());
                    BADetailActivity.start(view.getContext(), baDetail);
                }
            }
        };

        // Only the avatar gets the click listener; the name view just stores it as a tag.
        holder.baHeaderImg.setOnClickListener(listener);

        // the listener is kept on the name view so the bound position can be updated
        holder.nameTv.setTag(listener);

        // 推荐商品
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recommendedGoodsRv.setLayoutManager(linearLayoutManager);
        // Fixed size tells the inner list that changes to its adapter's items do not change its
        // own size, so it can skip re-measuring.
        holder.recommendedGoodsRv.setHasFixedSize(true);

        return holder;
    }

    /**
     * Static, so it is built once from a string resource on the first bind and shared by every
     * instance of this adapter.
     */
    private static SimpleDateFormat timeFormat;

    @Override
    public void onBindViewHolder(VideoHistoryHolder holder, int position) {
        final VideoHistory video = histories.get(position);

        // Holders only come from onCreateViewHolder, which always sets this tag, so it is present
        // here.
        AbstractClickListener listener = (AbstractClickListener) holder.nameTv.getTag();
        listener.setPosition(position);
        // Reset to the placeholder first because holders are recycled; without this, a row with no
        // avatar would keep the previous row's picture.
        holder.baHeaderImg.setImageResource(R.drawable.default_gray_corner);

        if (video != null && video.getBa_info() != null) {
            if (!TextUtils.isEmpty(video.getBa_info().getAvatar())) {
                QcsImageLoader.getInstance().displayImage(video.getBa_info().getAvatar(), holder.baHeaderImg, QcsImageLoaderOption.getBaGrayCornerOptions());
            }

            holder.nameTv.setText(video.getBa_info().getNick_name());
            holder.levelTv.setText(video.getBa_info().getAptitude());
        } else {
            holder.nameTv.setText("");
            holder.levelTv.setText("");
        }

        // A null entry hides the goods strip and shows the no-record text, then returns before any
        // getter on video is called.
        if (video == null) {
            holder.timeTv.setText("");
            holder.videoTimeTv.setText("");
            holder.recommendedGoodsRv.setVisibility(View.GONE);
            holder.noRecordTv.setVisibility(View.VISIBLE);
            return;
        }

        Context context = holder.baHeaderImg.getContext();

        // Made lazily here because bind is the first point where a Context is at hand.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(context.getString(R.string.ba_history_time_format));
        }

        // 时间
        holder.timeTv.setText(timeFormat.format(new Date(video.getStart_time())));

        // 持续时间
        if (video.getTime_long() > 3600) {
            // Over 3600 shows whole hours and the leftover minutes and drops the rest, e.g. 3725
            // gives 3725/3600 = 1 and (3725%3600)/60 = 2. Exactly 3600 falls to the next branch as
            // 60 and 0.
            holder.videoTimeTv.setText(String.format(context.getString(R.string.ba_history_hour_format),
                    video.getTime_long()/3600, (video.getTime_long()%3600)/60));
        } else if (video.getTime_long() > 60) {
            // From 61 to 3600 shows minutes and the remainder, e.g. 125 gives 2 and 5.
            holder.videoTimeTv.setText(String.format(context.getString(R.string.ba_history_minutes_format),
                    video.getTime_long()/60, video.getTime_long()%60));
        } else {
            // 60 or less, zero and negatives included, is shown as is.
            holder.videoTimeTv.setText(String.format(context.getString(R.string.ba_history_seconds_format), video.getTime_long()));
        }

        // 推荐商品
        if (CollectionUtils.isEmpty(video.getItem_list())) {
            holder.recommendedGoodsRv.setVisibility(View.GONE);
            holder.noRecordTv.setVisibility(View.VISIBLE);
        } else {
            holder.noRecordTv.setVisibility(View.GONE);
            holder.recommendedGoodsRv.setVisibility(View.VISIBLE);

            RecyclerView.Adapter adapter;
            // Keyed by row position: once a position has an adapter, later binds of that position
            // reuse it instead of building one from the current entry's list.
            if (goodsAdapters.containsKey(position) && goodsAdapters.get(position) != null) {
                adapter = goodsAdapters.get(position);
            } else {
                adapter = new VideoHistoryGoodsAdapter(video.getItem_list());
                goodsAdapters.put(position, adapter);
            }

            holder.recommendedGoodsRv.setAdapter(adapter);
        }
    }

    /**
     * Holds one goods adapter per row position; entries are added lazily in onBindViewHolder and
     * never removed here.
     */
    private final Map<Integer, RecyclerView.Adapter> goodsAdapters = new HashMap<>();

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty judges histories empty, so size() is only
        // called otherwise.
        return CollectionUtils.isEmpty(histories) ? 0 : histories.size();
    }
}
