/*
 * Shows one article with its comment thread. The article detail and the first page of comments are
 * fetched together in one batch request, and later comment pages are appended using the id of the
 * last loaded comment as a cursor held in beginId. A bottom bar offers comment input, reply and
 * publish when an access token is present; otherwise it shows a login prompt, which is swapped for
 * the input bar once a LoginSuccessEvent arrives. Publishing or deleting a comment resets the
 * cursor and reloads, and each successful load refreshes the header items, comment items and share
 * and like buttons.
 */
package com.lorrevo.mobile.globalshopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKUrl;
import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.common.activity.WSDataListActivity;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.globalshopping.adapter.ArticleItemUtil;
import com.lorrevo.mobile.globalshopping.bean.ArticleCommentHeaderItem;
import com.lorrevo.mobile.globalshopping.bean.ArticleContentHeaderItem;
import com.lorrevo.mobile.globalshopping.model.ArticleCommentDataModel;
import com.lorrevo.mobile.globalshopping.model.ArticleCommentModel;
import com.lorrevo.mobile.globalshopping.model.ArticleContentModel;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;
import com.lorrevo.mobile.globalshopping.model.BAArticleDataConverter;
import com.lorrevo.mobile.globalshopping.model.BAUserFollowModel;
import com.lorrevo.mobile.globalshopping.model.ResultModel;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.InputMethodUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GlobalBuyerContentActivity extends WSDataListActivity<ArticleContentModel, ArticleCommentDataModel>
        implements View.OnClickListener {

    /**
     * Intent extra keys: EXTRA_ID carries the int article id, and EXTRA_MESSAGE_COMMENT carries an
     * optional Parcelable comment to show at the top of the list.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_MESSAGE_COMMENT = "message_comment";

    @BindView(R.id.global_buyer_content_list)
    RecyclerView recyclerView;

    private int articleId;
    private ArticleCommentModel pendingComment;
    /**
     * Comment paging cursor: NO_CURSOR for the first page, otherwise the id of the last comment
     * loaded. It is package-private so the callbacks below can reset it.
     */
    int beginId = GlobalBiz.NO_CURSOR;

    private FlexibleAdapter<AbstractFlexibleItem> adapter;
    private TextView replyTextView;
    EditText commentInput;
    /**
     * Non-null only while the logged-out prompt is on screen; code checks it to tell which bottom
     * view is present.
     */
    private TextView loginCommentView;

    private ArticleDetailModel article;
    private long authorId;

    private View shareView;
    private TextView likeView;
    private ArticleContentHeaderItem contentHeaderItem;
    private ArticleCommentHeaderItem commentHeaderItem;
    /**
     * Set by bindBottomBar; it stays null while the login prompt is shown, which makes every touch
     * count as outside the input area.
     */
    private View bottomBar;

    public static void start(Context c, int articleId) {
        start(c, articleId, false);
    }

    /**
     * Opens the article with a comment that is placed first in the list on each successful load.
     */
    public static void start(Context c, int articleId, ArticleCommentModel pending) {
        Intent i = new Intent(c, GlobalBuyerContentActivity.class);
        i.putExtra(EXTRA_ID, articleId);
        i.putExtra(EXTRA_MESSAGE_COMMENT, pending);
        c.startActivity(i);
    }

    /**
     * With clear set, adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that
     * is not an activity.
     */
    public static void start(Context c, int articleId, boolean clear) {
        Intent i = new Intent(c, GlobalBuyerContentActivity.class);
        i.putExtra(EXTRA_ID, articleId);
        if (clear) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    @Override
    protected int[] filterBarStates(int[] states) {
        // Writes 2 into the first three entries of the passed array and returns that same array,
        // so the array needs at least three entries.
        states[0] = 2;
        states[1] = 2;
        states[2] = 2;
        return states;
    }

    @Override
    protected void bindContentView(View contentView) {
        // A missing id becomes 0; the pending comment is null unless the start overload taking a
        // comment was used.
        articleId = getIntent().getIntExtra(EXTRA_ID, 0);
        pendingComment = getIntent().getParcelableExtra(EXTRA_MESSAGE_COMMENT);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onToolBarInflated(View view) {
        TitleBar titleBar = (TitleBar) view;
        titleBar.setTitleBarViewBgColor(getResources().getColor(R.color.global_buyer_bg));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(R.string.lorrevo_global_buy);
        titleBar.setLeftImage(R.drawable.custom_titlebar_whtie_selector);
        titleBar.setOnLeftClickListener(new TitleBackListener(this));
        titleBar.setDividerStatus(false);
    }

    @Override
    protected void onBottomBarInflated(View view) {
        // Uses the same token test as getBottomBarLayout, which picks the layout inflated here.
        // When logged out, the inflated root is the login prompt and is cast to TextView.
        if (Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
            bindBottomBar(view);
        } else {
            loginCommentView = (TextView) view;
            loginCommentView.setText(R.string.global_buyer_content_login_for_comment);
            loginCommentView.setOnClickListener(new LoginForCommentClickListener(this));
        }
    }

    /**
     * 点击除输入框外的区域，关掉评论输入
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press that starts outside the bottom bar while the comment input has focus closes
        // the input. In that case the reply target and text are cleared, the keyboard is hidden
        // and the content header is added to the adapter again. The event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isInsideView(bottomBar, (int) ev.getX(), (int) ev.getY())) { // 判断点击的控件是否在输入框外
                if (commentInput != null && commentInput.isFocused()) {
                    resetCommentInput();
                    InputMethodUtil.hideSoftInput(this);
                    adapter.addHeaderItem(contentHeaderItem);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在输入框内
     */
    private boolean isInsideView(View v, int top, int left) {
        // Parameter top receives the x coordinate and left receives the y coordinate, so left is
        // tested against the view's vertical span and top against its horizontal span, both
        // inclusive, in screen pixels. Example: a view at screen (0, 1500) measuring 1080 by 150
        // contains a touch at x 500, y 1600.
        boolean isInView = false;

        if (v != null) {
            int l = 0;
            int t = 0;
            int[] ls = new int[2];
            v.getLocationOnScreen(ls);
            l = ls[0];
            t = ls[1];
            int xR = l + v.getMeasuredWidth();
            int yB = t + v.getMeasuredHeight();
            if (left >= t && left <= yB && top >= l && top <= xR) {
                isInView = true;
            } else {
                isInView = false;
            }
        }

        return isInView;
    }

    /**
     * 登录后处理登录成功事件
     *
     * @param e 事件
     */
    @Subscribe
    public void onEventLogin(LoginSuccessEvent e) {
        // Acts only if a token now exists. The what code says what the user was doing before
        // login: 1 likes the article with the id argument, 2 follows the buyer with user_id, and 3
        // (sent by the reply path) restarts the comment list from the first page. Other codes,
        // such as the 4 sent by the login prompt, match no case.
        if (Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
            Bundle args = e.args;
            switch (args.getInt("what")) {
                case 1:
                    GlobalBiz.likeArticle(args.getLong("id"), new LikeArticleCallback(this));
                    break;

                case 2:
                    GlobalBiz.followBa(args.getLong("user_id"), new FollowBuyerCallback(this));
                    break;

                case 3:
                    beginId = GlobalBiz.NO_CURSOR;
                    loadData(true);
                    break;
            }

            // If the login prompt is still shown, it is replaced with the input bar first, because
            // that bar's lookup of the share and like views must happen before those buttons are
            // bound to the stored article.
            if (loginCommentView != null) {
                replaceLoginPrompt();
                bindArticleActions(article);
            }
        }
    }

    @Override
    public IDataJobInfo getListJobInfo() {
        // Load-more request for the next comment page after beginId, tagged "comment" and parsed
        // into ArticleCommentDataModel.
        return new DataJobInfo.Builder(MKUrl.GLOBAL_COMMENT_LIST)
                .addParam("article_id", articleId)
                .addParam("begin_id", beginId)
                .addParam("page_size", GlobalBiz.PAGE_SIZE)
                .setClazz(ArticleCommentDataModel.class)
                .setTag("comment")
                .build();
    }

    @Override
    public void onListLoaded(ArticleCommentDataModel data) {
        ptrFrame.refreshComplete();
        // An empty or missing page calls enableLoadMore and leaves the cursor where it was.
        if (data.commentList == null || data.commentList.isEmpty()) {
            enableLoadMore();
        } else {
            List<AbstractFlexibleItem> comments = new ArrayList<>();
            BAArticleDataConverter.convertFromArticleComment(data.commentList, commentHeaderItem, comments, this);
            // New comments are appended after every existing item, and the cursor then moves to
            // the last comment's id. For example, a page whose last comment has id 41 leaves
            // beginId at 41.
            int position = adapter.getItemCount();
            adapter.addItems(position, comments);
            adapter.notifyDataSetChanged();
            beginId = data.commentList.get(data.commentList.size() - 1).id;
        }
    }

    @Override
    public IDataJobInfo getJobInfo() {
        // Full load: the article detail and one comment page from the current cursor are sent as a
        // single batch, marked lenient and sync, and the combined result is parsed into
        // ArticleContentModel.
        DataJobInfo detail = new DataJobInfo.Builder(MKUrl.BA_ARTICLE_DETAIL)
                .addParam("id", articleId)
                .setTag("article")
                .build();
        DataJobInfo comment = new DataJobInfo.Builder(MKUrl.GLOBAL_COMMENT_LIST)
                .addParam("article_id", articleId)
                .addParam("begin_id", beginId)
                .addParam("page_size", GlobalBiz.PAGE_SIZE)
                .setTag("comment")
                .build();
        return new DataBatchJobInfo.Builder()
                .addInfo(detail)
                .addInfo(comment)
                .setLenient(true)
                .setSync(true)
                .setClazz(ArticleContentModel.class)
                .build();
    }

    @Override
    public void onSuccess(String requestTag, ArticleContentModel data) {
        hideLoading();
        InputMethodUtil.hideSoftInput(this);
        // A null or error result shows the no-data page and hides whichever bottom view exists:
        // the login prompt if present, otherwise the input bar.
        if (data == null || data.isError()) {
            showNoDataPage();
            View target;
            if (loginCommentView == null) {
                target = bottomBar;
            } else {
                target = loginCommentView;
            }

            if (target != null) {
                hideView(target);
            }
        } else {
            List<AbstractFlexibleItem> comments = new ArrayList<>();
            // The pending comment goes to index 0 of the received list, and a list is created when
            // the page had none.
            List<ArticleCommentModel> commentList = data.comment.commentList;
            if (pendingComment != null) {
                if (commentList == null) {
                    commentList = new ArrayList<>();
                }
                commentList.add(0, pendingComment);
            }

            // The first successful load builds the comment header, the adapter and the content
            // header, turns on sticky headers and records the author's id. The header items are
            // kept so later loads can update them.
            if (adapter == null) {
                commentHeaderItem = new ArticleCommentHeaderItem(data.article.commentCount);
                BAArticleDataConverter.convertFromArticleComment(commentList, commentHeaderItem, comments, this);

                adapter = new FlexibleAdapter<>(comments, this);
                contentHeaderItem = new ArticleContentHeaderItem(data.article);
                adapter.addHeaderItem(contentHeaderItem);
                recyclerView.setAdapter(adapter);
                adapter.setDisplayHeaders(true).setStickyHeaders(true);
                authorId = data.article.user.id;
            } else {
                // 已有列表时，刷新头部和评论
                contentHeaderItem.setDetail(data.article);
                // Later loads keep position 0, update both header items in place, and replace
                // every other item with the newly converted comments starting at position 1.
                adapter.removeRange(1, adapter.getItemCount() - 1);
                commentHeaderItem.setCommentCount(data.article.commentCount);
                BAArticleDataConverter.convertFromArticleComment(commentList, commentHeaderItem, comments, this);
                adapter.addItems(1, comments);
                adapter.notifyDataSetChanged();
            }

            // The cursor follows the last comment of this load, which may be the pending comment
            // when nothing else came back; with no comments the cursor keeps its value.
            if (commentList != null && !commentList.isEmpty()) {
                beginId = commentList.get(commentList.size() - 1).id;
            }

            article = data.article;
            // Share and like buttons are rebound to the fresh article. Its like count, like status
            // and comment count are then posted on the bus, keyed by the article id as a string.
            bindArticleActions(article);

            // 通知文章点赞和评论状态更新
            Bus.getBus().post(new UpdateArticleEvent(
                    String.valueOf(article.id),
                    article.likeCount,
                    article.likeStatus,
                    article.commentCount));
        }
    }

    /**
     * 移除已加载的评论后重新加载
     */
    public void reloadComments(boolean clear) {
        // Keeps the first two adapter positions and removes the rest; for example, 12 items gives
        // a count of 10 removed from position 2. It then reloads from the first comment page,
        // passing clear through to loadData.
        int count = adapter.getItemCount() - 2;
        adapter.removeRange(2, count);
        adapter.notifyItemRangeRemoved(2, count);
        beginId = GlobalBiz.NO_CURSOR;
        loadData(clear);
    }

    @Override
    public void onError(String requestTag, DataError error) {
        // Same handling as an error result in onSuccess: the no-data page is shown and the current
        // bottom view is hidden.
        showNoDataPage();
        View target;
        if (loginCommentView == null) {
            target = bottomBar;
        } else {
            target = loginCommentView;
        }

        if (target != null) {
            hideView(target);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_global_buyer_content;
    }

    @Override
    protected int getBottomBarLayout() {
        // Logged-in users get the comment input bar; otherwise the base layout is used, which
        // onBottomBarInflated treats as the login prompt.
        return Utils.isNotEmpty(RuntimeCache.getAccessToken()) ? R.layout.global_content_bottom_bar
                : super.getBottomBarLayout();
    }

    @Override
    protected String getPageName() {
        return "Artical";
    }

    @Override
    protected String getPageTitle() {
        return String.valueOf(articleId);
    }

    /**
     * 发布评论
     *
     * @param comment 评论内容
     * @param replyId 回复的评论 ID
     */
    void publishComment(String comment, int replyId) {
        // Sent with method 2 and parsed into ResultModel. to_comment_id is added only for a
        // positive reply id, so NO_CURSOR posts a top-level comment. The loading indicator shown
        // here is hidden by PublishCommentCallback on failure.
        DataJobInfo.Builder builder = new DataJobInfo.Builder(MKUrl.ARTICLE_DO_COMMENT)
                .setMethod(2)
                .setClazz(ResultModel.class)
                .addParam("article_id", articleId)
                .addParam("comment_content", comment);
        if (replyId > 0) {
            builder.addParam("to_comment_id", replyId);
        }
        showLoading();
        DataJobScheduler.getInstance().schedule(builder.build(), new PublishCommentCallback(this));
    }


    /**
     * Clearing the input's tag drops the reply target, so the next publish is top-level. Focus
     * moves to the list so the input no longer counts as focused in dispatchTouchEvent.
     */
    final void resetCommentInput() {
        commentInput.clearFocus();
        replyTextView.setText("");
        commentInput.setText("");
        commentInput.setTag(null);
        recyclerView.requestFocus();
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void replaceLoginPrompt() {
        // Swaps the login prompt for the input bar in the same parent. Inflating with the parent
        // but without attaching yields RelativeLayout params, so the parent must be a
        // RelativeLayout; the bar is pinned to its bottom before being added.
        ViewGroup parent = (ViewGroup) loginCommentView.getParent();
        parent.removeView(loginCommentView);
        View bottomBar = LayoutInflater.from(this).inflate(R.layout.global_content_bottom_bar, parent, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(bottomBar);
        bindBottomBar(bottomBar);
        // Cleared so later code treats the input bar as the bottom view.
        loginCommentView = null;
    }

    private void bindBottomBar(View bottomBar) {
        this.bottomBar = bottomBar;
        replyTextView = ButterKnife.findById(bottomBar, R.id.global_buyer_content_comment_reply_text);
        commentInput = ButterKnife.findById(bottomBar, R.id.global_buyer_content_comment_input);
        commentInput.setOnFocusChangeListener(new CommentInputFocusListener(this));
        TextView commentPublish = ButterKnife.findById(bottomBar, R.id.global_buyer_content_comment_publish);
        commentPublish.setOnClickListener(new CommentPublishClickListener(this));
        // Share and like views are looked up in the whole activity, not just the bar, and
        // bindArticleActions needs them set first.
        shareView = ButterKnife.findById(this, R.id.global_buyer_content_share);
        likeView = ButterKnife.findById(this, R.id.global_buyer_content_like);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_comment_reply:
                // The reply view carries its text, comment id and reply user id as tags. The ids
                // are parsed from their strings and throw NumberFormatException if not numeric.
                String replyText = view.getTag(R.id.reply_text).toString();
                int commentId = Integer.valueOf(view.getTag(R.id.comment_id).toString());
                int replyUserId = Integer.valueOf(view.getTag(R.id.reply_user_id).toString());

                // An empty reply text leads to a delete confirmation for that comment instead of a
                // reply.
                if (TextUtils.isEmpty(replyText)) {
                    CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(R.string.global_buyer_content_delete_tip_text)
                            .setPositiveButton(R.string.common_ok, new DeleteCommentConfirmListener(this, commentId))
                            .setNegativeButton(R.string.common_cancel, null).create();
                    dialog.show();
                } else {
                    // Logged-out users are sent to login with what code 3 plus the reply details,
                    // and onEventLogin answers that code by reloading comments.
                    if (Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
                        setReplyTarget(replyText, commentId);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("what", 3);
                        args.putLong("comment_id", commentId);
                        args.putString("reply_text", replyText);
                        args.putLong("reply_user_id", replyUserId);
                        LoginActivity.startLoginWithArgs(this, args);
                    }
                }
                break;
        }
    }

    /**
     * The comment id stored as the input's tag is read back as the reply id by
     * CommentPublishClickListener.
     */
    private void setReplyTarget(String text, int commentId) {
        replyTextView.setText(text);
        commentInput.requestFocus();
        commentInput.setTag(commentId);
    }

    private void bindArticleActions(ArticleDetailModel article) {
        ArticleItemUtil.bindShareButton(article, shareView, 2);
        ArticleItemUtil.bindLikeButton(article, likeView, dataPrompt, 2);
    }

    static class TitleBackListener implements TitleBar.OnLeftClickListener {
        final GlobalBuyerContentActivity activity;
        TitleBackListener(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick() {
            activity.finish();
        }
    }

    /**
     * Starts login with what code 4; once login succeeds, onEventLogin swaps this prompt for the
     * input bar.
     */
    static class LoginForCommentClickListener implements View.OnClickListener {
        final GlobalBuyerContentActivity activity;
        LoginForCommentClickListener(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putInt("what", 4);
            LoginActivity.startLoginWithArgs(activity, args);
        }
    }

    /**
     * Used after login for a like; when the request finishes, the comments are reloaded with clear
     * set.
     */
    static class LikeArticleCallback extends SimpleDataCallback<ArticleLikeModel> {
        final GlobalBuyerContentActivity activity;

        LikeArticleCallback(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish(String s, int i) {
            activity.reloadComments(true);
        }
    }

    static class FollowBuyerCallback extends SimpleDataCallback<BAUserFollowModel> {
        final GlobalBuyerContentActivity activity;

        FollowBuyerCallback(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish(String s, int i) {
            activity.reloadComments(true);
        }
    }

    static class PublishCommentCallback extends DataCallback<ResultModel> {
        final GlobalBuyerContentActivity activity;

        PublishCommentCallback(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String requestTag, int alert, ResultModel data) {
            // A result of 1 counts as success: the input is reset and the whole page is reloaded
            // from the first comment page. Any other result, or a request error, hides the loading
            // indicator and shows a failure toast.
            if (data.result == 1) {
                activity.showToastRes(R.string.global_buyer_content_publish_success);
                activity.resetCommentInput();
                activity.beginId = GlobalBiz.NO_CURSOR;
                activity.loadData(false);
            } else {
                activity.hideLoading();
                activity.showToastRes(R.string.global_buyer_content_publish_failed);
            }
        }

        @Override
        public void onError(String requestTag, int error, DataError dataError) {
            activity.hideLoading();
            activity.showToastRes(R.string.global_buyer_content_publish_failed);
        }
    }

    static class CommentInputFocusListener implements View.OnFocusChangeListener {
        final GlobalBuyerContentActivity activity;

        CommentInputFocusListener(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                InputMethodUtil.showSoftInput(activity);
            }
        }
    }

    static class CommentPublishClickListener implements View.OnClickListener {

        final GlobalBuyerContentActivity activity;

        CommentPublishClickListener(GlobalBuyerContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Logs analytics event 90032 on every tap, before the empty-input check.
            MobclickAgent.onEvent(activity, "90032");
            if (TextUtils.isEmpty(activity.commentInput.getText())) {
                Toast.makeText(activity, R.string.global_buyer_content_error_comment_empty, Toast.LENGTH_SHORT).show();
            } else {
                String comment = activity.commentInput.getText().toString();
                // A tag set by setReplyTarget makes this a reply; the cast unboxes the tag and
                // expects an Integer.
                if (activity.commentInput.getTag() != null) {
                    int replyId = (int) activity.commentInput.getTag();
                    activity.publishComment(comment, replyId);
                } else {
                    activity.publishComment(comment, GlobalBiz.NO_CURSOR);
                }
            }
        }
    }

    static class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
        final GlobalBuyerContentActivity activity;
        final int commentId;

        DeleteCommentConfirmListener(GlobalBuyerContentActivity activity, int commentId) {
            this.activity = activity;
            this.commentId = commentId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismisses the dialog and sends the delete request; the callback keeps this listener
            // so it can reach the activity.
            dialog.dismiss();
            DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.BA_COMMENT_DELETE)
                    .setMethod(2)
                    .setClazz(ResultModel.class)
                    .addParam("comment_id", commentId)
                    .build();
            activity.showLoading();
            DataJobScheduler.getInstance().schedule(jobInfo, new DeleteCommentCallback(this));
        }
    }

    static class DeleteCommentCallback extends DataCallback<ResultModel> {
        final DeleteCommentConfirmListener parent;

        DeleteCommentCallback(DeleteCommentConfirmListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(String s, int i, ResultModel resultModel) {
            // Any successful response, whatever its result field, resets the cursor and reloads
            // the page; a failed request only hides the loading indicator.
            parent.activity.beginId = GlobalBiz.NO_CURSOR;
            parent.activity.loadData(false);
        }

        @Override
        public void onError(String s, int i, DataError dataError) {
            parent.activity.hideLoading();
        }
    }
}
