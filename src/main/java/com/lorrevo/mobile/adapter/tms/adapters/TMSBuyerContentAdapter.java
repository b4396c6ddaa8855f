/*
 * Feeds a RecyclerView section with a two-tab article list (recommended and follow), where row 0
 * is the tab header and the rows after it are articles or a single placeholder row (empty, network
 * error or login prompt). Articles come from paged requests keyed by the last article id. A reload
 * refetches both lists from the first-page cursor, and each response replaces or extends its list,
 * redraws the visible tab and sets the pull-to-refresh mode. Tab clicks save and restore a scroll
 * position per tab and rebuild the rows. While attached, the adapter listens on the event bus to
 * sync like and comment counts, replay a like or follow that was waiting for login, and pass page
 * lifecycle to the inline video helper. It also polls for newer articles at a configured interval
 * and shows a dismissible banner.
 */
package com.lorrevo.mobile.adapter.tms.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.SimpleBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyCommentListActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerListCommentAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerPhotosAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerRecommendGoodsAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerTagAdapter;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.adapter.tms.layouts.GlobalBuyerContentLayoutHelper;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleBean;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleListApiBean;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.event.GlobalBuyerMsgUpdateEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.data.event.tmsframework.TMSDestroy;
import com.lorrevo.mobile.data.event.tmsframework.TMSPause;
import com.lorrevo.mobile.data.event.tmsframework.TMSResume;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.GlobalBuyerPersonalActivity;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.video.RecyclerViewVideoPlayHelper;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.dialog.ShareDialog;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * The reload, loadMore and canLoadMore overrides below drive both the first load and paging.
 * Per-tab state is kept in parallel recommend and follow field pairs, and currentTab picks between
 * them: 0 is the recommended tab and 1 the follow tab.
 */
public class TMSBuyerContentAdapter extends TMSLoadProxyAdapter {
    /**
     * Key in the grid's JSON data that holds the polling interval in seconds; the constructor
     * multiplies it by 1000.
     */
    private static final String CHECK_DURATION_KEY = "check_duration";
    /**
     * Tab codes written into holder extras and reported by onExposure.
     */
    private static final String RECOMMEND_TAB_CODE = "011";
    private static final String FOLLOW_TAB_CODE = "012";
    /**
     * View types returned by getViewType; createHolder builds a tab header for any type it does
     * not recognise.
     */
    private static final int VIEW_TYPE_TAB = 1;
    private static final int VIEW_TYPE_ARTICLE = 2;
    private static final int VIEW_TYPE_LOGIN = 3;
    private static final int VIEW_TYPE_EMPTY = 4;
    private static final int VIEW_TYPE_ERROR = 5;
    /**
     * Marks unset scroll positions and the absence of a pending login action.
     */
    private static final int NO_POSITION = -1;
    /**
     * First-page cursor. The loaders treat it as a reload that replaces the list; for the
     * recommend list it also resets lastReloadTime.
     */
    private static final String FIRST_PAGE_CURSOR = "-1";
    private static final int LOAD_MODE_RELOAD = 1;
    private static final int LOAD_MODE_LOAD_MORE = 2;

