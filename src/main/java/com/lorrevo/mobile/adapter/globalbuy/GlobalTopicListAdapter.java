/*
 * Shows topic cards from an inflated layout, each with an icon, a title, a formatted join count,
 * and a row of up to three content images. Clicking a card opens the topic screen. The adapter
 * starts with an empty list. The "more topics" button is hidden once per holder, and only the last
 * card shows its bottom spacer view.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalTopicBean;
import com.lorrevo.mobile.globalshopping.topic.GlobalTopicActivity;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.Collections;

/**
 * Global Buy中的话题列表的Adapter
 */

public class GlobalTopicListAdapter extends BaseAdapter<GlobalTopicBean> {

    public GlobalTopicListAdapter() {
        // The explicit type argument lets Collections.emptyList match
        // BaseAdapter<GlobalTopicBean>.
        super(Collections.<GlobalTopicBean>emptyList(), R.layout.fragment_global_buy_topic_item);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = super.onCreateViewHolder(parent, viewType);
        // The button is hidden at creation because no bind ever shows it again.
        holder.getView(R.id.more_topic_btn).setVisibility(View.GONE);  // 隐藏更多话题的按钮
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View bottomMarginView = holder.getView(R.id.bottom_marigin_v);
        // Visibility is set both ways on each bind because a recycled view may have been the last
        // item. With 5 items, only position 4 shows the spacer.
        if (position == getItemCount() - 1) {
            bottomMarginView.setVisibility(View.VISIBLE);
        } else {
            bottomMarginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindDetail(BaseHolder holder, final GlobalTopicBean bean) {
        Context context = holder.itemView.getContext();
        WSImageView topicImage = (WSImageView) holder.getView(R.id.topic_img);
        QcsImageLoader.getInstance().displayImage(bean.getTopicIcon(), topicImage, 4,
            QcsImageLoaderOption.getGreenLoadingOptions());
        ((TextView) holder.getView(R.id.topic_name_tv)).setText(bean.getTopicTitle());
        // The join count fills the argument slot in the topic_join_count_tips string resource.
        String joinCountText = context.getString(R.string.topic_join_count_tips, bean.getJoinCount());
        ((TextView) holder.getView(R.id.join_count_tv)).setText(joinCountText);

        WSImageView topic1Img = (WSImageView) holder.getView(R.id.topic_1_img);
        WSImageView topic2Img = (WSImageView) holder.getView(R.id.topic_2_img);
        WSImageView topic3Img = (WSImageView) holder.getView(R.id.topic_3_img);
        // If the image list is empty, the whole row of three images is hidden through their shared
        // parent.
        if (CollectionUtils.isEmpty(bean.getContentImageList())) {
            ((View) topic1Img.getParent()).setVisibility(View.GONE);
        } else {
            ((View) topic1Img.getParent()).setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(0), topic1Img, 4,
                QcsImageLoaderOption.getGreenLoadingOptions());
            // Missing second and third images are made INVISIBLE rather than GONE, so their slots
            // keep their space in the row. With two images, the first two load and the third slot
            // stays blank. Images after the third are ignored.
            if (bean.getContentImageList().size() > 1) {
                topic2Img.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(1), topic2Img, 4,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                topic2Img.setVisibility(View.INVISIBLE);
            }
            if (bean.getContentImageList().size() > 2) {
                topic3Img.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(2), topic3Img, 4,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                topic3Img.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is created on each bind so that it captures the bean of the current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is found from the view's context through ViewCompats. The topic id
                // (via Integer.valueOf), title, intro and icon are passed to the topic screen.
                GlobalTopicActivity.start(ViewCompats.getActivity(v.getContext()), Integer.valueOf(bean.getTopicId()),
                    bean.getTopicTitle(), bean.getTopicIntro(), bean.getTopicIcon());
            }
        });
    }
}
