/*
 * Fetches group-buy data over signed GET requests: a group's detail from an item id and a group
 * id, and a group id from an order id. Both methods take the same path. They build the map from
 * key-value pairs, pass it through unsignedParams and then signParams, and send it. They parse the
 * reply into the matching bean and hand it to the inherited dispatchResult, or call dispatchError
 * when the network layer reports an error.
 */
package com.lorrevo.mobile.business.groupbuy;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyDetailApiBean;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyFormGroupIdApiBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * 拼团业务类
 */
public class GroupBuyBusiness extends BaseBusiness {

    /**
     * 获取拼团详情
     *
     * @param itemId
     * @param formGroupId
     * @param listener
     */
    public static void fetchGroupBuyDetail(String itemId, String formGroupId, MKBusinessListener listener) {
        final Map<String, String> params = buildParams(
                "item_uid", itemId,
                "form_group_uid", formGroupId);

        unsignedParams(params);
        signParams(params);

        // The listener is copied to a final local so the anonymous callback can capture it; that
        // callback runs later, once the request completes.
        final MKBusinessListener finalListener = listener;
        MKNetworkWrap.getInstance().get(MKUrl.GROUP_BUY_DETAIL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                GroupBuyDetailApiBean apiBean = GroupBuyDetailApiBean.parseModel(response.toString(), GroupBuyDetailApiBean.class);
                dispatchResult(apiBean, finalListener);
            }

            @Override
            public void onError() {
                dispatchError(finalListener);
            }
        });
    }

    /**
     * 根据订单获取拼团Id
     *
     * @param orderId
     * @param listener
     */
    public static void fetchFormGroupId(String orderId, MKBusinessListener listener) {
        // Unlike the detail call, only order_uid is sent, and the reply is parsed into
        // GroupBuyFormGroupIdApiBean before it reaches the listener through dispatchResult.
        final Map<String, String> params = buildParams("order_uid", orderId);

        unsignedParams(params);
        signParams(params);

        final MKBusinessListener finalListener = listener;
        MKNetworkWrap.getInstance().get(MKUrl.GET_FORM_GROUP_ID, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                GroupBuyFormGroupIdApiBean apiBean = GroupBuyFormGroupIdApiBean.parseModel(response.toString(), GroupBuyFormGroupIdApiBean.class);
                dispatchResult(apiBean, finalListener);
            }

            @Override
            public void onError() {
                dispatchError(finalListener);
            }
        });
    }
}
