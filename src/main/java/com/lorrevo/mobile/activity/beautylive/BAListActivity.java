/*
 * Shows a pull-to-refresh list of BA entries with a banner pager above it. From a global-layout
 * callback on the list, it loads the first page of 20 and the operation-position banners.
 * Pull-down reloads from offset 0, and pull-up asks for the next page at offset baList.size().
 * Every list-load success and every banner callback ends in refreshBanner, which builds the pager
 * only once baList holds entries. The history button opens BAHistoryTabActivity at once when an
 * access token exists; otherwise it starts login and sets pendingHistoryOpen, which the login
 * success and cancel events consume.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.adapter.beautylive.BeautyLiveListAdapter;
import com.lorrevo.mobile.adapter.beautylive.PhotoDetailAdapter;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.beautylive.BAListApiBean;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.op.OperationPositionResponse;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BAListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.content_lv)
    PullToRefreshListView mContentLv;
    @BindView(R.id.banner_vp)
    ViewPager mBannerVp;
    /**
     * The adapter's backing list. loadBeautyLives changes it in place, so it must stay the same
     * instance, and each change needs notifyDataSetChanged.
     */
    List<BADetail> baList = new ArrayList<>();
    BeautyLiveListAdapter adapter;
    /**
     * Set only by a successful operation-position response with at least one component; otherwise
     * it keeps its earlier value. refreshBanner treats null as "show the default banner
     * background".
     */
    OperationPositionResponse.OperationPositionItem[] banners;

    public static void start(Context context) {
        Intent intent = new Intent(context, BAListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns false; the history button below is the only place that checks for an access token.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_beauty_live_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        getTitleBar().setRightImage(R.drawable.ba_history_icon);
        getTitleBar().setTitle(R.string.beauty_live_title);
        adapter = new BeautyLiveListAdapter(baList);
        mContentLv.setAdapter(adapter);
        mContentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mContentLv.setOnRefreshListener(this);
        // The first load starts from the list's global-layout callback, not directly here. It
        // shows a loading dialog, requests page one (20 items, offset 0) and requests the banners.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentLv, new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                loadBeautyLives(20, 0);
                loadOperationPositions();
            }
        });
        // Stays hidden until a list load succeeds or refreshBanner runs with a non-empty list.
        mBannerVp.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // An empty access token is taken as logged out. The flag lets onLoginSuccess open the
        // history once login finishes.
        if (!TextUtils.isEmpty(MKUserCenter.getAccessToken())) {
            BAHistoryTabActivity.start(BAListActivity.this);
        } else {
            pendingHistoryOpen = true;
            LoginActivity.startLogin(this);
        }
    }

    /**
     * OnRefreshListener2的回调方法，当滑动到ListView顶部时调用
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onRefreshComplete runs right after the request is sent, not when it returns; the success
        // and failure callbacks also call it on the list.
        loadBeautyLives(20, 0);
        refreshView.onRefreshComplete();
    }


    /**
     * OnRefreshListener2的回调方法，当滑动到ListView底部时调用
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset is the count of entries already held; for example, after two full pages of 20
        // it requests offset 40.
        loadBeautyLives(20, baList.size());
        refreshView.onRefreshComplete();
    }

    @Override
    protected void loadData() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        loadBeautyLives(20, 0);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    final void loadOperationPositions() {
        String depictId = "6";
        OperationPositionCenter.requestOperationPosition(depictId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                OperationPositionResponse response = ((OperationPositionResponse) mkBaseObject);
                // Every level is null-checked. A missing or empty component array leaves banners
                // unchanged, and refreshBanner still runs on success, failure and error.
                if (response != null && response.getData() != null && response.getData().getComponent() != null && response.getData().getComponent().length > 0) {
                    banners = response.getData().getComponent();
                }
                refreshBanner();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                refreshBanner();
            }

            @Override
            public void onError() {
                refreshBanner();
            }
        });
    }

    final void refreshBanner() {
        // Banners appear only once list data exists. Both the list and the banner callbacks call
        // this method, so whichever finishes last builds the pager.
        if (CollectionUtils.isEmpty(baList)) {
            return;
        }
        // With banners, the pager gets one page per banner image URL and its parent becomes
        // transparent; without banners, the parent shows banner_icon instead.
        if (banners != null && banners.length > 0) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < banners.length; i++) {
                urls.add(banners[i].getValue().getImage_url());
            }
            PhotoDetailAdapter adapter = new PhotoDetailAdapter(this, urls, new PhotoDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position) {
                    // position indexes banners directly because urls was built in the same order.
                    // An empty target URL makes the tap do nothing.
                    String url = banners[position].getValue().getTarget_url();
                    String title = banners[position].getValue().getTitle();
                    if (!TextUtils.isEmpty(url)) {
                        ConfigurationWebView.getInstance().openUrlWithTitle(BAListActivity.this, "", url,
                                title);
                    }
                }
            }) {
                @Override
                protected void bindPageView(ViewGroup parent, View view, int position) {
                    PhotoDetailHolder holder = (PhotoDetailHolder) view.getTag();
                    holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Clearing the image before the Glide load keeps the page from showing its
                    // previous picture while the new one loads.
                    holder.photo.setImageResource(0);
                    Glide.with(view.getContext()).load(getItem(position)).into(holder.photo);
                    holder.clickListener.setPosition(position);
                }
            };
            mBannerVp.setAdapter(adapter);
            ((View) mBannerVp.getParent()).setBackgroundColor(Color.TRANSPARENT);
        } else {
            ((View) mBannerVp.getParent()).setBackgroundResource(R.drawable.banner_icon);
        }
        mBannerVp.setVisibility(View.VISIBLE);
    }

    private void loadBeautyLives(final int pageSize, final int offset) {
        BeautyLive.getBaList(offset, pageSize, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading(LoadingUiType.BACKGROUND);
                hideLoading(LoadingUiType.DIALOGTOAST);
                mBannerVp.setVisibility(View.VISIBLE);
                mContentLv.onRefreshComplete();
                BAListApiBean apiBean = (BAListApiBean) mkBaseObject;
                if (apiBean.getData().getBa_list() != null) {
                    // Offset 0 replaces the whole list and re-enables both pull directions. A
                    // later page is appended only while baList.size() <= offset, so a repeated
                    // reply for an offset already filled is dropped; for example, offset 20
                    // arriving when 40 items are held.
                    if (offset == 0) {
                        baList.clear();
                        baList.addAll(apiBean.getData().getBa_list());
                        mContentLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (baList.size() <= offset) {
                        // only append a page that has not been added yet
                        baList.addAll(apiBean.getData().getBa_list());
                    }
                    // A short page means the end was reached, so pull-up is turned off and only
                    // pull-down stays; for example, 7 items for a page size of 20.
                    if (apiBean.getData().getBa_list().size() < pageSize) {
                        mContentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                    // If the list is still empty after this reply, the background shows the
                    // empty-data message and image.
                    if (CollectionUtils.isEmpty(baList)) {
                        showMessageWithImage(LoadingUiType.BACKGROUND, R.string.common_empty_data, R.drawable.ba_no_history_icon);
                    }
                }
                refreshBanner();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // The error is shown only for a first-page load with nothing on screen. A failed
                // pull-up, or a failed refresh over existing data, just ends the refresh.
                if (CollectionUtils.isEmpty(baList) && offset == 0) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.network_error_tips);
                    hideLoading(LoadingUiType.DIALOGTOAST);
                }
                mContentLv.onRefreshComplete();
            }

            @Override
            public void onError() {
                if (CollectionUtils.isEmpty(baList) && offset == 0) {
                    showMessage(LoadingUiType.BACKGROUND, R.string.network_error_tips);
                    hideLoading(LoadingUiType.DIALOGTOAST);
                }
                mContentLv.onRefreshComplete();
            }
        });
    }

    /**
     * True from the moment the history button starts login until the next login success or cancel
     * event.
     */
    private boolean pendingHistoryOpen = false;

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (pendingHistoryOpen) {
            BAHistoryTabActivity.start(this);
        }
        // Cleared after every success, so a later login not started by the history button opens
        // nothing.
        pendingHistoryOpen = false;
    }

    @Subscribe
    public void onLoginCancel(LoginCancelEvent event) {
        pendingHistoryOpen = false;
    }
}
