package com.brilelia.uikit.component.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilelia.uikit.R;

/**
 * Wraps a scrolling view (the refreshable view) between a header and a footer. Pulling the view
 * down at its top, or up at its bottom, past the header's height and letting go starts a refresh
 * (pull down) or a load of more items (pull up) through the listener; the widget stays in the
 * refreshing state, its header or footer showing, until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls the widget takes. */
    public enum Mode {
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.intValue == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** One callback for both pulls. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks: pull down refreshes, pull up loads more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingSize;
    private final int touchSlop;

    private Mode mode;
    private int state = STATE_RESET;
    /** Direction of the current pull or refresh: true for the header, false for the footer. */
    private boolean fromStart = true;
    private boolean beingDragged;
    private float initialX;
    private float initialY;
    private boolean overScrollEnabled = true;
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = getResources().getDimensionPixelSize(R.dimen.uikit_ptr_loading_height);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mode = Mode.mapIntToValue(a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.intValue));
        a.recycle();

        // The layout's attributes (divider, fillViewport, scrollbars...) apply to the wrapped view,
        // which is always shown: the outer view's visibility rules.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(VISIBLE);

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // The refreshable view sits in a frame of its own, so views laid over it (tips, buttons)
        // go into its parent and not into the list.
        FrameLayout refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Header and footer sit just outside the visible area; pulling scrolls them in.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    /**
     * Makes the wrapped view from the layout's attributes; it must get an id of its own (one per
     * kind of view), or it would share the outer view's id and saved state.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children given in a layout go into the refreshable view (a ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /** True when the refreshable view shows its first item at the top, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its last item at the bottom, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    /**
     * Shows the refreshing state (the header, or the footer while a pull up is running) without
     * calling the listener; while a refresh runs it changes nothing.
     */
    public void setRefreshing() {
        if (state == STATE_REFRESHING) {
            return;
        }
        if (state == STATE_RESET) {
            fromStart = mode.permitsPullFromStart() || !mode.permitsPullFromEnd();
        }
        enterRefreshing(false);
    }

    /** Ends the refresh or load: hides the header or footer and takes pulls again. */
    public void onRefreshComplete() {
        if (state == STATE_RESET) {
            return;
        }
        state = STATE_RESET;
        beingDragged = false;
        headerLayout.showState(STATE_RESET);
        footerLayout.showState(STATE_RESET);
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            startDragIfPulled(event);
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child takes the touch; keep the gesture to watch for a pull.
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == STATE_RELEASE_TO_REFRESH
                        && (onRefreshListener != null || onRefreshListener2 != null)) {
                    enterRefreshing(true);
                } else {
                    state = STATE_RESET;
                    headerLayout.showState(STATE_RESET);
                    footerLayout.showState(STATE_RESET);
                    smoothScrollTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            fromStart = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            fromStart = false;
        } else {
            return;
        }
        // The pull is measured from where it began, less the slop, so the content doesn't jump.
        initialY += dy > 0 ? touchSlop : -touchSlop;
        beingDragged = true;
        state = STATE_PULLING;
        cancelAnimation();
    }

    private void pullTo(float y) {
        int value = Math.round((initialY - y) / FRICTION);
        value = fromStart ? Math.min(0, value) : Math.max(0, value);
        scrollTo(0, value);
        int newState = Math.abs(value) >= loadingSize ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        if (newState != state) {
            state = newState;
            (fromStart ? headerLayout : footerLayout).showState(state);
        }
    }

    private void enterRefreshing(boolean callListener) {
        state = STATE_REFRESHING;
        (fromStart ? headerLayout : footerLayout).showState(STATE_REFRESHING);
        smoothScrollTo(fromStart ? -loadingSize : loadingSize);
        if (!callListener) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void cancelAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void smoothScrollTo(int target) {
        cancelAnimation();
        if (getScrollY() == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /** The header (or footer): a spinner while refreshing and a line of text saying what to do. */
    private static final class LoadingLayout extends LinearLayout {
        private final boolean header;
        private final ProgressBar progressBar;
        private final TextView textView;

        LoadingLayout(Context context, boolean header) {
            super(context);
            this.header = header;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView = new TextView(context);
            textView.setTextColor(getResources().getColor(R.color.uikit_ptr_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uikit_ptr_text_size));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.round(8 * getResources().getDisplayMetrics().density);
            addView(textView, lp);
            showState(STATE_RESET);
        }

        void showState(int state) {
            progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            int text;
            if (state == STATE_REFRESHING) {
                text = header ? R.string.uikit_ptr_refreshing : R.string.uikit_ptr_loading;
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                text = header ? R.string.uikit_ptr_release_refresh : R.string.uikit_ptr_release_load;
            } else {
                text = header ? R.string.uikit_ptr_pull_down : R.string.uikit_ptr_pull_up;
            }
            textView.setText(text);
        }
    }
}
