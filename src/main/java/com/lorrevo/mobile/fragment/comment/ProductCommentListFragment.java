/*
 * Shows a product's comments in a pull-to-refresh list, loaded in pages of 20 through
 * CommentCenter, with a header row of hot tags that filter the list. Arguments from newInstance
 * supply the item, SKU, starting tag and initial tags, and initData sets up the list and sends the
 * first request. Each response reaches onSuccess, which hands the reviews to the adapter with a
 * first-page flag, stores the returned count in loadedCount and turns paging off once the total is
 * reached. Tapping a tag or pulling down resets loadedCount to 0 before requesting again; pulling
 * up requests the page after loadedCount.
 */
package com.lorrevo.mobile.fragment.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.comment.CommentListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.comment.CommentCenter;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;
import com.lorrevo.mobile.data.bean.comment.ProductCommentBean;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;
import com.lorrevo.mobile.widget.recyclerview.LinearLayoutColorDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the listener for comment requests and the pull-to-refresh listener, so all
 * callbacks share loadedCount, hotTag and noMoreData.
 */
public class ProductCommentListFragment extends BaseFragment implements MKBusinessListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private static final String TAG = ProductCommentListFragment.class.getSimpleName();

    /**
     * Stays null until the header is first built; once set, updateHotTags never adds a second
     * header.
     */
    private TagFlowLayout hotTagsLayout;
    /**
     * Cleared and refilled only when a first page arrives; selectHotTag searches it to find which
     * tag to mark.
     */
    private List<CommentListResponse.HotTagsBean> hotTags;

    @BindView(R.id.order_recyclerview)
    public PullToRefreshRecyclerView orderRecyclerView;

    private CommentListAdapter adapter = null;
    /**
     * Offset sent with each request and replaced by the value addComments returns; 0 marks the
     * next response as a first page and lets hot tags refresh.
     */
    int loadedCount = 0;
    /**
     * Set on each successful page; while true, pulling up ends the spinner instead of requesting.
     */
    private boolean noMoreData;

    @BindView(R.id.iv_top)
    public ImageView ivTop;

    private long itemId;
    private long skuId;
    /**
     * Filter sent with each request; when null or empty, selectHotTag marks the tag whose text
     * equals the "all" string.
     */
    String hotTag = null;

    private TagAdapter<CommentListResponse.HotTagsBean> hotTagsAdapter;

    /**
     * Packs the arguments under the keys initData reads back, with the tag list stored as a
     * parcelable list under "bean".
     */
    public static ProductCommentListFragment newInstance(long itemId, long skuId, String hotTag,
                                                         ArrayList<CommentListResponse.HotTagsBean> hotTags) {
        ProductCommentListFragment fragment = new ProductCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("item_id", itemId);
        bundle.putLong("sku_id", skuId);
        bundle.putString("hot_tag", hotTag);
        bundle.putParcelableArrayList("bean", hotTags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only a fragment built through newInstance has arguments; without them getArguments()
        // returns null and these reads throw.
        itemId = getArguments().getLong("item_id");
        skuId = getArguments().getLong("sku_id");
        hotTag = getArguments().getString("hot_tag");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        ArrayList<ProductCommentBean> list = new ArrayList<>();
        adapter = new CommentListAdapter(getActivity(), list);
        orderRecyclerView.getRefreshableView().setAdapter(adapter);
        // Only pull-up paging is enabled at first; onSuccess switches between this mode and
        // DISABLED as pages arrive.
        orderRecyclerView.setMode(PullToRefreshRecyclerView.Mode.PULL_FROM_END);
        orderRecyclerView.setOnRefreshListener(this);

        orderRecyclerView.getRefreshableView().setHasFixedSize(true);
        orderRecyclerView.getRefreshableView().addItemDecoration(
                new LinearLayoutColorDivider(getResources(), R.color.divider, R.dimen.item_classify_commodit_divdier,
                        LinearLayoutManager.VERTICAL));

        orderRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The back-to-top button is hidden only while the first row is the topmost visible
                // one.
                ivTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Tags passed in are shown before any response, so the header appears at once.
        List<CommentListResponse.HotTagsBean> bean = getArguments().getParcelableArrayList("bean");
        if (bean != null && bean.size() > 0) {
            updateHotTags(bean);
        }
        // Zero makes the first response count as a first page, so it sets hot tags and starts the
        // list.
        loadedCount = 0;
        // With no network no request is sent; the background loading state is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestComments();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @OnClick(R.id.iv_top)
    public void gotoTop() {
        orderRecyclerView.getRefreshableView().smoothScrollToPosition(0);
    }

    // Requests the next page of 20 comments, starting after the ones already loaded.
    final void requestComments() {
        CommentCenter.commentList(
                String.valueOf(this.itemId),
                this.skuId,
                this.hotTag,
                loadedCount,
                20,
                ProductCommentListFragment.this
        );
    }

    @Override
    protected void reloadData() {
        // Unlike a tag tap, this leaves loadedCount alone, so it requests from the current offset.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            requestComments();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // Responses can arrive after the screen has gone; returning here keeps the callback away
        // from views of a finished activity.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (object instanceof CommentListResponse) {
            hideLoading(LoadingUiType.BACKGROUND);
            hideLoading(LoadingUiType.DIALOGTOAST);

            CommentListResponse response = ((CommentListResponse) object);

            // A missing body, missing reviews or a total of 0 all fall to the empty-message
            // branch.
            if (response.getData() != null && response.getData().getReviews() != null && response.getData().getTotal() > 0 &&
                    orderRecyclerView != null) {
                orderRecyclerView.onRefreshComplete();
                // Runs before loadedCount changes, so updateHotTags still sees 0 for a first page.
                updateHotTags(response.getData().getHot_tags());
                loadedCount = adapter.addComments(response.getData().getReviews(), loadedCount == 0);
                // With a total of 45, if addComments returns 20, 40 and then 45, paging stays on
                // for two pages and is disabled after the third.
                noMoreData = loadedCount >= response.getData().getTotal();
                if (noMoreData) {
                    orderRecyclerView.setMode(PullToRefreshRecyclerView.Mode.DISABLED);
                } else {
                    orderRecyclerView.setMode(PullToRefreshRecyclerView.Mode.PULL_FROM_END);
                }
            } else {
                showMessage(LoadingUiType.BACKGROUND, R.string.all_comment_empty);
            }
        }
    }

    private void updateHotTags(List<CommentListResponse.HotTagsBean> hotTags) {
        // Tags are replaced only on a first page; later pages leave them as they are.
        if (loadedCount == 0) {
            if(hotTags != null && hotTags.size() > 0) {
                if (this.hotTags == null) {
                    this.hotTags = new ArrayList<>();
                } else {
                    this.hotTags.clear();
                }
                this.hotTags.addAll(hotTags);
                // The header is built once; later first pages only refill this.hotTags.
                if (hotTagsLayout == null) {
                    adapter.setHeaderView(createHotTagsView(this.hotTags));
                }
            }
        }
        // Runs on every call, so the selected tag follows hotTag after each page.
        selectHotTag();
    }

    private View createHotTagsView(List<CommentListResponse.HotTagsBean> hotTags) {
        hotTagsLayout = new TagFlowLayout(getActivity());
        hotTagsLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hotTagsLayout.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dipToPx(16.0d);
        hotTagsLayout.setPadding(padding, padding, padding, padding);
        hotTagsAdapter = new TagAdapter<CommentListResponse.HotTagsBean>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, final CommentListResponse.HotTagsBean bean) {
                Context context = parent.getContext();
                // Each tag is a Button whose label is formatted from the tag text and its count.
                Button button = (Button) View.inflate(context, R.layout.comment_hot_tag_item, null);
                button.setText(context.getString(R.string.comment_tag, bean.getTag(), bean.getNum()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the filter and resets the offset so the response counts as a first
                        // page; the tag is marked as selected after that response, in
                        // selectHotTag.
                        hotTag = bean.getTag();
                        loadedCount = 0;
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            showProgress(LoadingUiType.DIALOGTOAST, true);
                            requestComments();
                        } else {
                            showLoading(LoadingUiType.BACKGROUND);
                        }
                    }
                });
                return button;
            }
        };
        hotTagsLayout.setAdapter(hotTagsAdapter);
        return hotTagsLayout;
    }

    // Marks the current hot tag as selected; with no hot tag, the "all" tag is selected.
    private void selectHotTag() {
        if (hotTags != null && hotTagsAdapter != null) {
            int size = hotTags.size();
            // Stays -1 when nothing matches, and the current selection is then left unchanged.
            int index = -1;
            for (int i = 0; i < size; i++) {
                CommentListResponse.HotTagsBean bean = hotTags.get(i);
                // && binds tighter than ||, so a tag matches either when no filter is set and its
                // text equals the "all" string, or when its text equals the filter; with hotTag
                // "good", only "good" matches.
                if (TextUtils.isEmpty(hotTag) && getString(R.string.all).equals(bean.getTag()) ||
                        bean.getTag().equals(hotTag)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                hotTagsAdapter.setSelectedList(index);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject object) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        if (orderRecyclerView != null) {
            orderRecyclerView.onRefreshComplete();
        }
        // A failure shows the message carried by the response object.
        showToast(object.getMsg());
    }

    @Override
    public void onError() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        if (orderRecyclerView != null) {
            orderRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> recyclerView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadedCount = 0;
            // Resets the offset to reload from the start and allows pulling in both directions.
            recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            requestComments();
        } else {
            recyclerView.onRefreshComplete();
            showToast(R.string.network_error);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> recyclerView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Once every comment is loaded, pull-up switches to pull-down only and ends the
            // spinner without a request.
            if (noMoreData) {
                recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                recyclerView.onRefreshComplete();
            } else {
                requestComments();
            }
        } else {
            recyclerView.onRefreshComplete();
            showToast(R.string.network_error);
        }
    }
}
