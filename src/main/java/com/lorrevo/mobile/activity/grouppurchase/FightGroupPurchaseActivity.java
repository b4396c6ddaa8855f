/*
 * Shows a group-purchase screen: a header built from component data above a paged list of groups,
 * in a pull-to-refresh RecyclerView. initData wires the list and adapter, then, when the network
 * is up, onTimeOut sends two requests: the components and a list page of 20 from the current
 * offset. Both answers return through onSuccess, told apart by response class, and may arrive in
 * either order. The componentLoaded and listLoaded flags let the later answer decide whether to
 * show the empty state. Pull-down resets offset and repeats both requests; pull-up asks only for
 * the next page until offset reaches the total count.
 */
package com.lorrevo.mobile.activity.grouppurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.FightGroupPurchaseAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.grouppurchase.ComponentListBean;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListItem;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListRequest;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListRespons;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupRespons;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FightGroupPurchaseActivity extends BaseActivity implements MKBusinessListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.fight_recyclerview)
    public PullToRefreshRecyclerView fightRecyclerview;
    private FightGroupPurchaseAdapter adapter;
    /**
     * Both lists are handed to the adapter, so clearing or adding here changes what it shows once
     * it is notified.
     */
    private List<ComponentListBean> componentList = new ArrayList<>();
    private List<FormGroupListItem> formGroupList = new ArrayList<>();
    /**
     * Holds the value returned by adapter.addItems after each page and is sent as the next
     * request's offset; while it is 0, the next list answer is passed to addItems with true.
     */
    private int offset = 0;
    /**
     * Set after each list page once offset reaches the server's total count; pull-up then makes no
     * request.
     */
    private boolean noMoreData;
    /**
     * Each flag turns true once its answer has arrived and is never reset, so a refresh judges
     * emptiness against the earlier state.
     */
    private boolean componentLoaded = false;
    private boolean listLoaded = false;

    public static void start(Context context, String bundle) {
        startClearTop(context, bundle, false);
    }

    public static void startClearTop(Context context, String bundle, boolean clearTop) {
        Intent intent = new Intent(context, FightGroupPurchaseActivity.class);
        if (clearTop)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fight_group_purchase;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitle(R.string.item_fight_group_tv);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) fightRecyclerview.getRefreshableView()).setLayoutManager(linearlayoutmanager);
        // BOTH allows pull-down refresh and pull-up paging; the mode narrows to PULL_FROM_START
        // once every page is held.
        fightRecyclerview.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.BOTH);
        fightRecyclerview.setOnRefreshListener(this);

        adapter = new FightGroupPurchaseAdapter(this, componentList, formGroupList);
        ((RecyclerView) fightRecyclerview.getRefreshableView()).setAdapter(adapter);
        // Without network nothing is requested; only the background loading view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            onTimeOut();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    /**
     * Sends the component request and a 20-item list page from the current offset, each answered
     * separately in onSuccess.
     */
    public void onTimeOut() {
        FormGroupListRequest.getFormGroupTMSList(this);
        FormGroupListRequest.getFormGroupList(offset, 20, this);
    }

    /**
     * Fetches only the next list page, leaving the component header as it is.
     */
    private void onInviteClick() {
        FormGroupListRequest.getFormGroupList(offset, 20, this);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            onTimeOut();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Either loading view may be up, depending on whether the load began with or without
        // network, so both are cleared.
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
      if (mkBaseObject instanceof FormGroupRespons) {
        componentLoaded = true;
        FormGroupRespons formgrouprespons = (FormGroupRespons) mkBaseObject;
        componentList.clear();
        // The empty state appears only when the list answer came first and both sources are empty.
        // If the component answer comes first, listLoaded is false, the components are added and
        // the list branch decides.
        if (listLoaded && formgrouprespons.getComponentListBean().size() <= 0 && adapter.getItemCount() <= 0) {
          showEmptyState(LoadingUiType.BACKGROUND);
        } else {
          componentList.addAll(formgrouprespons.getComponentListBean());
          // Only adapter position 0 is redrawn after the component data changes.
          adapter.notifyItemChanged(0);
        }
      }
      if (mkBaseObject instanceof FormGroupListRespons) {
        listLoaded = true;
        FormGroupListRespons formgrouplistrespons = (FormGroupListRespons) mkBaseObject;
        // Mirrors the component branch: the empty state needs an empty page, components already
        // answered and none held.
        if (CollectionUtils.isEmpty(formgrouplistrespons.getData().getForm_group_list()) && componentLoaded && componentList.size() == 0) {
          fightRecyclerview.onRefreshComplete();
          showEmptyState(LoadingUiType.BACKGROUND);
        } else {
          fightRecyclerview.onRefreshComplete();
          // Example: with total_count 45, if addItems returns 20, then 40, then 45, the third page
          // sets noMoreData because 45 >= 45.
          offset = adapter.addItems(formgrouplistrespons.getData().getForm_group_list(), offset == 0);
          noMoreData = offset >= formgrouplistrespons.getData().getTotal_count();
          if (noMoreData) {
            // Turns off pull-up so no request asks past the last item.
            fightRecyclerview.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.PULL_FROM_START);
          }
        }
      }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Ends the refresh animation so the list can be pulled again after a failed request.
        fightRecyclerview.onRefreshComplete();
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        fightRecyclerview.onRefreshComplete();
        showShortToast(R.string.system_error_tips);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Resetting offset makes the next list answer count as a first page, and BOTH restores
            // pull-up if paging had been turned off.
            offset = 0;
            pulltorefreshbase.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.BOTH);
            onTimeOut();
        } else {
            showShortToast(R.string.network_error);
            pulltorefreshbase.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // When all items are held, no request is sent and the spinner is stopped at once.
            if (noMoreData) {
                pulltorefreshbase.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.PULL_FROM_START);
                pulltorefreshbase.onRefreshComplete();
            } else {
                onInviteClick();
            }
        } else {
            showShortToast(R.string.network_error);
            pulltorefreshbase.onRefreshComplete();
        }
    }

}
