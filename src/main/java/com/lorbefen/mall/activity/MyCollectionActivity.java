/*
 * Lists the user's saved items with pull-down reload, pull-up paging and bulk delete. All items
 * live in one list shared with the adapter. loadCollections fills it page by page, and an edit
 * mode toggled from the title bar sets each item's edit flag so the adapter shows selection
 * controls. Selection changes arrive as CollectionEvent on the event bus and keep the select-all
 * icon in sync. The delete dialog sends the ids of selected items to the server and removes them
 * locally only after success. The bus is registered in onCreate and unregistered in onDestroy.
 */
package com.lorbefen.mall.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemListResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.CollectionAdapter;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.event.CollectionEvent;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyCollectionActivity extends BaseFragmentActivity {
	
	TitleBar titleBar;
	RelativeLayout selectLayout;
	private TextView deleteButton;
	ImageView selectAllImage;
	Dialog dialog;
	PullToRefreshListView listView;
	CollectionAdapter adapter;
	private PullToRefreshBase.OnRefreshListener2 refreshListener;

	/**
	 * Mirrors the select-all icon; it is set both by clicks on the icon and by onEventMainThread
	 * when every item ends up selected.
	 */
	boolean allSelected = false;

	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged,
	 * never replaced.
	 */
	List<MKItem>items = new ArrayList<MKItem>();
	private int pageSize = 15;
	/**
	 * Offset sent as the page index. After each successful load it becomes the number of items
	 * held, so it counts items rather than pages; for example, it is 15 after a first page of 15.
	 */
	int pageIndex = 0;
	/**
	 * Once true, a pull-up shows a toast instead of requesting another page.
	 */
	boolean noMoreData = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		// Requests the first page with a reset, so the offset starts at zero.
		loadCollections(true);
		initViews();
		setListeners();
		registerEventBus(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews(){
		titleBar = (TitleBar) findViewById(R.id.title_collection);
		selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
		deleteButton = (TextView) findViewById(R.id.collection_delete);
		selectAllImage = (ImageView) findViewById(R.id.all_select);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down, which reloads from the start, and pull-up, which fetches the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CollectionAdapter(this,items);
		refreshListener = new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadCollections(true);

				// Any pull also leaves edit mode: the title text returns to 编辑, the selection bar
				// hides and every item's edit flag is cleared.
				titleBar.setRightText("编辑");
				selectLayout.setVisibility(View.GONE);
				listView.onRefreshComplete();
				for(MKItem o : items){
                    MKItem item = o;
					item.setCollectionAllowEdit(false);
				}
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if(noMoreData){
					UIUtil.showToast(MyCollectionActivity.this, "没有更多数据了");
					// With nothing left to fetch, NullTask stops the refresh indicator after a
					// short background wait.
					new NullTask().execute();
				}else {
					loadCollections(false);
				}

				titleBar.setRightText("编辑");
				selectLayout.setVisibility(View.GONE);
				listView.onRefreshComplete();
				for(MKItem o : items){
                    MKItem item = o;
					item.setCollectionAllowEdit(false);
				}
				adapter.notifyDataSetChanged();
			}
		};
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		initDialog();
	}

	private void initDialog(){
		// The null check means repeat calls reuse the one dialog instead of building another.
		if(dialog == null){
			dialog = new Dialog(this, R.style.dialog_loaing);
			LayoutInflater inflater = LayoutInflater.from(this);
			View addPopuView = inflater.inflate(R.layout.dialog_choose, null);
			TextView label = (TextView) addPopuView.findViewById(R.id.pay_type_label);
			label.setText("确定删除吗？");
			dialog.setContentView(addPopuView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			Button buttonOne = (Button)dialog.findViewById(R.id.method_one);
			Button buttonTwo = (Button)dialog.findViewById(R.id.method_two);

			buttonOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The first button only cancels; deletion happens through the second button.
					dialog.dismiss();
				}
			});
			buttonTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Collects the uids of items marked selected; if none are selected, an empty
					// array is still sent.
					List<String> itemIds = new ArrayList<String>();
					for(MKItem o : items){
                        MKItem item = o;
						if(item.isCollectionSelect()){
							itemIds.add(item.getItem_uid());
						}
					}
					String[] idArray = new String[itemIds.size()];
					for(int i = 0;i<idArray.length;i++){
						idArray[i] = itemIds.get(i);
					}
					MKItemCenter.deleteCollect(idArray, new MKBusinessListener() {
						@Override
						public void onSuccess(MKBaseObject response) {
							// An iterator lets selected items be removed during the walk without a
							// ConcurrentModificationException.
							for(Iterator<MKItem> it = items.iterator(); it.hasNext();) {
                                MKItem i = it.next();
								if (i.isCollectionSelect()) {
									it.remove();
								}
							}
							titleBar.setRightText("编辑");
							selectLayout.setVisibility(View.GONE);
							for (MKItem o : items) {
								MKItem item = o;
								item.setCollectionAllowEdit(false);
							}
							adapter.notifyDataSetChanged();
							dialog.dismiss();

							// The edit button is hidden once nothing is left, so edit mode cannot
							// be entered on an empty list.
							if (items.size() == 0) {
								titleBar.hideRightButton();
							} else {
								titleBar.showRightButton();
							}
						}

						@Override
						public void onFail(MKBaseObject response) {
							dialog.dismiss();
						}

						@Override
						public void onError() {
							dialog.dismiss();
							UIUtil.showToast(MyCollectionActivity.this, getResources().getString(R.string.http_error));
						}
					});
				}
			});
		}
	}

	/**
	 * 获取收藏
	 */
	private void loadCollections(final boolean z){
		showLoading(false);
		// When z is true this is a reload: the offset goes back to 0 and the list is cleared on
		// success. When z is false, the next page is appended.
		if(z){
			pageIndex = 0;
		}
		MKUserCenter.getCollectionList(pageIndex,pageSize, new MKBusinessListener() {
			@Override
			public void onSuccess(MKBaseObject response) {
				hideLoading();
				MKItemListResponse listResponse = (MKItemListResponse)response;
				listView.onRefreshComplete();
				if(z){
					items.clear();
				}
				for(MKItem item : listResponse.getData().getItem_list()){
					items.add(item);
				}
				if(items.size() == 0){
					titleBar.hideRightButton();
					findViewById(R.id.empty_collect).setVisibility(View.VISIBLE);
				}else {
					titleBar.showRightButton();
					findViewById(R.id.empty_collect).setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				pageIndex = (int) items.size();
				// Compares held items to the server total; for example, 30 held of 30 stops
				// paging, while 15 of 40 allows another pull.
				if (items != null && items.size() >= listResponse.getData().getTotal_count()) {
					noMoreData = true;
				} else {
					noMoreData = false;
				}
			}

			@Override
			public void onFail(MKBaseObject response) {
				// On fail or error the list is kept as it is, but the edit button is hidden and
				// the refresh indicator is stopped.
				hideLoading();
				titleBar.hideRightButton();
				listView.onRefreshComplete();
			}

			@Override
			public void onError() {
				hideLoading();
				titleBar.hideRightButton();
				listView.onRefreshComplete();
			}
		});
	}

	public void onEventMainThread(CollectionEvent event) {
		// Only events with collected set cause a recheck. The icon shows selected only when every
		// item is selected, which also holds for an empty list.
		if(event.collected){
			boolean selectAll = true;
			for(MKItem item : items){
				if(!item.isCollectionSelect()){
					selectAll = false;
					break;
				}
			}
			if(selectAll){
				allSelected = true;
				selectAllImage.setImageResource(R.drawable.selected);
			}else {
				allSelected = false;
				selectAllImage.setImageResource(R.drawable.unselect);
			}
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListeners(){
		titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
			@Override
			public void onRightClick() {
				// The title's right text doubles as the mode state: 编辑 means not editing, and any
				// other text means editing.
				if("编辑".equals(titleBar.getRightText())){
					titleBar.setRightText("完成");
					selectLayout.setVisibility(View.VISIBLE);
					for(MKItem o : items){
                        MKItem item = o;
                        item.setCollectionAllowEdit(true);
					}
					adapter.notifyDataSetChanged();
				}else {
					titleBar.setRightText("编辑");
					selectLayout.setVisibility(View.GONE);
					for(MKItem o : items){
                        MKItem item = o;
							item.setCollectionAllowEdit(false);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

		selectAllImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Select-all sets every item's selected flag to the same value, whatever the
				// individual selections were before.
				if(allSelected){
					allSelected = false;
					selectAllImage.setImageResource(R.drawable.unselect);
					for(MKItem o : items){
                        MKItem item = o;
						item.setCollectionSelect(false);
					}
					adapter.notifyDataSetChanged();
				}else {
					allSelected = true;
					selectAllImage.setImageResource(R.drawable.selected);
					for(MKItem o : items){
                        MKItem item = o;
						item.setCollectionSelect(true);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.show();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is used as the index into items to find the tapped item's uid for the
				// detail screen.
				DetailActivity.start(MyCollectionActivity.this, items.get((int)id).getItem_uid());
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerEventBus in onCreate, so a destroyed screen stops receiving
		// CollectionEvent.
		unregisterEventBus(this);
	}

	/**
	 * Sleeps 100 ms off the main thread and then, on the main thread, stops the pull-to-refresh
	 * indicator.
	 */
	class NullTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			finishRefresh(result);
		}

		protected void finishRefresh(String result) {
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
