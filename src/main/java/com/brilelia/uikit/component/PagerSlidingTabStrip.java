/*
 * Keeps a horizontal row of tab views in step with a ViewPager. setViewPager registers the page
 * listener and builds the tabs through notifyDataSetChanged. The listener then passes the scroll
 * position and offset into fields that onDraw reads to slide the underline between two tabs. It
 * passes page selection to updateTabStyles, which marks and recolours the selected tab. Tapping a
 * tab turns the pager to that tab's index in the container, and subclasses can supply their own
 * tab views through addTab.
 */
package com.brilelia.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.uikit.R;

/**
 * A row of tabs over a ViewPager, one a page, titled by the adapter's page titles. Tapping a tab
 * turns to its page; the current tab is drawn in the current-tab colour with a line under it that
 * follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so a tab's child index is its page number; click handling,
     * styling and the underline all rely on this.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager pager;

    /**
     * The page at the left of the pager's visible area while it scrolls, which together with the
     * offset below places the underline.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The settled page, as opposed to the scrolling one; only this drives tab styles.
     */
    private int selectedPosition;

    private int textColor;
    private int currentTabColor;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private final int tabPadding;
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls the strip so the point positionOffset of the way across the current tab
                // sits two paddings from the left edge, e.g. tab left 300, width 200, offset 0.5
                // and padding 10 give scrollTo(380).
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - tabPadding * 2, 0);
            }
            // Redraws so onDraw moves the underline to the new offset.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width, so the weighted tabs share all of it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textColor = getResources().getColor(R.color.uikit_tab_text);
        currentTabColor = getResources().getColor(R.color.uikit_tab_current);
        tabPadding = getResources().getDimensionPixelSize(R.dimen.uikit_tab_padding);
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.uikit_tab_indicator_height);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager, so its page changes stop moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts both positions at the pager's page, so the underline and styles are right before
        // any scroll event arrives.
        currentPosition = selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter the count is 0 and the strip is left empty.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uikit_tab_text_size));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            addTab(tab);
        }
        updateTabStyles();
    }

    protected void addTab(View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays right after tabs are added or
                // removed.
                int index = tabsContainer.indexOfChild(v);
                if (pager != null && index >= 0) {
                    pager.setCurrentItem(index);
                }
            }
        });
        // Zero width with weight 1 gives each tab an equal share of the container's width.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Selection is set on any view type, so tab layouts and state lists can show the
            // current tab.
            tab.setSelected(i == selectedPosition);
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTypeface(typeface, typefaceStyle);
                text.setTextColor(i == selectedPosition ? currentTabColor : textColor);
            }
        }
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setCurrentTabColor(int color) {
        currentTabColor = color;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        // No tab at the position, as in an empty strip, means no underline; it is also skipped in
        // the layout editor.
        if (current == null || isInEditMode()) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Blends the underline from the current tab toward the next by the offset, e.g. current
        // 0–200, next 200–400 and offset 0.25 give 50–250.
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        indicatorPaint.setColor(currentTabColor);
        int height = getHeight();
        // The underline is a band indicatorHeight tall along the bottom of the whole view.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
