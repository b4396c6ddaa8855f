/*
 * Lets the user choose a store for pickup at checkout, either from map markers of nearby stores or
 * from a province/city/area picker, and returns the chosen store to the caller. initData reads the
 * trade type and exchange items, loads provinces on a background thread, and then either reuses
 * coordinates already stored on BaseApplication or asks for coarse-location permission and takes
 * one location fix. Either way, onTimeOut centres the map and fetches the nearest stores, which
 * are drawn as markers. Choosing a store starts a stock check, and selectedStore survives only if
 * the store has stock. ok_btn returns that store through setResult.
 */
package com.lorrevo.mobile.activity.settlement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.bean.Area;
import com.lorrevo.mobile.common.bean.City;
import com.lorrevo.mobile.common.bean.Province;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.StorePickupStockResponse;
import com.lorrevo.mobile.utils.PermissionUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.StoreAddressSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SettlementStorePickupActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

    /**
     * Request code passed to requestPermissions when coarse location has to be asked for.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.stroe_selected_layout)
    View stroe_selected_layout;
    @BindView(R.id.selected_store_title)
    TextView selected_store_title;
    @BindView(R.id.store_address_tv)
    TextView store_address_tv;
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.store_bottom_address)
    TextView store_bottom_address;
    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.no_data_layout)
    View no_data_layout;
    @BindView(R.id.ok_btn)
    View ok_btn;

    LocationClient locationClient;
    /**
     * Makes sure only the first location callback triggers the nearest-store query.
     */
    boolean locationReceived = false;
    /**
     * Stays null until a nearest-store request returns a non-empty list. The list is used both to
     * draw markers and to map a tapped marker back to its store.
     */
    ArrayList<NearestStoreResponse.NearestStore> stores = null;
    BaiduMap baiduMap;
    BitmapDescriptor storeMarkerIcon;
    InfoWindow infoWindow;
    View infoWindowView;
    String tradeType;
    ArrayList<ItemMarketItem> exchangeItems;
    /**
     * Set by a marker tap or by the picker, and cleared when the stock check fails. ok_btn returns
     * a store only while this is non-null.
     */
    NearestStoreResponse.NearestStore selectedStore;
    /**
     * Written by the background thread in loadProvinces. It stays null until that thread finishes,
     * or if it throws.
     */
    List<Province> provinces;

    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (Utils.isNotNull(bdLocation)) {
                // The fix is stored on the shared BaseApplication fields. checkLocationPermission
                // reads them to skip locating next time, and onTimeOut reads them for the store
                // query.
                BaseApplication.getInstance().lastLatitude = bdLocation.getLatitude();
                BaseApplication.getInstance().lastLongitude = bdLocation.getLongitude();
                // Only query the nearest stores for the first location fix
                if (!locationReceived) {
                    locationReceived = true;
                    onTimeOut();
                }
            }
            // The client stops after every callback, including one with a null location, so at
            // most one fix is processed per start.
            locationClient.stop();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_store_selected;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * The extra keys must match the ones initData reads. On RESULT_OK the caller's result for
     * request code 7 carries the chosen store under "settlement_store_list".
     */
    public static void start(Activity activity, String tradeType, ArrayList<ItemMarketItem> exchangeItems) {
        Intent intent = new Intent(activity, SettlementStorePickupActivity.class);
        intent.putExtra("cart_trade_type", tradeType);
        intent.putExtra("cart_exchange_producct_items", exchangeItems);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.settement_stroe_selected_title);
        baiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(this);
        storeMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_store_wicon);

        ok_btn.setOnClickListener(this);
        stroe_selected_layout.setOnClickListener(this);

        infoWindowView = View.inflate(this, R.layout.settlement_baidumap_dialog, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tradeType = getIntent().getStringExtra("cart_trade_type");
        // If the extra is absent, exchangeItems stays null and is passed as null to the stock
        // check.
        if (Utils.isNotNull(getIntent().getSerializableExtra("cart_exchange_producct_items"))) {
            exchangeItems = (ArrayList<ItemMarketItem>) getIntent().getSerializableExtra("cart_exchange_producct_items");
        }

        loadProvinces();
        checkLocationPermission();
    }

    /**
     * Adds one marker per stored store, carrying only the icon and position. For that reason
     * onMarkerSelected has to find the store again by its exact coordinates.
     */
    final void onInviteClick() {
        if (Utils.hasElements(stores)) {
            for (NearestStoreResponse.NearestStore store : stores) {
                LatLng loc = new LatLng(store.getLatitude(), store.getLongitude());
                MarkerOptions marker = new MarkerOptions().icon(storeMarkerIcon).position(loc);
                baiduMap.addOverlay(marker);
            }
        }
    }

    private void loadProvinces() {
        // Runs off the main thread. Any exception is only printed, which leaves provinces null so
        // the picker shows its failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SettlementStorePickupActivity self = SettlementStorePickupActivity.this;
                try {
                    provinces = Utils.getProvinces(self);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void loadData() {
        // loadData simply closes the screen without returning a result.
        finish();
    }

    private void returnSelectedStore() {
        Intent intent = new Intent();
        intent.putExtra("settlement_store_list", selectedStore);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // Reloading only reruns initViews: it re-registers listeners and inflates a new info
        // window view, but it does not fetch stores again.
        initViews();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is only created by startLocation, so it is null if a stored location or a
        // denied permission meant locating never started.
        if (Utils.isNotNull(locationClient)) {
            locationClient.stop();
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void checkLocationPermission() {
        // A latitude and longitude of exactly 0 are treated as "no location yet". For example, on
        // a fresh start with both values at 0 the code asks for permission or locates; after any
        // earlier fix it goes straight to the store query.
        if (BaseApplication.getInstance().lastLongitude == 0 && BaseApplication.getInstance().lastLatitude == 0) {
            // Below API 23 permissions are granted at install time, so locating starts without a
            // runtime request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (Utils.isNotEmptyList(permissions)) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
                } else {
                    startLocation();
                }
            } else {
                startLocation();
            }
        } else {
            onTimeOut();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A non-null result from the permission helper is treated as a denial, which swaps the
        // content for the no-data layout and hides ok_btn. Otherwise locating starts and the
        // content is shown.
        if (PermissionUtils.handlePermissionResult(this, permissions, grantResults) != null) {
            content_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            ok_btn.setVisibility(View.GONE);
        } else {
            startLocation();
            content_layout.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
            ok_btn.setVisibility(View.VISIBLE);
        }
    }

    private void moveMapToCurrentLocation() {
        LatLng ll = new LatLng(BaseApplication.getInstance().lastLatitude,
                BaseApplication.getInstance().lastLongitude);
        // Centres the map on the last stored coordinates at zoom level 14.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14)
                .target(ll).build());
        baiduMap.setMapStatus(u);
    }

    private void startLocation() {
        locationClient = new LocationClient(BaseApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, which matches the map, so the location and
        // the store markers line up.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // A scan span of 0 requests a single location rather than periodic updates.
        option.setScanSpan(0);
        option.setPriority(2);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * This is the single entry point for the store query. It is reached from the first location
     * fix or straight from checkLocationPermission. Note that longitude is passed before latitude.
     * onFail and onError do nothing, which leaves the map without markers.
     */
    public void onTimeOut() {
        moveMapToCurrentLocation();
        SettlementCenter.getNearestPickupStores(BaseApplication.getInstance().lastLongitude,
                BaseApplication.getInstance().lastLatitude, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject object) {
                        if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
                            NearestStoreResponse response = (NearestStoreResponse) object;
                            // stores is replaced only by a non-empty list, so an empty response
                            // keeps the previous value, which is null on the first query.
                            if (Utils.hasElements(response.getData().getData())) {
                                stores = response.getData().getData();
                                onInviteClick();
                            }
                        }
                    }

                    @Override
                    public void onFail(MKBaseObject object) {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // The stock check clears selectedStore on any failure, so this only returns a
                // store that passed the check.
                if (Utils.isNotNull(selectedStore)) {
                    returnSelectedStore();
                } else {
                    ToastUtils.showToast(this, R.string.settement_stroe_selected_null);
                }
                break;
            case R.id.stroe_selected_layout:
                // The picker needs provinces from the background load. Tapping before that load
                // finishes, or after it fails, shows a toast instead.
                if (Utils.isNotEmptyList(provinces)) {
                    new StoreAddressSelectPopupWindow(this, provinces,
                            new StoreAddressSelectPopupWindow.onAddressSelectListener() {
                                @Override
                                public void onAddressSelected(Province prov,
                                                              City city, Area dist, NearestStoreResponse.NearestStore store) {
                                    // The picked store is assigned before its stock check. If it
                                    // is null, no check runs and ok_btn shows the "no store"
                                    // toast.
                                    selectedStore = store;
                                    if (Utils.isNotNull(selectedStore)) {
                                        loadStoreStock(store.getStore_id());
                                    }
                                }
                            }).showAtLocation(getContainerLayout(), Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtils.showToast(this, R.string.settement_province_fail);
                }
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (Utils.isNotNull(marker)) {
            onMarkerSelected(marker.getPosition());
        }
        // Returning true consumes the tap so the map does no default handling for it.
        return true;
    }

    private void onMarkerSelected(LatLng position) {
        if (Utils.hasElements(stores)) {
            for (NearestStoreResponse.NearestStore store : stores) {
                // Exact double equality works because each marker was built from these same values
                // in onInviteClick. The first store with matching coordinates wins.
                if (store.getLatitude().doubleValue() == position.latitude && store.getLongitude().doubleValue() == position.longitude) {
                    selectedStore = store;
                    loadStoreStock(store.getStore_id());
                    showStoreInfoWindow(position, store.getStore_name());
                    break;
                }
            }
        }
    }

    private void showStoreInfoWindow(LatLng location, String storeName) {
        TextView dialog_name_tv = (TextView) infoWindowView.findViewById(R.id.dialog_name_tv);
        dialog_name_tv.setText(storeName);
        // Tapping the info window hides it again.
        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView), location, -47, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Checks stock asynchronously for the current tradeType and exchangeItems. A no-stock result,
     * an empty response, onFail and onError all clear selectedStore and show a toast, so ok_btn
     * cannot return an unchecked store. The store details are shown only when stock exists.
     */
    private void loadStoreStock(String storeId) {
        SettlementCenter.checkStorePickupStock(tradeType, storeId, exchangeItems, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
                    StorePickupStockResponse response = (StorePickupStockResponse) object;
                    StorePickupStockResponse.StorePickupStockResult result = response.getData();
                    if (!result.is_has_stock()) {
                        // When the store lacks stock, the message from the server's result is
                        // shown as the toast.
                        ToastUtils.showToast(SettlementStorePickupActivity.this, result.getMessage());
                        selectedStore = null;
                    } else {
                        showSelectedStore();
                    }
                } else {
                    selectedStore = null;
                    ToastUtils.showToast(SettlementStorePickupActivity.this, getResources().getString(R.string.settlement_getstock_tips));
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                selectedStore = null;
                ToastUtils.showToast(SettlementStorePickupActivity.this, getResources().getString(R.string.settlement_getstock_tips));
            }

            @Override
            public void onError() {
                selectedStore = null;
                ToastUtils.showToast(SettlementStorePickupActivity.this, getResources().getString(R.string.settlement_getstock_tips));
            }
        });
    }

    /**
     * Writes the store name into both store_address_tv and store_name and the address into the
     * bottom line, then makes the name and address rows visible.
     */
    final void showSelectedStore() {
        if (Utils.isNotNull(selectedStore)) {
            selected_store_title.setText(getResources().getString(R.string.settlement_store_pickup_selected_tips));
            store_address_tv.setText(selectedStore.getStore_name());
            store_name.setText(selectedStore.getStore_name());
            store_bottom_address.setText(selectedStore.getAddress());
            store_bottom_address.setVisibility(View.VISIBLE);
            store_name.setVisibility(View.VISIBLE);
        }
    }
}
