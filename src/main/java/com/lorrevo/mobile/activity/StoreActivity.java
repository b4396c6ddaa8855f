/*
 * Shows nearby stores based on the device's location. When coarse location permission is granted,
 * initViews starts a location client; each fix is turned into a city code by a reverse lookup, and
 * loadStores then requests the store list and a top banner together. The store response fills
 * storeListApi, onStoreDataLoaded picks out the activity items and stores, and onInviteClick
 * builds both list adapters. The banner response chooses between a single clickable image and a
 * multi-item banner view. The location callbacks write the coordinates and cityCode into shared
 * fields, which refresh, item clicks and the adapters then read. A refresh before the first fix
 * therefore sends 0.0 coordinates and a null cityCode. Without permission, the list is hidden and
 * a GPS prompt layout is shown instead.
 */
package com.lorrevo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKLatLongToAddressResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.adapter.StoreActiviteAdapter;
import com.lorrevo.mobile.adapter.StoreVeriLvAdapter;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.bean.store.StoreActivityItem;
import com.lorrevo.mobile.data.bean.store.StoreList;
import com.lorrevo.mobile.data.bean.store.StoreListApi;
import com.lorrevo.mobile.data.bean.store.StoreListBean;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.BannerView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

/**
 * Implements the refresh callback itself and also registers an inner listener in initViews; both
 * reload from the shared location fields.
 */
