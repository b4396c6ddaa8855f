/*
 * Shows the group-purchase header and paged group list, with its requests described as data jobs
 * for WSBaseDataListActivity. getJobInfo returns a batch of two tagged jobs, components and the
 * first 10 list items, whose results reach onSuccess with those tags. getListJobInfo describes one
 * list page from the current offset, and onListLoaded appends that page. The componentLoaded and
 * listLoaded flags let whichever batch result arrives second decide the empty prompt. Pull-down
 * resets offset and reloads the batch; pull-up requests more list data until offset reaches the
 * total count.
 */
package com.lorrevo.mobile.activity.grouppurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.FightGroupPurchaseAdapter;
import com.lorrevo.mobile.common.activity.WSBaseDataListActivity;
import com.lorrevo.mobile.data.bean.grouppurchase.ComponentListBean;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListItem;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListRespons;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupRespons;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupActivity extends WSBaseDataListActivity implements PullToRefreshBase.OnRefreshListener2 {

  /**
   * Tags route each batch result in onSuccess and must match the setTag values below.
   */
  private static final String TAB_INDEX = "index";
  private static final String TAB_PURCHASE = "purchase";

  @BindView(R.id.fight_recyclerview) public PullToRefreshRecyclerView fightRecyclerview;

  private FightGroupPurchaseAdapter adapter;
  /**
   * Both lists are given to the adapter, so changes here show up after the adapter is notified.
   */
  private List<ComponentListBean> componentList = new ArrayList<>();
  private List<FormGroupListItem> formGroupList = new ArrayList<>();
  /**
   * Set from adapter.addItems after each page and sent as the list job's offset; 0 makes the next
   * page be passed to addItems with true.
   */
  private int offset = 0;
  private boolean noMoreData;//不在加载数据了
  /**
   * Each flag turns true once its tagged result arrives and is never reset.
   */
  private boolean componentLoaded = false;
  private boolean listLoaded = false;

  public static void start(Context context) {
    context.startActivity(new Intent(context, JoinGroupActivity.class));
  }

  @Override public IDataJobInfo getListJobInfo() {
    // Pages here hold 10 items, and offset is read when the job is built, so it reflects the last
    // page stored.
    return new DataJobInfo.Builder(MKUrl.FIGHT_GROUP_PURCHASE)
        .addParam("asc", 1)
        .addParam("order_by", 1)
        .addParam("offset", offset)
        .addParam("order_uid", 10)
        .addParam("count", 10)
        .setClazz(FormGroupListRespons.FormGroupListData.class)
        .build();
  }

  /**
   * Applies the same offset and noMoreData bookkeeping as the purchase branch of onSuccess, but
   * shows no empty prompt.
   */
  @Override public void onListLoaded(Object data) {
    FormGroupListRespons.FormGroupListData formgrouplistrespons = (FormGroupListRespons.FormGroupListData) data;
    fightRecyclerview.onRefreshComplete();
    offset = adapter.addItems(formgrouplistrespons.getForm_group_list(), offset == 0);
    // Example: with total_count 25, if addItems returns 10, 20, then 25, the third page sets
    // noMoreData since 25 >= 25.
    noMoreData = offset >= formgrouplistrespons.getTotal_count();
    if (noMoreData) {
      fightRecyclerview.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.PULL_FROM_START);
    }
  }

  @Override public IDataJobInfo getJobInfo() {
    DataJobInfo TMSJobInfo = new DataJobInfo.Builder(MKUrl.GROUP_INDEX_GET)
            .setTag(TAB_INDEX)
            .setClazz(FormGroupRespons.class)
            .build();
    // This job's offset is fixed at 0, so the batch always fetches the first page; pull-down sets
    // the field to 0 to match it.
    DataJobInfo purchaseJobInfo = new DataJobInfo.Builder(MKUrl.FIGHT_GROUP_PURCHASE)
            .setTag(TAB_PURCHASE)
            .addParam("asc", 1)
            .addParam("order_by", 1)
            .addParam("offset", 0)
            .addParam("order_uid", 10)
            .addParam("count", 10)
            .setClazz(FormGroupListRespons.FormGroupListData.class)
            .build();
    DataBatchJobInfo batchJobInfo = new DataBatchJobInfo.Builder()
            .addInfo(TMSJobInfo)
            .addInfo(purchaseJobInfo)
            .build();
    return batchJobInfo;
  }

  @Override public void onSuccess(String tag, Object data) {
    if (tag.equals(TAB_INDEX)) {
      componentLoaded = true;
      FormGroupRespons formgrouprespons = (FormGroupRespons) data;
      componentList.clear();
      // The prompt appears only when the list result came first, no components arrived and the
      // adapter holds nothing; otherwise the components are added and position 0 is redrawn.
      if (listLoaded && formgrouprespons.getComponentListBean().size() <= 0 && adapter.getItemCount() <= 0) {
        showPrompt(getString(R.string.common_empty_data), R.drawable.no_data, 2);
      } else {
        componentList.addAll(formgrouprespons.getComponentListBean());
        adapter.notifyItemChanged(0);
      }
    } else if (tag.equals(TAB_PURCHASE)) {
      listLoaded = true;
      FormGroupListRespons.FormGroupListData formgrouplistrespons = (FormGroupListRespons.FormGroupListData) data;
      // Mirrors the component branch: an empty page counts as empty only after components answered
      // with none.
      if (CollectionUtils.isEmpty(formgrouplistrespons.getForm_group_list()) && componentLoaded && componentList.size() == 0) {
        fightRecyclerview.onRefreshComplete();
        showPrompt(getString(R.string.common_empty_data), R.drawable.no_data, 2);
      } else {
        fightRecyclerview.onRefreshComplete();
        offset = adapter.addItems(formgrouplistrespons.getForm_group_list(), offset == 0);
        noMoreData = offset >= formgrouplistrespons.getTotal_count();
        if (noMoreData) {
          fightRecyclerview.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.PULL_FROM_START);
        }
      }
    }
  }

  /**
   * Runs for either tag, so the spinner stops whichever job failed.
   */
  @Override public void onError(String tag, DataError error) {
    fightRecyclerview.onRefreshComplete();
    // Code -1 shows the generic system-error text instead of error.message.
    if (error.code != -1) {
      showLongToast(error.message);
    } else {
      showToastRes(R.string.system_error_tips);
    }
  }

  @Override protected int getChildLayout() {
    return R.layout.activity_fight_group_purchase;
  }

  @Override protected void initViews() {
  }

  @Override protected void initData(Bundle savedInstanceState) {
    setTitle(R.string.item_fight_group_tv);
    LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
    linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
    ((RecyclerView) fightRecyclerview.getRefreshableView()).setLayoutManager(linearlayoutmanager);
    // BOTH allows refresh and paging; it narrows to PULL_FROM_START once every page is held.
    fightRecyclerview.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.BOTH);
    fightRecyclerview.setOnRefreshListener(this);
    adapter = new FightGroupPurchaseAdapter(this, componentList, formGroupList);
    ((RecyclerView) fightRecyclerview.getRefreshableView()).setAdapter(adapter);
  }

  @Override protected void onRetry() {
    finish();
  }

  @Override protected void onTitleLeftClick() {

  }

  /**
   * Without network no job runs; the retry prompt is shown instead.
   */
  @Override protected void onReloadData() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      loadData(true);
    } else {
      showRetryPrompt();
    }
  }

  @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    if (NetworkUtils.isNetworkAvailable(this)) {
      // Resetting offset makes the reloaded first page replace the old items, and BOTH re-enables
      // pull-up if paging had stopped.
      offset = 0;
      refreshView.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.BOTH);
      loadData(false);
    } else {
      showToastRes(R.string.network_error);
      refreshView.onRefreshComplete();
    }
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    if (NetworkUtils.isNetworkAvailable(this)) {
      // With all items held, no request is sent and the spinner ends at once.
      if (noMoreData) {
        refreshView.setMode(com.brilelia.uikit.component.refresh.PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.onRefreshComplete();
      } else {
        // Asks for more list data through reloadList, keeping the offset from the last page.
        reloadList();
      }
    } else {
      showToastRes(R.string.network_error);
      refreshView.onRefreshComplete();
    }
  }

}
