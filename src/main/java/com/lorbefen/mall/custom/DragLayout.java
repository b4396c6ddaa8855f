/*
 * Two full-height pages stacked vertically and switched by scrolling the layout itself. Touches
 * reach the children until a vertical pull passes the touch slop at the edge of the current page,
 * that is, the bottom of the first page or the top of the second. From then on, onTouchEvent makes
 * the layout follow the finger. On release, settle animates to one page through the Scroller and
 * computeScroll. onSecondPage is the state shared by layout, interception, touch handling and
 * settling.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages on top of each other, each as high as the layout (its first and second child). Pulling
 * up at the bottom of the first page shows the second one and tells the listener; pulling down at
 * the top of the second page goes back.
 */
public class DragLayout extends ViewGroup {

    /**
     * Called only when a release moves from the first page to the second, not when the second page
     * settles back onto itself.
     */
    public interface ShowNextPageNotifier {
        void onShowNextPage();
    }

    /**
     * Share of the height a pull must cover to change page: more than 20% away from the current
     * page.
     */
    private static final float PAGE_SWITCH_FRACTION = 0.2f;

    private final Scroller scroller;
    /**
     * Smallest finger movement, in pixels, that counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private ShowNextPageNotifier nextPageListener;
    private boolean onSecondPage;
    /**
     * Y of the ACTION_DOWN that started the gesture; interception compares the whole movement
     * against it.
     */
    private float downY;
    /**
     * Y of the previous event; each move scrolls by the difference from it, so it must be updated
     * after every move.
     */
    private float lastY;
    /**
     * True from the moment the pull is taken over until release; while true, onInterceptTouchEvent
     * keeps returning true.
     */
    private boolean dragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout first takes its own size, then gives each child exactly that height, so each
        // page fills one screen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        // Only the first two children are placed: the first at 0..h and the second at h..2h.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + (b - t));
            top += b - t;
        }
        // A relayout keeps the shown page, e.g. with a height of 1000 on the second page the
        // scroll stays at 1000.
        scrollTo(0, onSecondPage ? b - t : 0);
    }

    private View currentPage() {
        return getChildAt(onSecondPage ? 1 : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to switch to, so every touch goes to the
        // child.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: a new DOWN clears any leftover dragging flag.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative dy means the finger moved up, e.g. from 600 to 580 gives -20.
                float dy = ev.getY() - downY;
                View page = currentPage();
                // On the first page, an upward pull past the slop is taken only once the page
                // cannot scroll further down, so the page's own scrolling comes first.
                if (!onSecondPage && dy < -touchSlop && !canScroll(page, 1)) {
                    dragging = true;
                } else if (onSecondPage && dy > touchSlop && !canScroll(page, -1)) {
                    dragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * Direction 1 asks about scrolling toward later content and -1 about scrolling toward earlier
     * content. The check goes depth first and returns on the first descendant that can still
     * scroll.
     */
    private static boolean canScroll(View view, int direction) {
        if (ViewCompat.canScrollVertically(view, direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scrollY, e.g. scrollY 0, lastY 500 and y 450 give
                // 50. The result is clamped to 0..height, so neither page moves past its edge.
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                scrollTo(0, Math.max(0, Math.min(height, target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a height of 1000, the first page switches once scrollY is above 200. From
                // the second page it stays only above 800, so a release at 750 returns to the
                // first page.
                boolean toSecond = onSecondPage
                        ? getScrollY() > height * (1 - PAGE_SWITCH_FRACTION)
                        : getScrollY() > height * PAGE_SWITCH_FRACTION;
                settle(toSecond);
                dragging = false;
                return true;
            default:
                // Consuming ACTION_DOWN and the other events keeps the rest of the gesture coming
                // to this view.
                return true;
        }
    }

    private void settle(boolean toSecond) {
        // Worked out before onSecondPage changes, so the listener fires only on a real
        // first-to-second move.
        boolean opened = toSecond && !onSecondPage;
        onSecondPage = toSecond;
        int target = toSecond ? getHeight() : 0;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        // The redraw starts the computeScroll cycle that plays the animation.
        invalidate();
        if (opened && nextPageListener != null) {
            nextPageListener.onShowNextPage();
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves to its current offset and asks for another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
