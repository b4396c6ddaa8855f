/*
 * Location callback that centers a Baidu map on a fixed point and marks it. Each onReceiveLocation
 * clears the map and parses the longitude and latitude strings given at construction. It then
 * animates the map to that point at zoom 18, adds a marker with the icon_store_wicon drawable, and
 * wires two zoom buttons to one click listener that zooms in or out by view id.
 * getLocationClientOption separately builds the location client settings and reads no instance
 * state.
 */
package com.lorrevo.mobile.common.listener;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.Utils;

public class MyLocationListener implements BDLocationListener {

    /**
     * Replaced on each callback; the earlier marker is already gone because map.clear runs first.
     */
    private Marker marker;
    private BaiduMap map;
    private Circle locationCircle;
    /**
     * Decimal strings parsed on every callback, so the point shown never depends on the BDLocation
     * received.
     */
    private String longitudeText;
    private String latitudeText;
    private double longitude;
    private double latitude;
    private Button firstButton;
    private Button secondButton;
    private Context context;

    public MyLocationListener(Context context, BaiduMap map, Circle locationCircle
            , String longitudeText, String latitudeText, Button firstButton, Button secondButton) {
        this.map = map;
        this.locationCircle = locationCircle;
        this.longitudeText = longitudeText;
        this.latitudeText = latitudeText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.context = context;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        map.clear();
        // Non-numeric text throws NumberFormatException and null throws NullPointerException,
        // after the map has already been cleared.
        longitude = Double.parseDouble(longitudeText);
        latitude = Double.parseDouble(latitudeText);
        // LatLng takes latitude first, the reverse of the field order above.
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        builder.zoom(18.0f);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        if (Utils.isNotNull(map))
            map.animateMapStatus(update);

        addMarker(latLng);
        // Both buttons share one listener that tells them apart by view id, so they must carry the
        // two ids it checks; assigning it again on each callback replaces it with the same
        // listener.
        firstButton.setOnClickListener(zoomClickListener);
        secondButton.setOnClickListener(zoomClickListener);
    }

    private void addMarker(LatLng latLng) {
        //<editor-fold desc="图标标注">
        MarkerOptions options = new MarkerOptions();
        //设置图标大小跟图片文件有关
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_store_wicon));
        options.animateType(MarkerOptions.MarkerAnimateType.grow);
        options.position(latLng);
        marker = (Marker) map.addOverlay(options);
        //</editor-fold>
    }


    private View.OnClickListener zoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks from views with any other id do nothing.
            switch (view.getId()) {
                case R.id.btu_map_zoom_jain://缩小按钮
                    zoomOut();
                    break;
                case R.id.btu_map_zoom://放大按钮
                    zoomIn();
                    break;
            }
        }
    };

    /**
     * 地图缩小
     */
    final void zoomOut() {
        MapStatusUpdate local = MapStatusUpdateFactory.zoomOut();
        map.animateMapStatus(local);
    }

    /**
     * 地图放大
     */
    final void zoomIn() {
        MapStatusUpdate local = MapStatusUpdateFactory.zoomIn();
        map.animateMapStatus(local);
    }

    /**
     * 百度定位相关
     */
    public LocationClientOption getLocationClientOption() {
        // Built fresh on each call for a Baidu LocationClient; nothing here reads the listener's
        // fields.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //百度地图的坐标
        option.setCoorType("bd09ll");
        //设置定位优先级，用于进行定位方式的优先级筛选
        option.setPriority(2);
        //返回数据中是否包含地址信息
        option.setIsNeedAddress(true);
        //设置是否打开GPS
        option.setOpenGps(true);
        //设置是否当GPS有效时，按照1S/1次频率输出GPS结果
        option.setLocationNotify(false);
        //设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //设置是否需要周边POI列表
        option.setIsNeedLocationPoiList(true);
        //设置是否忽略杀死定位进程
        option.setIgnoreKillProcess(false);
        //设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);
        //设置是否打开gps仿真，true则表示允许gps模拟
        option.setEnableSimulateGps(false);
        return option;
    }


}
