/*
 * Shows one store's details: it takes the store id, optional store coordinates and the user's
 * coordinates from the launching Intent, requests the store record over the network, then fills
 * the text fields and activity list and starts location tracking on the Baidu map. The network
 * callback is the hinge: it replaces the store coordinates with the server's values before
 * startLocating passes them to MyLocationListener and before the marker window reads them. Map and
 * location objects follow the activity lifecycle, and the destroyed flag keeps a late response
 * from starting location updates after onDestroy. Tapping the phone row opens the dialer.
 */
package com.lorrevo.mobile.activity.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.StoreDetailAdapter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.listener.AninationListener;
import com.lorrevo.mobile.common.listener.MyLocationListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.store.StoreDetailApiBean;
import com.lorrevo.mobile.data.bean.store.StoreDetailBean;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.TitleBar;

/***
 * 类描述：门店详情
 */
public class StoreDetailActivity extends BaseActivity {

    @BindView(R.id.bmapView)
    MapView bmapView;//地图控件，用于显示门店位置信息
    @BindView(R.id.img)
    ImageView img;//动画
    BaiduMap baiduMap;//地图对象
    /**
     * Kept as strings because they travel as Intent string extras; showStoreInfoWindow parses them
     * with Double.valueOf.
     */
    String storeLon;//店铺经度，来自启动参数或者网络
    String storeLat;//數據的來源同理店鋪經度，獲取店鋪緯度
    /**开启定位后的回调函数*/
    private MyLocationListener locationListener = null;
    /**
     * Set in onDestroy and checked by startLocating, since the store request can complete after
     * the activity is gone.
     */
    private boolean destroyed;
    private LocationClientOption locationClientOption;
    private LocationClient locationClient;
    private BitmapDescriptor bitmapDescriptor;
    private Circle circle;
    @BindView(R.id.first_ll)
    LinearLayout firstLl;
    @BindView(R.id.ptrs_store_detail)
    ScrollView ptrsStoreDetail;
    private DisplayMetrics displayMetrics;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_store_worktime)
    TextView tvStoreWorktime;
    @BindView(R.id.tv_store_tel)
    TextView tvStoreTel;
    @BindView(R.id.lv_store_detail)
    ListView lvStoreDetail;
    StoreDetailApiBean storeDetailApiBean;
    @BindView(R.id.title_store_detail)
    TitleBar titleStoreDetail;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_detail_distance)
    TextView tvStoreDetailDistance;
    @BindView(R.id.ll_store_detail_container)
    LinearLayout llStoreDetailContainer;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_store_active)
    LinearLayout llStoreActive;
    @BindView(R.id.btu_map_zoom)
    Button btuMapZoom;
    @BindView(R.id.btu_map_zoom_jain)
    Button btuMapZoomJain;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_service_time)
    LinearLayout llServiceTime;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    /**
     * Null until the first successful response; onInviteClick, the marker listener and onClick all
     * read it.
     */
    StoreDetailBean storeDetail;//数据来自网络
    private String storeKey;//门店id
    private String nowLon;
    private String nowLat;
    private StoreDetailAdapter adapter;//ListView适配器
    /**
     * Receives the result of the store detail request started in onTimeOut.
     */
    private MKBusinessListener businessListener = new MKBusinessListener() {//请求业务层回传，成功之后开启地图定位
        @Override
        public void onSuccess(MKBaseObject object) {
            storeDetailApiBean = (StoreDetailApiBean) object;
            // The server's longitude and latitude overwrite any values from the Intent, so a
            // launch through launchFromCurrent, which sends none, still gets store coordinates
            // here.
            storeDetail = storeDetailApiBean.getData();
            storeLon = storeDetail.getLongitude();//经度
            storeLat = storeDetail.getLatitude();//纬度
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            // Location starts only after storeLon and storeLat are set above, because
            // MyLocationListener is constructed with them.
            startLocating();
            // Rendering comes after storeDetail is assigned, since onInviteClick reads it
            // directly.
            onInviteClick();
        }

        @Override
        public void onFail(MKBaseObject object) {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            // On failure the dialog gives way to the BACKGROUND loading UI and nothing is
            // rendered.
            showLoading(LoadingUiType.BACKGROUND);
        }

        @Override
        public void onError() {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            showLoading(LoadingUiType.BACKGROUND);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected String getPageName() {
        return "StoreDetail";
    }

    @Override
    protected String getStatisticsPageName() {
        // Reports the store id as the statistics page name; it is null until initViews reads the
        // Intent.
        return storeKey;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    //界面的跳转：携带门店id、门店经纬度和当前经纬度
    public static void launch(Context context, int key, float storeLon, float storeLat, Double nowLon, Double nowLat) {
        // Every value is sent as a String extra: an id of 42 becomes "42", and each coordinate
        // becomes its decimal text, which initViews reads back with getStringExtra.
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra("store_detail_key", "" + key);
        intent.putExtra("store_lon", String.valueOf(storeLon));
        intent.putExtra("store_lat", String.valueOf(storeLat));
        // String.valueOf on a null Double yields the text "null", and that text is what reaches
        // the store request as the current coordinate.
        intent.putExtra("now_lon", String.valueOf(nowLon));
        intent.putExtra("now_lat", String.valueOf(nowLat));
        context.startActivity(intent);
    }

    //界面的跳转：携带门店的唯一标识id和当前经纬度
    public static void launchFromCurrent(Context context, int key, Double nowLon, Double nowLat) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        // Store coordinates are omitted here, so storeLon and storeLat stay null after initViews
        // until the network response supplies them.
        intent.putExtra("store_detail_key", "" + key);
        intent.putExtra("now_lon", String.valueOf(nowLon));
        intent.putExtra("now_lat", String.valueOf(nowLat));
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        storeKey = intent.getStringExtra("store_detail_key");
        storeLon = intent.getStringExtra("store_lon");
        storeLat = intent.getStringExtra("store_lat");
        nowLon = intent.getStringExtra("now_lon");
        nowLat = intent.getStringExtra("now_lat");
        setupAnimation();
        // The map object is taken before the request so it exists when startLocating and the
        // marker listener use it.
        baiduMap = bmapView.getMap();
        onTimeOut();//发起网络请求
        // Marker taps read storeDetail, which exists only once the request has succeeded.
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 发起网络门店详情请求
     */
    public void onTimeOut() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        // The request carries the store id and the user's coordinates; its outcome arrives in
        // businessListener.
        NetWorkUtil.getSellerListByStore(storeKey, nowLon, nowLat, businessListener);
    }

    /**
     * 请求数据后进行视图渲染
     */
    final void onInviteClick() {
        titleStoreDetail.setTitle("" + getString(R.string.store_name));
        // Each field is written only when the server value is non-empty, so an empty value leaves
        // the layout's default text in place.
        if (Utils.isNotEmpty(storeDetail.getStore_name())) {
            tvStoreName.setText(storeDetail.getStore_name());
        }
        if (Utils.isNotEmpty(storeDetail.getAddress())) {
            tvStoreAddress.setText(storeDetail.getAddress());
        }
        if (Utils.isNotEmpty(storeDetail.getDistance())) {
            tvStoreDetailDistance.setText(storeDetail.getDistance());
        }
        if (Utils.isNotEmpty(storeDetail.getService_time())) {
            tvStoreWorktime.setText("" + storeDetail.getService_time());
        }
        if (Utils.isNotEmpty(storeDetail.getPhone())) {
            tvStoreTel.setText("" + storeDetail.getPhone());
        }
        //是否含有门店的相关活动
        if (Utils.isNotEmptyList(storeDetail.getActivity())) {
            // The adapter and item handler are set only when the store has activities; otherwise
            // the whole activity section is hidden.
            adapter = new StoreDetailAdapter(storeDetail.getActivity(), this);
            lvStoreDetail.setAdapter(adapter);
            //事件响应
            lvStoreDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same activity list the adapter was built from, and
                    // an item is opened only when it is non-null and has a target URL.
                    if (Utils.isNotNull(storeDetail.getActivity().get(position))) {
                        if (Utils.isNotEmpty(storeDetail.getActivity().get(position).getTarget_url())) {
                            ProtocolHandleHelper.getInstance().openUrl(StoreDetailActivity.this, storeDetail.getActivity().get(position).getTarget_url(), null, null, false, null, null, null);
                        }
                    }
                }
            });
        } else {//没有活动则隐藏相关控件
            llStoreActive.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
        // Reloading repeats the whole setup: it rereads the Intent, runs setupAnimation again and
        // issues the store request again.
        initViews();
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any network callback that arrives after this point skips startLocating.
        destroyed = true;
        // locationClient exists only if startLocating ran, that is, only if the request succeeded
        // before destruction.
        if (Utils.isNotNull(locationClient)) {
            locationClient.stop();
        }
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives resume, pause and destroy from the activity's own callbacks,
        // keeping the map in step with the screen.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * 开启定位的方法设置位策
     */
    final void startLocating() {
        // Guards against a response that arrives after onDestroy, when the map view has already
        // been destroyed.
        if (destroyed) {
            return;
        }
        // The listener gets the store coordinates and both zoom buttons, and supplies the location
        // options applied below.
        locationListener = new MyLocationListener(this, baiduMap, circle, storeLon, storeLat, btuMapZoom, btuMapZoomJain);
        /**设置是否显示地图缩放控件*/
        bmapView.showZoomControls(false);
        /**获取定位参数*/
        locationClientOption = locationListener.getLocationClientOption();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        //设置定位参数
        locationClient.setLocOption(locationClientOption);
        //启动定位
        locationClient.start();
    }

    /**
     * 收集屏幕尺寸，便于动画设置
     */
    private void setupAnimation() {
        displayMetrics = new DisplayMetrics();
        // The screen metrics are handed to AninationListener along with the image, the first row
        // and the scroll view.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        /**实例化并运行动画效果*/
        new AninationListener(img, firstLl, displayMetrics, ptrsStoreDetail).initLayout();
    }

    /**
     * 监听地图上标志点击后的回调并显示小弹窗
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Any marker shows the same store window, and returning true marks the tap as handled.
            showStoreInfoWindow(storeDetail.getStore_name(), storeDetail.getAddress());
            return true;
        }
    };

    /****
     * 门店详情地图上层标志的小弹窗
     * @param name 门店名称
     * @param address 门店地址
     */
    private void showStoreInfoWindow(String name, String address) {
        //1.准备View
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_baidumap, null);
        TextView tvStoreName = (TextView) view.findViewById(R.id.tv_pop_store_name);
        TextView tvStoreAddress = (TextView) view.findViewById(R.id.tv_pop_store_address);
        tvStoreName.setText(name);
        tvStoreAddress.setText(address);
        //2.转换View--bitmapDescriptor
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        //3.准备point
        LatLng storeLocation = new LatLng(Double.valueOf(storeLat), Double.valueOf(storeLon));
        //4.准备自定义infowindow类
        InfoWindow infoWindow = new InfoWindow(descriptor, storeLocation, -150, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        //5.添加infowindow
        baiduMap.showInfoWindow(infoWindow);
    }

    @OnClick({R.id.ll_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tel:
                // Nothing happens when the phone is empty; ACTION_DIAL only opens the dialer with
                // the number filled in and does not place the call.
                if (Utils.isNotEmpty(storeDetail.getPhone())) {
                    String phone = storeDetail.getPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
        }
    }
}
