/*
 * Shows one topic as a header followed by a paged list of its articles, with a bottom bar for
 * joining the topic. The topic id, title, description and icon URL travel as intent extras from
 * start() and are read back in bindContentView, before any request is built. The first page and
 * every further page come from the same endpoint. The lastIndexId cursor is shared between them:
 * refresh sends -1, and each loaded page moves it forward. A scroll listener pauses Fresco image
 * loading while the list moves and reports visible rows to a VisibleItemLocator. Login round-trips
 * come back through onEventLogin, keyed by the "what" value in the event's args.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.brilelia.lib.business.base.MKUrl;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.common.activity.WSDataListActivity;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.globalshopping.GlobalBiz;
import com.lorrevo.mobile.globalshopping.adapter.TopicArticleAdapter;
import com.lorrevo.mobile.globalshopping.bean.TopicHeaderItem;
import com.lorrevo.mobile.globalshopping.facory.DecorationFactory;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;
import com.lorrevo.mobile.globalshopping.model.TopicArticlesModel;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;
import com.lorrevo.mobile.widget.video.DefaultLocatorCallback;
import com.lorrevo.mobile.widget.video.PositionDetector;
import com.lorrevo.mobile.widget.video.VisibleItemLocator;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class GlobalTopicActivity extends WSDataListActivity<TopicArticlesModel, TopicArticlesModel> {

    /**
     * These extra keys are used by both start() and bindContentView. If a key changes on one side
     * only, the fields fall back to defaults: topicId becomes 0 and the strings become null.
     */
    private static final String topicIdKey = "topic_id";
    private static final String topicTitleKey = "topic_title";
    private static final String topicDescKey = "topic_desc";
    private static final String topicUrlKey = "topic_url";

    int topicId;
    private String topicTitle;
    private String topicDesc;
    private String topicUrl;
    private RecyclerView recyclerView;
    TopicArticleAdapter articleAdapter;
    PositionDetector positionDetector;
    /**
     * This is the paging cursor sent as last_index_id. -1 asks for the first page. It is reset by
     * a refresh and by the like-after-login path, and moved forward by each non-empty page.
     */
    int lastIndexId = -1;

    /**
     * This locator gets the positionDetector from the scroll listener, as idle or scrolling calls.
     */
    VisibleItemLocator visibleItemLocator = new VisibleItemLocator(new DefaultLocatorCallback());

    public static void start(Context context, int topicId, String title, String desc, String topicUrl) {
        Intent intent = new Intent(context, GlobalTopicActivity.class);
        intent.putExtra(topicIdKey, topicId);
        intent.putExtra(topicTitleKey, title);
        intent.putExtra(topicDescKey, desc);
        intent.putExtra(topicUrlKey, topicUrl);
        context.startActivity(intent);
    }

    @Override
    protected int[] filterBarStates(int[] states) {
        // Overwrites the first three entries of the caller's array and returns that same array.
        // The array must hold at least three entries, or an ArrayIndexOutOfBoundsException is
        // thrown.
        states[0] = 2;
        states[1] = 2;
        states[2] = 1;
        return states;
    }

    @Override
    protected void onToolBarInflated(View toolBar) {
        super.onToolBarInflated(toolBar);
        TitleBar titleBar = (TitleBar) toolBar;
        titleBar.setTitle(R.string.global_topic_title_text);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    protected void initPtrLayout(PtrFrameLayout ptrFrameLayout) {
        super.initPtrLayout(ptrFrameLayout);
        ptrFrameLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onBottomBarInflated(View bottomBar) {
        TextView bottomText = (TextView) bottomBar;
        bottomText.setText(R.string.global_topic_discuss_topic_text);
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the login check, so a tap is counted whether
                // or not the user is logged in.
                Map<String,String> attribute = new HashMap<String,String>();
                attribute.put( "topic_id",String.valueOf(topicId));
                MobclickAgent.onEvent(GlobalTopicActivity.this, "90046" ,attribute);

                final String accessToken = RuntimeCache.getAccessToken();
                if (Utils.isNotEmpty(accessToken)) {
                    joinTopic();
                    return;
                }
                // The value 5 under "what" comes back in LoginSuccessEvent.args. onEventLogin then
                // reaches case 5 and calls joinTopic, so the user goes on to join after logging
                // in.
                Bundle bundle = new Bundle();
                bundle.putInt("what", 5);
                LoginActivity.startLoginWithArgs(GlobalTopicActivity.this, bundle);
            }
        });
    }

    @Override
    protected void bindContentView(View contentView) {
        // A missing extra gives 0. Both job builders send topicId, so this must run before any
        // load.
        topicId = getIntent().getIntExtra(topicIdKey, 0);
        topicTitle = getIntent().getStringExtra(topicTitleKey);
        topicDesc = getIntent().getStringExtra(topicDescKey);
        topicUrl = getIntent().getStringExtra(topicUrlKey);
        recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(DecorationFactory.getArticleDividerAfterFirst());
        articleAdapter = new TopicArticleAdapter();
        TopicHeaderItem header = new TopicHeaderItem(R.layout.item_global_topic_header);
        // The header is set before the adapter is attached, so the first layout already shows the
        // topic header.
        articleAdapter.setHeader(header);
        TopicHeaderItem.TopicBean topicBean = new TopicHeaderItem.TopicBean();
        topicBean.title = topicTitle;
        topicBean.desc = topicDesc;
        topicBean.iconUrl = topicUrl;
        header.setTopic(topicBean);
        recyclerView.setAdapter(articleAdapter);

        positionDetector = new PositionDetector(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // onScrolled is not given the scroll state, so the latest value from
            // onScrollStateChanged is kept here.
            private int scrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // At rest, visible positions are reported and image loading resumes. In any other
                // state the Fresco pipeline is paused so images are not fetched mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!articleAdapter.isEmpty()) {
                        visibleItemLocator.onScrollIdle(positionDetector);
                    }
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!articleAdapter.isEmpty()) {
                    // A scroll reported while idle, such as a layout shift with no drag, is
                    // treated as an idle check rather than as scrolling.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        visibleItemLocator.onScrollIdle(positionDetector);
                    } else {
                        visibleItemLocator.onScrolling(positionDetector);
                    }
                }
            }
        });
    }

    @Override
    public IDataJobInfo getListJobInfo() {
        // The cursor is read when the builder runs, so a page request carries the id reached by
        // the last loaded page.
        return new DataJobInfo.Builder(MKUrl.BA_ARTICLE_DETAIL_LIST)
                .addParam("topic_id", topicId)
                .addParam("last_index_id", lastIndexId)
                .addParam("page_size", 10)
                .setClazz(TopicArticlesModel.class)
                .build();
    }

    @Override
    public void onListLoaded(TopicArticlesModel model) {
        ptrFrame.refreshComplete();
        if (!model.isEmpty()) {
            // New articles are appended after everything the adapter already holds. The cursor
            // then advances through getLastId, which is given the current cursor value.
            int lastPosition = articleAdapter.getItemCount();
            articleAdapter.addItems(lastPosition, model.articleList);
            articleAdapter.notifyDataSetChanged();

            lastIndexId = model.getLastId(lastIndexId);
        } else {
            enableLoadMore();
        }
    }

    @Override
    public IDataJobInfo getJobInfo() {
        // The cursor is reset before the builder reads it, so a refresh always asks for the first
        // page.
        lastIndexId = -1;
        return new DataJobInfo.Builder(MKUrl.BA_ARTICLE_DETAIL_LIST)
                .addParam("topic_id", topicId)
                .addParam("last_index_id", lastIndexId)
                .addParam("page_size", 10)
                .setClazz(TopicArticlesModel.class)
                .build();
    }

    @Override
    public void onSuccess(String tag, TopicArticlesModel model) {
        ptrFrame.refreshComplete();
        // An empty refresh result leaves the current list as it is. A non-empty one replaces the
        // items and restarts the cursor from getLastId(-1).
        if (!model.isEmpty()) {
            articleAdapter.removeItems(0, articleAdapter.getItemCount() - 1);
            articleAdapter.addItems(-1, model.articleList);
            articleAdapter.notifyDataSetChanged();

            lastIndexId = model.getLastId(-1);
        }
    }

    @Override
    public void onError(String tag, DataError error) {
        // refreshComplete is called on failure too, so the pull-to-refresh indicator stops even
        // when no data arrives.
        ptrFrame.refreshComplete();
        showToast(error.message);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_global_topic;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 with RESULT_OK triggers a fresh load. Other results are ignored.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadData(true);
                }
                break;
        }
    }

    @Subscribe
    public void onEventLogin(LoginSuccessEvent event) {
        final String accessToken = RuntimeCache.getAccessToken();
        // The event is ignored unless a token is present.
        if (!Utils.isNotEmpty(accessToken)) {
            return;
        }
        Bundle args = event.args;
        int what = args.getInt("what");
        switch (what) {
            // For what == 1, args carry the article id. Once the like call finishes, the cursor is
            // reset and the adapter cleared before loadData(true), so the reload starts from the
            // first page.
            case 1:
                long id = args.getLong("id");
                GlobalBiz.likeArticle(id, new SimpleDataCallback<ArticleLikeModel>() {
                    @Override
                    public void onFinish(String jobTag, int statusCode) {
                        lastIndexId = -1;
                        articleAdapter.removeItems(0, articleAdapter.getItemCount() - 1);
                        loadData(true);
                    }
                });
                break;
            case 5:
                joinTopic();
                break;
        }
    }

    final void joinTopic() {
        JoinTopicActivity.start(this, topicId, topicTitle);
    }
}
