/*
 * Lays out square image cells from an ImageAdapter of URL strings, loads each URL into its cell
 * and reports taps back to the adapter with the cell's index. setAdapter fixes rows and columns
 * and creates one inflated image view per item; onMeasure derives the cell size from the screen
 * width and item count, and onLayout places and loads each cell. Two or four items use two
 * columns, other counts three, and a single item spans the full width.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.widget.WSImageView;

/**
 * NineGridLayout
 */

public class NineGridLayout extends ViewGroup implements View.OnClickListener {

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NineGridLayout(Context context) {
        this(context, null);
    }

    int maxHeight = 0;
    int spacing = 0;

    private void readAttributes(Context context, AttributeSet attrs) {
        // 读属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NineGridlayoutStyle);
        // Spacing between cells defaults to 10 pixels when the attribute is missing.
        spacing = t.getDimensionPixelSize(0, 10);
        maxHeight = t.getDimensionPixelSize(1, 600); // 默认为600px
        t.recycle();
    }

    int columns = 0;
    int rows = 0;
    int cellSize = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != adapter) {
            // 有元素
            int count = adapter.getItemCount();
            // Width comes from the display metrics rather than the measure spec, so the grid
            // assumes it spans the screen width minus its own padding.
            int mWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            mWidth = mWidth - getPaddingLeft() - getPaddingRight();
            // 九宫格模式
            switch (count) {
                // With spacing 10 and 1080 pixels available, 2 or 4 items give cells of (1080 -
                // 10) / 2 = 535, and 3 or more give (1080 - 20) / 3 = 353.
                case 0:
                    cellSize = 0;
                    break;
                case 1:
                    cellSize = mWidth;
                    break;
                case 2:
                case 4:
                    cellSize = (mWidth - spacing) / 2;
                    break;
                default:
                    cellSize = (mWidth - spacing * 2) / 3;
                    break;
            }
            // rows is set in setAdapter, so the adapter must be set through it; four items give 2
            // * 535 + 10 = 1080 pixels of content height.
            int totalheight = rows * cellSize + spacing * Math.max(rows - 1, 0);
            setMeasuredDimension(mWidth + getPaddingLeft() + getPaddingRight(),
                    totalheight + getPaddingTop() + getPaddingBottom());
        } else {
            // 无元素
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // 无图片时跳过
            if (null == adapter.getItem(i)) {
                // Cells whose URL is null are neither loaded nor placed.
                continue;
            }
            WSImageView childView = (WSImageView) getChildAt(i);
            childView.setTag(i);
            // 返回对应的图片url
            loadImage(childView,adapter.getItem(i));
            // Row and column come from the index and the column count; index 4 with three columns
            // lands at row 1, column 1.
            int r1 = i / columns; // 行号
            int c1 = i % columns; // 列号
            int mleft = c1 * (cellSize + spacing) + getPaddingLeft();
            int mtop = r1 * (cellSize + spacing) + getPaddingTop();
            childView.layout(mleft, mtop, mleft + cellSize, mtop + cellSize);
        }

    }


    private ImageAdapter adapter;

    public void setAdapter(ImageAdapter adapter) {
        this.adapter = adapter;
        // A null or empty adapter clears rows and children, and a null adapter then measures to 0
        // by 0.
        if (null == this.adapter || adapter.getItemCount() == 0) {
            rows = 0;
            removeAllViews();
            return;
        }
        // 九宫格模式
        int count = adapter.getItemCount();
        // Three columns by default, so rows round up: 5 items give 2 rows and 9 give 3; counts 4
        // and 2 are overridden below.
        rows = count / 3 + (count % 3 == 0 ? 0 : 1);
        columns = 3;
        if (count == 4) {
            rows = 2;
            columns = 2;
        }
        if (count == 2) {
            rows = 1;
            columns = 2;
        }

        // Each non-empty call rebuilds the children in item order, so a child's index matches its
        // item's index.
        removeAllViews();

        for (int i = 0; i < adapter.getItemCount(); i++) {
            WSImageView iv = createImageView();
            addView(iv);
        }
    }

    private WSImageView createImageView() {
        WSImageView v = (WSImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_global_buyer_article_resource, this, false);
        v.setOnClickListener(this);
        return v;
    }

    private  void loadImage(WSImageView v,String url){
        ImageLoadingDrawable placeDrawable = new ImageLoadingDrawable(
                ResourcesCompat.getColor(getResources(), R.color.common_green, null));
        QcsImageLoader.getInstance().displayImage(url, v, 3, QcsImageLoaderOption.buildOptions(placeDrawable, placeDrawable, placeDrawable));
    }


    @Override
    public void onClick(View v) {
        // The tapped index is read back from the tag that onLayout stored on the child and sent
        // with the adapter's whole item list.
        if (null != adapter) {
            adapter.onItemClick(this,
                    Integer.valueOf(v.getTag().toString()), adapter.getItems());
        }
    }
}
