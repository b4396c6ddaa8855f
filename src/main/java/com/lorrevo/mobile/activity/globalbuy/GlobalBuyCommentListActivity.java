/*
 * Shows one article's comments in a pull-to-refresh list, pages them by comment-id cursor, and
 * lets the signed-in user post, reply to or delete comments. start packs the article id and count
 * into the intent, initData reads them and sets the title, and initViews wires the adapter, the
 * refresh callbacks, the publish button and a layout listener that triggers reloadData. Every
 * fetch goes through loadComments: the first-page cursor replaces the list, any other cursor
 * appends, and each successful reply refreshes the total, the title and an UpdateArticleEvent. The
 * static listener classes bring post and delete replies back and reload from the first page, while
 * replyTarget carries a chosen comment from onReply into onPublishClick.
 */
package com.lorrevo.mobile.activity.globalbuy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerCommentAdapter;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.Collections;
import java.util.List;

/**
 * 全球买手文章评论列表：查看、发表、回复和删除评论
 */
public class GlobalBuyCommentListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, GlobalBuyerCommentAdapter.OnReplyListener {

    /**
     * Intent key that start writes and initData reads; other screens can use the constants to
     * build the same intent.
     */
    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String EXTRA_COMMENT_COUNT = "comment_count";
    /**
     * Cursor of the first page.
     */
    private static final String START_COMMENT_ID = "-1";
    /**
     * A page shorter than this tells loadComments that no further page exists, which switches
     * pull-up off.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    @BindView(R.id.up_btn)
    View mUpView;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.publish_tv)
    View mPublishView;

    /**
     * Created empty in initViews, then filled by loadComments through setItems or addItems.
     */
    GlobalBuyerCommentAdapter commentAdapter;
    /**
     * The comment being answered, or null for a comment on the article itself.
     */
    GlobalBuyMessageBean replyTarget;
    /**
     * Taken from the intent unchanged and passed to every list, post and delete request; it stays
     * null if the extra was not set.
     */
    private String articleId;
    /**
     * Starts from the intent extra (default 0) and is overwritten by the server's total after each
     * load that returns data.
     */
    private int commentCount;

    public static void start(Context context, String articleId, int commentCount) {
        start(context, articleId, commentCount, false);
    }

    /**
     * newTask lets a caller that is not an Activity start this screen, since Android requires
     * FLAG_ACTIVITY_NEW_TASK in that case; setFlags also replaces any flags already on the intent.
     */
    public static void start(Context context, String articleId, int commentCount, boolean newTask) {
        Intent intent = new Intent(context, GlobalBuyCommentListActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_COMMENT_COUNT, commentCount);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "GlobalBuyComment";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_global_buy_comment_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        commentCount = getIntent().getIntExtra(EXTRA_COMMENT_COUNT, 0);
        // Titles the bar from the passed count right away, before any server reply replaces it.
        showCommentCount();
    }