    /**
     * Holders are built by createHolder and bound by bindHolder. The cast in onBindViewHolder
     * holds because every holder built here is a BuyerContentHolder.
     */
    @Override
    public TMSBaseAdapterHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BuyerContentHolder) holder, position);
    }

    /**
     * Click listener that holds a reference to its counterpart. bindArticleContent links an expand
     * listener and a collapse listener, so the more button swaps between them on each click.
     */
    abstract static class SwitchClickListener implements View.OnClickListener {
        View.OnClickListener pairedListener;
    }

    /**
     * Holder that stores exposure metadata as extras under fixed integer keys: 10 is the op id, 11
     * the position, 12 the page info, 13 the content id and 14 the tab code. Key 1 holds the image
     * display options set when the article holder is created.
     */
    static class BuyerContentHolder extends TMSBaseAdapterHolder {

        public BuyerContentHolder(View view) {
            super(view);
        }

        @Override
        public void onExposure() {
            // Reports an exposure from the stored extras. If an extra is missing or has another
            // type, the exception is caught and the report is skipped.
            Context context = itemView.getContext();
            try {
                TMSHelper.trackExposure(context, ((TMSPageInfo) getExtra(12)).getPageId(), (String) getExtra(14), (String) getExtra(10), (String) getExtra(11), (String) getExtra(13));
            } catch (Exception e) {
            }
        }

        void setPageInfo(TMSPageInfo info) {
            putExtra(12, info);
        }

        void setOpId(String opid) {
            putExtra(10, opid);
        }

        void setPosition(String position) {
            putExtra(11, position);
        }

        void setContentId(String contentId) {
            putExtra(13, contentId);
        }

        void setTabCode(String tabCode) {
            putExtra(14, tabCode);
        }
    }

    /**
     * Text width in pixels used to measure article lines: screen width minus two common margins.
     * It is static, so it is computed once from the first article holder's context and shared by
     * all instances.
     */
    private static int contentWidth = -1;
    /**
     * Measured line count per article id. bindArticleContent fills it and reload clears it.
     */
    private final HashMap<String, Integer> lineCounts = new HashMap<>(20);
    /**
     * Ids of articles the user expanded, one set per tab so expanding an article in one tab does
     * not expand it in the other; cleared on reload.
     */
    private final Set<String> recommendExpandedIds = new HashSet<>(5);
    private final Set<String> followExpandedIds = new HashSet<>(5);
    /**
     * Returned from onCreateLayoutHelper; the same instance is reused.
     */
    private final GlobalBuyerContentLayoutHelper layoutHelper = new GlobalBuyerContentLayoutHelper();
    /**
     * The login row's button opens login; the result comes back through LoginSuccessEvent or
     * LoginCancelEvent.
     */
    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginActivity.startLogin(v.getContext());

        }
    };
    /**
     * The error row's retry button reloads both lists.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reload(null);
        }
    };
    /**
     * Saved scroll state per tab: x is the first visible adapter position and y that row's top
     * offset in pixels. NO_POSITION means never saved, which makes a tab switch jump to the row
     * after the header.
     */
    final Point recommendScrollPosition = new Point(NO_POSITION, NO_POSITION);
    final Point followScrollPosition = new Point(NO_POSITION, NO_POSITION);
    /**
     * 0 shows the recommended list and 1 the follow list. getViewType, getItemCount, getArticle,
     * the loaders and the click handlers all branch on it.
     */
    int currentTab = 0;
    /**
     * An empty list renders the empty row. Null, set after a failed first-page load, renders the
     * error row.
     */
    List<ArticleBean> recommendArticles = Collections.EMPTY_LIST;
    List<ArticleBean> followArticles = Collections.EMPTY_LIST;
    /**
     * Resolved lazily in createTabHolder; 0 means not yet resolved.
     */
    private int tabNormalColor = 0;
    /**
     * Size of the last page received, set to 0 when a response carries no articles. canLoadMore
     * and updateRefreshMode compare it with the page size of 10.
     */
    int recommendLastPageCount = 10;
    int followLastPageCount = 10;
    /**
     * Action waiting for login: 1 is follow, 2 is like and NO_POSITION is none. runPendingAction
     * passes the saved holder, bean and position back to that action.
     */
    private int pendingAction = NO_POSITION;
    private BuyerContentHolder pendingHolder = null;
    private ArticleBean pendingBean = null;
    private int pendingPosition = NO_POSITION;
    /**
     * Polling interval read from check_duration. It stays -1 when the value is missing or cannot
     * be parsed, which disables polling.
     */
    long refreshIntervalMillis = -1;
    /**
     * Both values come from the grid data. contentDataId is the header's exposure content id;
     * traceId is sent with article click logging.
     */
    private String contentDataId = null;
    String traceId = null;
    private TMSGridInfo gridInfo = null;
    /**
     * Plays inline videos in views with id video_v. It is attached while the adapter is attached,
     * released on a tab switch, and paused, resumed or released by the TMS lifecycle events.
     */
    RecyclerViewVideoPlayHelper videoPlayHelper = new RecyclerViewVideoPlayHelper(R.id.video_v);

    /**
     * Switches tabs from the header. Clicking the tab that is already selected only logs the
     * event. Before switching, it saves the scroll position of the tab being left and releases
     * video, so the restore below reads the other tab's saved point.
     */
    final AbstractClickListener tabClickListener = new AbstractClickListener() {
        @Override
        public void onClick(View v) {
            int offset;
            switch (v.getId()) {
                case R.id.recommended_tips_tv:
                    MobclickAgent.onEvent(v.getContext(), "90022");
                    if (currentTab == 0) {
                        return;
                    }
                    saveScrollPosition();
                    videoPlayHelper.release();
                    currentTab = 0;
                    break;
                case R.id.follow_tips_tv:
                    MobclickAgent.onEvent(v.getContext(), "90021");
                    if (currentTab == 1) {
                        return;
                    }
                    saveScrollPosition();
                    videoPlayHelper.release();
                    currentTab = 1;
                    break;
                default:
                    return;
            }
            // The clicked tab view's height is the top offset used when jumping to the first
            // article row.
            offset = v.getMeasuredHeight();
            // The rows are rebuilt for the new tab, and the refresh mode is recomputed from that
            // tab's paging state.
            if (recyclerView != null) {
                TMSBuyerContentAdapter.this.notifyDataSetChanged();
                TMSBuyerContentAdapter.this.updateRefreshMode();
                // The scroll restore waits 100 ms so it runs after the rebuilt rows are laid out.
                TMSBuyerContentAdapter.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Point target;
                        if (currentTab == 0) {
                            target = recommendScrollPosition;
                        } else {
                            target = followScrollPosition;
                        }
                        // A point that was never saved (x < 0), or one above the header, falls
                        // back to the first article row. Example: with the header at 4, a saved x
                        // of 2 gives scrollToPositionWithOffset(5, tab height), while a saved (9,
                        // -120) restores row 9 at -120 px.
                        if (target.x < 0 || target.x < getPosition()) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getPosition() + 1, offset);
                        } else {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target.x, target.y);
                        }
                    }
                }, 100);
            }
        }
    };
    RecyclerView recyclerView;
    // Checks for new articles while attached and shows the update tips when there are some
    final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while attached. Detaching nulls recyclerView, so the chain of reposts ends
            // at the next run.
            if (recyclerView != null) {
                // Skips the notice request while the banner is shown. The request passes
                // lastReloadTime, the time of the last first-page recommend load.
                if (updateTipsView == null || updateTipsView.getParent() == null) {
                    GlobalBuyer.getGlobalArticleNotice(lastReloadTime, new SimpleBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject mkBaseObject) {
                            QuickAskLikeApiBean apiBean = (QuickAskLikeApiBean) mkBaseObject;
                            // On a result of 1, an update event with value 1 is posted and the
                            // banner is shown.
                            if (apiBean != null && apiBean.getData() != null && 1 == apiBean.getData().getResult()) {
                                Bus.getBus().post(new GlobalBuyerMsgUpdateEvent(1));
                                showUpdateTips();
                            }
                        }
                    });
                }
                // The runnable reposts itself, so polling repeats every refreshIntervalMillis.
                handler.postDelayed(pollRunnable, refreshIntervalMillis);
            }
        }
    };
    /**
     * Wall-clock time in milliseconds of the last first-page recommend load.
     */
    long lastReloadTime;
    /**
     * Banner that showUpdateTips adds to the RecyclerView's parent. Null, or no parent, means it
     * is not shown.
     */
    View updateTipsView;
    /**
     * Login state taken at construction and updated by the login and logout events; the follow tab
     * shows the login row while it is false.
     */
    private boolean loggedIn = MKUserCenter.isLogin();
    /**
     * Main-looper handler for polling, the delayed scroll restore and the reload after login.
     */
    Handler handler;

    public TMSBuyerContentAdapter(TMSHelper helper,
                                  TMSPageInfo pageInfo, final TMSLayoutInfo layoutInfo) {
        super(helper, pageInfo, layoutInfo);
        // Finds the first grid whose component type is buyer_content1 and reads its JSON data as a
        // string map.
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        for (int i = 0; i < layoutInfo.getGrids().size(); i++) {
            TMSGridInfo gridInfo = layoutInfo.getGrids().get(i);
            if (TextUtils.equals(gridInfo.getComponent().getType(), "buyer_content1")) {
                try {
                    Map<String, String> dataMap = new Gson().fromJson(gridInfo.getContent().getData(), mapType);
                    contentDataId = dataMap.get("content_data_id");
                    traceId = dataMap.get("trace_id");
                    // check_duration is in seconds, so "30" gives 30000 ms. If the value is
                    // missing or not a number, the caught exception leaves the interval at -1, but
                    // the ids read before it are kept.
                    refreshIntervalMillis = Long.parseLong(dataMap.get(CHECK_DURATION_KEY)) * 1000;
                } catch (Exception e) {
                    Log.error(TMSBuyerContentAdapter.class.getSimpleName(), e.getMessage());
                }
                // The grid is kept even when parsing its data failed.
                this.gridInfo = gridInfo;
                break;
            }
        }

        // Estimates the component's adapter-wide position: the grid counts of all earlier layouts
        // plus the component's index in its own layout. Example: layouts of 3 and 2 grids, then
        // the component at index 1 of the third, give 3 + 2 + 1 = 6. bindTabHeader later replaces
        // this with the header's real adapter position.
        int position = 0;
        for (int i = 0; i < pageInfo.getLayoutMain().size(); i++) {
            TMSLayoutInfo layout = pageInfo.getLayoutMain().get(i);
            boolean bFind = false;
            for (int j = 0; j < layout.getGrids().size(); j++) {
                TMSGridInfo gridInfo = layout.getGrids().get(j);
                if (TextUtils.equals(gridInfo.getComponent().getType(), "buyer_content1")) {
                    bFind = true;
                    position += j;
                }
            }
            if (bFind) {
                break;
            }
            position += layout.getGrids().size();
        }
        tabClickListener.setPosition(position);
        handler = new Handler(Looper.getMainLooper());
        // Starts polling. If the first run comes before attach, it does nothing and does not
        // repost; onAttachedToRecyclerView then restarts it.
        if (refreshIntervalMillis > 0) {
            handler.postDelayed(pollRunnable, refreshIntervalMillis);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        videoPlayHelper.attach(recyclerView);
        // Event-bus registration follows attachment, so events sent while detached are not
        // received.
        if (!Bus.getBus().isRegistered(this)) {
            Bus.getBus().register(this);
        }
        // Removing the callback first keeps a single poll chain. Without it, the constructor's
        // post and this one would run side by side.
        if (refreshIntervalMillis > 0) {
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, refreshIntervalMillis);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The banner lives in the RecyclerView's parent, so it has to be removed here or it would
        // stay behind.
        if (updateTipsView != null) {
            if (updateTipsView.getParent() != null) {
                ((ViewGroup) updateTipsView.getParent()).removeView(updateTipsView);
            }
            updateTipsView = null;
        }
        this.recyclerView = null;
        videoPlayHelper.detach();
        if (Bus.getBus().isRegistered(this)) {
            Bus.getBus().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Replays the like or follow that triggered the login.
        loggedIn = true;
        runPendingAction();
    }

    @Subscribe
    public void onEvent(UpdateArticleEvent event) {
        // Syncs counts that changed elsewhere into both lists; negative event values leave that
        // field unchanged. Only the visible tab's row (index + 1, since row 0 is the header) is
        // redrawn, and the other list shows its changes on the next tab switch. toggleLike posts
        // this event after updating the beans, so when it reaches this adapter the values already
        // match and nothing is redrawn.
        if (!CollectionUtils.isEmpty(recommendArticles)) {
            for (int i = 0; i < recommendArticles.size(); i++) {
                ArticleBean bean = recommendArticles.get(i);
                if (TextUtils.equals(event.articleId, bean.getId())) {
                    boolean likeChanged = event.likeStatus != bean.getLikeStatus() || event.likeCount != bean.getLikeCount();
                    if (likeChanged || event.commentCount != bean.getCommentCount()) {
                        if (event.likeCount >= 0) {
                            bean.setLikeCount(event.likeCount);
                        }
                        if (event.likeStatus >= 0) {
                            bean.setLikeStatus(event.likeStatus);
                        }
                        if (event.commentCount >= 0) {
                            bean.setCommentCount(event.commentCount);
                        }
                        if (currentTab == 0) {
                            notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(followArticles)) {
            for (int i = 0; i < followArticles.size(); i++) {
                ArticleBean bean = followArticles.get(i);
                if (TextUtils.equals(event.articleId, bean.getId())) {
                    boolean likeChanged = event.likeStatus != bean.getLikeStatus() || event.likeCount != bean.getLikeCount();
                    if (likeChanged || event.commentCount != bean.getCommentCount()) {
                        if (event.likeCount >= 0) {
                            bean.setLikeCount(event.likeCount);
                        }
                        if (event.likeStatus >= 0) {
                            bean.setLikeStatus(event.likeStatus);
                        }
                        if (event.commentCount >= 0) {
                            bean.setCommentCount(event.commentCount);
                        }
                        if (currentTab == 1) {
                            notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TMSResume resume) {
        // Page lifecycle events are passed on to the video helper.
        videoPlayHelper.resume();
    }

    @Subscribe
    public void onEvent(TMSPause pause) {
        videoPlayHelper.pause();
    }

    @Subscribe
    public void onEvent(TMSDestroy destroy) {
        videoPlayHelper.release();
    }

    private void runPendingAction() {
        // Dispatches the stored action (2 is like, 1 is follow) with the arguments saved before
        // login; nothing is dispatched while detached. Whatever the action, both lists are
        // reloaded 200 ms later, and the action is cleared so it cannot run again.
        if (pendingAction == 2 && recyclerView != null) {
            toggleLike(recyclerView.getContext(), pendingHolder, pendingBean, pendingPosition);
        } else if (pendingAction == 1 && recyclerView != null) {
            followBuyer(recyclerView.getContext(), pendingHolder, pendingBean, pendingPosition);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reload(null);
            }
        }, 200);
        pendingAction = -1;
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Empties the follow list and redraws it at once, drops any pending action, and reloads.
        // With the user logged out, loadFollow sends no request.
        loggedIn = false;
        followArticles = Collections.EMPTY_LIST;
        notifyDataSetChanged();
        pendingAction = -1;
        reload(null);
    }

    @Subscribe
    public void onEvent(LoginCancelEvent event) {
        // Drops the pending action so a later login does not replay it.
        pendingAction = -1;
    }

    // Position 0 is the tab header; the other rows depend on the current tab's state
    @Override
    public int getViewType(int position) {
        // Example: the recommend tab with 3 articles gives TAB, ARTICLE, ARTICLE, ARTICLE; the
        // follow tab while logged out gives TAB, LOGIN.
        if (position == 0) {
            return VIEW_TYPE_TAB;
        }
        if (currentTab == 0) {
            if (recommendArticles != null) {
                return recommendArticles.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_ARTICLE;
            } else {
                return VIEW_TYPE_ERROR;
            }
        } else {
            if (!loggedIn) {
                return VIEW_TYPE_LOGIN;
            } else {
                if (followArticles != null) {
                    return followArticles.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_ARTICLE;
                } else {
                    return VIEW_TYPE_ERROR;
                }
            }
        }
    }

    /**
     * Any type other than the four content types, VIEW_TYPE_TAB included, produces the tab header.
     */
    public BuyerContentHolder createHolder(ViewGroup parent, int viewType) {
        BuyerContentHolder holder;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_ARTICLE) {
            holder = createArticleHolder(parent, context, inflater);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            holder = createEmptyHolder(parent, context, inflater);
        } else if (viewType == VIEW_TYPE_ERROR) {
            holder = createErrorHolder(parent, context, inflater);
        } else if (viewType == VIEW_TYPE_LOGIN) {
            holder = createLoginHolder(parent, context, inflater);
        } else {
            holder = createTabHolder(parent, context, inflater);
        }
        return holder;
    }

    private BuyerContentHolder createArticleHolder(ViewGroup parent, Context context, LayoutInflater inflater) {
        BuyerContentHolder holder;
        // The child lists start with empty adapters and are refilled in bindArticleHolder, so a
        // recycled row reuses them.
        View itemView = inflater.inflate(R.layout.item_global_buyer_article, parent, false);
        holder = new BuyerContentHolder(itemView);
        // Computed before any article row is bound, because bindArticleContent measures text with
        // this width.
        if (contentWidth < 0) {
            contentWidth = AndroidUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.common_margin) * 2;
        }
        holder.putExtra(1, QcsImageLoaderOption.getGrayCornerOptions());
        RecyclerView tagRv = (RecyclerView) holder.findView(R.id.tag_rv);
        tagRv.setHasFixedSize(true);
        tagRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagRv.setAdapter(new GlobalBuyerTagAdapter(Collections.EMPTY_LIST));
        tagRv.setFocusable(false);
        RecyclerView photoRv = (RecyclerView) holder.findView(R.id.photo_rv);
        photoRv.setHasFixedSize(false);
        // The photo grid starts at 3 columns; bindPhotos changes the span count for each article.
        photoRv.setLayoutManager(new GridLayoutManager(context, 3));
        photoRv.setAdapter(new GlobalBuyerPhotosAdapter(Collections.EMPTY_LIST, true, true));
        photoRv.setFocusable(false);
        RecyclerView goodsRv = (RecyclerView) holder.findView(R.id.goods_rv);
        goodsRv.setHasFixedSize(false);
        goodsRv.setLayoutManager(new LinearLayoutManager(context));
        goodsRv.setAdapter(new GlobalBuyerRecommendGoodsAdapter(null, Collections.EMPTY_LIST));
        goodsRv.setHasFixedSize(false);
        final View videoFrame = holder.findView(R.id.video_frame);
        final WSVideoPlayerView videoPv = (WSVideoPlayerView) holder.findView(R.id.video_v);
        RecyclerView commentRv = (RecyclerView) holder.findView(R.id.comment_rv);
        commentRv.setLayoutManager(new LinearLayoutManager(context));
        commentRv.setHasFixedSize(false);
        commentRv.setAdapter(new GlobalBuyerListCommentAdapter(Collections.EMPTY_LIST));
        return holder;
    }

    private BuyerContentHolder createEmptyHolder(ViewGroup parent, Context context, LayoutInflater inflater) {
        BuyerContentHolder holder;
        // Placeholder with white text on a transparent background and the button hidden;
        // createErrorHolder builds on it.
        View itemView = inflater.inflate(R.layout.activity_empty, parent, false);
        holder = new BuyerContentHolder(itemView);
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = (TextView) holder.findView(R.id.empty_content);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.global_no_data_tips);
        holder.findView(R.id.empty_button).setVisibility(View.GONE);
        ImageView emptyIcon = (ImageView) holder.findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.no_data);
        ViewCompats.setBackground(emptyIcon, null);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Height is the list's measured height minus the tab header height, so the placeholder
        // fills the space under the header.
        params.height = parent.getMeasuredHeight() - context.getResources().getDimensionPixelSize(R.dimen.global_buyer_tab_height);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    private BuyerContentHolder createErrorHolder(ViewGroup parent, Context context, LayoutInflater inflater) {
        BuyerContentHolder holder;
        // Reuses the empty layout with network-error text and icon and shows the retry button;
        // bindHolder sets the button's click listener.
        holder = createEmptyHolder(parent, context, inflater);
        TextView textView = (TextView) holder.findView(R.id.empty_content);
        textView.setText(R.string.loading_manager_net_work_tv);
        ImageView emptyIcon = (ImageView) holder.findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.network_error_icon);
        Button button = (Button) holder.findView(R.id.empty_button);
        button.setText(R.string.loading_manager_net_work_again);
        button.setVisibility(View.VISIBLE);
        return holder;
    }

    private BuyerContentHolder createLoginHolder(ViewGroup parent, Context context, LayoutInflater inflater) {
        BuyerContentHolder holder;
        // Login prompt for the follow tab. Its inner list is hidden and it takes the same height
        // as the empty row; bindHolder wires the login button.
        View itemView = inflater.inflate(R.layout.item_tms_buyer_follow, parent, false);
        holder = new BuyerContentHolder(itemView);
        holder.findView(R.id.content_rv).setVisibility(View.GONE);
        holder.itemView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.global_buyer_bg, null));
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = parent.getMeasuredHeight() - context.getResources().getDimensionPixelSize(R.dimen.global_buyer_tab_height);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    private BuyerContentHolder createTabHolder(ViewGroup parent, Context context, LayoutInflater inflater) {
        BuyerContentHolder holder;
        View itemView = inflater.inflate(R.layout.item_tms_buyer_tab, parent, false);
        holder = new BuyerContentHolder(itemView);
        // Resolved once; bindTabHeader uses it for the unselected tab.
        if (tabNormalColor == 0) {
            tabNormalColor = ResourcesCompat.getColor(context.getResources(), R.color.global_buy_tab_normal, null);
        }
        return holder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void bindHolder(BuyerContentHolder holder, int position) {
        // For article rows, bindArticleHolder replaces this op id with getGaOpPrefix. Empty rows
        // need no binding.
        holder.setOpId(getOpId());
        switch (getViewType(position)) {
            case VIEW_TYPE_ARTICLE:
                bindArticleHolder(holder, position);
                break;
            case VIEW_TYPE_TAB:
                bindTabHeader(holder, position);
                break;
            case VIEW_TYPE_LOGIN:
                holder.findView(R.id.login_btn).setOnClickListener(loginClickListener);
                break;
            case VIEW_TYPE_ERROR:
                holder.findView(R.id.empty_button).setOnClickListener(retryClickListener);
                break;
        }
    }

    /**
     * Fills one article row from getArticle(position), where position is the adapter position and
     * the list index is position - 1. Listeners are created again on each bind so they capture the
     * current bean and position.
     */
    private void bindArticleHolder(final BuyerContentHolder holder, final int position) {
        // Exposure extras for the row: FOLLOW_TAB_CODE as tab code for either tab, the adapter
        // position, and the article id.
        holder.setTabCode(FOLLOW_TAB_CODE);
        holder.setPosition(String.valueOf(position));
        holder.setOpId(getGaOpPrefix());
        final Context context = holder.itemView.getContext();
        final ArticleBean bean = getArticle(position);
        holder.setContentId(bean.getId());
        //1. 用户信息
        WSImageView headerIv = (WSImageView) holder.findView(R.id.header_img);
        // The header image uses the gray corner options stored in extra 1 when the holder was
        // created.
        QcsImageLoader.getInstance().displayImage(bean.getBaInfo().getHeader(), headerIv, 4, (DisplayImageOptions) holder.getExtra(1));
        TextView nameTv = (TextView) holder.findView(R.id.name_tv);
        nameTv.setText(bean.getBaInfo().getNickName());
        RecyclerView tagRv = (RecyclerView) holder.findView(R.id.tag_rv);
        ((GlobalBuyerTagAdapter) tagRv.getAdapter()).setData(bean.getBaInfo().getSkill_list());
        TextView followTv = (TextView) holder.findView(R.id.follow_tv);
        TextView introTv = (TextView) holder.findView(R.id.intro_tv);
        // A buyer whose follow flag is not 1 gets the follow button and the intro when there is
        // one. A followed buyer gets the followed label with no background, no intro and no click
        // listener, which also clears a listener left by a recycled row.
        if (bean.getBaInfo().getIsFollow() != 1) {
            followTv.setText("+ 关注");
            followTv.setBackgroundResource(R.drawable.global_buyer_follow_bg);
            if (!TextUtils.isEmpty(bean.getBaInfo().getIntro())) {
                introTv.setVisibility(View.VISIBLE);
                introTv.setText(bean.getBaInfo().getFormatIntro());
            } else {
                introTv.setVisibility(View.GONE);
                introTv.setText("");
            }
            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> params = new HashMap<String, String>(3);
                    params.put("buyer_id", bean.getBaInfo().getId());
                    params.put("content_id", bean.getId());
                    params.put("tab", getTabCode());
                    MobclickAgent.onEvent(context, "90023", params);
                    // Passes the adapter position; followBuyer compares it with list index + 1.
                    followBuyer(context, holder, bean, position);
                }
            });
        } else {
            followTv.setText("已关注");
            ViewCompats.setBackground(followTv, null);
            introTv.setVisibility(View.GONE);
            followTv.setOnClickListener(null);
        }
        //2. 用户发布的图片信息
        RecyclerView photoRv = (RecyclerView) holder.findView(R.id.photo_rv);
        final GlobalBuyerPhotosAdapter adapter = (GlobalBuyerPhotosAdapter) photoRv.getAdapter();
        bindPhotos(photoRv, bean.getPhotos());
        // Photo clicks here only log an analytics event.
        adapter.setOnPhotoClickListener(new GlobalBuyerPhotosAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(String imageUrl) {
                Map<String, String> params = new HashMap<String, String>(3);
                params.put("buyer_id", bean.getBaInfo().getId());
                params.put("content_id", bean.getId());
                params.put("tab", getTabCode());
                MobclickAgent.onEvent(context, "90024", params);
            }
        });
        //3.视频信息
        final View videoFrame = holder.findView(R.id.video_frame);
        final WSVideoPlayerView videoPv = (WSVideoPlayerView) holder.findView(R.id.video_v);
        // A row without video hides the player and resets it, so a recycled row does not keep the
        // previous article's video.
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            videoFrame.setVisibility(View.VISIBLE);
            videoPv.setVisibility(View.VISIBLE);
            videoPv.setVideoSource(bean.getVideoUrl(), bean.getVideoCoverUrl());
        } else {
            videoPv.setVisibility(View.GONE);
            videoFrame.setVisibility(View.GONE);
            videoPv.resetPlayer();
        }
        //4.推荐商品
        RecyclerView goodsRv = (RecyclerView) holder.findView(R.id.goods_rv);
        // The goods list is shown only when the article has items, and the buyer id is passed as
        // the goods source.
        if (!CollectionUtils.isEmpty(bean.getItem())) {
            goodsRv.setVisibility(View.VISIBLE);
            GlobalBuyerRecommendGoodsAdapter goodsAdapter = (GlobalBuyerRecommendGoodsAdapter) goodsRv.getAdapter();
            goodsAdapter.setData(bean.getItem());
            goodsAdapter.setSource(bean.getBaInfo().getId());
            goodsAdapter.setOnGoodsClickListener(new GlobalBuyerRecommendGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(ArticleBean.ArticleGoodsBean goodsBean) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("item_id", goodsBean.getItemUid());
                    MobclickAgent.onEvent(context, "90029", params);
                }
            });
        } else {
            goodsRv.setVisibility(View.GONE);
        }

        // 5.文章内容
        bindArticleContent(holder, bean);
        //文章内容点击
        holder.findView(R.id.article_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article detail. The op id joins the tab prefix with position + 1, so
                // adapter position 2 on the recommend tab gives ga_recommend_op_3. Integer.valueOf
                // needs a numeric article id; any other id throws NumberFormatException here.
                Map map = new HashMap(3);
                map.put("buyer_id", bean.getBaInfo().getId());
                map.put("content_id", bean.getId());
                map.put("tab", getTabCode());
                map.put("p_id_op_id", getGaOpPrefix() + "_" + String.valueOf(position + 1));
                MobclickAgent.onEvent(v.getContext(), "90026", map);
                StatisticsService.getInstance().logClick("TMS", "", traceId, new HashMap());
                GlobalBuyerContentActivity.start(v.getContext(), Integer.valueOf(bean.getId()));
            }
        });
        // 6.评论列表
        if (CollectionUtils.isEmpty(bean.getCommentList())) {
            // The comment preview is shown only when the article has comments.
            holder.findView(R.id.comment_frame).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.comment_frame).setVisibility(View.VISIBLE);
            RecyclerView commentRv = (RecyclerView) holder.findView(R.id.comment_rv);
            ((GlobalBuyerListCommentAdapter) commentRv.getAdapter()).setData(bean.getCommentList());
        }
        // 7.底部评论、点赞、分享
        TextView likeCountTv = (TextView) holder.findView(R.id.like_count_tv);
        likeCountTv.setText(String.valueOf(bean.getLikeCount()));
        ImageView likeIv = (ImageView) holder.findView(R.id.like_img);
        // A like status of 1 shows the liked icon; any other value shows the plain icon.
        if (bean.getLikeStatus() == 1) {
            likeIv.setImageResource(R.drawable.global_buyer_likeed_icon);
        } else {
            likeIv.setImageResource(R.drawable.global_buyer_like_icon);
        }
        TextView commentCountTv = (TextView) holder.findView(R.id.comment_count_tv);
        commentCountTv.setText(String.valueOf(String.valueOf(bean.getCommentCount())));
        // One listener serves the buyer area and the like, comment and share buttons, switching on
        // the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.comment_img:
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("buyer_id", bean.getBaInfo().getId());
                        params.put("content_id", bean.getId());
                        params.put("tab", getTabCode());
                        MobclickAgent.onEvent(context, "90028", params);
                        GlobalBuyCommentListActivity.start(context, bean.getId(), bean.getCommentCount());
                        break;
                    case R.id.like_img:
                        Map<String, String> params2 = new HashMap<String, String>();
                        params2.put("buyer_id", bean.getBaInfo().getId());
                        params2.put("content_id", bean.getId());
                        params2.put("tab", getTabCode());
                        MobclickAgent.onEvent(context, "90027", params2);
                        // Passes the list index (position - 1), which toggleLike compares with
                        // indexes in its combined list.
                        toggleLike(context, holder, bean, position - 1);
                        break;
                    case R.id.share_img:
                        shareArticle(holder, context, bean);
                        break;
                    case R.id.buyer_click_v:
                        GlobalBuyerPersonalActivity.start(context, bean.getBaInfo().getId());
                        break;
                }
            }
        };
        holder.findView(R.id.buyer_click_v).setOnClickListener(clickListener);
        holder.findView(R.id.like_img).setOnClickListener(clickListener);
        holder.findView(R.id.comment_img).setOnClickListener(clickListener);
        holder.findView(R.id.share_img).setOnClickListener(clickListener);
    }

    private void toggleLike(final Context context, final BuyerContentHolder holder, final ArticleBean bean, final int position) {
        // Logged out, the call is stored as pending action 2 and login opens. Logged in, the
        // visible tab's articles go first and the other tab's after them, so a combined index
        // below count is also the visible list index, which maps to row index + 1.
        if (MKUserCenter.isLogin()) {
            List<ArticleBean> combined = new ArrayList<ArticleBean>(CollectionUtils.size(recommendArticles) + CollectionUtils.size(followArticles));
            int count;
            if (currentTab == 0) {
                count = CollectionUtils.size(recommendArticles);
                combined.addAll(recommendArticles != null ? recommendArticles : Collections.EMPTY_LIST);
                combined.addAll(followArticles != null ? followArticles : Collections.EMPTY_LIST);
            } else {
                count = CollectionUtils.size(followArticles);
                combined.addAll(followArticles != null ? followArticles : Collections.EMPTY_LIST);
                combined.addAll(recommendArticles != null ? recommendArticles : Collections.EMPTY_LIST);
            }
            // If the request cannot be sent, a toast is shown and nothing changes. Otherwise the
            // local beans are updated at once, since no callback is passed.
            if (!GlobalBuyer.likeArticle(1 != bean.getLikeStatus(), bean.getId(), null)) {
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.network_error_tips);
            } else {
                // Updates every copy of the article in both lists. Example: on the recommend tab
                // with 3 recommend articles, an article at recommend index 1 and follow index 0
                // matches combined indexes 1 and 3. Index 1 equals position, so the bound row is
                // patched directly; index 3 is not below count 3, so only its data changes.
                for (int i = 0; i < combined.size(); i++) {
                    ArticleBean item = combined.get(i);
                    if (TextUtils.equals(bean.getId(), item.getId())) {
                        if (1 != item.getLikeStatus()) {
                            item.setLikeCount(item.getLikeCount() + 1);
                            item.setLikeStatus(1);
                        } else {
                            // Unliking lowers the count but never below 0.
                            item.setLikeCount(item.getLikeCount() > 0 ? item.getLikeCount() - 1 : 0);
                            item.setLikeStatus(0);
                        }
                        if (position == i) {
                            ((ImageView) holder.findView(R.id.like_img)).setImageResource(
                                    1 == bean.getLikeStatus() ? R.drawable.global_buyer_likeed_icon :
                                            R.drawable.global_buyer_like_icon);
                            ((TextView) holder.findView(R.id.like_count_tv)).setText(String.valueOf(bean.getLikeCount()));
                        } else if (i < count) {
                            notifyItemChanged(i + 1);
                        }
                    }
                }
                // Broadcast so other listeners can sync; this adapter's own handler finds no
                // difference.
                Bus.getBus().post(new UpdateArticleEvent(bean.getId(), bean.getLikeCount(), bean.getLikeStatus(), bean.getCommentCount()));
            }
        } else {
            pendingAction = 2;
            pendingHolder = holder;
            pendingBean = bean;
            pendingPosition = position;
            LoginActivity.startLogin(context);
        }
    }

    private void followBuyer(final Context context, final BuyerContentHolder holder, final ArticleBean bean, final int position) {
        // Logged out, the call is stored as pending action 1 and login opens. Logged in, the
        // follow request is sent and every article by that buyer in the visible list is marked
        // followed. Since position is an adapter position compared with index + 1, the tapped row
        // is patched in place and the others are redrawn.
        if (MKUserCenter.isLogin()) {
            // The flag is true when the buyer is not yet followed, which is the only case where
            // bindArticleHolder wires the follow button. No callback is given, so the local state
            // changes right away.
            GlobalBuyer.followBa(bean.getBaInfo().getIsFollow() != 1, bean.getBaInfo().getId(), null);
            List<ArticleBean> target;
            if (currentTab == 0) {
                target = recommendArticles;
            } else {
                target = followArticles;
            }
            if (target != null) {
                for (int i = 0; i < target.size(); i++) {
                    ArticleBean item = target.get(i);
                    if (TextUtils.equals(bean.getBaInfo().getId(), item.getBaInfo().getId())) {
                        item.getBaInfo().setIsFollow(1);
                        if (i + 1 == position) {
                            TextView followTv = (TextView) holder.findView(R.id.follow_tv);
                            TextView introTv = (TextView) holder.findView(R.id.intro_tv);
                            followTv.setText("已关注");
                            ViewCompats.setBackground(followTv, null);
                            introTv.setVisibility(View.GONE);
                            followTv.setOnClickListener(null);
                        } else {
                            notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        } else {
            pendingAction = 1;
            pendingHolder = holder;
            pendingBean = bean;
            pendingPosition = position;
            LoginActivity.startLogin(context);
        }
    }

    private void shareArticle(final BuyerContentHolder holder, final Context context, final ArticleBean bean) {
        // The share dialog is anchored to the android.R.id.content ancestor; without one
        // (detached, or not under it) nothing is shown. The share image is the video cover if
        // present, else the first photo, else null.
        View view = findContentRoot(recyclerView);
        if (view != null) {
            ShareDialog dialog = new ShareDialog(context);
            dialog.setShareListener(new ShareDialog.SimpleOnShareListener() {
                @Override
                public void onShare(SHARE_MEDIA name) {
                    Activity activity = ViewCompats.getActivity(context);
                    String link = "http://h5.shop.example/buyerArticle?id=" + bean.getId() + "&f=APP";
                    String img = !TextUtils.isEmpty(bean.getVideoCoverUrl()) ? bean.getVideoCoverUrl() :
                            (CollectionUtils.isEmpty(bean.getPhotos()) ? null : bean.getPhotos().get(0));
                    ShareUtils.shareToPlatform(activity, bean.getTitle(), bean.getContent(), img, link, name);
                }
            });
            dialog.show(view);
        }
    }

    private void bindPhotos(RecyclerView photoRv, List<String> photos) {
        // Column count from photo count: 1 photo gives 1 column, 2 or 4 give 2 columns, and other
        // counts give 3. Example: 5 photos fill two rows of 3 columns; 4 photos form two rows of
        // 2.
        GridLayoutManager manager = (GridLayoutManager) photoRv.getLayoutManager();
        if (CollectionUtils.isEmpty(photos)) {
            photoRv.setVisibility(View.GONE);
        } else {
            photoRv.setVisibility(View.VISIBLE);
            int count = photos.size();
            if (count == 1) {
                manager.setSpanCount(1);
            } else if (count == 2 || count == 4) {
                manager.setSpanCount(2);
            } else {
                manager.setSpanCount(3);
            }
            ((GlobalBuyerPhotosAdapter) photoRv.getAdapter()).setData(photos);
        }
    }

    private void bindArticleContent(final BuyerContentHolder holder, final ArticleBean bean) {
        // Shows the formatted text collapsed to 2 lines, with a more/hide toggle when it is
        // longer. The line count is measured once per article id with a StaticLayout at
        // contentWidth and the TextView's paint, then reused from lineCounts.
        Spanned line = bean.getFormatContent();
        final TextView articleTv = (TextView) holder.findView(R.id.article_tv);
        final TextView moreTv = (TextView) holder.findView(R.id.more_tv);
        if (line != null) {
            articleTv.setText(line);
            articleTv.setVisibility(View.VISIBLE);
            int lines;
            if (!lineCounts.containsKey(bean.getId())) {
                StaticLayout layout = new StaticLayout(line, articleTv.getPaint(), contentWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
                lines = layout.getLineCount();
                lineCounts.put(bean.getId(), lines);
                String content = bean.getContent().toLowerCase();
                // When the raw content is wrapped in <p>...</p> in any letter case, 2 is
                // subtracted from the measured count. Example: 5 measured lines are stored as 3
                // and show the more button; 4 are stored as 2 and do not.
                if (content.startsWith("<p>") && content.endsWith("</p>")) {
                    lines = lineCounts.get(bean.getId()) - 2;
                    lineCounts.put(bean.getId(), lines);
                }
            } else {
                lines = lineCounts.get(bean.getId());
            }
            // Expanded state is kept per tab and keyed by article id, so it survives row
            // recycling.
            final Set<String> expandedIds;
            if (currentTab == 0) {
                expandedIds = recommendExpandedIds;
            } else {
                expandedIds = followExpandedIds;
            }
            SwitchClickListener expandListener = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    articleTv.setMaxLines(Integer.MAX_VALUE);
                    moreTv.setText(R.string.global_buyer_hide_tips);
                    moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_less_icon, 0);
                    expandedIds.add(bean.getId());
                    moreTv.setOnClickListener(pairedListener);
                }
            };
            SwitchClickListener collapseListener = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    articleTv.setMaxLines(2);
                    moreTv.setText(R.string.global_buyer_expand_tips);
                    moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_expand_icon, 0);
                    expandedIds.remove(bean.getId());
                    moreTv.setOnClickListener(pairedListener);
                }
            };
            // Cross-linking lets one button toggle: each listener installs the other after it
            // runs.
            expandListener.pairedListener = collapseListener;
            collapseListener.pairedListener = expandListener;
            // An expanded article shows the hide control whatever its line count.
            if (expandedIds.contains(bean.getId())) {
                articleTv.setMaxLines(Integer.MAX_VALUE);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setText(R.string.global_buyer_hide_tips);
                moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_less_icon, 0);
                moreTv.setOnClickListener(collapseListener);
            } else {
                articleTv.setMaxLines(2);
                // Text of 2 lines or fewer fits when collapsed, so the toggle is hidden.
                if (lines <= 2) {
                    moreTv.setVisibility(View.GONE);
                } else {
                    moreTv.setVisibility(View.VISIBLE);
                    moreTv.setText(R.string.global_buyer_expand_tips);
                    moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_expand_icon, 0);
                    moreTv.setOnClickListener(expandListener);
                }
            }
            articleTv.setText(line);
        } else {
            // Without formatted content, both the text and the toggle are hidden.
            articleTv.setText("");
            articleTv.setVisibility(View.GONE);
            moreTv.setVisibility(View.GONE);
        }
    }

    private void bindTabHeader(BuyerContentHolder holder, int position) {
        // Stores the header's exposure extras (content data id, page info, position "1" and
        // RECOMMEND_TAB_CODE). It also records the header's adapter position on the tab listener,
        // which the tab switch and the banner use to find the first article row.
        holder.setContentId(contentDataId);
        holder.setPageInfo(getPageInfo());
        holder.setPosition("1");
        holder.findView(R.id.recommended_tips_tv).setOnClickListener(tabClickListener);
        holder.findView(R.id.follow_tips_tv).setOnClickListener(tabClickListener);
        tabClickListener.setPosition(holder.getAdapterPosition());
        TextView recommendedTv = (TextView) holder.findView(R.id.recommended_tips_tv);
        TextView followTv = (TextView) holder.findView(R.id.follow_tips_tv);
        View recommendedV = holder.findView(R.id.recommended_tips_v);
        View followV = holder.findView(R.id.follow_tips_v);
        // The selected tab gets white text and a white underline; the other gets the normal color
        // and a transparent underline.
        if (currentTab == 0) {
            recommendedTv.setTextColor(Color.WHITE);
            followTv.setTextColor(tabNormalColor);
            recommendedV.setBackgroundColor(Color.WHITE);
            followV.setBackgroundColor(Color.TRANSPARENT);
        } else {
            recommendedTv.setTextColor(tabNormalColor);
            followTv.setTextColor(Color.WHITE);
            recommendedV.setBackgroundColor(Color.TRANSPARENT);
            followV.setBackgroundColor(Color.WHITE);
        }
        holder.setTabCode(RECOMMEND_TAB_CODE);
    }

    public ArticleBean getArticle(int position) {
        // Maps an adapter position to a list index; row 0 is the header, so the index is position
        // - 1. Only valid for article rows.
        if (currentTab == 0) {
            return recommendArticles.get(position - 1);
        } else {
            return followArticles.get(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The header plus one row per article, or the header plus one placeholder (empty, error or
        // login) when there are no articles to show. Example: 7 recommend articles give 8 rows.
        if (currentTab == 0) {
            return CollectionUtils.isEmpty(recommendArticles) ? 2 : recommendArticles.size() + 1;
        } else {
            if (!loggedIn) {
                return 2;
            } else {
                return CollectionUtils.isEmpty(followArticles) ? 2 : followArticles.size() + 1;
            }
        }
    }

    @Override
    public void reload(@Nullable IReloadProxy.ReloadCompletedListener listener) {
        // Clears the measured line counts and expanded state, since the refetched articles are
        // bound again from scratch.
        if (lineCounts != null) {
            lineCounts.clear();
            followExpandedIds.clear();
            recommendExpandedIds.clear();
        }
        // The limit is the loaded count when it is above 10, else 10, so a reload after paging
        // fetches the same depth: 35 loaded gives a limit of 35. Both loads get the listener, so
        // it can be completed twice when logged in; when logged out, only the recommend load
        // completes it.
        loadRecommend(FIRST_PAGE_CURSOR, CollectionUtils.size(recommendArticles) > 10 ? recommendArticles.size() : 10, listener, null);
        loadFollow(FIRST_PAGE_CURSOR, CollectionUtils.size(followArticles) > 10 ? followArticles.size() : 10, listener, null);
    }

    private void loadRecommend(final String reloadKey, int limit, final IReloadProxy.ReloadCompletedListener reloadListener,
                               final ILoadMoreProxy.OnLoadMoreCompletedListener loadMoreListener) {
        // First-page loads stamp the time that the poller passes to the notice request.
        if (TextUtils.equals(FIRST_PAGE_CURSOR, reloadKey)) {
            lastReloadTime = System.currentTimeMillis();
        }
        if (!GlobalBuyer.getArticleList(reloadKey, limit, null, false, null, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                ArticleListApiBean apiBean = (ArticleListApiBean) mkBaseObject;
                // A first page replaces the list and later pages append to it. A response with no
                // articles sets the page count to 0 and leaves the list as it was.
                if (apiBean != null && apiBean.getData() != null && !CollectionUtils.isEmpty(apiBean.getData().getData())) {
                    if (TextUtils.equals(FIRST_PAGE_CURSOR, reloadKey)) {
                        recommendArticles = new ArrayList<ArticleBean>(apiBean.getData().getData().size() * 2);
                    }
                    recommendArticles.addAll(apiBean.getData().getData());
                    recommendLastPageCount = apiBean.getData().getData().size();
                } else {
                    recommendLastPageCount = 0;
                }
                TMSBuyerContentAdapter.this.refreshIfCurrent(0);
                TMSBuyerContentAdapter.this.updateRefreshMode();
                finishLoading(reloadListener, loadMoreListener);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // A failed first page nulls the list so the error row appears; a failed later page
                // keeps what was already loaded.
                if (TextUtils.equals(FIRST_PAGE_CURSOR, reloadKey)) {
                    recommendArticles = null;
                    TMSBuyerContentAdapter.this.refreshIfCurrent(0);
                }
                finishLoading(reloadListener, loadMoreListener);
                TMSBuyerContentAdapter.this.updateRefreshMode();
            }

            @Override
            public void onError() {
                if (TextUtils.equals(FIRST_PAGE_CURSOR, reloadKey)) {
                    recommendArticles = null;
                    TMSBuyerContentAdapter.this.refreshIfCurrent(0);
                }
                finishLoading(reloadListener, loadMoreListener);
                TMSBuyerContentAdapter.this.updateRefreshMode();
            }
        })) {
            // getArticleList returned false, so no callback will come; loading is finished here to
            // stop the refresh indicator.
            if (recyclerView != null) {
                ToastUtils.showToast(recyclerView.getContext(), R.string.network_error_tips);
            }
            finishLoading(reloadListener, loadMoreListener);
            updateRefreshMode();
        }
    }

    private void loadFollow(final String reloadKey, int limit, final IReloadProxy.ReloadCompletedListener reloadListener,
                            final ILoadMoreProxy.OnLoadMoreCompletedListener loadMoreListener) {
        // Logged out, the && stops before the request, so nothing is sent and no listener is
        // completed here. Otherwise this mirrors loadRecommend for the follow list, without the
        // lastReloadTime stamp.
        if (MKUserCenter.isLogin() && !GlobalBuyer.getArticleList(reloadKey, limit, null, true, null, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                ArticleListApiBean apiBean = (ArticleListApiBean) mkBaseObject;
                if (apiBean != null && apiBean.getData() != null && !CollectionUtils.isEmpty(apiBean.getData().getData())) {
                    if (TextUtils.equals(FIRST_PAGE_CURSOR, reloadKey)) {
                        followArticles = new ArrayList<ArticleBean>(apiBean.getData().getData().size() * 2);
                    }
                    followArticles.addAll(apiBean.getData().getData());
                    followLastPageCount = apiBean.getData().getData().size();
                } else {
                    followLastPageCount = 0;
                }
                TMSBuyerContentAdapter.this.refreshIfCurrent(1);
                finishLoading(reloadListener, loadMoreListener);
                TMSBuyerContentAdapter.this.updateRefreshMode();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                if (TextUtils.equals(reloadKey, FIRST_PAGE_CURSOR)) {
                    followArticles = null;
                    TMSBuyerContentAdapter.this.refreshIfCurrent(1);
                }
                finishLoading(reloadListener, loadMoreListener);
                TMSBuyerContentAdapter.this.updateRefreshMode();
            }

            @Override
            public void onError() {
                if (TextUtils.equals(reloadKey, FIRST_PAGE_CURSOR)) {
                    followArticles = null;
                    TMSBuyerContentAdapter.this.refreshIfCurrent(1);
                }
                finishLoading(reloadListener, loadMoreListener);
                TMSBuyerContentAdapter.this.updateRefreshMode();
            }
        })) {
            if (recyclerView != null) {
                ToastUtils.showToast(recyclerView.getContext(), R.string.network_error_tips);
            }
            finishLoading(reloadListener, loadMoreListener);
            updateRefreshMode();
        }
    }

    private void finishLoading(IReloadProxy.ReloadCompletedListener reloadListener, ILoadMoreProxy.OnLoadMoreCompletedListener loadMoreListener) {
        // Completes whichever listener was given and stops the pull-to-refresh indicator found
        // above the RecyclerView.
        if (reloadListener != null) {
            reloadListener.onReloadCompleted();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMoreCompleted();
        }
        PullToRefreshBase refresher = findPullToRefresh(recyclerView);
        if (refresher != null) {
            refresher.onRefreshComplete();
        }
    }

    @Override
    public boolean canLoadMore() {
        // More pages are assumed while the last page was full (10 or more); a last page of 7 stops
        // paging. The follow tab cannot page while logged out.
        List<ArticleBean> target;
        int pageCount;
        if (currentTab == 0) {
            target = recommendArticles;
            pageCount = recommendLastPageCount;
        } else {
            if (!loggedIn) {
                return false;
            }
            target = followArticles;
            pageCount = followLastPageCount;
        }
        return target != null && target.size() != 0 && pageCount >= 10;
    }

    @Override
    public boolean loadMore(@Nullable ILoadMoreProxy.OnLoadMoreCompletedListener listener) {
        // Needs an attached RecyclerView, since its context is read first. The cursor is the last
        // loaded article's id and the page size is 10. Returns true when a load started, and false
        // when offline or when canLoadMore refuses.
        if (!NetworkUtils.isNetworkAvailable(recyclerView.getContext())) {
            ToastUtils.showToast(recyclerView.getContext(), R.string.network_error_tips);
        } else if (canLoadMore()) {
            if (currentTab == 0) {
                loadRecommend(CollectionUtils.isEmpty(recommendArticles) ? FIRST_PAGE_CURSOR :
                        recommendArticles.get(recommendArticles.size() - 1).getId(), 10, null, listener);
            } else {
                loadFollow(CollectionUtils.isEmpty(followArticles) ? FIRST_PAGE_CURSOR :
                        followArticles.get(followArticles.size() - 1).getId(), 10, null, listener);
            }
            return true;
        }
        return false;
    }

    final void refreshIfCurrent(int tab) {
        // Redraws only when the loaded tab is the visible one and the adapter is attached; the
        // other tab's data appears on the next tab switch.
        if (currentTab == tab && recyclerView != null) {
            TMSBuyerContentAdapter.this.notifyDataSetChanged();
        }
    }

    final void updateRefreshMode() {
        // Sets BOTH, which adds pulling from the end, when more pages may exist, and otherwise
        // allows only pulling from the start. The recommend tab needs the last page count to be a
        // positive multiple of 10, while the follow tab needs at least 10. For example, a reload
        // with limit 35 that returns 35 leaves the recommend tab at PULL_FROM_START and lets the
        // follow tab use BOTH. A logged-out follow tab only pulls from the start.
        PullToRefreshBase refresher = findPullToRefresh(recyclerView);
        if (refresher != null) {
            if (currentTab == 0) {
                refresher.setMode(!CollectionUtils.isEmpty(recommendArticles) && recommendLastPageCount > 0 && recommendLastPageCount % 10 == 0 ? PullToRefreshBase.Mode.BOTH :
                        PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                if (loggedIn) {
                    refresher.setMode(!CollectionUtils.isEmpty(followArticles) && followLastPageCount > 0 && followLastPageCount >= 10 ? PullToRefreshBase.Mode.BOTH :
                            PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refresher.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    private PullToRefreshBase findPullToRefresh(RecyclerView rv) {
        // Walks up the parents, stopping at android.R.id.content, and returns the first
        // PullToRefreshBase. Returns null when detached or when none is found below the content
        // view.
        if (rv != null) {
            ViewGroup parent = (ViewGroup) rv.getParent();
            while (parent != null && (parent.getId() != android.R.id.content)) {
                if (parent instanceof PullToRefreshBase) {
                    return (PullToRefreshBase) parent;
                } else {
                    parent = (ViewGroup) parent.getParent();
                }
            }
        }
        return null;
    }

    private View findContentRoot(View rv) {
        // Returns the android.R.id.content ancestor, or null when the view is null or the walk
        // reaches the top without finding it.
        if (rv != null) {
            ViewGroup parent = (ViewGroup) rv.getParent();
            while (parent != null && parent.getId() != android.R.id.content) {
                parent = (ViewGroup) parent.getParent();
            }
            return parent;
        }
        return null;
    }

    final void saveScrollPosition() {
        // Records the first visible row and its top offset for the current tab; it is called
        // before currentTab changes, so it saves the tab being left.
        if (recyclerView != null) {
            Point position;
            if (currentTab == 0) {
                position = recommendScrollPosition;
            } else {
                position = followScrollPosition;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = manager.findFirstVisibleItemPosition();
            View child = manager.findViewByPosition(firstVisibleItem);
            position.set(firstVisibleItem, child != null ? child.getTop() : 0);
        }
    }

    final void showUpdateTips() {
        // Adds a banner at the bottom center of the RecyclerView's parent, at most one at a time.
        // Tapping the banner removes it, reloads and scrolls to the first article row (header
        // position + 1); tapping its close icon only removes it.
        if (recyclerView != null && (updateTipsView == null || updateTipsView.getParent() == null)) {
            updateTipsView = LayoutInflater.from(recyclerView.getContext()).inflate(
                    R.layout.item_global_buyer_update_tips, recyclerView, false);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateTipsView != null) {
                        if (updateTipsView.getParent() != null) {
                            ((ViewGroup) updateTipsView.getParent()).removeView(updateTipsView);
                        }
                        updateTipsView = null;
                    }
                    if (v.getId() != R.id.close_img && recyclerView != null) {
                        reload(null);
                        recyclerView.smoothScrollToPosition(tabClickListener.getPosition() + 1);
                    }
                }
            };
            updateTipsView.setOnClickListener(listener);
            updateTipsView.findViewById(R.id.close_img).setOnClickListener(listener);
            // The inflated layout params are copied into FrameLayout params so the gravity can be
            // set.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(updateTipsView.getLayoutParams());
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ((ViewGroup) recyclerView.getParent()).addView(updateTipsView, params);
        }
    }

    final String getGaOpPrefix() {
        // Gives ga_recommend_op or ga_follow_op, used in exposure extras and click logging.
        return "ga_" + (currentTab == 0 ? "recommend" : "follow") + "_op";
    }


    final String getTabCode() {
        // Tab value for analytics events: "1" for the recommend tab and "2" for the follow tab.
        return currentTab == 0 ? "1" : "2";
    }
}
