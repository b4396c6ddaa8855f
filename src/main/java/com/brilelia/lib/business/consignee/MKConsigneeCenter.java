/*
 * Wraps the consignee endpoints for list, add, update, delete and set-default, each as a static
 * call that reports back through an MKBusinessListener. Every method merges
 * ApiUtils.getCommonParams(), adds its own fields, puts api_sign last, and sends through the
 * MKNetworkWrap singleton: GET for the list, POST for the rest. Each success callback parses the
 * JSON into a response model. It calls onSuccess only when the code equals MKResponseCode.SUCCESS,
 * and otherwise calls onFail with the same object. Transport errors go to onError. The listener is
 * used without a null check, so callers must pass one.
 */
package com.brilelia.lib.business.consignee;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MKConsigneeCenter {

	/**
	 * The reply is parsed as MKConsigneeListResponse, and the listener receives it typed as
	 * MKBaseObject.
	 */
	public static void getConsigneeList(final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().get(MKUrl.GET_CONSIGNEE_LIST, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				MKConsigneeListResponse response = MKConsigneeListResponse.parseModel(responseObject.toString(), MKConsigneeListResponse.class);

				if (MKResponseCode.SUCCESS.equals(response.getCode())) {
					listener.onSuccess(response);
				} else {
					listener.onFail(response);
				}
			}

			@Override
			public void onError() {

				// A transport failure carries no response object, so only onError is called.
				listener.onError();
			}
		});
	}

	public static void addConsignee(MKConsignee consignee, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		// The whole consignee is serialised to one JSON string under a single field, and that
		// string is covered by the signature added next.
		params.put("consignee", JSONUtil.objectToJson(consignee));
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().post(MKUrl.ADD_CONSIGNEE, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				// The reply is parsed as MKAddConsigneeResponse rather than the base type, so the
				// listener gets the add-specific model.
				MKAddConsigneeResponse response = MKAddConsigneeResponse.parseModel(responseObject.toString(), MKAddConsigneeResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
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
	 * Request and response handling match addConsignee; only the endpoint,
	 * MKUrl.ADD_CONSIGNEE_WITH_LL, differs.
	 */
	public static void addConsigneeWithLL(MKConsignee consignee, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("consignee", JSONUtil.objectToJson(consignee));
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().post(MKUrl.ADD_CONSIGNEE_WITH_LL, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				MKAddConsigneeResponse response = MKAddConsigneeResponse.parseModel(responseObject.toString(), MKAddConsigneeResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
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
	 * Deletes several consignees in one request. A null array throws NullPointerException in the
	 * loop before any request is sent, and an empty array sends "[]".
	 */
	public static void deleteConsignee(String[] consigneeUids, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());

		JSONArray jsonArray = new JSONArray();
		for (String id : consigneeUids) {
			jsonArray.put(id);
		}
		// Ids are sent as one JSON array string, so {"a","b"} becomes ["a","b"]. The array must be
		// in the map before api_sign so the signature includes it.
		params.put("consignee_uid_list", jsonArray.toString());
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().post(MKUrl.DELETE_CONSIGNEE, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				// Delete, update, update-by-LL and set-default only need the result code, so they
				// parse into MKBaseResponse.
				MKBaseResponse response = MKBaseResponse.parseModel(responseObject.toString(), MKBaseResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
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
	 * Uses the same parameter shape as addConsignee, posted to UPDATE_CONSIGNEE, but the reply is
	 * parsed only as MKBaseResponse.
	 */
	public static void updateConsignee(MKConsignee consignee, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("consignee", JSONUtil.objectToJson(consignee));
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().post(MKUrl.UPDATE_CONSIGNEE, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				MKBaseResponse response = MKBaseResponse.parseModel(responseObject.toString(), MKBaseResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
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
	 * Identical to updateConsignee apart from the UPDATE_CONSIGNEE_BY_LL endpoint.
	 */
	public static void updateConsigneeByLL(MKConsignee consignee, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("consignee", JSONUtil.objectToJson(consignee));
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().post(MKUrl.UPDATE_CONSIGNEE_BY_LL, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				MKBaseResponse response = MKBaseResponse.parseModel(responseObject.toString(), MKBaseResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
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
	 * Marks one consignee as the default by its uid. The uid goes into the map as given, before
	 * signing.
	 */
	public static void setDefaultConsignee(String consigneeUid, final MKBusinessListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("consignee_uid", consigneeUid);
		params.put("api_sign", ApiUtils.getApiSign(params));
		
		MKNetworkWrap.getInstance().post(MKUrl.DEFAULT_CONSIGNEE, params, new MKNetwork.NetworkListener() {

			@Override
			public void onSuccess(JSONObject responseObject) {
				MKBaseResponse response = MKBaseResponse.parseModel(responseObject.toString(), MKBaseResponse.class);

				if(MKResponseCode.SUCCESS.equals(response.getCode())){
					listener.onSuccess(response);
				} else{
					listener.onFail(response);
				}
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}
}
