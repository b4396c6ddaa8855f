/*
 * Frames a LoopViewPager that fills the view, with an IndicatorView centred at its bottom. The
 * pager's page selections set the indicator's index, and setAdapter passes the adapter to the
 * pager and resets the dot count and index.
 */
package com.brilelia.uikit.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilelia.uikit.R;

/**
 * Looping image pager with a row of page dots along its bottom edge.
 */
public class Banner extends FrameLayout {

    private final LoopViewPager viewPager;
    private final IndicatorView indicator;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        // Added before the indicator so the dots draw on top of the pages.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.uikit_banner_indicator_margin);
        addView(indicator, lp);
        // LoopViewPager reports page indexes of the caller's adapter, so a position maps straight
        // to a dot.
        viewPager.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The count is read here once; a null adapter shows no dots.
        indicator.setTotal(adapter == null ? 0 : adapter.getCount());
        indicator.setIndex(0);
    }

    /**
     * Lets callers change the dot colours.
     */
    public IndicatorView getIndicatorView() {
        return indicator;
    }
}
