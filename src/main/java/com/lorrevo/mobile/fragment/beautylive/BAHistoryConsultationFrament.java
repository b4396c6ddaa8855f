/*
 * Shows a paged list of video history in a pull-to-refresh recycler view, 20 items per page. The
 * first page is requested once layout happens and again on every pull down; a pull up asks for the
 * page after the items already held. Each reply lands in the one list the adapter shares,
 * replacing it for page 0 and appending otherwise. A short page switches the view to pull-down
 * only.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.beautylive.VideoHistoryAdapter;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistory;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistoryApiBean;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.ArrayList;
import java.util.List;

public class BAHistoryConsultationFrament extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = BAHistoryConsultationFrament.class.getSimpleName();
    @BindView(R.id.content_rv)
    PullToRefreshRecyclerView mContentRv;
    VideoHistoryAdapter historyAdapter;
    /**
     * The adapter is built on this very list, so it is only cleared and appended in place,
     * followed by notifyDataSetChanged.
     */
    List<VideoHistory> videoList = new ArrayList<>();

    public static BAHistoryConsultationFrament newInstance() {
        BAHistoryConsultationFrament baHistoryConsultationFrament = new BAHistoryConsultationFrament();
        Bundle bundle = new Bundle();
        baHistoryConsultationFrament.setArguments(bundle);
        return baHistoryConsultationFrament;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_beauty_live_history;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(getActivity());
        // BOTH lets the user pull down to reload and pull up for the next page.
        mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mContentRv.getRefreshableView().setLayoutManager(layoutManager);
        mContentRv.getRefreshableView().setHasFixedSize(true);
        historyAdapter = new VideoHistoryAdapter(videoList);
        mContentRv.getRefreshableView().setAdapter(historyAdapter);
        mContentRv.setOnRefreshListener(this);
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadVideoHistory(20, 0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    protected void loadData() {

    }

    @Override
    protected void reloadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadVideoHistory(20, 0);
        // Shows the refreshing indicator until a callback calls onRefreshComplete.
        refreshView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // next page index, counting a partly filled page as a whole one
        int dv = videoList.size() / 20;
        int mod = videoList.size() % 20;
        // With 45 items held, dv is 2 and mod is 5, so page 3 is asked for; with 40 items held,
        // page 2 is asked for.
        loadVideoHistory(20, mod > 0 ? dv + 1 : dv);
        refreshView.setRefreshing();
    }

    private void loadVideoHistory(final int pageSize, final int page) {

        BeautyLive.getBaHistory(page, pageSize, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // The reply can arrive after the screen is gone, so the view is touched only while
                // the activity is alive and this fragment is attached.
                if (getActivity() != null && (!getActivity().isFinishing()) && (!isDetached())) {
                    mContentRv.onRefreshComplete();
                    VideoHistoryApiBean apiBean = (VideoHistoryApiBean) mkBaseObject;
                    // A null list leaves the held items and the adapter unchanged; only the
                    // refresh indicator has been stopped.
                    if (apiBean.getData().getVideo_list() != null) {
                        if (page == 0) {
                            videoList.clear();
                            videoList.addAll(apiBean.getData().getVideo_list());
                            // A reload turns pull up back on, since an earlier short page may have
                            // switched it off.
                            mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            // only append when the page follows the data already loaded
                            if (videoList.size() / pageSize == page) {
                                videoList.addAll(apiBean.getData().getVideo_list());
                            }
                        }
                        // Fewer items than pageSize, such as 12 of 20, means there are no more
                        // pages, so only pull down stays enabled.
                        if (apiBean.getData().getVideo_list().size() < pageSize) {
                            mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        historyAdapter.notifyDataSetChanged();
                        // Checked after the update, so the empty message appears whenever no items
                        // are held after this reply.
                        if (CollectionUtils.isEmpty(videoList)) {
                            showMessage(LoadingUiType.BACKGROUND, R.string.ba_his_empty_data, R.drawable.ba_his_empty_data_icon);
                        }
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // Both failure paths stop the indicator and show the same network error toast; the
                // list keeps whatever it already held.
                if (!isDetached()) {
                    mContentRv.onRefreshComplete();
                    showToast(R.string.network_error_tips);
                }
            }

            @Override
            public void onError() {
                if (!isDetached()) {
                    mContentRv.onRefreshComplete();
                    showToast(R.string.network_error_tips);
                }
            }
        });
    }
}
