/*
 * Lays out adapter-made cells in a grid of equal-width columns. setAdapter hooks the grid to the
 * adapter's observable, bindViews makes the children match the adapter and wires their clicks,
 * onMeasure sizes the rows and onLayout places the cells using the same cell width. An adapter's
 * notifyDataSetChanged reaches bindViews through the observer.
 */
package com.lorrevo.utils.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.utils.R;

/**
 * A grid with a fixed number of equal columns (fixColumnCount, 4 by default), filled row by row
 * with the views of a {@link FixGridAdapter}; each row is as tall as its tallest cell. Tapping a
 * cell reports its position to the {@link OnItemClickListener}.
 */
public class FixGridLayout extends ViewGroup {

    private int columnCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private FixGridAdapter adapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Registered only with the current adapter's observable, so only that adapter's changes rebind
     * the grid.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public FixGridLayout(Context context) {
        this(context, null);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixGridLayout);
        int spacing = getResources().getDimensionPixelSize(R.dimen.utils_fix_grid_spacing);
        // Clamped to at least 1, so the divisions and modulo by the column count never divide by
        // zero.
        columnCount = Math.max(1, a.getInteger(R.styleable.FixGridLayout_fixColumnCount, 4));
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.FixGridLayout_fixHorizontalSpacing, spacing);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.FixGridLayout_fixVerticalSpacing, spacing);
        a.recycle();
    }

    public void setAdapter(FixGridAdapter adapter) {
        // The old adapter is detached first, because DataSetObservable throws when an observer
        // that is already registered registers again; this also covers setting the same adapter
        // twice.
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        // Cleared so the new adapter is never handed the old adapter's views as convertView.
        removeAllViews();
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
        }
        bindViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Asks the adapter for every cell, handing back the view that stands there to reuse. */
    void bindViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child at the same index is offered for reuse; past the current children there is
            // none to offer.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(this, old, i);
            // A returned view that differs from the old one takes the old one's index, keeping the
            // children in adapter order.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // Set on every bind so that the captured position matches the cell's current index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(FixGridLayout.this, v, position);
                    }
                }
            });
        }
        // Children beyond the new count are removed; for example, 3 of 8 go when the count drops
        // to 5.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    private int cellWidth(int width) {
        int content = width - getPaddingLeft() - getPaddingRight() - horizontalSpacing * (columnCount - 1);
        // Floor division leaves any remainder pixels unused at the right, and the clamp stops the
        // width from going negative when padding and spacing exceed it; for example, width 400, no
        // padding, spacing 8 and 4 columns give (400 - 24) / 4 = 94.
        return Math.max(content / columnCount, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed layout height is used exactly; wrap_content and match_parent, which are
            // negative, let the cell take its own height.
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row ends at its last column or at the last child; for example, 6 children in 4
            // columns close rows at i = 3 and i = 5, so the height is the padding plus both row
            // heights plus one spacing.
            if (i % columnCount == columnCount - 1 || i == count - 1) {
                height += rowHeight + (i == count - 1 ? 0 : verticalSpacing);
                rowHeight = 0;
            }
        }
        // The width is always the spec size, and the summed row height is limited by the parent's
        // spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        int y = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            int x = getPaddingLeft() + column * (cellWidth + horizontalSpacing);
            // Each cell is top-aligned in its row at its own measured height and is not stretched
            // to the tallest cell.
            child.layout(x, y, x + cellWidth, y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (column == columnCount - 1) {
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    /** Hands the grid its cells; notifyDataSetChanged makes the grid ask again. */
    public abstract static class FixGridAdapter {
        final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(ViewGroup parent, View convertView, int position);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }
}
