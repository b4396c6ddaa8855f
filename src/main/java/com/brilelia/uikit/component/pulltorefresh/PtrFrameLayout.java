/*
 * Moves one content view and a header together by a vertical offset driven by touch.
 * onInterceptTouchEvent takes the gesture from the content once startDragIfPulled sees a downward
 * pull past the slop that the handler allows. onTouchEvent then turns finger travel into the
 * offset. On release it either starts a refresh with the header held fully in view or slides back
 * to zero. Every offset change goes through applyOffset, which translates both views and notifies
 * subclasses, and the refreshing flag blocks all touch handling until refreshComplete clears it.
 */
package com.brilelia.uikit.component.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brilelia.uikit.R;

/**
 * A frame around one content view (its child in the layout) with a header above it. Pulling the
 * content down, when the handler allows it, brings the header in; letting go past the header's
 * height starts a refresh through the handler, which lasts until {@link #refreshComplete()}.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * Finger travel is divided by this, so the content moves slower than the finger, e.g. a 170 px
     * pull gives an offset of 100.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int SCROLL_DURATION = 200;

    private final int touchSlop;
    /**
     * The header's height in pixels, which is also the offset that arms a refresh and the offset
     * held while refreshing.
     */
    private final int headerHeight;
    private View headerView;
    private View contentView;
    private PtrDefaultHandler ptrHandler;

    private boolean refreshing;
    private boolean beingDragged;
    private float initialX;
    private float initialY;
    /**
     * Current downward shift of the content in pixels; at 0 the header sits just above the
     * content, out of sight.
     */
    private int offset;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.uikit_ptr_loading_height);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    /** Puts the header view above the content; it stays hidden until a pull. */
    protected void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // The header is laid out at the top, and applyOffset shifts it up by its full height, so
        // at offset 0 it is hidden.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        applyOffset();
    }

    protected void onOffsetChanged(int offset, boolean armed, boolean refreshing) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first child that isn't the header as the content; any further children are
        // never moved.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
                break;
            }
        }
        applyOffset();
    }

    /** Ends the refresh and slides the header out. */
    public void refreshComplete() {
        // A call when no refresh is running changes nothing.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or with no handler, gestures pass through to the content untouched.
        if (refreshing || ptrHandler == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || ptrHandler == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                // Keeps the gesture when no child consumed the down event, so the following moves
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    // Measured from the slop-shifted start and clamped at 0, so moving above the
                    // start can't push content up, e.g. start 100, slop 8, finger at 278 gives
                    // (278-108)/1.7 = 100.
                    offset = Math.max(0, Math.round((event.getY() - initialY) / RESISTANCE));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Releasing at or beyond the header's height starts a refresh held at that height;
                // any shorter pull slides back to 0.
                if (offset >= headerHeight) {
                    refreshing = true;
                    animateTo(headerHeight);
                    ptrHandler.onRefreshBegin(this);
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        // Needs a downward move beyond the slop that is more vertical than horizontal, plus the
        // handler's consent; by default the handler consents while the content shows its top.
        if (dy > touchSlop && dy > Math.abs(event.getX() - initialX)
                && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
            // Moves the start by the slop, so the offset begins near 0 instead of jumping by the
            // slop.
            initialY += touchSlop;
            beingDragged = true;
            // A new drag takes over from any running slide.
            cancelAnimation();
        }
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - headerHeight);
        }
        // Armed uses the same threshold as the release check, so the text changes exactly where a
        // release would start a refresh.
        onOffsetChanged(offset, offset >= headerHeight, refreshing);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(int target) {
        cancelAnimation();
        // Animates from the current offset, and each frame passes through applyOffset, so
        // subclasses see every intermediate offset.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it can't keep moving views after the frame leaves the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
