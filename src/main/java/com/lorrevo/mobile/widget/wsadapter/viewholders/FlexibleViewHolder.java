package com.lorrevo.mobile.widget.wsadapter.viewholders;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Holder of a FlexibleAdapter row; it knows its adapter and whether it shows a sticky header.
 */
public class FlexibleViewHolder extends RecyclerView.ViewHolder {

    protected final FlexibleAdapter mAdapter;
    private final boolean stickyHeader;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        this.mAdapter = adapter;
        this.stickyHeader = stickyHeader;
    }

    public boolean isStickyHeader() {
        return stickyHeader;
    }

    /**
     * Animators to run when the row scrolls in; none by default.
     */
    public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
    }
}
