/*
 * Places header, content and footer by one pull distance kept in a PtrIndicator: while
 * pullingHeader, header and content move down by it, otherwise content and footer move up.
 * dispatchTouchEvent picks a direction when a pull starts, asking PtrDefaultHandler2 whether the
 * content may be pulled that way, then moves the distance with the finger. On release, onRelease
 * either starts a refresh or load (the handler's onRefreshBegin or onLoadMoreBegin) or animates
 * back. Status runs INIT, PREPARE on leaving 0, LOADING, COMPLETE after refreshComplete, and INIT
 * again back at 0. Without content or a PtrDefaultHandler2, touches pass to the children
 * unchanged.
 */
package com.lorrevo.mobile.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorrevo.mobile.widget.refresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame with load more: pulling the content down past the header height starts a
 * refresh, pulling it up past the footer height starts a load; refreshComplete ends either and
 * moves the content back. Header and footer are told of every step through PtrUIHandler.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status changes only in movePos, onRelease, refreshComplete and resetStatus.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Animation lengths in milliseconds.
     */
    private static final int SCROLL_BACK_DURATION = 200;
    private static final int SCROLL_TO_KEEP_DURATION = 300;

    private View headerView;
    private View footerView;
    private View contentView;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private PtrDefaultHandler2 ptrHandler;
    private PtrUIHandlerHook loadMoreCompleteHook;
    /**
     * Shared by measuring (header and footer heights), layout (the current distance), touch and
     * the animator.
     */
    private final PtrIndicator indicator = new PtrIndicator();

    private byte status = PTR_STATUS_INIT;
    /** True while the pull goes down from the top (header), false while it goes up (footer). */
    private boolean pullingHeader = true;
    /**
     * True once a move beyond touch slop has been taken as a pull; while set, moves are used by
     * the frame instead of reaching the children.
     */
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    /**
     * At most one animation runs; cancelScroll drops it before another starts.
     */
    private ValueAnimator scrollAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //<editor-fold desc="children">

    public void setHeaderView(View header) {
        // The old header and, if it is one, its UI handler are dropped; the new header is not
        // added as a handler here and needs addPtrUIHandler.
        if (headerView != null && headerView != header) {
            removeView(headerView);
            removeHandlerOf(headerView);
        }
        headerView = header;
        // A view that is already a child is not added twice.
        if (header != null && header.getParent() != this) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        if (footerView != null && footerView != footer) {
            removeView(footerView);
            removeHandlerOf(footerView);
        }
        footerView = footer;
        if (footer != null && footer.getParent() != this) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * With no header, a downward pull is never started.
     */
    public void resetHeader() {
        setHeaderView(null);
    }

    public void resetFooter() {
        setFooterView(null);
    }

    /**
     * The view that moves with the pull; it is added when it isn't a child yet.
     */
    public void setContent(View content) {
        if (contentView != null && contentView != content) {
            removeView(contentView);
        }
        contentView = content;
        if (content != null && content.getParent() != this) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, so each is told of an event once.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    private void removeHandlerOf(View view) {
        if (view instanceof PtrUIHandler) {
            uiHandlers.remove(view);
        }
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        this.ptrHandler = handler;
    }

    public void setLoadMoreCompleteHook(PtrUIHandlerHook hook) {
        this.loadMoreCompleteHook = hook;
    }

    /**
     * How far the footer stays out while loading more: 0 hides it, -1 keeps its full height.
     */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        indicator.setOffsetToKeepHeader(offset);
    }

    //</editor-fold>

    //<editor-fold desc="measure and layout">

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Header and footer get unspecified height so they keep their own height; the content
            // fills the inner area exactly.
            if (child == headerView || child == footerView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Stored on every measure; a missing header or footer counts as 0.
        indicator.setHeaderHeight(headerView == null ? 0 : headerView.getMeasuredHeight());
        indicator.setFooterHeight(footerView == null ? 0 : footerView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int pos = indicator.getCurrentPos();
        // The content moves down for a header pull and up for a footer pull.
        int contentOffset = pullingHeader ? pos : -pos;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                // At distance 0 the header sits just above the top edge; with height 100 and
                // distance 40 it starts at -60, so its bottom 40 pixels show.
                int y = top + (pullingHeader ? pos : 0) - h;
                child.layout(left, y, left + w, y + h);
            } else if (child == footerView) {
                // The footer rests just below the bottom edge and rises by the distance only
                // during a footer pull.
                int y = bottom - (pullingHeader ? 0 : pos);
                child.layout(left, y, left + w, y + h);
            } else {
                child.layout(left, top + contentOffset, left + w, top + contentOffset + h);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any non-null params are accepted as they are.
        return p != null;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    //</editor-fold>

    //<editor-fold desc="touch">

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch while COMPLETE lets the return animation finish; in any other status the
                // animation stops where it is and the finger takes over.
                if (status != PTR_STATUS_COMPLETE) {
                    cancelScroll();
                }
                dragging = false;
                downY = ev.getY();
                indicator.onPressStart(ev.getX(), ev.getY());
                // The down still reaches the children, and returning true keeps the rest of the
                // gesture coming here.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                indicator.onPressMove(ev.getX(), ev.getY());
                float offsetY = indicator.getOffsetY();
                // Until the finger passes touch slop, moves go to the children, so taps and
                // scrolls inside the content still work.
                if (!dragging && Math.abs(ev.getY() - downY) < touchSlop) {
                    return super.dispatchTouchEvent(ev);
                }
                // No new pull while a load runs or completes.
                if (status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(ev);
                }
                // The direction is chosen only at the start position: a positive offset pulls the
                // header, a negative one the footer, and each only if that view exists and the
                // handler allows it.
                if (indicator.isInStartPosition()) {
                    if (offsetY > 0 && headerView != null && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
                        pullingHeader = true;
                    } else if (offsetY < 0 && footerView != null && ptrHandler.checkCanDoLoadMore(this, contentView, footerView)) {
                        pullingHeader = false;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                    indicator.setKeepHeaderWhileLoading(pullingHeader);
                }
                dragging = true;
                // The offset is negated for the footer so the distance always grows in the pull
                // direction: a 12 pixel upward move gives offset -12 and delta 12.
                int delta = (int) (pullingHeader ? offsetY : -offsetY);
                movePos(indicator.getCurrentPos() + delta, true);
                // Back at the start, dragging ends so the next move chooses a direction again and
                // can go back to the content.
                if (indicator.isInStartPosition()) {
                    dragging = false;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.release();
                if (dragging) {
                    dragging = false;
                    onRelease();
                    // The children got the down, so they are sent a cancel instead of the up and
                    // don't take the pull for a tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void movePos(int pos, boolean underTouch) {
        // The distance never goes below 0.
        if (pos < 0) {
            pos = 0;
        }
        // An unchanged distance causes no layout and no callbacks.
        if (pos == indicator.getCurrentPos()) {
            return;
        }
        // Leaving 0 from INIT moves to PREPARE, and handlers hear it before the first position
        // change.
        if (status == PTR_STATUS_INIT && pos > 0) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : activeHandlers()) {
                handler.onUIRefreshPrepare(this);
            }
        }
        indicator.setCurrentPos(pos);
        // onLayout reads the new distance from the indicator.
        requestLayout();
        for (PtrUIHandler handler : activeHandlers()) {
            handler.onUIPositionChange(this, underTouch, status, indicator);
        }
        // Back at 0 the status resets, except while loading, which only refreshComplete ends.
        if (pos == 0 && status != PTR_STATUS_LOADING) {
            resetStatus();
        }
    }

    /**
     * Only the handler at the pulled end follows the pull; others keep their state.
     */
    private List<PtrUIHandler> activeHandlers() {
        List<PtrUIHandler> handlers = new ArrayList<>();
        View active = pullingHeader ? headerView : footerView;
        for (PtrUIHandler handler : uiHandlers) {
            // Handlers that are not views hear every event; a view handler only when it is the
            // header or footer being pulled.
            if (!(handler instanceof View) || handler == active) {
                handlers.add(handler);
            }
        }
        return handlers;
    }

    private void onRelease() {
        boolean overOffset = pullingHeader ? indicator.isOverRefreshOffset() : indicator.isOverLoadMoreOffset();
        // A load starts only from PREPARE and past the offset of the pulled end.
        if (status == PTR_STATUS_PREPARE && overOffset) {
            status = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : activeHandlers()) {
                handler.onUIRefreshBegin(this);
            }
            // The begin callbacks run as the move to the kept offset starts, not after it.
            animateTo(indicator.getOffsetToKeep(), SCROLL_TO_KEEP_DURATION);
            if (pullingHeader) {
                ptrHandler.onRefreshBegin(this);
            } else {
                ptrHandler.onLoadMoreBegin(this);
            }
        } else if (status == PTR_STATUS_LOADING) {
            animateTo(indicator.getOffsetToKeep(), SCROLL_TO_KEEP_DURATION);
        } else {
            // Any other release goes back to 0, where the status returns to INIT.
            animateTo(0, SCROLL_BACK_DURATION);
        }
    }

    //</editor-fold>

    /**
     * Ends the running refresh or load more: the handlers are told and the content moves back.
     * A load more waits for the load-more hook when one is set.
     */
    public void refreshComplete() {
        // Outside LOADING this does nothing, so a second call is ignored.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                status = PTR_STATUS_COMPLETE;
                for (PtrUIHandler handler : activeHandlers()) {
                    handler.onUIRefreshComplete(PtrFrameLayout.this, true);
                }
                // Already at the start the status resets now; otherwise it resets when the return
                // animation reaches 0.
                if (indicator.isInStartPosition()) {
                    resetStatus();
                } else {
                    animateTo(0, SCROLL_BACK_DURATION);
                }
            }
        };
        // The hook is handed the finish step and must run it; until it does, the status stays
        // LOADING.
        if (!pullingHeader && loadMoreCompleteHook != null) {
            loadMoreCompleteHook.takeOver(finish);
        } else {
            finish.run();
        }
    }

    private void resetStatus() {
        // Handlers hear onUIReset only once per return to INIT.
        if (status != PTR_STATUS_INIT) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : activeHandlers()) {
                handler.onUIReset(this);
            }
        }
    }

    private void animateTo(int target, int duration) {
        // The running animation stops without its end listener firing.
        cancelScroll();
        int from = indicator.getCurrentPos();
        if (from == target) {
            // No animation is needed, but arriving at 0 still resets unless loading.
            if (target == 0 && status != PTR_STATUS_LOADING) {
                resetStatus();
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(from, target);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through movePos with underTouch false, so handlers can tell
                // animation from finger.
                movePos((Integer) animation.getAnimatedValue(), false);
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (indicator.isInStartPosition() && status != PTR_STATUS_LOADING) {
                    resetStatus();
                }
            }
        });
        scrollAnimator.start();
    }

    private void cancelScroll() {
        if (scrollAnimator != null) {
            // Listeners are removed first because cancel also ends the animation, whose end
            // listener could otherwise reset the status during a new gesture.
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation stops when the view leaves the window.
        cancelScroll();
    }
}
