package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.utils.OpUtils;

/**
 * 下拉刷新，上拉加载listView
 *
 */
public class XListView extends ListView implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private final static int SCROLL_BACK_HEADER = 0;
    private final static int SCROLL_BACK_FOOTER = 1;

    private final static int SCROLL_DURATION = 400; // scroll back duration
    private final static int PULL_LOAD_THRESHOLD = 50; // when pull up >= 50px
    // at bottom, trigger
    // load more.
    private final static float OFFSET_RADIO = 1.8f; // support iOS like pull
    // feature.

    private float lastY = -1; // save event y
    private Scroller scroller;// used for scroll back
    private AbsListView.OnScrollListener scrollListener; // user's scroll
    // listener

    // the interface to trigger refresh and load more.
    private IXListViewListener listener;

    private boolean pullRefreshEnable = true;// 是否启用下拉刷新（默认是true）
    private boolean pullLoadEnable; // 是否启用上拉加载
    private boolean pullLoading;

    // -- header view
    public XListViewHeader headerView;
    private boolean pullRefreshing = false; // is refreashing.
    RelativeLayout headerContentView;
    int headerHeight;// header content height
    /**
     * One third of the screen height, read once at construction; e.g. 1920 gives 640.
     */
    private int refreshTriggerHeight = BaseApplication.getInstance().screenHeight / 3;//刷新触发高度

    // -- footer view
    private XListViewFooter footerView;

    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;

    private int scrollBackMode;


    private boolean footerAdded = false;
    boolean headerScrollBack = true;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnPullDownDailyListener(XListViewHeader.OnPullDownDailyListener pullDownDailyListener) {
        this.pullDownDailyListener = pullDownDailyListener;
        headerView.setOnPullDownDailyListener(pullDownDailyListener);
    }

    XListViewHeader.OnPullDownDailyListener pullDownDailyListener;//下滑到底是否触发活动回调

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListViewHeader(context);
        headerContentView = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        // 只有下拉才需要添加这句代码
        addHeaderView(headerView);

        // init footer view
        footerView = new XListViewFooter(context);
        /**
         * 在渲染后获得高度
         */
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	// headerHeight stays 0 until the first layout, so until then any pull counts as
            	// past it.
            	headerHeight = headerContentView.getHeight();
            	getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            // Added before super.setAdapter so ListView wraps the adapter with it. The flag keeps
            // repeated setAdapter calls from adding it again.
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }


    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        if (!this.pullRefreshEnable) { // disable, hide the content
            headerContentView.setVisibility(View.INVISIBLE);
        } else {
            headerContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!pullLoadEnable) {
            footerView.hideContent();
            footerView.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            // Re-enabling forgets any load still in progress.
            pullLoading = false;
            footerView.showContent();
            footerView.setState(0);
            setFooterDividersEnabled(true);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (pullRefreshing == true) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (pullLoading == true) {
            pullLoading = false;
            footerView.setState(0);
        }
    }

    /**
     * notify listview the scrollbar's change.
     */
    private void notifyXScroll() {
        if ((scrollListener != null)
                && (scrollListener instanceof OnXScrollListener)) {
            ((OnXScrollListener) scrollListener).onXScroll(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        if (pullRefreshEnable && !pullRefreshing) { // 未处于刷新状态，更新箭头
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned to the top while the header grows.
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        // Settles to 0, or to headerHeight when refreshing and pulled past it. For example, 300px
        // with a 120px header animates by -180.
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (pullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollBackMode = SCROLL_BACK_HEADER;
        // trigger computeScroll
        scroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // Re-enables touch interception that triggerRefresh turned off.
        headerScrollBack = true;
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !pullLoading) {
            // 未处于控件加载状态，更新箭头
            if (height > PULL_LOAD_THRESHOLD) {
                // height enough to invoke load more.
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBackMode = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    final void startLoadMore() {
        // Set before the callback so a release during loading can't start another load.
        pullLoading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     *
     * 用户按下手指的时候会初始化一些背用于后面计算用的变量的初始值，随后走到onTouchEvent方法里，
     * 再执行onTouchEvent方法里的 case MotionEvent.ACTION_DOWN: lastY = ev.getRawY();
     * MotionEvent event中getRawY方法获取到的Y坐标并不是触摸点的内部坐标，而是一个绝对坐标
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the triggerRefresh animation runs, the list does not intercept touches from its
        // children.
        if (pullRefreshEnable && !headerScrollBack) {//执行滑动刷新动画时禁止滑动
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be ACTION_DOWN, so -1 marks that there is no previous y
        // yet.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: //移动
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    notifyXScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Handles up, cancel and any other action as a release.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {//滑动到顶部了
                    // invoke refresh
                    if (pullRefreshEnable && headerView.getVisiableHeight() > headerHeight) {
                    	// A release past a third of the screen starts the full-screen expansion.
                    	// The daily listener, if set, fires 400ms later. break skips
                    	// resetHeaderHeight.
                    	if(headerView.getVisiableHeight() > refreshTriggerHeight)
                    	{
                    		triggerRefresh();
                    		postDelayed(new Runnable() {
                    			@Override
                    			public void run() {
                    				if (pullDownDailyListener != null) pullDownDailyListener.onDailyAdLoaded();
								}
							}, 400);
                    		break;
                    	}
                        pullRefreshing = true;
                        headerView.setState(2);
                        //刷新动作
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {//滑动到底部了
                    // invoke load more.
                    if (pullLoadEnable && footerView.getBottomMargin() > PULL_LOAD_THRESHOLD && !pullLoading) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollBackMode picks whether the scroller drives the header height or the footer
            // margin. postInvalidate keeps this running until the scroll finishes.
            if (scrollBackMode == SCROLL_BACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyXScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onClick(View v) {
        resetHeaderHeight();
    }

    //手动触发刷新
    private void triggerRefresh() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        scrollBackMode = SCROLL_BACK_HEADER;
        // Animates the header to the full screen height. For example, 500px on a 1920px screen
        // moves by 1420.
        int finalHeight = OpUtils.getScreenHeight(getContext()) - height;
        scroller.startScroll(0, height, 0, finalHeight, SCROLL_DURATION);
        headerScrollBack = false;
        headerView.reset();
        invalidate();
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScroll when header/footer scroll back.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        public void onXScroll(View view);
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

}
