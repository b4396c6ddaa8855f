/*
 * Turns each BADetail into a list row and caches a ButterKnife-bound ViewHolder in the row's tag
 * so recycled rows skip the lookups. When a row view is first inflated, one click listener is
 * created and stored in rootLl's tag. Every getView updates that listener's position, so a click
 * reports a statistic and opens the detail screen for the item the row currently shows. Binding
 * fills the avatar, a status label and background chosen by status code, the name, aptitude,
 * score, service count, star rating and skill grid. The first row also gets extra top padding
 * based on screen width.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.BADetailActivity;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.adapter.BaseListViewAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.QCSRatingBar;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.util.ArrayList;
import java.util.List;

public class BeautyLiveListAdapter extends BaseListViewAdapter<BADetail> {

    public BeautyLiveListAdapter(List<BADetail> list) {
        super(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_beauty_live_item, parent, false);
            //缓存内部控件
            viewHolder = new ViewHolder(convertView);
            //缓存viewHolder
            convertView.setTag(viewHolder);
            // The item is looked up at click time from the stored position, not captured here,
            // because this listener stays with the row view across recycling.
            AbstractClickListener listener = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    BeautyLive.reportBaStatistics(v.getContext(), "10051", getItem(getPosition()).getId(), getItem(getPosition()).getNickName());
                    BADetailActivity.start(v.getContext(), getItem(getPosition()));
                }
            };
            viewHolder.rootLl.setOnClickListener(listener);
            viewHolder.rootLl.setTag(listener);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This works for both new and recycled rows, since either branch above leaves the listener
        // in rootLl's tag.
        AbstractClickListener listener = (AbstractClickListener) viewHolder.rootLl.getTag();
        listener.setPosition(position);
        BADetail baDetail = getItem(position);
        // Shows the gray placeholder before the loader runs, so a recycled row does not keep the
        // previous avatar.
        viewHolder.headerImg.setImageResource(R.drawable.default_gray_corner);
        QcsImageLoader.getInstance().displayImage(baDetail.getAvatar(), viewHolder.headerImg,
                QcsImageLoaderOption.getBaGrayCornerOptions());
        int id = 0;
        int backgroundId = 0;
        // Only status codes 0, 1 and 2 choose a label and background here.
        switch (baDetail.getStatus()){
            case 0:
                id = R.string.beauty_live_status_offline;
                backgroundId = R.drawable.beauty_live_offline_status;
                break;
            case 1:
                id = R.string.beauty_live_status_busy;
                backgroundId = R.drawable.beauty_live_busy_status;
                break;
            case 2:
                id = R.string.beauty_live_status_free;
                backgroundId = R.drawable.beauty_live_free_status;
                break;
        }
        viewHolder.statusTv.setBackgroundResource(backgroundId);
        viewHolder.statusTv.setText(id);
        viewHolder.baNameTv.setText(baDetail.getNick_name());
        viewHolder.baDescTv.setText(baDetail.getAptitude());
        // Wraps the comment score in the bracket strings taken from resources.
        viewHolder.baScoreTv.setText(parent.getContext().getString(R.string.beauty_live_left_brackets) + baDetail.getComment_score() + parent.getContext().getString(R.string.beauty_live_right_brackets));
        viewHolder.serviceCountTv.setText(baDetail.getService_count() + parent.getContext().getString(R.string.beauty_live_service_unit));
        viewHolder.starBar.setCountSelected(Float.valueOf(baDetail.getComment_score()));
        // The top padding is applied to rootLl's parent, not to rootLl itself.
        ViewGroup viewGroup = (ViewGroup) viewHolder.rootLl.getParent();
        int top = 0;
        // Example: a screen width of 1080 gives 1080 × 0.6053333 × 2 / 3 ≈ 435.84, truncated to
        // 435. Every other position sets 0, which clears padding left on a recycled first-row
        // view.
        if(position == 0){
            int screenWidth = AndroidUtil.getScreenWidth(parent.getContext());
            top = (int) (screenWidth * 0.6053333f * 2 / 3);
        }
        viewGroup.setPadding(viewGroup.getPaddingLeft(), top, viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
        List<String> skillList = baDetail.getSkill_list();
        // If the skill list is null or empty, the grid gets an adapter over an empty list.
        if (!CollectionUtils.isEmpty(baDetail.getSkill_list()) && skillList.size() > 0) {
            // A new skill adapter is created on every bind, so the grid always reflects the
            // current item's list.
            viewHolder.baSkillFtl.setAdapter(new BADetailSkillAdapter(skillList));
        } else {
            viewHolder.baSkillFtl.setAdapter(new BADetailSkillAdapter(new ArrayList<String>()));
        }
        return convertView;
    }

    /**
     * Its nine fields are assigned by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor, and they must match that binder's ids.
     */
    static class ViewHolder {
        @BindView(R.id.header_img)
        ImageView headerImg;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.ba_name_tv)
        TextView baNameTv;
        @BindView(R.id.ba_desc_tv)
        TextView baDescTv;
        @BindView(R.id.ba_score_tv)
        TextView baScoreTv;
        @BindView(R.id.service_count_tv)
        TextView serviceCountTv;
        @BindView(R.id.star_bar)
        QCSRatingBar starBar;
        @BindView(R.id.ba_skill_ftl)
        FixGridLayout baSkillFtl;
        @BindView(R.id.ba_item_ll)
        ViewGroup rootLl;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
