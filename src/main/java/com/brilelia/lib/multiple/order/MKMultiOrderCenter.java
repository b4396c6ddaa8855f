/*
 * Submits a list of orders in one signed POST request and reports the outcome to a caller-supplied
 * listener. The order list is serialized to JSON and sent with the payment id and the point and
 * balance amounts. The reply is parsed into an MKAddOrderResponse and routed to onSuccess or
 * onFail by its response code, while a transport error goes to onError.
 */
package com.brilelia.lib.multiple.order;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public final class MKMultiOrderCenter {
	public static void addMultiOrder(List<MKOrder> orderList,int payment_id,long point,
			long balance, final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		// The whole list travels as a single JSON string under one key rather than as separate
		// parameters.
		params.put("order_list", JSONUtil.objectToJson(orderList));
		params.put("payment_id", String.valueOf(payment_id));
		// The long amounts go out as decimal strings, for example a point value of 150 becomes
		// "150".
		params.put("use_point_amount", String.valueOf(point));
		params.put("use_balance_amount", String.valueOf(balance));
		
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));

		// The signature was computed from the map as filled above, so any parameter added after it
		// would be sent without being covered by it.
		MKNetworkWrap.getInstance().post(MKUrl.MULTIPLE_ADD_ORDER, params,
				new MKNetwork.NetworkListener() {

					@Override
					public void onSuccess(JSONObject data) {
						MKAddOrderResponse response = MKAddOrderResponse
								.parseModel(data.toString(),
										MKAddOrderResponse.class);
						// Comparing from the constant side means a response with a null code falls
						// through to onFail instead of throwing.
						if (MKResponseCode.SUCCESS.equals(response.getCode())) {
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
