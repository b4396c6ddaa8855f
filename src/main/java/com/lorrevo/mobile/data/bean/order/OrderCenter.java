/*
 * Static helpers for order and return calls: order tracking, the express company list, submitting
 * return logistics, and checking whether a coupon can be used. Each helper builds a map of common
 * params plus its own fields, adds api_sign last, and sends the map through MKNetworkWrap as GET
 * or POST. The JSON reply becomes a response object and goes to the listener: onSuccess when the
 * code equals SUCCESS, onFail otherwise, and onError on network failure. No state is shared
 * between calls.
 */
package com.lorrevo.mobile.data.bean.order;

import com.google.gson.reflect.TypeToken;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.user.coupon.MKCouponAvailableResponse;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressData;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCenter {


	public static void getOrderTrack(String order_uid, final MKBusinessListener listener) {
		// With a null listener nothing is sent at all; the other methods here make no such check.
		if(listener != null) {
			HashMap<String, String> mapParams = new HashMap<>();
			mapParams.putAll(ApiUtils.getCommonParams());
			mapParams.put("order_uid", order_uid);
			mapParams.put("api_sign", ApiUtils.getApiSign(mapParams));
			MKNetworkWrap.getInstance().get(MKUrl.GET_DELIVERY_DETAIL, mapParams, new MKNetwork.NetworkListener() {
				
				@Override
				public void onSuccess(JSONObject obj) {
					OrderTrackResponse response = OrderTrackResponse.parseModel(obj.toString(), OrderTrackResponse.class);
					if(MKResponseCode.SUCCESS.equals(response.getCode())) {
						listener.onSuccess(response);
					}else {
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
	/**
	 * 获取物流公司列表，用于退货申请填写退货物流信息
	 *
	 */
	public static void getExpressList(final MKBusinessListener listener) {

		HashMap<String, String> mapParams = new HashMap<>();
		mapParams.putAll(ApiUtils.getCommonParams());
		mapParams.put("api_sign",ApiUtils.getApiSign(mapParams));
		MKNetworkWrap.getInstance().get(MKUrl.GET_EXPRESS_LIST, mapParams, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject obj) {
				// Built by hand instead of parsed whole, so only msg and, when present, the list
				// are set on it.
				ReturnGoodsExpressResponse r = new ReturnGoodsExpressResponse();
				try {
					// getString throws JSONException when code or msg is missing; the catch below
					// then reports onError rather than onFail.
					String code = obj.getString("code");
					String msg = obj.getString("msg");
					if (MKResponseCode.SUCCESS.equals(code) && obj.getJSONArray("data")!=null) {
						//List是一个泛型,在利用json反解析的时候,是没法识别它的实际类型是什么
						List<ReturnGoodsExpressData> mList = JSONUtil.parseModelList(obj.getJSONArray("data").toString(),new TypeToken<List<ReturnGoodsExpressData>>() {});
						// A null or empty list leaves data unset, yet the call still reports
						// onSuccess, so callers must handle missing data.
						if (mList!=null&&mList.size()>0){
							r.setData(mList);
						}
						r.setMsg(msg);
						listener.onSuccess(r);
					} else {
						r.setMsg(msg);
						listener.onFail(r);
					}
				} catch (JSONException e) {
					// A reply that cannot be read is reported the same way as a network failure.
					e.printStackTrace();
					listener.onError();
				}

			}
			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	/**
	 * 退货申请提交退货物流信息
	 *
	 */
	public static void setFillLogistics(String activist_no,String wl_company_code,String wl_no,final MKBusinessListener listener) {

		HashMap<String, String> mapParams = new HashMap<>();
		mapParams.putAll(ApiUtils.getCommonParams());
		mapParams.put("activist_no",activist_no);
		mapParams.put("wl_company_code",wl_company_code);
		mapParams.put("wl_no",wl_no);
		mapParams.put("api_sign",ApiUtils.getApiSign(mapParams));
		MKNetworkWrap.getInstance().post(MKUrl.POST_FILL_LOGISTICS, mapParams, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject obj) {
				// Parsed as the plain base response, since the reply is judged only by its code.
				MKBaseResponse response = MKBaseResponse.parseModel(obj.toString(), MKBaseResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())) {
					listener.onSuccess(response);
				}else {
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
	 * 检查优惠券是否可用
	 *
	 * @param couponUid 必选 优惠券uid
	 * @param orderItemList 可选 商品列表
	 */
	public static void isAvailable(String couponUid,List<OrderItemBean> orderItemList, final MKBusinessListener
			listener) {
		HashMap<String, String> mapParams = new HashMap<>();
		mapParams.putAll(ApiUtils.getCommonParams());
		mapParams.put("coupon_uid", couponUid);
		// The item list travels as one JSON string in a single form field, and the sign below
		// covers that string.
		mapParams.put("order_item_list", JSONUtil.objectToJson(orderItemList));
		mapParams.put("api_sign", ApiUtils.getApiSign(mapParams));
		MKNetworkWrap.getInstance().post(MKUrl.EXCHANGE_COUPON_IS_AVAILABLE, mapParams,
				new MKNetwork.NetworkListener() {
					@Override
					public void onSuccess(JSONObject obj) {
						MKCouponAvailableResponse response = MKCouponAvailableResponse.parseModel(obj.toString(),
								MKCouponAvailableResponse.class);
						// TextUtils.equals compares the two strings null-safely, in the same way
						// as the equals calls in the other methods.
						if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
							listener.onSuccess(response);
						} else {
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
