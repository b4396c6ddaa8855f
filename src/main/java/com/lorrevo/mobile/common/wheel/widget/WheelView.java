/*
 * Draws a vertical picker from a WheelViewAdapter without holding child views: each frame it asks
 * the adapter for the rows around currentItem, lays each one out at the row height and draws it
 * shifted by scrollOffset. Touches go through a GestureDetector. Drags move scrollOffset through
 * scrollBy, which turns each whole row passed into a change of currentItem. Flings, taps and
 * finger lifts call settleTo, which animates the remaining distance through the same scrollBy.
 * Changed listeners hear each change of currentItem, scroll listeners the start and end of each
 * turn, and click listeners a tap on the middle row.
 */
package com.lorrevo.mobile.common.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorrevo.mobile.common.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of its adapter with the current row in the
 * middle between two lines; dragging or flinging turns it and it settles on a row.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length of the settle animation in milliseconds.
     */
    private static final int SETTLE_DURATION = 250;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Index of the row in the middle; kept within 0..count-1, and 0 when the adapter is empty.
     */
    private int currentItem;
    /** Pixels the rows are moved from the current item; positive moves them down. */
    private float scrollOffset;
    /**
     * Row height in pixels, set in onMeasure. It is 0 until the first measure, which is why the
     * touch and scroll paths check it.
     */
    private int itemHeight;
    /**
     * Sample row used only to read the row height; it is cleared when the adapter or its data
     * change so the height is measured again.
     */
    private View measuredItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private ValueAnimator settleAnimator;
    private boolean scrolling;
    private boolean drawShadows = true;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            measuredItem = null;
            // Shrunk data moves the current row to the new last one: 10 rows cut to 3 with current
            // 7 gives 2. No changed listener hears this.
            if (currentItem >= getItemsCount()) {
                currentItem = Math.max(0, getItemsCount() - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // It takes taps and drags itself (onTouchEvent).
        setClickable(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger down stops a running settle, so the wheel stays under the finger.
                cancelSettle();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so it is negated: a finger
                // moving down 30 px gives -30 and moves the rows down 30 px.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (itemHeight > 0) {
                    // A fling covers velocity / 8 pixels, counted in rows: -4000 px/s with 50 px
                    // rows gives 10 rows on. It starts from the row nearest the middle, so an
                    // offset of 30 px at 50 px rows rounds to one row back.
                    int items = Math.round(-velocityY / 8f / itemHeight);
                    settleTo(currentItem + items - Math.round(scrollOffset / itemHeight));
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // The tapped row counts from the middle. In a 250 px view with 50 px rows, a
                    // tap at y 230 gives round(2.1) = 2, so the wheel turns to current + 2,
                    // clamped by settleTo. A tap on the middle row only tells the click listeners.
                    int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                    int index = currentItem + rows;
                    if (rows == 0) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, currentItem);
                        }
                    } else {
                        settleTo(index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The observer is taken off the old adapter so its later changes no longer touch this
        // view.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        measuredItem = null;
        // A new adapter starts with no partial scroll, and the current row is clamped to its size
        // without telling the changed listeners.
        scrollOffset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** Whether rows away from the centre fade out (on by default). */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** Background drawable resource of the wheel; 0 removes it. */
    public void setWheelBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setVisibleItems(int count) {
        // At least one row; the view height follows in the next measure.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Ignored while the adapter is empty, so currentItem stays as it was.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Jumps without animation. A running settle is stopped and the offset cleared, and a
        // scroll in progress is reported finished before the changed listeners hear the new row.
        cancelSettle();
        scrollOffset = 0;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (measuredItem == null && viewAdapter != null) {
            // Row 0, or the adapter's empty item when there are no rows, is measured without
            // limits to get its natural height. A row with no height falls back to 40 dp.
            measuredItem = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : viewAdapter.getEmptyItem(null, null);
            if (measuredItem != null) {
                measuredItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (measuredItem != null && measuredItem.getMeasuredHeight() > 0) {
            return measuredItem.getMeasuredHeight();
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemHeight = getItemHeight();
        // Asks for exactly visibleItems rows plus padding, e.g. 5 rows of 50 px = 250 px;
        // resolveSize lets the parent's spec cap or fix that.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view drawn before any measure reads the row height here.
        if (itemHeight <= 0) {
            itemHeight = getItemHeight();
        }
        int width = getWidth();
        float center = getHeight() / 2f;
        // One row more than half on each side, so rows sliding in from the edges during a scroll
        // are drawn; 5 visible rows draw rows -3..3.
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            // Positions before the first row or past the last are left blank.
            View item = index >= 0 && index < getItemsCount() ? viewAdapter.getItem(index, null, null) : null;
            if (item == null) {
                continue;
            }
            // Each row view is sized to the wheel's width and one row height before drawing,
            // because it is never part of a layout.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            // A row's top is the middle slot's top plus whole rows plus the drag offset. For
            // example, centre 125, rows of 50 px, row -1 and offset 10 give 125 - 25 - 50 + 10 =
            // 60.
            float top = center - itemHeight / 2f + row * itemHeight + scrollOffset;
            // Distance from the centre is measured in units of half + 1 rows. With half 3 and 50
            // px rows, a row two rows off gets 100 / 200 = 0.5 and alpha 0.5; alpha never drops
            // below 0.2.
            float distance = Math.abs(top + itemHeight / 2f - center) / (itemHeight * (half + 1));
            item.setAlpha(drawShadows ? Math.max(0.2f, 1f - distance) : 1f);
            int save = canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restoreToCount(save);
        }
        // The two lines frame the middle row slot and do not move with the offset.
        float lineTop = center - itemHeight / 2f;
        canvas.drawLine(0, lineTop, width, lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeight, width, lineTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over a vertical drag that starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling or a tap on another row has already started
        // settleAnimator and is left alone. Any other lift or cancel snaps to the row nearest the
        // middle.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && settleAnimator == null) {
            settleTo(currentItem - Math.round(scrollOffset / itemHeight));
        }
        return true;
    }

    /**
     * Moves the rows by dy pixels; whole rows passed become the new current item.
     */
    private void scrollBy(float dy) {
        if (itemHeight <= 0) {
            return;
        }
        scrollOffset += dy;
        // Counts whole rows passed, truncated toward zero. An offset of 120 px at 50 px rows is 2
        // rows, so current drops by 2, because rows moved down bring earlier rows to the middle,
        // and 20 px remain.
        int rows = (int) (scrollOffset / itemHeight);
        if (rows != 0) {
            int target = currentItem - rows;
            int count = getItemsCount();
            int clamped = Math.max(0, Math.min(count - 1, target));
            // Only the rows actually moved after clamping are taken from the offset.
            scrollOffset -= (currentItem - clamped) * itemHeight;
            changeCurrent(clamped);
            if (clamped != target) {
                // At the first or last row the spare offset is cut to half a row. At row 0 an
                // offset of 70 px with 50 px rows ends at 25 px, so the wheel cannot be pulled
                // further past the end.
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
            }
        }
        invalidate();
    }

    private void changeCurrent(int index) {
        // Listeners are told only when the row really changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void startScrolling() {
        // The flag makes onScrollingStarted fire once per turn, however many drags or settles
        // follow, until the flag is cleared at the end.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Turns the wheel (animated) until the given row is in the middle.
     */
    private void settleTo(int index) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // The target is clamped to the data, so a fling or tap past either end settles on the
        // first or last row.
        index = Math.max(0, Math.min(count - 1, index));
        cancelSettle();
        startScrolling();
        final float from = scrollOffset;
        // The end offset adds the rows between current and target to where the wheel is now. For
        // example, current 3, target 5, offset 20 and 50 px rows give 20 - 100 = -80.
        final float to = scrollOffset + (currentItem - index) * itemHeight;
        settleAnimator = ValueAnimator.ofFloat(from, to);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each update passes only the change since the last frame, because scrollBy adds to
            // the offset and changes rows along the way, ending on the target.
            float last = from;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                scrollBy(value - last);
                last = value;
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                // The offset is set to 0 to drop the float remainder left by the animated steps.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            // Listeners are removed before cancel, because cancel also ends the animation.
            // Otherwise the end listener would clear the offset and report the scroll finished in
            // the middle of a new gesture.
            settleAnimator.removeAllListeners();
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }
}
