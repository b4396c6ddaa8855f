package com.brilelia.uikit.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A pager whose pages wrap around: after the last page comes the first again, and before the
 * first the last. It holds a ViewPager over a long run of repeated pages and starts in its middle;
 * every position that it takes or reports (current item, listener callbacks) is a page index of
 * the adapter that the caller set, 0..count-1.
 */
public class LoopViewPager extends FrameLayout {

    /** Times the pages repeat; enough that a user never reaches either end. */
    static final int LOOPS = 1000;

    /** Callbacks with page indexes of the caller's adapter. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private final ViewPager pager;
    private PagerAdapter adapter;
    private LoopAdapter loopAdapter;
    private ViewPager.OnPageChangeListener listener;
    /** The page count that the pager's positions were laid out for. */
    private int knownCount;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int real = knownCount == 0 ? 0 : pager.getCurrentItem() % knownCount;
            loopAdapter.notifyDataSetChanged();
            knownCount = getRealCount();
            // A count change moves what a virtual position means, so the pager goes back to the
            // middle run, on the same page where that page still exists.
            pager.setCurrentItem(startPosition(Math.min(real, Math.max(knownCount - 1, 0))), false);
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(toReal(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        knownCount = getRealCount();
        pager.setAdapter(loopAdapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            pager.setCurrentItem(startPosition(0), false);
        }
    }

    /** The adapter that the caller set (not the repeating one inside). */
    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** The current page index of the caller's adapter. */
    public int getCurrentItem() {
        return toReal(pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        scrollToItem(item, true);
    }

    /**
     * Goes to a page by the shorter way round, forward on a tie: with 4 pages, from page 3 to page
     * 0 is one step forward, not three back.
     */
    public void scrollToItem(int item, boolean smoothScroll) {
        int count = getRealCount();
        if (count <= 1) {
            pager.setCurrentItem(item, smoothScroll);
            return;
        }
        int current = pager.getCurrentItem();
        int forward = ((item - current % count) % count + count) % count;
        int target = forward <= count - forward ? current + forward : current - (count - forward);
        if (target < 0 || target >= loopAdapter.getCount()) {
            // At an end of the run (only after very long use): go back to the middle first.
            pager.setCurrentItem(startPosition(current % count), false);
            target = startPosition(((item % count) + count) % count);
        }
        pager.setCurrentItem(target, smoothScroll);
    }

    int getRealCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    int toReal(int position) {
        int count = getRealCount();
        return count == 0 ? position : position % count;
    }

    int startPosition(int real) {
        int count = getRealCount();
        return count > 1 ? count * (LOOPS / 2) + real : real;
    }

    /**
     * Repeats the caller's pages. Adapters here keep one view per page, so two positions can hand
     * out the same object: it is destroyed only when the last position that holds it goes.
     */
    static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter inner;
        private final Map<Object, Integer> inUse = new IdentityHashMap<>();

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            int count = inner.getCount();
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = inner.instantiateItem(container, position % inner.getCount());
            Integer uses = inUse.get(item);
            inUse.put(item, uses == null ? 1 : uses + 1);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Integer uses = inUse.get(object);
            if (uses != null && uses > 1) {
                inUse.put(object, uses - 1);
                return;
            }
            inUse.remove(object);
            int count = inner.getCount();
            inner.destroyItem(container, count == 0 ? position : position % count, object);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return inner.getItemPosition(object) == POSITION_NONE ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
