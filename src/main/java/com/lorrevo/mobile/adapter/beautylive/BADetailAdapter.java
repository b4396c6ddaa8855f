/*
 * Shows a detail page as one list: a header row at position 0 and then one row per comment. The
 * header shows the photo strip and skill grid from the detail, plus a tip when there are no
 * comments. Each comment row shows the text, the nickname and a star count. setDetail replaces the
 * header data and redraws only that row.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.beautylive.BAComment;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.QCSRatingBar;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.util.List;

public class BADetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "BADetailAdapter";

    /**
     * getItemViewType returns this for position 0 and VIEW_TYPE_COMMENT for every later position;
     * onCreateViewHolder treats any value other than this as a comment row.
     */
    private static final int VIEW_TYPE_DETAIL = 1;
    private static final int VIEW_TYPE_COMMENT = 2;

    /**
     * May be null; getItemCount then shows the header alone, so comments.get is never reached.
     */
    List<BAComment> comments;
    BADetail detail;

    public BADetailAdapter(BADetail detail, List<BAComment> comments) {
        this.comments = comments;
        this.detail = detail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (VIEW_TYPE_DETAIL == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ba_detail_content_t, parent, false);
            BADetailHolder viewHolder = new BADetailHolder(itemView);
            holder = viewHolder;
            // The horizontal layout manager is attached once per holder at creation, not on each
            // bind.
            viewHolder.photoRv.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder.photoRv.setHasFixedSize(true);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ba_detail_comment_t, parent, false);
            BACommentHolder viewHolder = new BACommentHolder(itemView);
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BACommentHolder) {
            // Position 0 is the detail header, comments follow it
            BAComment comment = comments.get(position - 1);
            BACommentHolder oh = (BACommentHolder) holder;
            if (TextUtils.isEmpty(comment.getComment())) {
                // An empty or null comment shows a fixed tip string instead of blank text.
                oh.commentTv.setText(R.string.beauty_detail_empty_comment_tips);
            } else {
                oh.commentTv.setText(comment.getComment());
            }
            oh.commentNameTv.setText(comment.getNick_name());
            // Fractions are dropped, so a score of 4.7 shows 4 stars.
            oh.starBar.setCountSelected(Float.valueOf(comment.getScore()).intValue());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) oh.dividerV.getLayoutParams();
            oh.dividerV.setLayoutParams(params);
        } else {
            BADetailHolder oh = (BADetailHolder) holder;
            if (!CollectionUtils.isEmpty(detail.getPhoto_list())) {
                oh.photoLl.setVisibility(View.VISIBLE);
                // A new photo adapter is set on every bind, so the strip always reflects the
                // current detail.
                oh.photoRv.setAdapter(new BADetailPhotoAdapter(detail.getPhoto_list()));
            } else {
                oh.photoLl.setVisibility(View.GONE);
            }
            // Refreshed on each header bind, so the tip follows the current comment list.
            if (CollectionUtils.isEmpty(comments)) {
                oh.noCommentLl.setVisibility(View.VISIBLE);
            }else {
                oh.noCommentLl.setVisibility(View.GONE);
            }
            if (!CollectionUtils.isEmpty(detail.getSkill_list())) {
                LogUtil.d(TAG, "getSkill_list==" + detail.getSkill_list().size());
                oh.skillFgl.setAdapter(new BADetailSkillAdapter(detail.getSkill_list()));

            } else {
                // Clearing the adapter removes skills left over from an earlier bind of this
                // holder.
                oh.skillFgl.setAdapter(null);
            }
        }
    }

    public void setDetail(BADetail detail) {
        this.detail = detail;
        // Only the header row is redrawn; the comment rows are left as they are.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_DETAIL : VIEW_TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // There is always at least the header; for example, 3 comments give 4 rows.
        return 1 + (CollectionUtils.isEmpty(comments) ? 0 : comments.size());
    }

    static class BADetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.skill_fgl)
        FixGridLayout skillFgl;
        @BindView(R.id.skill_ll)
        LinearLayout skillLl;
        @BindView(R.id.photo_rv)
        RecyclerView photoRv;
        @BindView(R.id.photo_ll)
        LinearLayout photoLl;
        @BindView(R.id.comment_ll)
        LinearLayout commentLl;
        @BindView(R.id.not_comment_tips_ll)
        View noCommentLl;

        public BADetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class BACommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ba_comments_divider_v)
        View dividerV;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.star_bar)
        QCSRatingBar starBar;
        @BindView(R.id.comment_name_tv)
        TextView commentNameTv;

        public BACommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
