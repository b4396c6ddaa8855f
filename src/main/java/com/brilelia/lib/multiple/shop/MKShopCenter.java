/*
 * Shop-related requests: fetching a shop's detail and item groups, collecting and uncollecting
 * shops, paging through collected shops and receiving a coupon. Every method follows the same
 * sequence: start from the common parameters, add its own, sign the map last, then send through
 * the shared MKNetworkWrap instance. Reads use GET and changes use POST. Each reply is parsed into
 * its own response type and passed to the listener's onSuccess when the code equals
 * MKResponseCode.SUCCESS, to onFail otherwise, and to onError on a transport error.
 */
package com.brilelia.lib.multiple.shop;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.multiple.shop.classify.MKShopItemGroupResponse;
import com.brilelia.lib.multiple.shop.detail.MKShopDetailResponse;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class MKShopCenter {
	/**
	 * The shop id is not checked here, so whatever the caller passes is put into the map and
	 * signed as given.
	 */
	public static void getShopDetail(String shopId, final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		params.put("shop_id", shopId);
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().get(MKUrl.GET_SHOP_DETAIL, params, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject data) {
				MKShopDetailResponse response = MKShopDetailResponse.parseModel(data.toString(), MKShopDetailResponse.class);
                // A response whose code is null matches no constant and is reported through
                // onFail.
                if(MKResponseCode.SUCCESS.equals(response.getCode())){
                    listener.onSuccess(response);
                }else{
                	listener.onFail(response);
                }
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
			
		});
	}
	/**
	 * The whole id list is serialized by JSONUtil into one string under shop_id_list, so several
	 * shops are collected in a single request.
	 */
	public static void collectShop(List<String> shopIdList,final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		params.put("shop_id_list",JSONUtil.objectToJson(shopIdList));
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().post(MKUrl.COLLECT_SHOP, params, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject data) {
				// Parsed only as MKBaseResponse, so the listener receives just the shared base
				// fields and no shop data.
				MKBaseResponse response = MKBaseResponse.parseModel(data.toString(), MKBaseResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				}else{
					listener.onFail(response);
				}
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
			
		});
	}
	/**
	 * Uses the same parameter shape as collectShop and differs only in the endpoint, so a change
	 * to the list format has to be made in both methods.
	 */
	public static void cancelCollectShop(List<String> shopIdList,final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		params.put("shop_id_list",JSONUtil.objectToJson(shopIdList));
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().post(MKUrl.CANCEL_COLLECT_SHOP, params, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject data) {
				MKBaseResponse response = MKBaseResponse.parseModel(data.toString(), MKBaseResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				}else{
					listener.onFail(response);
				}
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
			
		});
	}
	/**
	 * Takes the same shop_id parameter as getShopDetail but parses the reply into
	 * MKShopItemGroupResponse.
	 */
	public static void getShopItemGroupList(String shopId,final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		params.put("shop_id", shopId);
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().get(MKUrl.GET_SHOP_ITEM_GROUP_LIST, params, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject data) {
				MKShopItemGroupResponse response = MKShopItemGroupResponse
						.parseModel(data.toString(),
								MKShopItemGroupResponse.class);
                if(MKResponseCode.SUCCESS.equals(response.getCode())){
                    listener.onSuccess(response);
                }else{
                	listener.onFail(response);
                }
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
			
		});
	}
	
	/**
	 * Neither value is range-checked, so negative or zero values are sent as given.
	 */
	public static void getShopCollectionList(int offset, int count, final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		// Offset and count become decimal strings, for example offset 20 and count 10 are sent as
		// "20" and "10", which is the third page of ten.
		params.put("offset", offset + "");
		params.put("count", count + "");
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().get(MKUrl.GET_SHOP_COLLECTION_LIST, params, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject data) {
				MKShopCollectionListResponse response = MKShopCollectionListResponse
						.parseModel(data.toString(),
								MKShopCollectionListResponse.class);
                if(MKResponseCode.SUCCESS.equals(response.getCode())){
                    listener.onSuccess(response);
                }else{
                	listener.onFail(response);
                }
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
			
		});
	}
	/**
	 * The coupon uid is sent unchecked, and success carries only the base response fields.
	 */
	public static void receiveCoupon(String activityCouponUid, final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		params.put("activity_coupon_uid", activityCouponUid);
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().post(MKUrl.RECEIVE_COUPON, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject data) {
				MKBaseResponse response = MKBaseResponse.parseModel(data.toString(), MKBaseResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				}else{
					listener.onFail(response);
				}
			}

			// A transport failure produces no response object, so the listener is told without any
			// details.
			@Override
			public void onError() {
				listener.onError();
			}

		});
	}
}
