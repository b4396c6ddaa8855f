/*
 * Shows a paged, searchable list of stores for one seller, either as a plain browser or, when
 * started through start, as a picker that returns the chosen store to the caller. Every query
 * filter lives in the shared Req object, and keyword edits, location fixes, reverse geocoding and
 * the region dialog each update it. Each change resets offset and calls loadStores. That method
 * requests one page of 20 and then either replaces or extends the adapter contents. In picker mode
 * the first load waits until a region is known from the location fix or the dialog.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.delivery.MKAddressInfo;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKLatLongToAddressResponse;
import com.brilelia.lib.business.delivery.MKRegionListItem;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.shop.MKStoreCenter;
import com.brilelia.lib.business.shop.MKStoreSellerListResponse;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.StoreAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.fragment.RegionListDialog;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.LocationHelper;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseFragmentActivity {

    /**
     * Seller whose stores are listed; it is read from the intent and defaults to 0 when absent.
     */
    long sellerId;

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Count of stores already shown, which is also the start of the next page; 0 means the next
     * load replaces the list.
     */
    long offset = 0;

    StoreAdapter adapter;

    @ViewInject(R.id.goSearch)
    ImageView searchButton;

    @ViewInject(R.id.locationCity)
    TextView cityView;

    @ViewInject(R.id.etKeyword)
    EditText keywordEdit;

    LocationHelper locationHelper;

    /**
     * Query filters shared by every listener and read by each loadStores call.
     */
    Req request = new Req();

    private boolean filterPickUp = false;

    public static final int REQUEST_CODE = 1111;

    public static final String KEY_SELLER_ID = "SELLER_ID";
    public static final String KEY_SUPPORT_PICK_UP = "KEY_FILTER_SUPPORT_PICK_UP";

    public static final String KEY_FOR_RESULT = "FOR_RESULT";
    public static final String KEY_RESULT_STORE = "RESULT_STORE";

    /**
     * Always opens in picker mode, so the caller gets RESULT_OK with KEY_RESULT_STORE and
     * KEY_SELLER_ID in onActivityResult under REQUEST_CODE.
     */
    public static void start(Activity context, long sellerId, boolean filterSupportPickUp) {
        Intent intent = new Intent(context, StoreListActivity.class);
        intent.putExtra(KEY_FOR_RESULT, true);
        intent.putExtra(KEY_SELLER_ID, sellerId);
        intent.putExtra(KEY_SUPPORT_PICK_UP, filterSupportPickUp);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        InjectUtils.injectActivity(this);

        sellerId = getIntent().getLongExtra(KEY_SELLER_ID, 0);
        filterPickUp = getIntent().getBooleanExtra(KEY_SUPPORT_PICK_UP, false);

        //setup list view
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, so the result replaces the current list
                // instead of appending.
                offset = 0;
                loadStores();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only requests another page while the last response reported more stores
                // than are shown.
                if(allLoaded){
                    UIUtil.toast(StoreListActivity.this, "没有更多数据了");
                    stopRefreshing();
                }else {
                    loadStores();
                }
            }
        });

        // The city selector is shown only in picker mode; there the list waits for location, while
        // the browser mode loads at once without region filters.
        boolean isForResult = getIntent().getBooleanExtra(KEY_FOR_RESULT, false);
        ViewUtils.setViewVisible(cityView, isForResult);
        if (isForResult) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions are shifted by one, so position 1 picks the first store;
                    // positions outside the loaded stores are ignored.
                    final int index = position - 1;
                    if(index >= 0 && index < adapter.getStores().size()){
                        Intent intent = new Intent();
                        intent.putExtra(KEY_RESULT_STORE, adapter.getStore(index));
                        intent.putExtra(KEY_SELLER_ID, sellerId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            startLocating();
        } else {
            loadStores();
        }

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new StoreAdapter(this);
        listView.setAdapter(adapter);

        //setup search
        keywordEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                request.keyword = s.toString();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only a key-down event triggers the search; other editor actions return false and
                // are left to the default handling.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                InputMethodManager inputManager = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The keyword is read again here, so the search uses the current text even when
                // the watcher has not fired.
                request.keyword = keywordEdit.getText().toString();
                offset = 0;
                loadStores();
            }
        });

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MKConsignee consignee = new MKConsignee();
                consignee.setProvince_code(request.provinceCode);
                consignee.setCity_code(request.cityCode);
                consignee.setArea_code(request.areaCode);
                final RegionListDialog regionListDialog = RegionListDialog.newInstance(consignee);
                regionListDialog.setListener(new RegionListDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(MKRegionListItem province, MKRegionListItem city, MKRegionListItem area) {
                        if(area != null && area.getName() != null){
                            cityView.setText(city.getName());
                        }else{
                            cityView.setText(city.getName());
                        }
                        // The area code is cleared, so the search covers the whole chosen city
                        // rather than one district.
                        applyRegion(province.getCode(), city.getCode(), null);
                    }
                });
                regionListDialog.show(getSupportFragmentManager(), RegionListDialog.class.getSimpleName());
            }
        });

    }

    /**
     * Takes a single location fix. The helper is stopped after the first non-null location, and a
     * null result leaves it running.
     */
    private void startLocating() {
        //定位
        locationHelper = LocationHelper.create(this);
        locationHelper.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    String oldLat = request.latitude;
                    request.latitude = String.valueOf(bdLocation.getLatitude());
                    request.longitude = String.valueOf(bdLocation.getLongitude());
                    if (bdLocation.getDistrict() != null) {
                        cityView.setText(bdLocation.getCity());
                    } else {
                        cityView.setText(bdLocation.getCity());
                    }
                    // Only the first fix, when no latitude was stored yet, is turned into region
                    // codes.
                    if (TextUtils.isEmpty(oldLat)) {
                        //第一次定位
                        reverseGeocode();
                    }
                    locationHelper.stop();
                }
            }
        });
        locationHelper.start();
    }

    /**
     * Converts the stored coordinates into province, city and area codes. It then reloads from the
     * first page through applyRegion. Failures are only logged, so the region filters stay as they
     * were.
     */
    final void reverseGeocode() {
        MKDeliveryCenter.latLongToAddress(this.request.longitude, this.request.latitude, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                final MKLatLongToAddressResponse response = (MKLatLongToAddressResponse) object;
                final MKAddressInfo addressInfo = response.getData().getAddress_info();
                applyRegion(addressInfo.getProvince_code(), addressInfo.getCity_code(), addressInfo.getArea_code());
            }

            @Override
            public void onFail(MKBaseObject object) {
                L.error(object.getMsg());
            }

            @Override
            public void onError() {
                L.error("latLongToAddress error");
            }
        });
    }

    /**
     * Any region change restarts paging at offset 0 so the new results replace the old list.
     */
    private void applyRegion(String provinceCode, String cityCode, String areaCode) {
        this.request.provinceCode = provinceCode;
        this.request.cityCode = cityCode;
        this.request.areaCode = areaCode;
        this.offset = 0;
        loadStores();
    }

    /**
     * Filter values sent with every store request; null fields are passed through unchanged, and
     * keyword starts empty instead of null.
     */
    class Req {

        String provinceCode;
        String cityCode;
        String areaCode;
        String longitude;
        String latitude;
        String keyword = "";

        private Req() {}

    }

    @Override
    protected void onDestroy() {
        // Stops location updates so a late fix cannot update the request or views after the
        // activity is destroyed.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * Set after each successful load when the shown count reaches the server's total_count.
     */
    boolean allLoaded = false;

    final void loadStores() {
        showLoading(false);
        // The offset at request time is captured, so the callback decides between replace and
        // append by the page it asked for, even if offset changes while the request is pending.
        final long currentOffset = offset;
        MKStoreCenter.getStoreSellerList(offset, 20, sellerId, filterPickUp ? 1 : 0,
                this.request.provinceCode, this.request.cityCode, this.request.areaCode,
                this.request.longitude, this.request.latitude, this.request.keyword, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject object) {
                        dismissLoading();
                        stopRefreshing();
                        final MKStoreSellerListResponse response = (MKStoreSellerListResponse) object;
                        final List<MKStore> stores = response.getData().getStore_list();
                        if (stores != null && stores.size() > 0) {
                            if (currentOffset == 0) {
                                adapter.replaceStores(stores);
                            } else {
                                adapter.addStores(stores);
                            }
                        } else if (currentOffset == 0) {
                            // An empty first page clears the list; an empty later page leaves the
                            // shown stores untouched.
                            adapter.replaceStores(new ArrayList<MKStore>());
                        }
                        // The next offset is taken from the adapter size. For example, with a
                        // total of 45, loads give 20, 40 and then 45, and only after the third
                        // does allLoaded become true.
                        offset = adapter.getCount();
                        allLoaded = offset >= response.getData().getTotal_count();
                    }

                    @Override
                    public void onFail(MKBaseObject object) {
                        dismissLoading();
                        UIUtil.toast(StoreListActivity.this, object.getMsg());
                        stopRefreshing();
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        UIUtil.toast(StoreListActivity.this, "网络连接异常");
                        stopRefreshing();
                    }
                });
    }

    /**
     * Posted to the list view so the refresh indicator is reset on the UI thread after the current
     * callback finishes.
     */
    final void stopRefreshing() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

}
