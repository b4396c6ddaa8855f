/*
 * Sends three comment requests over the shared network wrapper: one item's comment list, the
 * current user's comment list, and publishing a comment. Each method copies the common parameters,
 * adds its own, and computes api_sign over the whole map last before posting. On a network success
 * the JSON is parsed into a response class. The listener's onSuccess gets it when its code equals
 * MKResponseCode.SUCCESS and onFail gets it otherwise. A transport failure goes to onError.
 */
package com.lorrevo.mobile.data.bean.comment;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：评论管理中心，提供获取评论列表和发布评论
 */
public class CommentCenter {
	
	/**
	 * 获取商品评论列表
	 * @param itemId 商品id，必填
	 * @param skuId  商品规格，可选，可以不填
	 * @param hotTag 热点标签，可选，可以不填
	 * @param offset 分页偏移量，必大于等于0
	 * @param count  分页大小，必大于0
	 * @param listener 响应监听器，必填
	 */
	public static void commentList(final String itemId,
								   long skuId,
								   final String hotTag,
								   final int offset,
								   final int count,
								   final MKBusinessListener listener) {
		// Bad paging or a missing listener makes the call return silently, with no request and no
		// callback. For example, offset -1 or count 0 produce nothing.
		if(offset < 0 || count <= 0 || listener == null) {
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("item_id", itemId);
		// A skuId of 0 means no SKU filter, so the sku_id key is left out entirely instead of
		// being sent as "0". An empty or null hotTag is likewise omitted.
		if(skuId != 0) {
			params.put("sku_id", String.valueOf(skuId));
		}
		if(!TextUtils.isEmpty(hotTag)) {
			params.put("hot_tag", hotTag);
		}
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));
		// The signature is computed after every other parameter is in the map. Any key put into
		// params after this line would not be covered by api_sign.
		params.put("api_sign", ApiUtils.getApiSign(params));
		MKNetworkWrap.getInstance().post(MKUrl.PRODUCT_COMMENT_LIST, params, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject result) {
				CommentListResponse response = MKBaseResponse.parseModel(result.toString(), CommentListResponse.class);
				// Calling equals on the constant means a response with a null code still routes to
				// onFail rather than throwing here.
				if(MKResponseCode.SUCCESS.equals(response.getCode())) {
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
	
	/**
	 * 获取我的评论列表
	 * @param offset 分页偏移量，必大于等于0
	 * @param count  分页大小，必大于0
	 * @param listener 响应监听器，必填
	 */
	public static void myCommentList(final int offset,
									 final int count,
									 final MKBusinessListener listener) {
		if(offset < 0 || count <= 0 || listener == null) {
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));
		params.put("api_sign", ApiUtils.getApiSign(params));
		MKNetworkWrap.getInstance().post(MKUrl.MY_COMMENT_LIST, params, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject result) {
				MyCommentListResponse response = MKBaseResponse.parseModel(result.toString(), MyCommentListResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())) {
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
	
	/**
	 * 发布评论
	 */
	public static void publishComment(long skuId,
									  String itemUid,
									  String skuName,
									  String skuReviews,
									  String skuSpec,
									  String skuImgUrl,
									  String reviewImgUrls,
									  long orderItemId,
									  String orderId,
									  int score,
									  int reviewType,
									  final MKBusinessListener listener) {

		// Unlike the list methods, nothing is checked before the request. Numeric arguments are
		// sent as decimal strings, e.g. score 5 becomes "5" and skuId 0 is sent as "0".
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(ApiUtils.getCommonParams());
		params.put("sku_id", String.valueOf(skuId));
		params.put("item_uid", itemUid);
		params.put("sku_name", skuName);
		params.put("sku_reviews", skuReviews);
		params.put("sku_spec", skuSpec);
		params.put("sku_img_url", skuImgUrl);
		params.put("review_img_urls", reviewImgUrls);
		params.put("order_item_id", String.valueOf(orderItemId));
		params.put("order_id", orderId);
		params.put("score", String.valueOf(score));
		params.put("review_type", String.valueOf(reviewType));
		params.put("api_sign", ApiUtils.getApiSign(params));
		MKNetworkWrap.getInstance().post(MKUrl.PUBLISH_COMMENT, params, new MKNetwork.NetworkListener() {
			@Override
			public void onSuccess(JSONObject result) {
				// Only the base response is parsed, so the listener receives just the code and the
				// fields MKBaseResponse carries.
				MKBaseResponse response = MKBaseResponse.parseModel(result.toString(), MKBaseResponse.class);
				if(MKResponseCode.SUCCESS.equals(response.getCode())) {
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
