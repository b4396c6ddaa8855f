/*
 * Robolectric tests that drive PullToRefreshRecyclerView with hand-made touch gestures and count
 * the refresh listener's callbacks. setUp lays the view out at 480 by 800 and works out a pull
 * long enough to trigger a refresh. Each drag sends one down, three moves and an up, then runs the
 * main looper for a second so animations and spring-backs finish before the asserts. The tests
 * check isRefreshing and the sign of getScrollY: negative for a header pulled down, positive for a
 * footer pulled up.
 */
package com.brilelia.uikit.component.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brilelia.uikit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    private PullToRefreshRecyclerView view;
    /**
     * Touch slop plus three loading heights, set in setUp; the tests use a third of it as a pull
     * that is too short.
     */
    private int pullDistance;
    /**
     * Counters the listener bumps, so each test can tell how many refreshes started from each end.
     */
    private int downCalls;
    private int upCalls;

    @Before
    public void setUp() {
        // Measured and laid out by hand because the view is not in a window, so the pull has real
        // bounds.
        view = new PullToRefreshRecyclerView(RuntimeEnvironment.getApplication());
        view.getRefreshableView().setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // Far enough to pull the header (pulls move at half the finger's speed) fully in.
        pullDistance = ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                + 3 * view.getResources().getDimensionPixelSize(R.dimen.uikit_ptr_loading_height);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                downCalls++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                upCalls++;
            }
        });
    }

    /**
     * Every event carries the same time t; only the y positions move, from fromY to toY.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // A first small step of 20 pixels in the drag's direction comes before the two large
        // jumps.
        float step = toY > fromY ? 20 : -20;
        send(t, MotionEvent.ACTION_DOWN, fromY);
        send(t, MotionEvent.ACTION_MOVE, fromY + step);
        send(t, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) / 2);
        send(t, MotionEvent.ACTION_MOVE, toY);
        send(t, MotionEvent.ACTION_UP, toY);
        // One second of looper time lets a started refresh or a spring-back animation run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void send(long time, int action, float y) {
        // x = 240 keeps each touch at the horizontal centre of the 480-pixel-wide view.
        MotionEvent event = MotionEvent.obtain(time, time, action, 240, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullDownRefreshesOnceUntilCompleted() {
        drag(100, 100 + pullDistance);
        assertEquals(1, downCalls);
        assertTrue(view.isRefreshing());
        // A negative scroll keeps the header shown above the list while the refresh runs.
        assertTrue(view.getScrollY() < 0);

        // While the refresh runs, another pull starts nothing.
        drag(100, 100 + pullDistance);
        assertEquals(1, downCalls);

        view.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isRefreshing());
        // Once onRefreshComplete has been called and its animation has run, the view scrolls back
        // to 0.
        assertEquals(0, view.getScrollY());

        drag(100, 100 + pullDistance);
        assertEquals(2, downCalls);
        assertEquals(0, upCalls);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenTheModeTakesPullsFromTheEnd() {
        // With the mode as constructed, a pull up from the end does nothing.
        drag(700, 700 - pullDistance);
        assertEquals(0, upCalls);
        assertFalse(view.isRefreshing());

        view.setMode(PullToRefreshBase.Mode.BOTH);
        drag(700, 700 - pullDistance);
        assertEquals(1, upCalls);
        assertEquals(0, downCalls);
        // A positive scroll means the footer is held in below the list.
        assertTrue(view.getScrollY() > 0);

        view.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        // After the slop, a third of pullDistance moves the header at half speed, so by less than
        // one loading height, and it snaps back.
        drag(100, 100 + pullDistance / 3);
        assertEquals(0, downCalls);
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }
}
