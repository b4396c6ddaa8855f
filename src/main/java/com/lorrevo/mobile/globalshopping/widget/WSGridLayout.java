/*
 * Lays out up to five image thumbnails in a grid whose shape depends on the item count: one
 * enlarged cell for a single item, a three-column row for two or three, a 2x2 grid for four, or a
 * large left cell beside a 2x2 block of small cells for five or more. setAdapter adds or removes
 * child views, picks rows and columns, and posts a layout that clears layoutSuspended. onMeasure
 * recomputes cell sizes only when countChanged is set and otherwise reuses the last measured size.
 * onLayout then positions each child, starts its image load at the cell width, and gives the last
 * shown child the total count when items are hidden. For a single item the bitmap is fetched
 * first, and a second layout pass can narrow its cell.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.ImageSize;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.widget.WSImageView;

public class WSGridLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Items beyond this cap get no view; when the cap is reached with more items, the last shown
     * child receives the full count instead.
     */
    public static final int MAX_VISIBLE_IMAGES = 5;

    private ImageAdapter adapter;

    /**
     * Gap in pixels between cells, used both when measuring and when positioning.
     */
    private int spacing = 10;
    private int columns = 0;
    private int rows = 0;
    private int childCount = 0;
    /**
     * While true, onLayout returns at once; setAdapter sets it and only the runnable posted by
     * scheduleLayout clears it.
     */
    boolean layoutSuspended = true;

    /**
     * Size of the large left cell, set only in the five-or-more branch of onMeasure.
     */
    private int bigCellWidth;
    private int bigCellHeight;
    private int cellWidth;
    private int cellHeight;

    /**
     * Pixel size of the single item's bitmap, reset to zero in setAdapter and filled by the load
     * callback; zero leaves the one-image cell at its default width.
     */
    int imageWidth;
    int imageHeight;

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set in setAdapter; while false, onMeasure ignores both specs and reports the stored
     * measuredWidth and measuredHeight.
     */
    private boolean countChanged;

    public WSGridLayout(Context context) {
        super(context);
    }

    public WSGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!countChanged) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // Only the width spec is read; the height is always derived from cell sizes, never
            // from heightMeasureSpec.
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (adapter != null && adapter.getItemCount() > 0) {
                int count = adapter.getItemCount();
                int contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
                if (count == 1) { // 只有一张图时
                    // Example: a content width of 400 gives cellWidth 300 and cellHeight 300*36/49
                    // = 220.
                    cellWidth = contentWidth * 3 / 4;
                    cellHeight = cellWidth * 36 / 49;
                    if (imageWidth != 0 && imageHeight != 0) {
                        // Scales the fixed cell height by the bitmap's aspect: a 100x200 bitmap
                        // gives 220*100/200 = 110, below 300, so the cell narrows to 110 and keeps
                        // height 220.
                        int height = cellHeight * imageWidth / imageHeight;
                        if (height < cellWidth) {
                            cellWidth = height;
                        }
                    }
                    measuredHeight = cellHeight + getPaddingTop() + getPaddingBottom();
                } else if (count < MAX_VISIBLE_IMAGES) {
                    // Square cells, three per row with two gaps: content width 320 and spacing 10
                    // give (320-20)/3 = 100.
                    cellHeight = cellWidth = (contentWidth - spacing * 2) / 3;
                    measuredHeight = cellHeight * rows + spacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
                } else {
                    // The large cell takes half the width minus one gap, and the small cells split
                    // it in two with a gap: content 410 gives big 200 and small 95, so two small
                    // rows (95+10+95) match the big height.
                    cellHeight = bigCellHeight = bigCellWidth = (contentWidth - spacing) / 2;
                    cellWidth = (bigCellWidth - spacing) / 2;
                    cellHeight = cellWidth;
                    measuredHeight = bigCellHeight + getPaddingTop() + getPaddingBottom();
                }

            }

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is positioned until the runnable posted by scheduleLayout has run.
        if (layoutSuspended) return;

        int count = 0;
        if (adapter != null) {
            count = adapter.getItemCount();
        }

        int countToAdd = count > MAX_VISIBLE_IMAGES ? MAX_VISIBLE_IMAGES : count; // 最多加5个

        for (int i = 0; i < countToAdd; i++) {
            // A null item leaves its child unpositioned, but the index still advances, so later
            // children keep their slots.
            if (adapter.getItem(i) == null)
                continue;

            MaskImageView child = (MaskImageView) getChildAt(i);

            // onClick reads this tag to report the tapped index.
            child.setTag(R.id.position, i);

            int x1, x2, y1, y2;

            // Cells flow row by row across `columns`: with four items and two columns, i=3 lands
            // in row 1, column 1.
            if (count <= 4) {
                int rowIndex = i / columns;
                x1 = i % columns * (cellWidth + spacing) + getPaddingLeft() ;
                y1 = rowIndex * (cellHeight + spacing) + getPaddingTop() ;

                x2 = x1 + cellWidth;
                y2 = y1 + cellHeight;
            } else {
                if (i == 0) {
                    x1 = getPaddingLeft();
                    y1 = getPaddingTop();

                    x2 = x1 + bigCellWidth;
                    y2 = y1 + bigCellHeight;
                } else {
                    // Index 0 is the large cell; the others fill a 2x2 block to its right, e.g.
                    // i=4 gives row 1, column 1, shifted by bigCellWidth plus spacing.
                    int rowIndex = (i - 1) / columns;
                    int columnIndex = (i - 1) % columns;
                    x1 = columnIndex * (cellWidth + spacing) + bigCellWidth + spacing + getPaddingLeft() ;
                    y1 = rowIndex * (cellHeight + spacing) + getPaddingTop() ;

                    x2 = x1 + cellWidth;
                    y2 = y1 + cellHeight;
                }
            }

            // The image is requested at the laid-out cell width.
            loadImage(child, adapter.getItem(i), x2 - x1);

            child.layout(x1, y1, x2, y2);


            // With more than five items, the fifth child shows the total count; every other child
            // is reset so a reused view drops an old count.
            if (i == countToAdd - 1 && countToAdd < count) {
                child.setCount(count);
            } else {
                child.reset();
            }
        }
    }

    /**
     * Replaces the data source, resizes the child list to at most five views, chooses the grid
     * shape and posts a layout pass.
     */
    public void setAdapter(ImageAdapter adapter) {
        layoutSuspended = true;
        this.adapter = adapter;
        int countToAdd = 0;
        if (this.adapter == null || this.adapter.getItemCount() == 0) {
            childCount = 0;
            removeAllViews();
        } else {
            int count = this.adapter.getItemCount();

            countToAdd = count > MAX_VISIBLE_IMAGES ? MAX_VISIBLE_IMAGES : count; // 最多加5个

            // A single image always forces remeasuring, since its cell width depends on the bitmap
            // loaded below.
            countChanged = childCount != countToAdd || countToAdd == 1;

            // 计算行列数
            // 求出应该显示的格子布局
            if (count < MAX_VISIBLE_IMAGES) {
                // Ceiling of count/3, so two or three items give one row.
                rows = count / 3 + (count % 3 == 0 ? 0 : 1);
                columns = 3;
                // Four items use a 2x2 grid instead of three plus one.
                if (count == 4) {
                    rows = 2;
                    columns = 2;
                }
            } else {
                rows =  2;
                columns = 2;
            }

            // Add or remove children whenever items count changed
            if (childCount == 0) {
                for (int i = 0; i < countToAdd; i++) {
                    addView(createChildView());
                }
            } else if (childCount > countToAdd) {
                removeViews(countToAdd - 1, childCount - countToAdd);
            } else if (childCount < countToAdd) {
                for (int i = 0; i < countToAdd - childCount; i++) {
                    addView(createChildView());
                }
            }
            childCount = countToAdd;
        }

        // Cleared so a bitmap size from the previous adapter cannot narrow the new single cell.
        imageHeight = 0;
        imageWidth = 0;

        if (childCount == 1) {
            // Captured so the callback can ignore a result that arrives after another setAdapter
            // call.
            final ImageAdapter requestAdapter = this.adapter;
            QcsImageLoader.getInstance().loadImage(this.adapter.getItem(0), ImageSize.fromWidth(measuredWidth), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if (requestAdapter != WSGridLayout.this.adapter) return;
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    // Triggers a second pass; countChanged is still true for a single item, so
                    // onMeasure recomputes with the real aspect.
                    scheduleLayout();
                }
            });
        }
        scheduleLayout();
    }

    final void scheduleLayout() {
        // The runnable goes on the view's UI message queue, so layout resumes on a later turn of
        // the loop.
        post(new Runnable() {
            @Override
            public void run() {
                layoutSuspended = false;
                requestLayout();
            }
        });
    }

    private MaskImageView createChildView() {
        // Inflated with attachToRoot false; setAdapter attaches it through addView.
        MaskImageView image = (MaskImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_global_buyer_article_grid_photo, this, false);
        // Each child carries its own placeholder drawable in a tag, which loadImage reads back.
        image.setTag(R.id.drawable, new ImageLoadingDrawable(ResourcesCompat.getColor(getResources(), R.color.common_green, null)));

        image.setOnClickListener(this);

        return image;
    }

    /**
     * Loads the image at the given url into the given view, using the view's loading drawable
     * as placeholder.
     */
    private void loadImage(WSImageView imageView, String url, int cellWidth) {
        // The one drawable is passed in all three option slots below.
        ImageLoadingDrawable drawable = (ImageLoadingDrawable) imageView.getTag(R.id.drawable);

        QcsImageLoader.getInstance().displayImage(url, imageView, ImageSize.fromWidth(cellWidth), QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
    }

    @Override
    public void onClick(View v) {
        if (adapter != null)  {
            // The index comes from the tag set in onLayout, parsed from its string form; the full
            // item list is passed, not only the visible five.
            adapter.onItemClick(this, Integer.valueOf(v.getTag(R.id.position).toString()), adapter.getItems());
        }
    }
}
