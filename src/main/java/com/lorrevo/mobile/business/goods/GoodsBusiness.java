/*
 * Builds signed GET requests for one product's detail and turns the JSON reply into a GoodsApiBean
 * for the caller's listener. fetchGoodsDetail delegates to fetchGoodsDetailByStockCode with no
 * stock code. That method assembles the parameter map and runs it through the inherited
 * unsignedParams and signParams steps. It then routes the parsed bean, or a network error, through
 * the inherited dispatchResult and dispatchError.
 */
package com.lorrevo.mobile.business.goods;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 商品业务类
 */
public class GoodsBusiness extends BaseBusiness {

    /**
     * 获取商品详情
     *
     * @param itemId
     * @param listener
     */
    public static void fetchGoodsDetail(String itemId, MKBusinessListener listener) {
        // A null stock code fails the isNotEmpty check below, so the request carries item_uid
        // alone.
        fetchGoodsDetailByStockCode(itemId ,null, listener);
    }

    /**
     * 获取商品详情
     *
     * @param itemId
     * @param stockCode
     * @param listener
     */
    public static void fetchGoodsDetailByStockCode(String itemId, String stockCode ,final MKBusinessListener listener) {
        final Map<String, String> params = buildParams("item_uid", itemId);

        if (Utils.isNotEmpty(stockCode)) {
            params.put("stock_code", stockCode);
        }

        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GOODS_DETAIL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                GoodsApiBean apiBean = GoodsApiBean.parseModel(response.toString(), GoodsApiBean.class);
                dispatchResult(apiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });

    }

}
