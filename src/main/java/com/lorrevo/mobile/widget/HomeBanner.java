/*
 * Shows a looping pager of banner pages with an indicator that follows the selected page, and
 * advances one page per timer tick. The HandlerTimer is built by restartTimer, which runs on
 * attach, setAutoScroll and setScrollInterval, and is dropped on detach or stopTimer. While the
 * timer exists, a touch stops it and lifting the finger starts it again. Scroll changes in the
 * view tree stop it when the banner is wholly off screen and start it when any part shows.
 * setLayout can swap in another layout that holds both required views.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brilelia.uikit.component.IndicatorView;
import com.brilelia.uikit.component.LoopViewPager;
import com.brilelia.uikit.utils.HandlerTimer;
import com.lorrevo.mobile.R;

public class HomeBanner extends RelativeLayout {
    protected LoopViewPager viewPager;
    protected IndicatorView indicator;
    /**
     * Null while detached, while auto-scroll is off and after stopTimer; the touch and scroll
     * handling only start or stop an existing timer and never create one.
     */
    HandlerTimer timer;
    private int scrollInterval = 5000;
    private boolean autoScroll = true;
    /**
     * True between a touch down and its up, cancel or outside event; while it is true, scroll
     * changes leave the timer alone.
     */
    boolean userTouching = false;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private static final int DEFAULT_SCROLL_INTERVAL = 5000;

    public HomeBanner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Passing this as the parent attaches the layout, and inflate then returns this banner, so
        // bindViews searches the whole banner.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.component_imagebanner, this);
        bindViews(root);
    }

    public IndicatorView getIndicatorView(){
        return indicator;
    }

    private void bindViews(View root) {
        viewPager = (LoopViewPager) root.findViewById(R.id.viewpager);
        indicator = (IndicatorView) root.findViewById(R.id.indicator);
        indicator.setUnfocusColor(getResources().getColor(R.color.banner_unfocus_color));
        indicator.setFocusColor(getResources().getColor(R.color.white));
        viewPager.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicator.setIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pause auto scrolling while the banner is scrolled out of sight
        if (scrollChangedListener == null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (!userTouching){
                    Rect r = new Rect();
                    // getGlobalVisibleRect returns false when no part of the banner is visible on
                    // screen.
                    if (getGlobalVisibleRect(r)){
                        if (timer != null) {
                            timer.start();
                        }
                    } else {
                        if (timer != null) {
                            timer.stop();
                        }
                    }
                }
            }
            };
        }
    }

    /**
     * Always throws away the old timer; a new one is made only when autoScroll is on, so
     * setAutoScroll(false) ends scrolling.
     */
    private void restartTimer() {
        if (timer != null){
            timer.stop();
            timer = null;
        }
        if (autoScroll) {
            timer = new HandlerTimer(scrollInterval, new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        int max = viewPager.getAdapter().getCount();
                        // Guards the modulo below, which would throw ArithmeticException on a
                        // count of 0.
                        if (max == 0) {
                            return;
                        }
                        // Wraps around to the first page: with 5 pages and current item 4, (4 + 1)
                        // % 5 = 0.
                        int i = (viewPager.getCurrentItem() + 1) % max;
                        viewPager.scrollToItem(i, true);
                    }
                }
            });
            timer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (timer != null){
            timer.stop();
            timer = null;
        }
    }

    public void stopTimer(){
        if (timer != null){
            timer.stop();
            timer = null;
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        restartTimer();
    }

    public void setScrollInterval(int interval) {
        scrollInterval = interval;
        restartTimer();
    }

    /**
     * The adapter must be non-null because its count sizes the indicator, which then restarts at
     * 0.
     */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setTotal(adapter.getCount());
        indicator.setIndex(0);
    }

    public void setAdapterAt(PagerAdapter adapter,int index){
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        indicator.setTotal(adapter.getCount());
        indicator.setIndex(index);
    }

    public void setLayout(int layout) {
        View layoutView = LayoutInflater.from(getContext()).inflate(layout, null);
        setLayout(layoutView);
    }

    public void setLayout(View layoutView) {
        // Both ids are checked before anything is removed, so a rejected layout leaves the current
        // one in place.
        if (layoutView.findViewById(R.id.viewpager) == null || layoutView.findViewById(R.id.indicator) == null) {
            throw new RuntimeException("banner need two views which's are viewpager and indicator");
        }
        this.removeAllViews();
        this.addView(layoutView);
        // Rebinding replaces viewPager and indicator. The new pager has no adapter until
        // setAdapter is called, and the timer's task skips ticks until then because it reads the
        // viewPager field on each run.
        bindViews(layoutView);
    }

    public boolean isUserTouching(){
        return userTouching;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // handleTouch runs before the event reaches the children, so the timer reacts to a touch
        // even when the pager consumes it.
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            userTouching = true;

            if(timer != null) {
                timer.stop();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE || ev.getAction() == MotionEvent.ACTION_UP) {
            userTouching = false;
            if(timer != null) {
                timer.start();
            }
        }
    }
}
