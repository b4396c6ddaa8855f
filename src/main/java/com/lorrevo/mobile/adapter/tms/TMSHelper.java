/*
 * Turns a TMS page description into a vlayout-based RecyclerView list, keeping one helper per page
 * id that maps component type strings to holder and adapter classes. bindRecyclerView installs the
 * layout manager, a scroll-idle listener and a fresh DelegateAdapter, then hands the page to
 * appendPage. appendPage numbers, sorts and splits the page's layouts in that order and builds one
 * sub-adapter per layout by reflection. Static helpers pass load-more, reload and scroll-to-top
 * calls to proxies found among the sub-adapters and in the view's tag list, and send analytics
 * events. Lifecycle methods post bus events carrying the page id, and destroy also removes the
 * helper from the cache.
 */
package com.lorrevo.mobile.adapter.tms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.adapter.tms.adapters.TMSAdapter;
import com.lorrevo.mobile.adapter.tms.adapters.TMSBuyerContent2Adapter;
import com.lorrevo.mobile.adapter.tms.adapters.TMSBuyerContentAdapter;
import com.lorrevo.mobile.adapter.tms.annotations.AutoExpanded;
import com.lorrevo.mobile.adapter.tms.annotations.NotIndex;
import com.lorrevo.mobile.adapter.tms.holders.TMSBAListHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSBannerHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSDividerHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSGlobalBuyerHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSImageBannerHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSImageHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSImageTextHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSMiddleSkuHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSSingleGoodsHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSSkuListHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSTextHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSUnknownHolder;
import com.lorrevo.mobile.adapter.tms.holders.TMSWebViewHolder;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSRectInfo;
import com.lorrevo.mobile.data.event.tmsframework.TMSDestroy;
import com.lorrevo.mobile.data.event.tmsframework.TMSPause;
import com.lorrevo.mobile.data.event.tmsframework.TMSResume;
import com.lorrevo.mobile.data.event.tmsframework.TMSStop;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Helper class for TMS Framework
 */
public class TMSHelper {
    private final static String TAG = TMSHelper.class.getSimpleName();
    /**
     * Cache of helpers keyed by page id; a TreeMap with natural ordering rejects null keys, so
     * every page id passed to getInstance must be non-null.
     */
    private static Map<String, TMSHelper> instances = new TreeMap<>();
    /**
     * Remembers the listener installed on each view so a rebind can remove it first; weak keys let
     * the entry disappear once the view itself is collected.
     */
    private static final Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new WeakHashMap<>();
    private final String pageId;
    /**
     * Component type string to holder class; sorted keys fix the order in which the constructor
     * fills holderTypes.
     */
    private final Map<String, Class<? extends TMSHolder>> holderClasses = new TreeMap<>();
    /**
     * Component type string to sub-adapter class; getAdapterClass falls back to the "default"
     * entry.
     */
    private final Map<String, Class<? extends TMSBaseAdapter>> adapterClasses = new HashMap<>();
    /**
     * The position of a type in this list is the RecyclerView view type used for it, so
     * indexOfHolderType and getHolderClass must agree with it and it only ever grows.
     */
    private final List<String> holderTypes = new ArrayList<>();

    /**
     * Private so helpers come only from getInstance, one per page id.
     */
    private TMSHelper(String pageId) {
        super();
        holderClasses.put("space", TMSDividerHolder.class);
        holderClasses.put("text", TMSTextHolder.class);
        holderClasses.put("image", TMSImageHolder.class);//单独的图片
        holderClasses.put("image_list", TMSImageBannerHolder.class);//多图列表
        holderClasses.put("banner", TMSBannerHolder.class);//轮播广告
        holderClasses.put("sku_large", TMSSingleGoodsHolder.class);
        holderClasses.put("sku_group", TMSSingleGoodsHolder.class);
        holderClasses.put("sku_middle", TMSMiddleSkuHolder.class);
        holderClasses.put("webview", TMSWebViewHolder.class);
        holderClasses.put("ba_list", TMSBAListHolder.class);
        holderClasses.put("unknown", TMSUnknownHolder.class);
        holderClasses.put("sku_list", TMSSkuListHolder.class);
        holderClasses.put("image_text", TMSImageTextHolder.class);//图元文字
        holderClasses.put("global_buyer", TMSGlobalBuyerHolder.class);//全球买手
        adapterClasses.put("default", TMSAdapter.class);
        adapterClasses.put("buyer_content2", TMSBuyerContent2Adapter.class);
        adapterClasses.put("buyer_content1", TMSBuyerContentAdapter.class);
        // Copies keys in TreeMap order, so the built-in view types are alphabetical: "ba_list" is
        // 0, "banner" 1, and so on, with "unknown" at 12 and "webview" at 13.
        for (String type : holderClasses.keySet()) {
            holderTypes.add(type);
        }
        this.pageId = pageId;
    }

