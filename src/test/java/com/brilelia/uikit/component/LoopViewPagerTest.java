package com.brilelia.uikit.component;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoopViewPagerTest {

    private LoopViewPager loop;
    private ViewPager inner;
    private final List<Integer> selected = new ArrayList<>();

    /** Keeps one view per page and reuses it, as the app's banner adapters do. */
    static class Pages extends PagerAdapter {
        final List<View> views = new ArrayList<>();

        void setCount(int count) {
            views.clear();
            for (int i = 0; i < count; i++) {
                views.add(new View(RuntimeEnvironment.getApplication()));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Before
    public void setUp() {
        // A pager makes its pages only while it is in a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loop = new LoopViewPager(activity);
        activity.setContentView(loop);
        inner = (ViewPager) loop.getChildAt(0);
        loop.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesWrapAroundOneStepEitherWay() {
        Pages pages = new Pages();
        pages.setCount(4);
        loop.setAdapter(pages);
        idle();
        assertEquals(0, loop.getCurrentItem());
        int start = inner.getCurrentItem();
        selected.clear();

        // Before the first page comes the last, one step back.
        loop.scrollToItem(3, false);
        idle();
        assertEquals(3, loop.getCurrentItem());
        assertEquals(start - 1, inner.getCurrentItem());

        // After the last page comes the first, one step forward (the banner timer's (i + 1) % n).
        loop.scrollToItem((loop.getCurrentItem() + 1) % 4, false);
        idle();
        assertEquals(0, loop.getCurrentItem());
        assertEquals(start, inner.getCurrentItem());
        assertEquals(3, (int) selected.get(0));
        assertEquals(0, (int) selected.get(1));
        assertEquals(2, selected.size());
    }

    @Test
    public void pagesThatArriveLaterStillLoop() {
        // The shop banner sets its adapter before its data, then notifies.
        Pages pages = new Pages();
        loop.setAdapter(pages);
        pages.setCount(3);
        idle();
        assertEquals(0, loop.getCurrentItem());

        // Going back from the first page to the last brings page 1 in on the left while it still
        // stands on the right; leaving the right must not take it out of the pager.
        loop.scrollToItem(2, false);
        idle();
        assertEquals(2, loop.getCurrentItem());
        for (View page : pages.views) {
            assertEquals(inner, page.getParent());
        }
    }
}
