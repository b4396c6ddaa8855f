/*
 * Shows one buyer's profile: a user header above that user's articles, switchable between a
 * three-column photo grid and a one-column detail list. The first load fetches user details and
 * the first article page in one batch (getJobInfo, then onSuccess). Page requests built by
 * getListJobInfo append through onListLoaded, and both are driven by lastIndexId. Switching modes
 * parks the current rows and paging index in savedItems and savedLastIndexId, so a mode that was
 * shown before comes back without a new request. Scrolling adds up scrollOffset, which fades the
 * title bar in, fades the back image out and shows the back-to-top button.
 */
package com.lorrevo.mobile.globalshopping;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.brilelia.lib.business.base.MKUrl;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.WSDataListActivity;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.globalshopping.bean.PersonalHeaderItem;
import com.lorrevo.mobile.globalshopping.bean.PersonalTabHeaderItem;
import com.lorrevo.mobile.globalshopping.bean.RefreshCallback;
import com.lorrevo.mobile.globalshopping.facory.DecorationFactory;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;
import com.lorrevo.mobile.globalshopping.model.BAArticleDataConverter;
import com.lorrevo.mobile.globalshopping.model.BAPersonalModel;
import com.lorrevo.mobile.globalshopping.model.BAUserFollowModel;
import com.lorrevo.mobile.globalshopping.widget.ComputableLayoutManager;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.video.DefaultLocatorCallback;
import com.lorrevo.mobile.widget.video.PositionDetector;
import com.lorrevo.mobile.widget.video.VisibleItemLocator;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GlobalBuyerPersonalActivity extends WSDataListActivity<BAPersonalModel, BAPersonalModel.BAArticleDataModel> implements View.OnClickListener, RefreshCallback {

    /**
     * Sent as page_size by both the batch request and the paging request.
     */
    private final static int pageSize = 10;
    /**
     * Pixels of accumulated scrollOffset above which the back-to-top button is shown.
     */
    private static final int scrollThreshold = 500;
    private TitleBar titleBar;
    @BindView(R.id.buyer_personal_back)
    ImageView backImv;
    private RecyclerView recyclerView;
    PositionDetector positionDetector;
    /**
     * Parsed from the "ba_user_id" string extra in bindContentView and sent with every request.
     */
    private int userId;
    /**
     * Paging index of the mode not currently shown, exchanged with lastIndexId in swapSavedItems.
     */
    private int savedLastIndexId;
    FlexibleAdapter<AbstractFlexibleItem> adapter;
    PersonalTabHeaderItem tabHeaderItem;
    private PersonalHeaderItem headerItem;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque.
     */
    private int halfScreenWidth;
    VisibleItemLocator visibleItemLocator = new VisibleItemLocator(new DefaultLocatorCallback());
    /**
     * Sent as last_index_id by getListJobInfo; a value of -1 selects enableLoadMore in onSuccess
     * and switchLayout.
     */
    private int lastIndexId = 0;
    /**
     * Rows of the hidden mode; empty until that mode has been shown once.
     */
    private List<AbstractFlexibleItem> savedItems = new ArrayList();
    /**
     * True selects the three-column photo list request; false selects the one-column detail list
     * request with article_type 5.
     */
    boolean graphMode = true;
    /**
     * Sum of vertical scroll deltas received while a scroll is in progress; updateTitleAlpha,
     * restoreScrollOffset and the back-to-top button all read it.
     */
    int scrollOffset = 0;

    public static void start(Context context, String userId) {
        start(context, userId, false);
    }

    /**
     * The id travels as a string extra and is converted to int in bindContentView.
     */
    public static void start(Context context, String userId, boolean needLogin) {
        Intent intent = new Intent(context, GlobalBuyerPersonalActivity.class);
        intent.putExtra("ba_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int[] filterBarStates(int[] states) {
        // Overwrites the first three entries of the array it is given and returns that same array,
        // so the array must hold at least three entries.
        states[0] = 1;
        states[1] = 0;
        states[2] = 2;
        return states;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_global_buyer_personal;
    }

    @Override
    protected void onToolBarInflated(View toolBar) {
        super.onToolBarInflated(toolBar);
        titleBar = (TitleBar) toolBar;
        titleBar.setTitleBarViewBgColor(getResources().getColor(R.color.global_buyer_bg));
        titleBar.setLeftImage(R.drawable.back_white);
        titleBar.setTitleColor(Color.WHITE);
        // The bar starts fully transparent; updateTitleAlpha raises its alpha as the user scrolls
        // down.
        titleBar.setAlpha(0.0f);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        titleBar.setDividerStatus(false);

        // Uses the whole display width, so on a 1080-pixel-wide screen the title fades in over 540
        // pixels of scrolling.
        halfScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    protected void bindContentView(View contentView) {
        ptrFrame.setBackgroundColor(getResources().getColor(R.color.global_buyer_bg));
        // Integer.valueOf throws NumberFormatException when the extra is missing or not a decimal
        // integer.
        userId = Integer.valueOf(getIntent().getStringExtra("ba_user_id"));
        backImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = ButterKnife.findById(this, R.id.buyer_personal_content);
        recyclerView.setHasFixedSize(true);
        int spanCount;
        // The spans here (3 or 1) must match those that switchLayout sets, because switchLayout
        // changes the span count on this same layout manager.
        if (graphMode) {
            recyclerView.addItemDecoration(DecorationFactory.getGridDecoration());
            spanCount = 3;
        } else {
            recyclerView.addItemDecoration(DecorationFactory.getArticleDividerAfterSecond());
            spanCount = 1;
        }
        final View goBackTopView = ButterKnife.findById(this, R.id.buyer_personal_go_back_top);
        goBackTopView.setOnClickListener(this);
        // switchLayout casts this manager to StaggeredGridLayoutManager, so a replacement must
        // remain that type.
        recyclerView.setLayoutManager(new ComputableLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Remembered so onScrolled can tell a scroll in progress from one that has already
                // settled.
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Image loading is paused while the list moves and resumed once it settles.
                    Fresco.getImagePipeline().resume();
                    // The visible-item locator is only used in detail mode and only when rows
                    // exist.
                    if (!adapter.isEmpty() && !graphMode) {
                        visibleItemLocator.onScrollIdle(positionDetector);
                    }
                } else {
                    Fresco.getImagePipeline().pause();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!adapter.isEmpty() && !graphMode) {
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        visibleItemLocator.onScrollIdle(positionDetector);
                    } else {
                        visibleItemLocator.onScrolling(positionDetector);
                    }
                }

                // Deltas reported while the state is idle are not added, so scrollOffset only
                // follows scrolls that went through a drag or a settle.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    scrollOffset += dy;
                    updateTitleAlpha();
                }

                // With the threshold of 500, an offset of 600 shows the button and an offset of
                // exactly 500 hides it.
                if (scrollOffset <= scrollThreshold) {
                    goBackTopView.setVisibility(View.GONE);
                } else {
                    goBackTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created after the layout manager is set, from the same RecyclerView.
        positionDetector = new PositionDetector(recyclerView);
        // Receives this activity, which handles the two tab ids in onClick.
        tabHeaderItem = new PersonalTabHeaderItem(this);

    }

    @Subscribe
    public void onEventLogin(LoginSuccessEvent event) {
        // Without an access token the event is ignored.
        if (!Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
            return;
        }
        Bundle args = event.args;
        int what = args.getInt("what");
        // A "what" of 1 likes the article in "id", a "what" of 2 follows the user in "user_id",
        // and any other value does nothing; after either call's onFinish, the list is refreshed.
        switch (what) {
            case 1: {
                long id = args.getLong("id");
                GlobalBiz.likeArticle(id, new SimpleDataCallback<ArticleLikeModel>() {
                    @Override
                    public void onFinish(String tag, int stateCode) {
                        onRefresh(true);
                    }
                });
                break;
            }
            case 2: {
                long user_id = args.getLong("user_id");
                GlobalBiz.followBa(user_id, new SimpleDataCallback<BAUserFollowModel>() {
                    @Override
                    public void onFinish(String tag, int stateCode) {
                        onRefresh(true);
                    }
                });
                break;
            }
        }
    }


    @Override
    public IDataJobInfo getListJobInfo() {
        // Chooses the same endpoint as getJobInfo for the current mode, but sends the running
        // lastIndexId and parses the reply as a single article page.
        return graphMode ? new DataJobInfo.Builder(MKUrl.BA_ARTICLE_PHOTO_LIST)
                .addParam("ba_user_id", userId)
                .setTag("articles")
                .addParam("last_index_id", lastIndexId)
                .addParam("page_size", pageSize)
                .setClazz(BAPersonalModel.BAArticleDataModel.class)
                .build() : new DataJobInfo.Builder(MKUrl.BA_ARTICLE_DETAIL_LIST).addParam("ba_user_id", userId)
                .addParam("article_type", 5)
                .setTag("articles")
                .addParam("last_index_id", lastIndexId)
                .addParam("page_size", pageSize)
                .setClazz(BAPersonalModel.BAArticleDataModel.class)
                .build();
    }

    @Override
    public void onListLoaded(BAPersonalModel.BAArticleDataModel result) {
        // Runs before the null check, so the pull-to-refresh indicator stops even when no result
        // arrives.
        ptrFrame.refreshComplete();
        if (result != null) {
            List<AbstractFlexibleItem> list = new ArrayList<>();
            BAArticleDataConverter.convertArticles(result, tabHeaderItem, list);
            if (!list.isEmpty()) {
                // New rows go after the last existing item, so earlier pages stay in place.
                int length = adapter.getItemCount();
                adapter.addItems(length, list);
                adapter.notifyDataSetChanged();
                // lastIndexId only changes when the page produced at least one row.
                lastIndexId = result.getLastId(lastIndexId);
            } else {
                enableLoadMore();
            }
        }
    }

    @Override
    public IDataJobInfo getJobInfo() {
        // Builds two requests, user details tagged "user" and the first article page tagged
        // "articles". The batch runs them together and parses the combined reply as
        // BAPersonalModel.
        DataJobInfo goodsListJobInfo = new DataJobInfo.Builder(MKUrl.BA_DETAIL)
                .addParam("ba_user_id", userId)
                .setTag("user")
                .build();
        DataJobInfo photoJobInfo = graphMode ? new DataJobInfo.Builder(MKUrl.BA_ARTICLE_PHOTO_LIST)
                .addParam("ba_user_id", userId)
                .setTag("articles")
                .addParam("last_index_id", -1)
                .addParam("page_size", pageSize)
                .build() : new DataJobInfo.Builder(MKUrl.BA_ARTICLE_DETAIL_LIST)
                .addParam("ba_user_id", userId)
                .addParam("article_type", 5)
                .setTag("articles")
                .addParam("last_index_id", -1)
                .addParam("page_size", pageSize)
                .build();
        return new DataBatchJobInfo.Builder().addInfo(goodsListJobInfo).addInfo(photoJobInfo).setSync(true).setLenient(true).setClazz(BAPersonalModel.class).build();
    }

    @Override
    public void onSuccess(String tag, BAPersonalModel response) {
        // A reply missing either the user or the articles counts as a failure and shows the error
        // view.
        if (response == null || response.user == null || response.articles == null) {
            showNetworkError();
            return;
        }
        if (response != null && response.user != null) {
            titleBar.setTitle(response.user.nickName);
        }

        List<AbstractFlexibleItem> list = new ArrayList<>();
        BAPersonalModel.BAArticleDataModel articles = response.articles;
        BAArticleDataConverter.convertArticles(response.articles, tabHeaderItem, list);
        // Starts from -1 rather than from the current lastIndexId.
        lastIndexId = articles.getLastId(-1);
        // The first success creates the adapter, adds headerItem as a header and attaches the
        // sticky header container. Later successes insert rows after position 2, update the same
        // header and scroll back to the saved offset.
        if (adapter == null) {
            adapter = new FlexibleAdapter<AbstractFlexibleItem>(list, this);
            headerItem = new PersonalHeaderItem(response.user);
            adapter.addHeaderItem(headerItem);
            recyclerView.setAdapter(adapter);
            adapter.setDisplayHeaders(true).setStickyHeaders(true, addStickyHeaderLayout());
        } else {
            adapter.addItems(2, list);
            headerItem.setUserModel(response.user);
            adapter.notifyDataSetChanged();
            restoreScrollOffset(recyclerView);
        }
        // The same -1 check follows a mode switch in switchLayout.
        if (lastIndexId == -1) {
            enableLoadMore();
        } else {
            disableLoadMore();
        }
    }

    private void restoreScrollOffset(RecyclerView recyclerview) {
        // Scrolls by the whole accumulated offset, measured from the current position.
        recyclerview.scrollBy(0, scrollOffset);
    }

    /**
     * Fades the title bar in and the back image out as complements. With halfScreenWidth 540 and
     * scrollOffset 135, the title alpha is 0.25 and the back alpha is 0.75. Offsets at or below 0
     * give 0 and 1, and offsets above 540 give 1 and 0.
     */
    final void updateTitleAlpha() {
        if (scrollOffset <= 0) {
            titleBar.setAlpha(0);
            backImv.setAlpha(1.0f);
        } else if (scrollOffset > 0 && scrollOffset <= halfScreenWidth) {
            float title_alpha = ((float) scrollOffset) / halfScreenWidth;
            titleBar.setAlpha(title_alpha);
            backImv.setAlpha(1 - title_alpha);
        } else {
            titleBar.setAlpha(1.0f);
            backImv.setAlpha(0.0f);
        }
    }

    @Override
    public void onError(String tag, DataError error) {
        ptrFrame.refreshComplete();
        // Existing rows stay on screen after a failure; the error view appears only when nothing
        // is displayed.
        if (adapter == null || adapter.isEmpty()) {
            showNetworkError();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyer_personal_go_back_top: {
                recyclerView.smoothScrollToPosition(0);
                break;
            }
            // A tab click always logs the event and highlights the tab, but switchLayout only runs
            // when the mode actually changes.
            case R.id.ba_buyer_tab_graph:
                MobclickAgent.onEvent(this, "90015");
                setTabHighlight(true);
                if (!graphMode) {
                    graphMode = true;
                    switchLayout(graphMode, recyclerView);
                }
                break;
            case R.id.ba_buyer_tab_detail:
                MobclickAgent.onEvent(this, "90014");
                setTabHighlight(false);
                if (graphMode) {
                    graphMode = false;
                    switchLayout(graphMode, recyclerView);
                }
                break;
            default:
                break;
        }
    }

    private void setTabHighlight(final boolean mode) {
        // runOnUiThread runs the selection at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tabHeaderItem.selectTab(mode ? 0 : 1);
            }
        });
    }

    /**
     * The parameter shadows the field; callers pass the field after they have already updated it.
     */
    private void switchLayout(boolean graphMode, RecyclerView recyclerView) {
        StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager1.setSpanCount(graphMode ? 3 : 1);
        if (graphMode) {
            // RecyclerView removes decorations by object identity, so the earlier decoration is
            // detached only if the factory returns the instance that was added.
            recyclerView.removeItemDecoration(DecorationFactory.getArticleDividerAfterSecond());
            recyclerView.addItemDecoration(DecorationFactory.getGridDecoration());
        } else {
            recyclerView.removeItemDecoration(DecorationFactory.getGridDecoration());
            recyclerView.addItemDecoration(DecorationFactory.getArticleDividerAfterSecond());
        }
        // An empty savedItems means the target mode was never shown. The current rows and index
        // are parked, and the target mode is fetched with the index that was swapped in.
        if (savedItems.isEmpty()) {
            swapSavedItems();
            loadData(true);
        } else {
            // savedItems is copied first because swapSavedItems clears it and refills it with the
            // rows being hidden.
            List<AbstractFlexibleItem> items = new ArrayList<>(savedItems);
            swapSavedItems();
            adapter.addItems(2, items);
            adapter.notifyDataSetChanged();
            restoreScrollOffset(recyclerView);
            if (lastIndexId == -1) {
                enableLoadMore();
            } else {
                disableLoadMore();
            }
        }
    }

    private ViewGroup addStickyHeaderLayout() {
        FrameLayout frame = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.default_title_height);
        frame.setLayoutParams(lp);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(frame);
        return (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sticky_header_layout, frame);
    }

    @Override
    public void onRefresh(boolean refresh) {
        // The current rows are removed before loading. The saved slot of the other mode is kept.
        if (adapter != null) {
            // With 12 items this removes 10 rows starting at position 2, leaving the first two in
            // place.
            int length = adapter.getItemCount() - 2;
            adapter.removeRange(2, length);
            adapter.notifyItemRangeRemoved(2, length);
        }
        loadData(refresh);
    }

    // Stores the items below the two headers, swaps the paging index with the other mode's and clears those items
    private void swapSavedItems() {
        savedItems.clear();
        // addAll copies the rows into savedItems before removeRange deletes them from the adapter
        // below.
        savedItems.addAll(adapter.getCurrentItems().subList(2, adapter.getItemCount()));

        // Exchanges the two indexes: with lastIndexId 37 and savedLastIndexId 0, the result is
        // lastIndexId 0 and savedLastIndexId 37.
        int temp = savedLastIndexId;

        savedLastIndexId = lastIndexId;
        lastIndexId = temp;

        // The count excludes the first two positions, so the adapter must hold at least two items.
        int length = adapter.getItemCount() - 2;
        adapter.removeRange(2, length);
        adapter.notifyItemRangeRemoved(2, length);
    }
}