    /**
     * Returns the cached helper for the page id, creating it on first use; the second lookup
     * inside the lock stops two threads that both saw no entry from each creating one.
     */
    public static TMSHelper getInstance(String pageId) {
        TMSHelper helper;
        if (instances.get(pageId) == null) {
            synchronized (instances) {
                if (instances.get(pageId) == null) {
                    helper = new TMSHelper(pageId);
                    instances.put(pageId, helper);
                } else {
                    helper = instances.get(pageId);
                }
            }
        } else {
            helper = instances.get(pageId);
        }
        return helper;
    }

    /**
     * 绑定RecyclerView和TMS Page Info信息
     *
     * @return DelegateAdapter
     */
    public static RecyclerView.Adapter bindRecyclerView(RecyclerView view, TMSPageInfo page) {
        // The layout manager keeps the page so it can map item positions to layouts when reporting
        // the last visible item.
        final TMSHelper.TMSLayoutManager layoutManager = new TMSLayoutManager(view.getContext(), page);
        view.setLayoutManager(layoutManager);
        // A new pool keeps holders created for a previously bound page, whose view type numbers
        // may differ, from being reused here.
        view.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Drops the listener from an earlier bind of this same view so scroll-idle refreshes do
        // not fire once per bind.
        RecyclerView.OnScrollListener oldListener = scrollListeners.remove(view);
        if (oldListener != null) {
            view.removeOnScrollListener(oldListener);
        }
        // Tracks the previous scroll state and when it changed, so only a settle after a long
        // enough scroll refreshes holders.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            int lastScrollState = 0;
            long lastScrollTime = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshes only on a change into IDLE that comes more than 1000 ms after the
                // previous state change. Example: drag at 0 ms, settling at 200 ms, idle at 900 ms
                // gives 700 ms and no refresh; idle at 1500 ms gives 1300 ms and refreshes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollState != newState && System.currentTimeMillis() - lastScrollTime > 1000) {
                    refreshVisibleHolders(recyclerView);
                }
                lastScrollState = newState;
                lastScrollTime = System.currentTimeMillis();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        view.addOnScrollListener(scrollListener);
        scrollListeners.put(view, scrollListener);
        // The tag list holds the proxies registered for the previous content; clearing it keeps
        // old proxies from answering load-more, reload or scroll-to-top calls for the new page.
        if (view.getTag() != null && view.getTag() instanceof List) {
            ((List) view.getTag()).clear();
        }
        // With the second argument true, vlayout's DelegateAdapter uses the sub-adapters' view
        // types as they are. Every adapter of the page must therefore take its numbers from the
        // same helper's holderTypes.
        // vlayout does not tell the sub-adapters when the list takes or drops the adapter; the
        // page's adapters (e.g. the buyer content feed) hear it from here.
        if (view.getAdapter() instanceof DelegateAdapter) {
            // Sub-adapters of the adapter being replaced are told they are leaving the list before
            // the new adapter is set.
            DelegateAdapter previous = (DelegateAdapter) view.getAdapter();
            for (int i = 0; i < previous.getAdaptersCount(); i++) {
                previous.findAdapterByIndex(i).onDetachedFromRecyclerView(view);
            }
        }
        // The DelegateAdapter shares the layout manager so vlayout can lay out each sub-adapter
        // with its own helper.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        view.setAdapter(delegateAdapter);
        // With a null page the list is left with an empty adapter. The page is first numbered from
        // 0, then appendPage with no previous page renumbers it from 1, so layout indexes end up
        // starting at 1.
        if (page != null) {
            getInstance(page.getPageId()).updateLayoutIndexes(0, 0, page);
            appendPage(delegateAdapter, null, page);
        }
        for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
            delegateAdapter.findAdapterByIndex(i).onAttachedToRecyclerView(view);
        }
        return delegateAdapter;
    }

    // notify every visible adapter holder that scrolling has settled
    static void refreshVisibleHolders(RecyclerView recyclerView) {
        // Walks the attached children only, so holders that are recycled or off screen get no idle
        // call.
        for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof TMSBaseAdapterHolder) {
                TMSBaseAdapterHolder holder = (TMSBaseAdapterHolder) viewHolder;
                // A failure in one holder is caught so the remaining visible holders still receive
                // onScrollIdle.
                try {
                    holder.onScrollIdle();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * append a page to the root recycler view, and update previous page info's params
     */
    public static void appendPage(RecyclerView.Adapter adapter, TMSPageInfo previousInfo, TMSPageInfo newInfo) {
        // Does nothing unless the adapter is a DelegateAdapter and there is a new page; the helper
        // comes from the new page's id.
        if (adapter != null && newInfo != null && adapter instanceof DelegateAdapter) {
            TMSHelper helper = getInstance(newInfo.getPageId());
            //get start indexes for the new page
            int layoutStartIndex = 1, gridStartIndex = 1;
            // Numbering continues after the previous page: if its last layout has index 7 and that
            // layout's last grid has index 3, the new page starts at layout 8 and grid 3; without
            // a previous page both start at 1.
            if (previousInfo != null && !CollectionUtils.isEmpty(previousInfo.getLayoutMain())) {
                TMSLayoutInfo lastLayoutInfo = previousInfo.getLayoutMain().get(previousInfo.getLayoutMain().size() - 1);
                layoutStartIndex = lastLayoutInfo.getLayoutIndex() + 1;
                if (!CollectionUtils.isEmpty(lastLayoutInfo.getGrids()))
                    gridStartIndex = lastLayoutInfo.getGrids().get(lastLayoutInfo.getGrids().size() - 1).getGridIndex();
            }

            // Order matters: this pass drops empty grids and layouts and sets expand flags,
            // sorting then sees only kept grids, and splitting relies on the sorted vertical
            // order.
            helper.updateLayoutIndexes(layoutStartIndex, gridStartIndex, newInfo);
            // Splitting peels grids off from the front and back of the list, which assumes grids
            // are ordered top to bottom.
            helper.sortGridsByPosition(newInfo);
            // After this, layoutMain is a new list, so the loop below reads the split layouts, one
            // sub-adapter each.
            helper.splitMultiGridLayouts(newInfo);
            //create adapters for each layout
            List<DelegateAdapter.Adapter> adapters = new ArrayList<>(newInfo.getLayoutMain().size());
            for (int i = 0; i < newInfo.getLayoutMain().size(); i++) {
                TMSLayoutInfo layoutInfo = newInfo.getLayoutMain().get(i);
                // The adapter class depends on the first grid whose component type has a
                // registered adapter; otherwise the default adapter is used.
                Class<? extends TMSBaseAdapter> adapterClass = helper.getAdapterClass(layoutInfo);
                try {
                    // Each sub-adapter class must declare a constructor taking exactly these three
                    // types. Adapters for appended layouts receive the previous page, into whose
                    // layout list these layouts are merged below. A reflection failure is logged
                    // and that layout gets no adapter, while the other layouts still do.
                    TMSBaseAdapter adapter1 = adapterClass
                            .getDeclaredConstructor(TMSHelper.class, TMSPageInfo.class, TMSLayoutInfo.class)
                            .newInstance(helper, previousInfo == null ? newInfo : previousInfo, layoutInfo);
                    adapters.add(adapter1);
                } catch (NoSuchMethodException e) {
                    Log.error(TAG, e.toString());
                } catch (InstantiationException e) {
                    Log.error(TAG, e.toString());
                } catch (IllegalAccessException e) {
                    Log.error(TAG, e.toString());
                } catch (InvocationTargetException e) {
                    Log.error(TAG, e.toString());
                }
            }
            //append new adapters
            ((DelegateAdapter) adapter).addAdapters(adapters);
            //update previous info params
            if (previousInfo != null) {
                // The merged page takes over the new page's paging parameters, so the next
                // load-more request continues from the newest page.
                previousInfo.setNextParams(newInfo.getNextParams());
                // After merging, the previous page lists every layout shown, which is what the
                // layout manager's position counting and the next appendPage's start indexes read.
                previousInfo.getLayoutMain().addAll(newInfo.getLayoutMain());//merge all additional layouts to the previous page info
            }
        }
    }

    /**
     * Pass the listener to every reload proxy in the recycler view's tag
     *
     * @param recyclerView the recycler view
     * @param listener     the callback listener
     */
    public static void setReloadCompletedListener(RecyclerView recyclerView, IReloadProxy.ReloadCompletedListener listener) {
        // Only proxies stored in the view's tag list are reloaded here; sub-adapters are not
        // checked, unlike setAdapterReloadListener.
        if (recyclerView.getTag() instanceof List) {
            for (Object o : (List) recyclerView.getTag()) {
                if (o instanceof IReloadProxy) {
                    IReloadProxy proxy = (IReloadProxy) o;
                    proxy.reload(listener);
                }
            }
        }
    }

    /**
     * Scroll to top responder
     */
    public static void scrollToTop(RecyclerView rvDataList) {
        if (rvDataList.getAdapter() instanceof DelegateAdapter) {
            DelegateAdapter adapter = (DelegateAdapter) rvDataList.getAdapter();
            try {
                // DelegateAdapter exposes no list of its sub-adapters, so its private mAdapters
                // field is read by reflection; each entry is a Pair whose second element is the
                // sub-adapter. If the field cannot be read, the error is logged and the tag
                // proxies below are still called.
                Field field = adapter.getClass().getDeclaredField("mAdapters");
                field.setAccessible(true);
                List<Pair> mAdapters = (List<Pair>) field.get(adapter);
                // Every sub-adapter that can scroll to top is called, not just the first.
                for (Pair pair : mAdapters) {
                    DelegateAdapter.Adapter mAdapter = (DelegateAdapter.Adapter) pair.second;
                    if (mAdapter instanceof IScrollToTopProxy) {
                        ((IScrollToTopProxy) mAdapter).scrollToTop();
                    }
                }
            } catch (Exception e) {
                Log.error(TAG, e.toString());
            }
        }

        // Proxies kept in the view's tag list are called as well, after the sub-adapters.
        if (rvDataList.getTag() instanceof List) {
            for (Object o : (List) rvDataList.getTag()) {
                if (o instanceof IScrollToTopProxy) {
                    IScrollToTopProxy proxy = (IScrollToTopProxy) o;
                    proxy.scrollToTop();
                }
            }
        }
    }

    /**
     * Perform loading more contents, returns >>true<< when loading more action is performed
     */
    public static boolean loadMore(RecyclerView view) {
        if (view.getAdapter() instanceof DelegateAdapter) {
            DelegateAdapter adapter = (DelegateAdapter) view.getAdapter();
            try {
                // Same reflective read of the sub-adapter list as scrollToTop; the first proxy
                // whose loadMore returns true ends the search, so at most one load starts per
                // call.
                Field field = adapter.getClass().getDeclaredField("mAdapters");
                field.setAccessible(true);
                List<Pair> mAdapters = (List<Pair>) field.get(adapter);
                for (Pair pair : mAdapters) {
                    DelegateAdapter.Adapter mAdapter = (DelegateAdapter.Adapter) pair.second;
                    if (mAdapter instanceof ILoadMoreProxy) {
                        if (((ILoadMoreProxy) mAdapter).loadMore())
                            return true;
                    }
                }
            } catch (Exception e) {
                Log.error(TAG, e.toString());
            }
        }

        // Tag proxies are tried only when no sub-adapter started a load.
        if (view.getTag() instanceof List) {
            for (Object o : (List) view.getTag()) {
                if (o instanceof ILoadMoreProxy) {
                    if (((ILoadMoreProxy) o).loadMore())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Perform loading more contents, returns >>true<< when loading more action is performed
     */
    public static boolean loadMore(RecyclerView view, ILoadMoreProxy.OnLoadMoreCompletedListener listener) {
        // Same search order as loadMore(RecyclerView), passing the listener to whichever proxy
        // starts the load.
        if (view.getAdapter() instanceof DelegateAdapter) {
            DelegateAdapter adapter = (DelegateAdapter) view.getAdapter();
            try {
                Field field = adapter.getClass().getDeclaredField("mAdapters");
                field.setAccessible(true);
                List<Pair> mAdapters = (List<Pair>) field.get(adapter);
                for (Pair pair : mAdapters) {
                    DelegateAdapter.Adapter mAdapter = (DelegateAdapter.Adapter) pair.second;
                    if (mAdapter instanceof ILoadMoreProxy) {
                        if (((ILoadMoreProxy) mAdapter).loadMore(listener))
                            return true;
                    }
                }
            } catch (Exception e) {
                Log.error(TAG, e.toString());
            }
        }

        if (view.getTag() instanceof List) {
            for (Object o : (List) view.getTag()) {
                if (o instanceof ILoadMoreProxy) {
                    if (((ILoadMoreProxy) o).loadMore(listener))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Pass the listener to every reload proxy among the adapters and in the recycler view's tag
     *
     * @param recyclerView the recycler view
     * @param listener     the callback listener
     */
    public static void setAdapterReloadListener(RecyclerView recyclerView, IReloadProxy.ReloadCompletedListener listener) {
        // Unlike loadMore, every reload proxy is called, first among the sub-adapters and then in
        // the tag list.
        if (recyclerView.getAdapter() instanceof DelegateAdapter) {
            DelegateAdapter adapter = (DelegateAdapter) recyclerView.getAdapter();
            try {
                Field field = adapter.getClass().getDeclaredField("mAdapters");
                field.setAccessible(true);
                List<Pair> mAdapters = (List<Pair>) field.get(adapter);
                for (Pair pair : mAdapters) {
                    DelegateAdapter.Adapter mAdapter = (DelegateAdapter.Adapter) pair.second;
                    if (mAdapter instanceof IReloadProxy) {
                        ((IReloadProxy) mAdapter).reload(listener);
                    }
                }
            } catch (Exception e) {
                Log.error(TAG, e.toString());
            }
        }
        // Tag proxies are reloaded even when the sub-adapter list could not be read.
        if (recyclerView.getTag() instanceof List) {
            for (Object o : (List) recyclerView.getTag()) {
                if (o instanceof IReloadProxy) {
                    IReloadProxy proxy = (IReloadProxy) o;
                    proxy.reload(listener);
                }
            }
        }
    }

    /**
     * Track click event
     *
     * @param keyValue additional parameters as key, value pairs
     */
    public static void trackClick(Context context, String moduleId, String elementId, String pId, String opId, String contentId, String... keyValue) {
        try {
            Map<String, String> m = new HashMap<>(4);
            // Example: pId "12" and opId "7" give "12_7".
            m.put("p_id_op_id", new StringBuilder(pId).append("_").append(opId).toString());
            m.put("content_id", contentId);
            // Extra pairs are read as key, value, key, value; an odd count drops all of them.
            // Example: ("a", "1", "b", "2") adds a=1 and b=2, while ("a", "1", "b") adds nothing.
            if (keyValue != null && keyValue.length % 2 == 0) {
                for (int i = 0; i * 2 + 1 < keyValue.length; i++) {
                    m.put(keyValue[i * 2], keyValue[i * 2 + 1]);
                }
            }
            // Click event ids are "4" followed by the module id and element id, e.g. module "01"
            // and element "003" give "401003".
            String eventId = new StringBuilder("4").append(moduleId).append(elementId).toString();
            MobclickAgent.onEvent(context.getApplicationContext(), eventId, m);

        } catch (Exception e) {

        }
    }

    /**
     * Track an event by the tracker of the grid info
     */
    public static void trackGridTracker(Context context, TMSGridInfo gridInfo) {
        try {
            // Grids without a tracker string send nothing; the tracker string is used directly as
            // the event id.
            if (gridInfo != null && !TextUtils.isEmpty(gridInfo.getTracker())) {
                MobclickAgent.onEvent(context, gridInfo.getTracker());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Track exposure event
     */
    public static void trackExposure(Context context, String moduleId, String elementId, String pId, String opId, String contentId) {
        try {
            Map<String, String> m = new HashMap<>(4);
            m.put("p_id_op_id", new StringBuilder(pId).append("_").append(opId).toString());
            m.put("content_id", contentId);
            // Exposure ids start with "5"; a second event is then sent with the last three
            // characters replaced by "000", e.g. "501003" is also reported as "501000". An
            // exception, such as an id shorter than three characters, is caught and does not reach
            // the caller.
            String eventId = new StringBuilder("5").append(moduleId).append(elementId).toString();
            MobclickAgent.onEvent(context.getApplicationContext(), eventId, m);
            MobclickAgent.onEvent(context.getApplicationContext(), new StringBuilder(eventId.substring(0, eventId.length() - 3)).append("000").toString(), m);
        } catch (Exception e) {

        }
    }

    public static String layoutIndexToString(TMSLayoutInfo layoutInfo) {
        // -1 marks a missing layout; gridIndexToString below uses the same convention for a
        // missing grid.
        return String.valueOf(layoutInfo != null ? layoutInfo.getLayoutIndex() : -1);
    }

    public static String gridIndexToString(TMSGridInfo gridInfo) {
        return String.valueOf(gridInfo != null ? gridInfo.getGridIndex() : -1);
    }

    /**
     * Register a ViewHolder
     */
    public void registerHolder(String type, Class<? extends TMSHolder> holderClass) {
        // Null arguments are ignored. Registering an existing type again replaces its class and
        // appends a second position, but indexOfHolderType returns the first position and both
        // resolve to the same class.
        if (type != null && holderClass != null) {
            holderClasses.put(type, holderClass);
            holderTypes.add(type);
        }
    }

    public Class<? extends TMSHolder> getHolderClass(int viewType) {
        // viewType is a position in holderTypes; a number outside the list throws
        // IndexOutOfBoundsException.
        return holderClasses.get(holderTypes.get(viewType));
    }

    /**
     * Register an Adapter
     */
    public void registerAdapter(String type, Class<? extends TMSBaseAdapter> adapterClass) {
        if (type != null && adapterClass != null) {
            // New adapter types take effect only for layouts passed to appendPage after this call.
            adapterClasses.put(type, adapterClass);
        }
    }

    /**
     * Post a resume bus event for this page
     */
    public void resume() {
        // Subscribers match the event against their own page id, so only components of this page
        // react.
        Bus.getBus().post(new TMSResume(pageId));
    }

    /**
     * Post a pause bus event for this page
     */
    public void pause() {
        Bus.getBus().post(new TMSPause(pageId));
    }

    /**
     * Post a stop bus event for this page
     */
    public void stop() {
        Bus.getBus().post(new TMSStop(pageId));
    }

    /**
     * Post a destroy bus event for this page and release this helper
     */
    public void destroy() {
        // Removing the cache entry means a later getInstance for this page id builds a new helper
        // with only the built-in registrations.
        Bus.getBus().post(new TMSDestroy(pageId));
        instances.remove(pageId);
    }

    /**
     * Get an adapter class
     *
     * @return adapter class
     */
    public Class<? extends TMSBaseAdapter> getAdapterClass(TMSLayoutInfo layoutInfo) {
        // Example: grids with types "image" and "buyer_content1" select TMSBuyerContentAdapter,
        // since "image" has no adapter entry; a null or grid-less layout gets the default adapter.
        String type = "default";
        if (layoutInfo != null) {
            if (!CollectionUtils.isEmpty(layoutInfo.getGrids())) {
                for (TMSGridInfo grid : layoutInfo.getGrids()) {
                    if (grid != null && grid.getComponent() != null
                            && adapterClasses.containsKey(grid.getComponent().getType())) {
                        type = grid.getComponent().getType();
                        break;
                    }
                }
            }
        }
        return adapterClasses.get(type);
    }

    public int indexOfHolderType(String holderType) {
        // Unregistered or null types fall back to the "unknown" holder's view type instead of
        // returning -1.
        int i = holderTypes.indexOf(holderType);
        if (i < 0) {
            i = holderTypes.indexOf("unknown");
        }
        return i;
    }

    //sort all grids in each layout by their vertical position
    void sortGridsByPosition(TMSPageInfo info) {
        if (info != null && info.getLayoutMain() != null) {
            for (TMSLayoutInfo layoutInfo : info.getLayoutMain()) {
                // Uses compareGridPosition, so grids are ordered by top edge and, on equal tops,
                // by bottom edge.
                Collections.sort(layoutInfo.getGrids(), new Comparator<TMSGridInfo>() {
                    @Override
                    public int compare(TMSGridInfo lhs, TMSGridInfo rhs) {
                        return compareGridPosition(lhs, rhs);
                    }
                });
            }
        }
    }

    //split those layouts which has more than one grid
    void splitMultiGridLayouts(TMSPageInfo pageInfo) {
        if (pageInfo != null) {
            // Builds a replacement list so layouts can be expanded into several without changing
            // the list being iterated.
            List<TMSLayoutInfo> layouts = new ArrayList<>(pageInfo.getLayoutMain().size());
            for (TMSLayoutInfo layoutInfo : pageInfo.getLayoutMain()) {
                // Single-grid layouts are kept as they are; only layouts with two or more grids
                // are split into rows.
                if (layoutInfo.getGrids().size() > 1) {
                    List<TMSLayoutInfo> newLayouts = splitLayoutByRows(layoutInfo);
                    layouts.addAll(newLayouts);
                } else {
                    layouts.add(layoutInfo);
                }
            }
            // Replaces the page's list, so any reference to the old list no longer tracks the
            // page.
            pageInfo.setLayoutMain(layouts);
        }
    }

    /**
     * split layout into rows
     *
     * @param layoutInfo layout to be split
     */
    List<TMSLayoutInfo> splitLayoutByRows(TMSLayoutInfo layoutInfo) {
        // Returns the split rows top to bottom: leading single-grid rows, then the remaining
        // layout, then trailing single-grid rows. Example: grids A and B both at 0 to 100 and C at
        // 120 to 170 give [layout with A and B, layout with C] when C does not height-intersect B
        // or A.
        List<TMSLayoutInfo> newLayouts = new ArrayList<>(layoutInfo.getGrids().size());
        //split off leading grids that do not intersect the next grid
        while (layoutInfo.getGrids().size() > 1) {
            // Compares the first grid with the second only; once they share vertical space, the
            // loop stops peeling from the front.
            TMSGridInfo gridInfo = layoutInfo.getGrids().get(0);
            TMSGridInfo gridInfo1 = layoutInfo.getGrids().get(1);
            if (gridInfo.getRect().isHeightIntersecting(gridInfo1.getRect())) {
                break;
            }
            // The clone becomes a row just tall enough for the peeled grid and placed at y 0.
            TMSLayoutInfo newLayoutInfo = layoutInfo.clone();
            newLayoutInfo.getRect().setHeight(gridInfo.getRect().getHeight());
            newLayoutInfo.getGrids().add(gridInfo);
            newLayoutInfo.getRect().setY(0);
            newLayouts.add(newLayoutInfo);
            layoutInfo.getGrids().remove(0);
            // The remaining layout loses the peeled grid's height and its other grids shift up by
            // it, so its content still starts near the top.
            layoutInfo.getRect().setHeight(layoutInfo.getRect().getHeight() - gridInfo.getRect().getHeight());
            //adjust other grids' y
            for (TMSGridInfo info : layoutInfo.getGrids())
                info.getRect().setY(info.getRect().getY() - gridInfo.getRect().getHeight());
        }

        // The remaining layout, holding at least one grid, is added after the rows peeled from the
        // front.
        newLayouts.add(layoutInfo);

        //check if find any other grids that do not intersect in the layout
        int index = newLayouts.size();
        // Works backwards from the last grid; index stays fixed at the position after the
        // remaining layout, so each later insert there pushes earlier ones down and the trailing
        // rows stay in top-to-bottom order.
        for (int i = layoutInfo.getGrids().size() - 1; i >= 0; i--) {
            TMSGridInfo gridInfo = layoutInfo.getGrids().get(i);
            if (i <= 0) {
                break;
            }
            boolean found = false;
            // A grid is split off only if it height-intersects no grid before it in the list.
            for (int j = i - 1; j >= 0; j--) {
                TMSGridInfo earlierGridInfo = layoutInfo.getGrids().get(j);
                found |= gridInfo.getRect().isHeightIntersecting(earlierGridInfo.getRect());
                if (found) {
                    break;
                }
            }
            // The first grid that overlaps an earlier one ends the pass, so only an unbroken run
            // of trailing grids is split off; grids above it are not shifted because the removed
            // grids lie below them.
            if (!found) {
                TMSLayoutInfo newLayoutInfo = layoutInfo.clone();
                newLayoutInfo.getRect().setY(0);
                newLayoutInfo.getRect().setHeight(gridInfo.getRect().getHeight());
                newLayoutInfo.getGrids().add(gridInfo);
                gridInfo.getRect().setY(0);
                newLayouts.add(index, newLayoutInfo);
                layoutInfo.getGrids().remove(gridInfo);
                layoutInfo.getRect().setHeight(layoutInfo.getRect().getHeight() - gridInfo.getRect().getHeight());
            } else {
                break;
            }
        }
        return newLayouts;
    }

    // order by top edge, then by bottom edge
    private int compareGridPosition(TMSGridInfo lhs, TMSGridInfo rhs) {
        // Starts at 1 (lhs after rhs) and switches to 0 or -1 below.
        int result = 1;
        TMSRectInfo rect1 = lhs.getRect();
        TMSRectInfo rect2 = rhs.getRect();
        // Tops within 1e-6 count as equal, so ties are broken by the bottom edge. Example: tops 10
        // and 10.0000001 with heights 50 and 40 compare bottoms 60 and 50.0000001 and return 1.
        if (Math.abs(rect1.getY() - rect2.getY()) < 0.000001) {
            double bottom1 = rect1.getY() + rect1.getHeight();
            double bottom2 = rect2.getY() + rect2.getHeight();
            if (Math.abs(bottom1 - bottom2) < 0.000001)
                result = 0;
            else if (!(bottom1 - bottom2 > 0.000000))
                result = -1;
        } else if (!(rect1.getY() - rect2.getY() > 0.000000))
            result = -1;

        return result;
    }

    /**
     * Update layout and grid indexes, set auto expand flags of the grids and remove empty grids and layouts
     */
    void updateLayoutIndexes(int firstLayoutIndex, int firstGridIndex, TMSPageInfo info) {
        if (info != null && info.getLayoutMain() != null) {
            // Holder types are classified once per call from their class annotations: expandAll
            // marks width auto-expand, expandOnShow marks height auto-expand.
            Set<String> holderSetShow = new HashSet<>(holderClasses.size());
            Set<String> holderShow = new HashSet<>(holderClasses.size());
            Set<String> indexedHolderSet = new HashSet<>(holderClasses.size());
            for (Map.Entry<String, Class<? extends TMSHolder>> entry : holderClasses.entrySet()) {
                Class<? extends TMSHolder> clazz = entry.getValue();
                String holderType = entry.getKey();
                AutoExpanded autoExpanded = clazz.getAnnotation(AutoExpanded.class);
                if (autoExpanded != null) {
                    if (autoExpanded.expandAll()) {
                        holderSetShow.add(holderType);
                    }
                    if (autoExpanded.expandOnShow()) {
                        holderShow.add(holderType);
                    }
                }
                // Types whose NotIndex annotation has indexed() true are collected here and later
                // get no grid index.
                NotIndex annotation = clazz.getAnnotation(NotIndex.class);
                if (annotation != null && annotation.indexed()) {
                    indexedHolderSet.add(holderType);
                }
            }
            for (int i = 0; i < info.getLayoutMain().size(); i++) {
                TMSLayoutInfo layoutInfo = info.getLayoutMain().get(i);
                if (layoutInfo != null && layoutInfo.getGrids() != null) {
                    // Grid numbering restarts at 1 in each layout and counts only grids with a
                    // rect whose type is not in the no-index set.
                    int gridIndex = 0;
                    for (int j = 0; j < layoutInfo.getGrids().size(); j++) {
                        TMSGridInfo gridInfo = layoutInfo.getGrids().get(j);
                        String holderType = null;
                        if (gridInfo != null && gridInfo.getComponent() != null) {
                            holderType = gridInfo.getComponent().getType();
                        }
                        // A null or unregistered type is in neither set, so both flags are false
                        // and a zero-sized rect gets the grid dropped.
                        boolean heightAutoExpand = holderShow.contains(holderType),
                                widthAutoExpand = holderSetShow.contains(holderType);
                        if (gridInfo != null && gridInfo.getRect() != null) {
                            gridInfo.getRect().setWidthAutoExpand(widthAutoExpand);
                            gridInfo.getRect().setHeightAutoExpand(heightAutoExpand);
                            if (!indexedHolderSet.contains(holderType))
                                gridInfo.setGridIndex(++gridIndex);
                        }
                        // A grid is dropped when it or its rect is null, when its height is at most 1e-6 with
                        // height auto-expand off, or when its width is at most 1e-7 with width
                        // auto-expand off. The index then steps back so the next grid is not
                        // skipped.
                        if (gridInfo == null || gridInfo.getRect() == null || (!heightAutoExpand && gridInfo.getRect().getHeight() <= 1.0E-6f
                                || !widthAutoExpand && gridInfo.getRect().getWidth() <= 1.0E-7f)) {
                            layoutInfo.getGrids().remove(j);
                            j--;
                        }
                    }
                    // A layout left with no grids is removed and i steps back, so the remaining
                    // layouts get consecutive indexes. Example: with first index 1 and the second
                    // of three layouts emptied, the layouts get 1 and 2.
                    if (layoutInfo.getGrids().isEmpty()) {
                        info.getLayoutMain().remove(i);
                        i--;
                    } else {
                        layoutInfo.setLayoutIndex(firstLayoutIndex + i);
                    }
                }
            }
        }
    }

    /**
     * Layout manager that reports visibility by whole layouts, counting one item position per grid
     * of each layout in the page.
     */
    static final class TMSLayoutManager extends VirtualLayoutManager {
        /**
         * The page given at bind time; appendPage merges later layouts into it when it is the
         * previous page, so the position counting covers appended pages too.
         */
        final TMSPageInfo pageInfo;

        TMSLayoutManager(Context context, TMSPageInfo info) {
            super(context);
            this.pageInfo = info;
        }

        @Override
        public int findLastCompletelyVisibleItemPosition() {
            // Starts from the last partly visible item and moves it to the final item of the
            // layout that contains it. Example: layouts with 2, 3 and 1 grids cover positions 0 to
            // 1, 2 to 4 and 5, so a last visible position of 3 becomes 4.
            int last = super.findLastVisibleItemPosition();
            if (pageInfo != null) {
                int count = 0;
                // Positions beyond the total grid count leave last unchanged.
                for (TMSLayoutInfo layout : pageInfo.getLayoutMain()) {
                    int count2 = count + layout.getGrids().size();
                    if (last >= count && last < count2) {
                        last = count2 - 1;
                        break;
                    } else {
                        count = count + layout.getGrids().size();
                    }
                }
            }
            // Position 0 or below is returned as is; otherwise the list's final item is reported
            // one earlier while any scroll-ended proxy in the tag says scrolling has not ended,
            // e.g. 9 of 10 items becomes 8.
            if (last > 0) {
                RecyclerView recyclerView = getRecyclerView();
                if (last == recyclerView.getAdapter().getItemCount() - 1) {
                    if (recyclerView.getTag() != null && recyclerView.getTag() instanceof List) {
                        for (Object o : (List) recyclerView.getTag()) {
                            if (o instanceof ILoadMoreProxy.IScrollEndedProxy) {
                                if (!((ILoadMoreProxy.IScrollEndedProxy) o).isScrollEnded()) {
                                    last--;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return last;
        }

        @Override
        public int findFirstCompletelyVisibleItemPosition() {
            // Returns the first partly visible position, so the first item counts as shown as soon
            // as any of it appears.
            return super.findFirstVisibleItemPosition();
        }
    }
}
