/*
 * Places child views on a circle around an optional centre child, and lets the user spin the ring
 * by dragging, with a decaying fling after a fast release. Menu children are inflated from item
 * data, and each image reports its position when clicked. Drags and flings only change
 * currentAngle and request layout; onLayout turns that angle into positions. The touch handler
 * swallows events once the ring has moved, so children register no click then.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class CircleMenuLayout extends ViewGroup {

    private int layoutSize;

    private float itemPadding;

    private static final float ITEM_RADIUS_RATIO = 1f / 12f;

    private int defaultWidth;

    private int itemWidth;

    private int centerWidth;

    private static final int DEFAULT_FLINGABLE_VALUE = 300;

    private static final int CLICK_THRESHOLD = 3;

    /**
     * This is the angle, in degrees, of the next ring child to place, measured from the positive x
     * axis. Because screen y grows downward, a growing angle moves clockwise.
     */
    private double currentAngle = 0f;

    private float downX, downY;

    /**
     * Holds the degrees the ring has turned since the last ACTION_DOWN; it gives the release
     * velocity and tells a drag from a tap.
     */
    private float moveDistance;

    private long downTime;

    private int flingableValue = DEFAULT_FLINGABLE_VALUE;

    private boolean flinging;

    private AutoFlingRunnable autoFlingRunnable;

    private int itemCount;

    private ArrayList<OperationResponse.ItemData> menuItems;

    private int itemLayoutId=R.layout.circle_menu_item;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private void initDefaults() {
        setPadding(0,0, 0,  0);
        setTranslationX(getDefaultWidth() * 3 / 5);
        itemWidth = getItemWidth();
        centerWidth = getDefaultCenterWidth();
        defaultWidth = getDefaultWidth();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view is always a square of the
        // circle_menu_radius dimension.
        setMeasuredDimension(defaultWidth, defaultWidth);
        layoutSize = defaultWidth;

        int childCount = getChildCount();
        int itemLayoutSize = itemWidth;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // 测量menu item
                int childDimensionSpec = MeasureSpec.makeMeasureSpec(itemLayoutSize,
                        MeasureSpec.EXACTLY);
                if (child.getId() == R.id.id_circle_menu_item_center) {
                    childDimensionSpec = MeasureSpec.makeMeasureSpec(centerWidth,MeasureSpec.EXACTLY);
                }
                child.measure(childDimensionSpec, childDimensionSpec);
            }
        }
        // item之间的间距
        itemPadding = layoutSize * ITEM_RADIUS_RATIO;
    }

    OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int itemSize = itemWidth;
      
        // With only one child, layout stops here, so even that child is not positioned.
        if (childCount == 1) {
            return;
        }

        // The divisor leaves one child out for the centre. Float division is used, so 7 children
        // give 60 degrees per step and 8 give about 51.4.
        float angleDelay = 360f / (getChildCount() - 1);
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getId() == R.id.id_circle_menu_item_center) { // 中间按钮

                continue;
            }

            if (child.getVisibility() == GONE) {
                continue;
            }
            // The modulo keeps the angle within (-360, 360) as dragging and flinging keep adding
            // to it.
            currentAngle = currentAngle % 360;

            // Example: layoutSize 300, itemSize 60 and itemPadding 25 give a radius of 95. At
            // angle 0 the child's left is 150 + 95 - 30 = 215 and its top is 150 - 30 = 120, which
            // centres it at (245, 150).
            float baseRadius = layoutSize / 2f - itemSize / 2 - itemPadding;

            int cl = layoutSize / 2 + (int) Math.round(baseRadius * Math.cos(Math.toRadians(currentAngle)) - 0.5f * itemSize);
            int ct = layoutSize / 2 + (int) Math.round(baseRadius * Math.sin(Math.toRadians(currentAngle)) - 0.5f * itemSize);

            child.layout(cl, ct, cl + itemSize, ct + itemSize);
            // The step is added to the field itself. When every ring child is visible, the pass
            // ends a full 360 degrees on, and the modulo brings that back to the starting angle.
            currentAngle += angleDelay;
        }
        /**
         * 查找中间的按钮
         */
        View c = findViewById(R.id.id_circle_menu_item_center);
        if (c != null) {
            int clc = layoutSize / 2 - c.getMeasuredWidth() / 2;
            int cct = clc + c.getMeasuredWidth();
            c.layout(clc, clc, cct, cct);
            c.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null)
                        onMenuItemClickListener.onItemClick(v);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        boolean dispatch = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                moveDistance = 0.0f;
                if (flinging) {
                    removeCallbacks(autoFlingRunnable);
                    flinging = false;
                    dispatch = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves under 5 pixels on both axes are ignored, and downX/downY are kept, so
                // small jitters add up until they cross the threshold.
                if (Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5) {
                    break;
                } else {
                    // getAngle returns an arcsine between -90 and 90, which cannot tell left of
                    // centre from right. On the left half the difference is reversed, so the ring
                    // follows the finger on both sides.
                    float tmpAngle = getAngle(downX, downY);
                    float tmpAnagleTwo = getAngle(x, y);
                    if (getQuadrant(x, y) == 1 || getQuadrant(x, y) == 4) {
                        currentAngle = currentAngle + (tmpAnagleTwo - tmpAngle);
                        moveDistance += tmpAnagleTwo - tmpAngle;
                    } else {
                        currentAngle = currentAngle + (tmpAngle - tmpAnagleTwo);
                        moveDistance += tmpAngle - tmpAnagleTwo;
                    }
                    requestLayout();
                    downX = x;
                    downY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // This is degrees per second over the whole gesture since ACTION_DOWN. For
                // example, 90 degrees in 200 ms gives 450, which beats the default 300 and starts
                // a fling.
                float velocity = moveDistance * 1000 / (System.currentTimeMillis() - downTime);
                if (Math.abs(velocity) > flingableValue && !flinging) {
                    post(autoFlingRunnable = new AutoFlingRunnable(velocity));
                    dispatch = false;
                } else {
                    // A slow release after more than 3 degrees of turning is consumed, so the
                    // child under the finger gets no up event and no click.
                    if (Math.abs(moveDistance) > CLICK_THRESHOLD) {
                        dispatch = false;
                    }
                }
                break;
        }
        // Returning true without calling super keeps the event from the children while this view
        // still claims the gesture.
        return dispatch ? super.dispatchTouchEvent(ev) : true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    private class AutoFlingRunnable implements Runnable {

        private float velocity;

        public AutoFlingRunnable(float velocity) {
            this.velocity = velocity;
        }

        /**
         * Each frame turns the ring by velocity/30 degrees, divides velocity by 1.0666 and posts
         * itself again after 30 ms. From 360, the first step is 12 degrees and the next speed
         * about 337.5. The fling stops once the truncated speed falls under 20, which clears
         * flinging.
         */
        public void run() {
            if ((int) Math.abs(velocity) < 20) {
                flinging = false;
                return;
            }
            flinging = true;

            currentAngle = currentAngle + (velocity / 30);
            velocity = velocity / 1.0666F;
            postDelayed(this, 30);
            requestLayout();
        }
    }


    public void startAutoFling() {
        removeCallbacks(autoFlingRunnable);
        // Replaces any running fling with a new one starting at 360.
        post(autoFlingRunnable = new AutoFlingRunnable(DEFAULT_FLINGABLE_VALUE + 60));
    }

    private float getAngle(float xTouch, float yTouch) {
        double x = xTouch - (layoutSize / 2d);
        double y = yTouch - (layoutSize / 2d);
        return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
    }

    private int getQuadrant(float x, float y) {
        // Quadrants are numbered as seen on screen: 1 top right, 2 top left, 3 bottom left, 4
        // bottom right. Points on the centre lines count as right or bottom.
        int tmpX = (int) (x - layoutSize / 2);
        int tmpY = (int) (y - layoutSize / 2);
        if (tmpX >= 0) {
            return tmpY >= 0 ? 4 : 1;
        } else {
            return tmpY >= 0 ? 3 : 2;
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view);
        void onItemClick(View view, int position);
    }

    /**
     * A null list throws before any view is added. Each call adds a child per item without
     * removing earlier ones.
     */
    public void setMenuItemIconsAndTexts(ArrayList<OperationResponse.ItemData> items) {
        menuItems = items;
        if (menuItems == null)
            throw new IllegalArgumentException("菜单项不能为空");
        itemCount = menuItems.size();

        addMenuItems();
    }

    /**
     * 设置菜单项布局
     */
    public void setMenuItemLayoutId(int layoutId)
    {
        itemLayoutId = layoutId;
    }

    private void addMenuItems() {
       final LayoutInflater mInflater = LayoutInflater.from(getContext());
        WSImageView iv = null;
        TextView tv = null;
        /**
         * 根据用户设置的参数，初始化view
         */
        for (int i = 0; i < itemCount; i++) {
            final int j = i;
            View view = mInflater.inflate(itemLayoutId, this, false);
            iv = (WSImageView) view.findViewById(R.id.id_circle_menu_item_image);
            tv = (TextView) view.findViewById(R.id.id_circle_menu_item_text);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
                if (Utils.isNotEmpty(menuItems.get(i).getImage_url()))
                QcsImageLoader.getInstance().displayImage(menuItems.get(i).getImage_url(), iv, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null)
                            onMenuItemClickListener.onItemClick(v, j);
                    }
                });
            }
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                if (Utils.isNotEmpty(menuItems.get(i).getText()))
                tv.setText(menuItems.get(i).getText());
            }
            addView(view);
        }
    }

    public void setFlingableValue(int flingableValue) {
        this.flingableValue = flingableValue;
    }
    public void setPadding(float padding) {
        this.itemPadding = padding;
    }
    private int getDefaultWidth() {
        return getResources().getDimensionPixelSize(R.dimen.circle_menu_radius);
    }

    private int getDefaultCenterWidth() {
        return getResources().getDimensionPixelSize(R.dimen.circle_center_menu_radius);
    }

    private int getItemWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.circle_item_menu_radius);
    }
}
