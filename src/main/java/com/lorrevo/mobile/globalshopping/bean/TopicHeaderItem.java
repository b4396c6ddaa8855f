/*
 * Supplies a RecyclerView header row for a topic. createViewHolder builds a ViewHolder whose views
 * are bound by ButterKnife, and bindViewHolder fills the title, HTML description and icon from the
 * TopicBean given to setTopic. The expanded flag lives on the item rather than the holder, so the
 * description's state is restored whenever the row is rebound. Listeners on the description and
 * the arrow keep that flag and the arrow's visibility in step. setTopic must be called before
 * binding, otherwise bindView leaves the views as they are.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.annotation.LayoutRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.adapter.HeaderItem;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.utils.SafeAssigner;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.WSImageView;

public class TopicHeaderItem extends HeaderItem {

    /**
     * Passed to setExpandableHtmlText on each bind. It is updated both by the expand listener and
     * by the arrow click.
     */
    boolean expanded;
    private TopicBean topic;
    /**
     * Placeholder shown while the icon loads. It is replaced each time initViewHolder runs.
     */
    private ImageLoadingDrawable loadingDrawable;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View layout) {
        return initViewHolder(layout);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        bindView(((ViewHolder) holder));
    }

    public TopicHeaderItem(@LayoutRes int layout) {
        super(layout);
    }

    /**
     * Builds a new green placeholder from the view's resources before the holder exists. Every
     * later bind of this item uses the newest one.
     */
    public ViewHolder initViewHolder(View v) {
        loadingDrawable = new ImageLoadingDrawable(ResourcesCompat.getColor(v.getResources(), R.color.common_green, null));
        return new ViewHolder(v);
    }

    public void bindView(final ViewHolder holder) {

        // With no topic set, nothing is filled and no listeners are attached.
        if (topic != null) {
            SafeAssigner.setTextSafely(holder.titleV, topic.title);
            SafeAssigner.setExpandableHtmlText(holder.descV, topic.desc, expanded);
            SafeAssigner.loadImage(holder.iconV, topic.iconUrl, loadingDrawable);
            // A fresh listener is set on every bind, so it always refers to the holder being bound
            // now.
            holder.descV.setListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpandStateChanged(final boolean isExpanded) {
                    expanded = isExpanded;
                    // The visibility change is posted to run after the current pass. The arrow is
                    // hidden while the description is expanded and shown while it is collapsed.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.expanderV.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                        }
                    });

                }

                @Override
                public void onCollapseRejected() {
                    Log.info(tag, "collapse operation is forbidden here");
                }

                @Override
                public void hideExpander() {
                    // The arrow is also hidden when the description reports that no expander is
                    // needed.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.expanderV.setVisibility(View.GONE);
                        }
                    });
                }
            });

            // Clicking the arrow toggles the description and flips the stored flag.
            holder.expanderV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.descV.toggle();
                    expanded = !expanded;
                }
            });
        }
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.global_topic_header_icon)
        WSImageView iconV;
        @BindView(R.id.global_topic_header_title)
        TextView titleV;
        @BindView(R.id.global_topic_header_desc)
        ExpandableTextView descV;
        @BindView(R.id.global_topic_header_expander)
        ImageView expanderV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plain data holder read by bindView. Its fields are handed straight to SafeAssigner.
     */
    public static class TopicBean {

        public String title;
        public String desc;
        public String iconUrl;

    }

}
