/*
 * Lists product comments under an optional header view. When a header is set, it takes adapter
 * position 0 and every comment moves down by one, so positions go through toDataPosition before
 * indexing the list. Rows alternate between white and a light gray by comment index. addComments
 * appends new comments or replaces the whole list.
 */
package com.lorrevo.mobile.adapter.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.comment.ProductCommentBean;
import com.lorrevo.mobile.widget.CommentItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 for the single header row and 1 for each comment row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private ArrayList<ProductCommentBean> comments;
    private View headerView;
    /**
     * Both colors are resolved once from resources at construction, and binding only reads them.
     */
    private int whiteColor;
    private int grayColor;

    public CommentListAdapter(Context context, ArrayList<ProductCommentBean> data) {
        this.comments = data;
        this.whiteColor = context.getResources().getColor(R.color.white);
        this.grayColor = context.getResources().getColor(R.color.gray_fbfcfc);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // Wraps the one header instance. getItemViewType asks for this type only while
            // headerView is non-null.
            holder = new HeaderHolder(headerView);
        } else {
            // Comment rows are built in code instead of inflated. The layout params make each row
            // fill the width and wrap its content height.
            CommentItemLayout layout = new CommentItemLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new ListHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's current adapter position rather than the position passed in.
        position = holder.getAdapterPosition();

        if (getItemViewType(position) == TYPE_HEADER) {
            // the header view is already set when its holder is created
            return;
        }

        // Example: with a header, adapter position 3 becomes comment index 2; without one it stays
        // 3.
        position = toDataPosition(position);

        ListHolder vh = (ListHolder) holder;

        // Striping follows the comment index, so the first comment is white whether or not a
        // header is shown.
        if (position % 2 == 0) {
            vh.itemView.setBackgroundColor(whiteColor);
        } else {
            vh.itemView.setBackgroundColor(grayColor);
        }

        ProductCommentBean bean = comments.get(position);
        ((CommentItemLayout) vh.itemView).bindComment(bean);

    }

    private int toDataPosition(int adapterPosition) {
        // Valid only for comment rows; called with the header's position 0 it would give -1.
        return headerView == null ? adapterPosition : adapterPosition - 1;
    }

    @Override
    public int getItemCount() {
        // Counts one row for the header, if present, plus each comment; a null list adds nothing.
        int itemCount = 0;
        if (headerView != null) {
            itemCount += 1;
        }

        if (comments != null) {
            itemCount += comments.size();
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return (headerView != null && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every row's position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class ListHolder extends RecyclerView.ViewHolder {

        public ListHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the comment count after the call. Null or empty input changes nothing even when
     * isRefresh is true, so an empty refresh keeps the old comments. Example: three existing
     * comments plus two new ones with isRefresh false gives 5.
     */
    public int addComments(List<ProductCommentBean> newComments,boolean isRefresh) {
        if (newComments == null || newComments.size() == 0) {
            return comments.size();
        }
        if (isRefresh){
            comments.clear();
        }
        comments.addAll(newComments);
        super.notifyDataSetChanged();
        return comments.size();
    }
}