public class StoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    @BindView(R.id.title_store)
    TitleBar titleStore;
    @BindView(R.id.ptrs_store)
    PullToRefreshScrollView ptrsStore;
    @BindView(R.id.bv_store_banner)
    BannerView bvStoreBanner;

    @BindView(R.id.ll_store_container)
    LinearLayout llStoreContainer;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_unopen_gps)
    LinearLayout llUnopenGps;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.go_home)
    Button goHome;
    @BindView(R.id.iv_banner)
    WSImageView ivBanner;
    @BindView(R.id.tv_lorrevo_active)
    TextView tvLorrevoActive;
    @BindView(R.id.lv_store_activite)
    ListViewForScrollView lvStoreActivite;
    @BindView(R.id.lv_store_store)
    ListViewForScrollView lvStoreStore;

    /**
     * Created and started by onTimeOut, replaced on each call, and stopped in onDestroy or once a
     * usable city code is found.
     */
    LocationClient locationClient;//baidu 定位 sdk
    /**
     * longitude and latitude stay 0.0 until the first location fix arrives.
     */
    double longitude;
    double latitude;
    /**
     * Latest store list response; onStoreDataLoaded reads it.
     */
    StoreListApi storeListApi;
    /**
     * 地点数据
     */
    List<StoreListBean> stores;
    /**
     * Activity entries from the last response that had any; passed to the activity list adapter.
     */
    private List<StoreActivityItem> activityItems;
    private List<StoreList> storeLists;

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    /**
     * First four characters of the reverse-geocoded city code, or null before any lookup succeeds.
     */
    String cityCode;
    private String city;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context, such as an application
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected String getPageName() {
        return "Store";
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleStore.setTitle(this.getString(R.string.store_store1));
        tvBottom.setText(this.getString(R.string.store_bottom));
        // Checks the grant for this app's own process and uid; only coarse location is tested.
        int PermissionCheck = this.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid());
        if (PermissionCheck == PackageManager.PERMISSION_GRANTED) {
            ptrsStore.setPullToRefreshOverScrollEnabled(false);
            // A pull reloads with whatever coordinates and city code the location callbacks last
            // stored.
            ptrsStore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    loadStores(longitude, latitude, cityCode);
                }
            });
            // The dialog loader stays up until a store or banner response clears it.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            // Starts locating; stores load only after a fix resolves to a city code.
            onTimeOut();
            bvStoreBanner.setContext(this);
        } else {
            // Without permission no location client starts, and the GPS prompt layout replaces the
            // list.
            ptrsStore.setVisibility(View.GONE);
            llUnopenGps.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 定位结果回调
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored, so the earlier coordinates are kept.
            if (Utils.isNotNull(bdLocation)) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                titleStore.setSubTitle(bdLocation.getCity());
                MKDeliveryCenter.latLongToAddress(longitude + "", latitude + "", new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        MKLatLongToAddressResponse mkLatLongToAddressResponse = (MKLatLongToAddressResponse) mkBaseObject;
                        String fullCityCode = mkLatLongToAddressResponse.getData().getAddress_info().getCity_code();
                        // Codes longer than four characters are cut to four: "310115" gives
                        // "3101", while "31" or null pass through unchanged.
                        cityCode = fullCityCode != null && fullCityCode.length() > 4 ? fullCityCode.substring(0, 4) : fullCityCode;
                        if (Utils.isNotEmpty(cityCode)) {
                            // Stopping updates here means only the first fix with a usable city
                            // code triggers loadStores.
                            locationClient.stop();
                            loadStores(longitude, latitude, cityCode);
                        } else {
                            // An empty city code leaves the background loading state on screen and
                            // keeps the client running for another fix.
                            showLoading(LoadingUiType.BACKGROUND);
                        }
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        // A lookup failure swaps the dialog loader for the background loading
                        // state; the client keeps running.
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showLoading(LoadingUiType.BACKGROUND);
                    }

                    @Override
                    public void onError() {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showLoading(LoadingUiType.BACKGROUND);
                    }
                });

            }
        }
    };

    /**
     * 设置定位参数
     */
    public void onTimeOut() {
        // Any previous client is stopped before it is replaced, so the old one stops reporting.
        if (Utils.isNotNull(locationClient)) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);//实例化sdk定位
        LocationClientOption option = new LocationClientOption();//定位参数设置
        option.setOpenGps(true);//是否打开gps
        // The coordinate system type comes from a string resource.
        option.setCoorType(getResources().getString(R.string.store_baidu_code));
        option.setIsNeedAddress(true); //是否需要地址信息
        option.setPriority(LocationClientOption.NetWorkFirst);//设置网络优先
        locationClient.setLocOption(option);
        // The options and listener are set before start, so the first fix already uses them and
        // reaches locationListener.
        locationClient.registerLocationListener(locationListener); //注册监听函数
        locationClient.start();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and again in onInviteClick after each load.
        lvStoreStore.setOnItemClickListener(itemClickListener);
    }

    /**
     * Sends the store list and banner requests together; their callbacks arrive independently and
     * in no fixed order.
     */
    void loadStores(double longitude, double latitude, String cityCode) {
        NetWorkUtil.getSellerListByLocation(longitude, latitude, cityCode, storeListListener);
        OperationPositionCenter.loadOperationPositionWithOpCode("store_top_image", operationListener);
    }


    private MKBusinessListener operationListener = new MKBusinessListener() {
        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            // Results of other types are ignored, leaving the loader and banners untouched.
            if (mkBaseObject instanceof OperationResponse) {
                OperationResponse operation = (OperationResponse) mkBaseObject;
                // Null data or an empty item list hide the multi-item banner.
                if (operation.getData() == null || CollectionUtils.isEmpty(operation.getData().getDatas())) {
                    bvStoreBanner.setVisibility(View.GONE);
                } else {
                    // One item uses the single image view; two or more use the multi-item banner.
                    if (operation.getData().getDatas().size() == 1) {
                        bvStoreBanner.setVisibility(View.GONE);
                        ivBanner.setVisibility(View.VISIBLE);
                        // While the activity is finishing, the image is not loaded and no click
                        // listener is set.
                        if (!StoreActivity.this.isFinishing()) {
                            final OperationResponse.ItemData itemData = operation.getData().getDatas().get(0);
                            // An item without an image URL hides the single image view.
                            if (!TextUtils.isEmpty(itemData.getImage_url())) {
                                QcsImageLoader.getInstance().displayImage(itemData.getImage_url(), ivBanner, 2, QcsImageLoaderOption.getGreenLoadingOptions());
                                ivBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ProtocolHandleHelper.getInstance().openUrl(StoreActivity.this, itemData.getTarget_url(), null, null, false, null, null, null);
                                    }
                                });
                            } else {
                                ivBanner.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        // Visibility is set both ways because an earlier response may have chosen
                        // the other form.
                        bvStoreBanner.setVisibility(View.VISIBLE);
                        ivBanner.setVisibility(View.GONE);
                        bvStoreBanner.setData(operation.getData().getDatas());
                    }
                }
                // Clears the dialog loader for any OperationResponse, whatever the item count.
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            // On failure neither banner form is shown; loading views are left as they are.
            bvStoreBanner.setVisibility(View.GONE);
            ivBanner.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            bvStoreBanner.setVisibility(View.GONE);
            ivBanner.setVisibility(View.GONE);
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // Reruns view setup, which binds the views again and, with permission, restarts location
        // through onTimeOut.
        initViews();
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * With no data in storeListApi, the visibilities and stores keep their previous state, yet the
     * adapters are still rebuilt.
     */
    public void onStoreDataLoaded() {
        if (Utils.isNotNull(storeListApi) && Utils.isNotNull(storeListApi.getData())) {
            // The activity rows and their header show only when the response has activity items.
            if (Utils.isNotEmptyList(storeListApi.getData().getActivity())) {
                activityItems = storeListApi.getData().getActivity();
                tvLorrevoActive.setVisibility(View.VISIBLE);
                lvStoreActivite.setVisibility(View.VISIBLE);
            } else {
                tvLorrevoActive.setVisibility(View.GONE);
                lvStoreActivite.setVisibility(View.GONE);
            }
            // An empty store list keeps the previous stores value, so a load that returns no
            // stores still shows the older ones.
            if (Utils.isNotEmptyList(storeListApi.getData().getStore_list())) {
                stores = storeListApi.getData().getStore_list();
            }
        }
        onInviteClick();
    }

    private MKBusinessListener storeListListener = new MKBusinessListener() {

        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            // Ends the refresh animation before anything else, for every success result.
            ptrsStore.onRefreshComplete();
            if (mkBaseObject instanceof StoreListApi) {
                storeListApi = (StoreListApi) mkBaseObject;
                if (Utils.isNotNull(storeListApi)) {

                    onStoreDataLoaded();

                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    clearLoadingView(LoadingUiType.BACKGROUND);
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                } else {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }
            }
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            // Failure or error show the background loading state and end the refresh animation.
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            showLoading(LoadingUiType.BACKGROUND);
            ptrsStore.onRefreshComplete();
        }

        @Override
        public void onError() {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            showLoading(LoadingUiType.BACKGROUND);
            ptrsStore.onRefreshComplete();
        }
    };

    private void onInviteClick() {
        // Focus moves to viewTop before the lists get adapters; a ScrollView keeps its focused
        // child in view.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();

        // Adapters are rebuilt from scratch on every load; activityItems and stores may still be
        // null if no response has supplied them.
        StoreActiviteAdapter storeActiviteAdapter = new StoreActiviteAdapter(this, activityItems, stores, longitude, latitude);
        lvStoreActivite.setAdapter(storeActiviteAdapter);


        StoreVeriLvAdapter storeVeriLvAdapter = new StoreVeriLvAdapter(this, stores);
        lvStoreStore.setAdapter(storeVeriLvAdapter);
        lvStoreStore.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes stores, the same list given to StoreVeriLvAdapter; the detail
            // screen also receives the user's current coordinates.
            MobclickAgent.onEvent(StoreActivity.this.getApplicationContext(), "10050");
            StoreDetailActivity.launch(StoreActivity.this, stores.get(position).getStore_id(), stores.get(position).getLongitude(), stores.get(position).getLatitude(), longitude, latitude);
        }
    };

    /**
     * Performs the same reload as the listener registered in initViews.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadStores(longitude, latitude, cityCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so no later fix reaches this activity's callbacks.
        if (Utils.isNotNull(locationClient)) {
            locationClient.stop();
        }
    }
}
