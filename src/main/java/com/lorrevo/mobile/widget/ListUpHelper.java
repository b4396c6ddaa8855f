package com.lorrevo.mobile.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Joins a "back to top" button to a list: the button shows once the list has scrolled past its own
 * height and hides at the top; a tap scrolls the list back to its first item.
 */
public class ListUpHelper {

    private ListUpHelper() {
    }

    /**
     * A scroll listener that keeps the list's total vertical scroll in totalScrollY.
     */
    public static class ScrollerListener extends RecyclerView.OnScrollListener {
        protected int totalScrollY;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalScrollY += dy;
        }
    }

    public static void attach(RecyclerView recyclerView, View upButton) {
        attach(recyclerView, upButton, null, null);
    }

    /**
     * @param scrollListener also told of every scroll of the list, may be null
     * @param clickListener  also told of a tap on the button, after the list is back at the top;
     *                       may be null
     */
    public static void attach(final RecyclerView recyclerView, final View upButton,
                              final RecyclerView.OnScrollListener scrollListener, final View.OnClickListener clickListener) {
        if (recyclerView == null || upButton == null) {
            return;
        }
        upButton.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int offset = view.computeVerticalScrollOffset();
                upButton.setVisibility(offset > view.getHeight() ? View.VISIBLE : View.GONE);
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                }
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
                upButton.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
