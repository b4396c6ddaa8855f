/*
 * Builds one equal-width tab per adapter page inside a horizontal scroll view and keeps the tabs
 * in step with a ViewPager. setViewPager must come first: it registers this strip as the pager's
 * page listener and calls notifyDataSetChanged, which reads the pager's adapter. A tab tap moves
 * the pager, and the pager's onPageSelected then updates currentTab, the title colours and the
 * underline drawn in onDraw. Each tab is a FrameLayout whose child 0 is the title and child 1 the
 * badge, and titleAt and msgAt depend on that order.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip over a ViewPager: one tab a page, titled by the adapter's page titles, the
 * selected one drawn in red with a line under it, and a count badge ("msg") a tab can show.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#E4393C");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the underlined, red-titled tab; it follows the pager rather than taps.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so the weighted tabs share the whole width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view skips onDraw and the underline is never drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        viewPager = vp;
        // Removing first keeps this listener registered only once when setViewPager is called
        // again with the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /**
     * Rebuilds every tab from scratch, so badges and badge offsets set earlier are lost; it is
     * needed after the adapter's count or titles change.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView msgView = new TextView(getContext());
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msgView.setTextColor(Color.WHITE);
        msgView.setBackgroundColor(SELECTED_COLOR);
        msgView.setGravity(Gravity.CENTER);
        msgView.setVisibility(View.GONE);
        // The badge is centred on the tab like the title; setMsgMargin shifts it from there.
        tab.addView(msgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem fires onPageSelected, which restyles the tabs, and the listener
                // then hears of the tap; tapping the current tab only reports a reselect.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselected(position);
                }
            }
        });
        return tab;
    }

    private TextView titleAt(int position) {
        // No bounds check here, so position must be a valid tab index.
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(0);
    }

    private TextView msgAt(int position) {
        // An out-of-range position gives null, so the badge methods ignore it.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            titleAt(i).setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    /** Shows the count badge on a tab. */
    public void showMsg(int position, int num) {
        TextView msg = msgAt(position);
        if (msg != null) {
            msg.setText(String.valueOf(num));
            msg.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        TextView msg = msgAt(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    /** Moves the badge of a tab right of the title's centre and up from its middle, in dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgAt(position);
        if (msg != null) {
            float density = getResources().getDisplayMetrics().density;
            TextView title = titleAt(position);
            // Shifts from the centred position: a 40px-wide title with leftPadding 4 on a
            // density-2 screen moves the badge 20 + 8 = 28px right, and bottomPadding 5 moves it
            // 10px up.
            msg.setTranslationX(title.getPaint().measureText(title.getText().toString()) / 2 + leftPadding * density);
            msg.setTranslationY(-bottomPadding * density);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs or currentTab is past the last one; no line is drawn then.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            // Tab edges are in the scroll view's content coordinates, so the 2dp line moves with
            // scrolling and sits on the bottom edge.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * Left empty, so the underline jumps when a page is selected instead of following a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
