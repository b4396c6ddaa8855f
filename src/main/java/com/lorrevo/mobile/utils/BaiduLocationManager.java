/*
 * Gets a single location fix through the Baidu location SDK and stores its longitude and latitude
 * on the application object. One lazily built instance holds the client. startLocation starts a
 * request, and the listener stops the client once a result arrives.
 */
package com.lorrevo.mobile.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorrevo.mobile.application.BaseApplication;

/**
 * 百度定位
 */
public class BaiduLocationManager {
	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static BaiduLocationManager instance;

	LocationClient locationClient;

	/**
	 * 保存定位得到的经纬度，之后停止定位
	 */
	private BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (Utils.isNotNull(bdLocation)) {
				BaseApplication.getInstance().lastLongitude = bdLocation.getLongitude();
				BaseApplication.getInstance().lastLatitude = bdLocation.getLatitude();
			}
			// Runs even when the result is null, so every request ends after its first callback.
			// Getting another fix needs another startLocation call.
			locationClient.stop();
		}
	};

	public static BaiduLocationManager getInstance() {
		if (null == instance) {
			instance = new BaiduLocationManager();
		}
		return instance;
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		// Each call stops the previous client, then builds a new client and registers the listener
		// on it, so the listener only stops the client the field holds.
		if (null != locationClient) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(BaseApplication.getInstance());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates come back in Baidu's bd09ll system rather than plain WGS-84.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(0);
		option.setPriority(2);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

}
