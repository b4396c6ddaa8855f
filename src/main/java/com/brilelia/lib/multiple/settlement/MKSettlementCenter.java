/*
 * Requests settlement data for a list of shop item groups with a signed GET, optionally for a
 * given consignee. The parsed MKMultipleSettlementResponse goes to the listener's onSuccess or
 * onFail by response code, and a transport failure calls onError.
 */
package com.brilelia.lib.multiple.settlement;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public final class MKSettlementCenter {
	public static void settlement(List<MKShopItem> shopItemList,
			String consignee_uid, final MKBusinessListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// Basic parameter
		params.putAll(ApiUtils.getCommonParams());
		// Each MKShopItem, with its order items and delivery type, is serialized into one JSON
		// string under this key.
		params.put("shop_item_list", JSONUtil.objectToJson(shopItemList));
		// A null or empty consignee id is left out entirely, so it neither reaches the server nor
		// takes part in the signature.
		if (!TextUtils.isEmpty(consignee_uid)) {
			params.put("consignee_uid", consignee_uid);
		}
		// Signature
		params.put("api_sign", ApiUtils.getApiSign(params));

		MKNetworkWrap.getInstance().get(MKUrl.SETTLEMENT_MULTIPLE, params,
				new MKNetwork.NetworkListener() {

					@Override
					public void onSuccess(JSONObject data) {
						MKMultipleSettlementResponse response = MKMultipleSettlementResponse
								.parseModel(data.toString(),
										MKMultipleSettlementResponse.class);
						// A null code in the parsed response matches nothing here and is reported
						// through onFail.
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
