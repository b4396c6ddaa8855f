package com.lorrevo.mobile.adapter.tms;

/**
 * A part of a TMS list that loads its own further content (a sub-adapter or an object kept in the
 * RecyclerView's tag).
 */
public interface ILoadMoreProxy {

    /**
     * @return true when more content can be loaded
     */
    boolean loadMore();

    /**
     * Starts loading the next part; the listener is told when it is done.
     *
     * @return true when a load was started
     */
    boolean loadMore(OnLoadMoreCompletedListener listener);

    interface OnLoadMoreCompletedListener {
        void onLoadMoreCompleted();
    }

    /**
     * Tells whether the proxy's content is scrolled to its end.
     */
    interface IScrollEndedProxy {
        boolean isScrollEnded();
    }
}
