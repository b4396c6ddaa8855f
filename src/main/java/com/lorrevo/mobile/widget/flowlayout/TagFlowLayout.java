/*
 * Registers itself as the adapter's change listener. On each change it removes all children and
 * builds one view per item, marking the starting selection. selectedPositions keeps the selection
 * between rebuilds and is cleared by each one. Positions double as child indices, which getChildAt
 * relies on to unselect a tag by position.
 */
package com.lorrevo.mobile.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. A tap on a tag goes to the click listener and, when a
 * selection limit is set, toggles the tag's selected state within that limit.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * -1 (the default) means no limit; 0 turns selection off.
     */
    public void setMaxSelectCount(int count) {
        // A limit below the current count clears every selection, e.g. three selected and a new
        // limit of 2 unselects all three; -1 never clears.
        if (count >= 0 && selectedPositions.size() > count) {
            for (int position : selectedPositions) {
                // Needs an adapter; the view is found by position because children are added in
                // adapter order.
                tagAdapter.unSelected(position, getChildAt(position));
            }
            selectedPositions.clear();
        }
        this.maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal set.
        return new HashSet<>(selectedPositions);
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Registered before building, so later notifyDataChanged calls rebuild this layout.
        tagAdapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        // Selections made by tapping are dropped; after a rebuild only the adapter's set and
        // setSelected decide what starts selected.
        selectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            // The selection is applied before the view is added.
            if (preChecked.contains(i) || tagAdapter.setSelected(i, tagAdapter.getItem(i))) {
                selectedPositions.add(i);
                tagAdapter.onSelected(i, tagView);
            }
            addView(tagView);
            // A tag whose view already has a click listener from getView keeps it, and then taps
            // neither toggle it nor reach onTagClickListener.
            if (!tagView.hasOnClickListeners()) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling runs before the click listener, so the listener sees the
                        // updated state; its return value is ignored.
                        toggleSelect(tagView, position);
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                        }
                    }
                });
            }
        }
    }

    private void toggleSelect(View tagView, int position) {
        // 0 makes tags unselectable, but taps still reach the click listener.
        if (maxSelectCount == 0) {
            return;
        }
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            tagAdapter.unSelected(position, tagView);
        } else {
            // Single-select swaps the selection, e.g. tapping 4 while 1 is selected leaves only 4
            // selected.
            if (maxSelectCount == 1 && selectedPositions.size() == 1) {
                int previous = selectedPositions.iterator().next();
                selectedPositions.clear();
                tagAdapter.unSelected(previous, getChildAt(previous));
            } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
                // For limits above one, a full selection ignores the tap and skips the select
                // listener.
                return;
            }
            selectedPositions.add(position);
            tagAdapter.onSelected(position, tagView);
        }
        if (onSelectListener != null) {
            // Receives a copy of the new selection after each change.
            onSelectListener.onSelected(getSelectedList());
        }
    }
}
