/*
 * Static startup helpers that send three independent requests: a start log carrying device,
 * location and app details; a common-info fetch that stores the gap between server and local
 * clocks in SdkConfig; and a prefetch of two pop-up operation slots into
 * BaseApplication.operationDataMap. The first two build a map from ApiUtils common params, sign it
 * and pass a listener to the network layer. Nothing is returned to the caller, and no method waits
 * on or depends on another.
 */
package com.lorrevo.mobile.business.startup;

import android.os.Build;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.device.MKDevice;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.SdkConfig;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.application.BaseApplication;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.data.bean.CommonParamsResponse;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

public class AppStartupCenter {
	/**
	 * 统计启动日志
	 */
	public static void sendStartLog(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		// Longitude and latitude are whatever BaseApplication last stored when this runs; they are
		// not refreshed here.
		params.put("lgt",String.valueOf(BaseApplication.getInstance().lastLongitude));
		params.put("lat",String.valueOf(BaseApplication.getInstance().lastLatitude));
		params.put("start_time", String.valueOf(System.currentTimeMillis()));
		params.put("os","Android");
		params.put("os_v", AndroidUtils.getOsVersion());
		params.put("mac", AndroidUtils.getMacAddress(BaseApplication.getInstance()));
		params.put("app_name","wosun");
		params.put("channel", SdkConfig.self().getChannelId());
		// Build.CPU_ABI is used unless it is null or empty, in which case Build.CPU_ABI2 is sent
		// instead.
		String cpu=!TextUtils.isEmpty(Build.CPU_ABI)?Build.CPU_ABI:Build.CPU_ABI2;
		params.put("cpu_",cpu);
		params.put("cpubit", AndroidUtils.getCpuBit());
		params.put("idfv", MKDevice.getDeviceId());
		params.put("ip",AndroidUtils.getIpAddress(BaseApplication.getInstance()));
		params.put("rom", AndroidUtils.getRom());
		params.put("imei",AndroidUtils.getImei(BaseApplication.getInstance()));
		// The signature covers every key put so far. api_sign is added afterwards, so it is not
		// part of its own input, and any key added after this line would go unsigned.
		String signContext = ApiUtils.getApiSign(params);
		// 签名
		params.put("api_sign", signContext);

		MKNetwork.getInstance().get("https://203.0.113.10:208/log/app/start", params, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject result) {
			}

			@Override
			public void onError() {
				// A failed start log is only recorded as an analytics event, and a successful
				// reply is ignored, so callers never learn the outcome.
				MobclickAgent.onEvent(BaseApplication.getInstance(),"999999");
			}
		});
	}

	public static void fetchCommonInfo(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		// Only the common params go into the signed map; this request has no keys of its own.
		String signContext = ApiUtils.getApiSign(params);
		// 签名
		params.put("api_sign", signContext);

		MKNetworkWrap.getInstance().get(MKUrl.COMMONINFO_GET, params, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject result) {
				CommonParamsResponse response = CommonParamsResponse.parseModel(result.toString(), CommonParamsResponse.class);
				// Every check must hold before the clock offset changes, and a zero timestamp
				// counts as missing, so the previous offset stays.
				if (Utils.isNotNull(response) && Utils.isNotEmpty(response.getCode()) && MKResponseCode.SUCCESS.equals(response.getCode()) &&
						Utils.isNotNull(response.getData()) && Utils.isNotZeroFloat((float)response.getData().getTimestamp())) {
					// The stored value is a server-minus-local offset, not an absolute time: a
					// server timestamp of 1,000,500 read at local 1,000,000 stores 500.
					SdkConfig.self().setServer_time(response.getData().getTimestamp()-System.currentTimeMillis());
				}

			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * Prefetches the home pop-up slots (first-start and start alert images) into
	 * BaseApplication.operationDataMap, where OperationDialogUtil looks for them.
	 */
	public static void requestHomePopup() {
		String[] codes = {OperationPositionCenter.appFirstStartAlertImage, OperationPositionCenter.startAlertImage};
		// Each of the two codes is requested separately, so their replies can arrive in either
		// order.
		for (String code : codes) {
			OperationPositionCenter.loadOperationPositionWithOpCode(code, new MKBusinessListener() {
				@Override
				public void onSuccess(MKBaseObject mkBaseObject) {
					OperationResponse response = (OperationResponse) mkBaseObject;
					// The map key is the op code in the reply, not the loop's code, and a later
					// reply for the same code overwrites the earlier entry. onFail and onError
					// leave the map untouched.
					BaseApplication.getInstance().operationDataMap.put(response.getData().getOpCode(), response.getData());
				}

				@Override
				public void onFail(MKBaseObject mkBaseObject) {
				}

				@Override
				public void onError() {
				}
			});
		}
	}
}