    @Override
    protected void initViews() {
        mContentRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Starting from an empty list, rather than null, lets onPullUpToRefresh read getItems
        // before the first load completes.
        commentAdapter = new GlobalBuyerCommentAdapter(Collections.<GlobalBuyMessageBean>emptyList());
        commentAdapter.setReplyListener(this);
        mContentRv.getRefreshableView().setAdapter(commentAdapter);
        mContentRv.setOnRefreshListener(this);
        ListUpHelper.attach(mContentRv.getRefreshableView(), mUpView);
        mPublishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
        // The first reload is tied to a global layout of the list rather than made directly here.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reloadData();
            }
        });
    }

    private void showCommentCount() {
        // A count of 12 gives a title ending in (12); the text is rebuilt from commentCount on
        // every call.
        getTitleBar().setTitle("评论(" + commentCount + ")");
    }

    @Override
    protected void loadData() {
        reloadData();
    }

    @Override
    protected void reloadData() {
        // The blocking dialog is shown here only; a pull refresh uses the list's own indicator
        // instead, and stopLoading clears both.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        loadComments(START_COMMENT_ID, PAGE_SIZE);
    }

    /**
     * Left empty, so returning to this screen does not refetch comments.
     */
    @Override
    protected void refreshOnResume() {

    }

    /**
     * Loads size comments after the comment beginId; START_COMMENT_ID replaces the list, any
     * other cursor appends to it.
     */
    void loadComments(final String beginId, final int size) {
        GlobalBuyer.getGlobalCommentList(beginId, size, articleId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // The reply can arrive after the user has left; a finishing activity is not
                // touched.
                if (isFinishing()) {
                    return;
                }
                // Loading stops before any result checks, so the spinner also ends on a null or
                // empty reply.
                stopLoading();
                GlobalBuyMessageApiBean result = (GlobalBuyMessageApiBean) mkBaseObject;
                // The first page is recognised by the cursor value alone, so any caller passing
                // the same string, as the post and delete listeners do, gets a replace instead of
                // an append.
                boolean firstPage = TextUtils.equals(START_COMMENT_ID, beginId);
                if (result != null && result.getData() != null) {
                    commentCount = result.getData().getTotal();
                    showCommentCount();
                    // Tells other screens the article's new comment total; the two middle
                    // arguments are passed as -1.
                    Bus.getBus().post(new UpdateArticleEvent(articleId, -1, -1, commentCount));
                }
                // A null result or null data is treated the same as an empty page.
                List<GlobalBuyMessageBean> comments = result == null || result.getData() == null ? null : result.getData().getCommentList();
                if (!CollectionUtils.isEmpty(comments)) {
                    if (firstPage) {
                        commentAdapter.setItems(comments);
                    } else {
                        commentAdapter.addItems(comments);
                    }
                    // With size 20, a full page of 20 keeps both pull directions, while a page of
                    // 7 leaves only pull-down because nothing more is expected.
                    mContentRv.setMode(comments.size() < size ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                    // Removes any background message left by an earlier empty load, such as the
                    // empty-list picture.
                    clearLoadingView(LoadingUiType.BACKGROUND);
                } else if (firstPage) {
                    // An empty first page also clears stale items, so a deleted last comment
                    // disappears from the list.
                    commentAdapter.setItems(Collections.<GlobalBuyMessageBean>emptyList());
                    mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showMessageWithImage(LoadingUiType.BACKGROUND, R.string.global_comment_empty_tips, R.drawable.global_comment_empty_icon);
                } else {
                    // An empty later page keeps the loaded items and only stops further pull-up
                    // requests.
                    mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // A server-side failure is handled exactly like a network error, including the
                // finishing check.
                onError();
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                stopLoading();
                showToastRes(R.string.network_error_tips);
            }
        });
    }

    /**
     * Shared by success and error paths: ends the pull animation and removes the dialog started in
     * reloadData.
     */
    final void stopLoading() {
        mContentRv.onRefreshComplete();
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    void onPublishClick() {
        // Anyone not signed in is sent to log in, and nothing is sent or validated.
        if (!MKUserCenter.isLogin()) {
            LoginActivity.startLogin(this);
            return;
        }
        // Trimming first means text made only of spaces is rejected as empty.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.global_buyer_content_error_comment_empty);
            return;
        }
        // With no reply target the parent id is null, which makes the post a comment on the
        // article itself.
        GlobalBuyer.doArticleComment(articleId, content, replyTarget == null ? null : replyTarget.getCommentId(),
                new PostCommentListener(this));
    }

    /**
     * A tap on the signed-in user's own comment asks to delete it; any other tap starts a reply.
     */
    @Override
    public void onReply(int position, GlobalBuyMessageBean messageBean) {
        if (!MKUserCenter.isLogin()) {
            LoginActivity.startLogin(this);
            return;
        }
        // Ownership is decided by comparing the stored user id with the comment's user id as
        // strings.
        if (TextUtils.equals(StorgeDataUtil.getUserId(), messageBean.getUserId())) {
            new CommonAlertDialog.Builder(this)
                    .setMessage(R.string.global_buyer_content_delete_tip_text)
                    .setPositiveButton(R.string.common_ok, new DeleteConfirmListener(this, messageBean))
                    .setNegativeButton(R.string.common_cancel, new DeleteCancelListener(this))
                    .create().show();
        } else {
            // The target stays set until a post succeeds, so several taps simply switch which
            // comment is answered.
            replyTarget = messageBean;
            contentEt.setHint("回复 " + messageBean.getNickName());
            contentEt.requestFocus();
        }
    }

    void deleteComment(GlobalBuyMessageBean messageBean) {
        // Called from DeleteConfirmListener after the user accepts the dialog; the reply goes to
        // DeleteCommentListener.
        GlobalBuyer.deleteArticleComment(messageBean.getCommentId(), new DeleteCommentListener(this));
    }

    void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    void showToastRes(int resId) {
        ToastUtils.showToast(this, resId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshView.setRefreshing();
        // Pulling down always restarts from the first page, replacing whatever has been loaded.
        loadComments(START_COMMENT_ID, PAGE_SIZE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshView.setRefreshing();
        // The cursor is the id of the last shown comment, so the next page continues after it; an
        // empty list falls back to the first page.
        List<GlobalBuyMessageBean> items = commentAdapter.getItems();
        if (CollectionUtils.isEmpty(items)) {
            loadComments(START_COMMENT_ID, PAGE_SIZE);
        } else {
            loadComments(items.get(items.size() - 1).getCommentId(), PAGE_SIZE);
        }
    }

    /**
     * Static nested class so it captures nothing implicitly; it reaches the activity only through
     * its final field, used for toasts, the input field, the reply target and reloads.
     */
    static class PostCommentListener
        implements MKBusinessListener
    {

        PostCommentListener(GlobalBuyCommentListActivity globalbuycommentlistactivity)
        {
            activity = globalbuycommentlistactivity;
        }

        public void onError()
        {
            // A network error leaves the text and reply target in place for another try.
            activity.showToastRes(R.string.network_error_tips);
        }

        public void onFail(MKBaseObject mkbaseobject)
        {
            // A server rejection shows a fixed toast and also keeps the input.
            activity.showToast("\u53D1\u5E03\u5931\u8D25");
        }

        public void onSuccess(MKBaseObject mkbaseobject)
        {
            // Callbacks can land after the activity has begun finishing, so nothing is shown, cleared
            // or reloaded in that case.
            if (!activity.isFinishing())
            {
                QuickAskLikeApiBean bean = (QuickAskLikeApiBean)mkbaseobject;
                // Only a result of 1 counts as success. A null bean, null data or any other result
                // shows the failure toast instead.
                if (bean != null && bean.getData() != null && bean.getData().getResult() == 1)
                {
                    activity.showToast("\u53D1\u5E03\u6210\u529F");
                    // Input and replyTarget are cleared only on success, so a failed post keeps the
                    // typed text and reply target for a retry.
                    activity.hideSoftInput(activity.contentEt.getWindowToken());
                    activity.contentEt.setText("");
                    activity.replyTarget = null;
                    // reload at least 20 items, or all that are currently shown
                    int i = 20;
                    // With 35 comments shown the reload asks for 35, so the refreshed list keeps
                    // its length; with 12 shown it still asks for 20.
                    if (activity.commentAdapter.getItemCount() > 20)
                    {
                        i = activity.commentAdapter.getItemCount();
                    }
                    // This value equals START_COMMENT_ID, so loadComments replaces the whole list
                    // with the new first page, which includes the new comment.
                    activity.loadComments("-1", i);
                    return;
                } else
                {
                    activity.showToast("\u53D1\u5E03\u5931\u8D25");
                    return;
                }
            } else
            {
                return;
            }
        }

        final GlobalBuyCommentListActivity activity;
    }

    /**
     * Static nested class that handles the reply to a delete request and, on success, reloads the
     * list through the activity.
     */
    static class DeleteCommentListener
        implements MKBusinessListener
    {

        DeleteCommentListener(GlobalBuyCommentListActivity globalbuycommentlistactivity)
        {
            activity = globalbuycommentlistactivity;
        }

        public void onError()
        {
            // Same network toast as a failed post; the list is left unchanged.
            activity.showToastRes(R.string.network_error_tips);
        }

        public void onFail(MKBaseObject mkbaseobject)
        {
            // This toast shows the message carried by the returned object, while the rejected-result
            // branch in onSuccess shows a fixed string.
            activity.showToast(mkbaseobject.getMsg());
        }

        public void onSuccess(MKBaseObject mkbaseobject)
        {
            // Skipped while the activity is finishing, so no toast or reload touches a closing screen.
            if (!activity.isFinishing())
            {
                QuickAskLikeApiBean bean = (QuickAskLikeApiBean)mkbaseobject;
                // A result of 1 triggers only a reload. The text field and replyTarget stay as they
                // are.
                if (bean != null && bean.getData() != null && 1 == bean.getData().getResult())
                {
                    // reload at least 20 items, or all that are currently shown
                    int i = 20;
                    // Same sizing as after a post: 35 shown comments give a reload of 35, while 12
                    // still give 20.
                    if (activity.commentAdapter.getItemCount() > 20)
                    {
                        i = activity.commentAdapter.getItemCount();
                    }
                    // Passing the first-page cursor replaces the list, so the deleted comment is
                    // gone after the reply.
                    activity.loadComments("-1", i);
                    return;
                } else
                {
                    activity.showToast("\u5220\u9664\u5931\u8D25");
                    return;
                }
            } else
            {
                return;
            }
        }

        final GlobalBuyCommentListActivity activity;
    }

    /**
     * Built each time the delete dialog opens, holding the tapped comment so the confirm button
     * deletes that comment.
     */
    static class DeleteConfirmListener
        implements android.content.DialogInterface.OnClickListener
    {

        DeleteConfirmListener(GlobalBuyCommentListActivity globalbuycommentlistactivity, GlobalBuyMessageBean globalbuymessagebean)
        {
            activity = globalbuycommentlistactivity;
            bean = globalbuymessagebean;
        }

        /**
         * Dismisses first, then acts on the bean captured when this listener was built. The button
         * index i is ignored.
         */
        public void onClick(DialogInterface dialoginterface, int i)
        {
            dialoginterface.dismiss();
            activity.deleteComment(bean);
        }

        final GlobalBuyCommentListActivity activity;
        final GlobalBuyMessageBean bean;
    }

    /**
     * Passed as the negative button so the dialog closes without any request.
     */
    static class DeleteCancelListener
        implements android.content.DialogInterface.OnClickListener
    {

        DeleteCancelListener(GlobalBuyCommentListActivity globalbuycommentlistactivity)
        {
            activity = globalbuycommentlistactivity;
        }

        /**
         * Only closes the dialog. The stored activity reference is never used.
         */
        public void onClick(DialogInterface dialoginterface, int i)
        {
            dialoginterface.dismiss();
        }

        final GlobalBuyCommentListActivity activity;
    }
}
