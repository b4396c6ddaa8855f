/*
 * Sends the checkout-related server calls: settlement pricing, order coupons, order creation,
 * member points, consignee ID card update, pickup stores and areas, store stock checks and a user
 * auth query. Each static method builds a fresh parameter map from ApiUtils common parameters plus
 * its own keys, then signs the map with api_sign. It sends the map by GET or POST through
 * MKNetworkWrap, parses the JSON reply into a typed response and reports it to the caller's
 * MKBusinessListener. The listener gets onSuccess only when the code is SUCCESS, onFail otherwise
 * and onError on a transport error. updateConsigneeIdCard instead goes through HttpEngineWrap with
 * a typed callback. The methods share no state.
 */
package com.lorrevo.mobile.business.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.AddOrderResponse;
import com.lorrevo.mobile.data.bean.settlement.CouponResponse;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.MemberCradResponse;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.data.bean.settlement.StorePickupStockResponse;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.network.HttpEngineWrap;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 支付中心类（该类用于购买时逻辑操作）
 */
public class SettlementCenter {
    /*
     * 获取结算对象
     */
    public static void getSettlement(final boolean isAutoSelectCoupon, ArrayList<OrderItemBean> orderItemBeanList, String uid,
                                     String couponcode, String cardnumber, String pointused, String serviceType, String warehouseSn,
                                     ArrayList<ActivityBean> mActivities, final MKBusinessListener listener){

        // The item list is serialized to JSON only for this debug log, which is tagged with
        // SettlementActivity's class rather than this one; the request serializes the list again
        // below.
        LogUtils.logDebug(SettlementActivity.class, JSONUtil.objectToJson(orderItemBeanList));
        // 组装请求参数
        HashMap<String ,String> param = new HashMap<String, String>();
        // Common parameters go in first, so a later put with the same key replaces the common
        // value, since HashMap keeps only the last value per key.
        param.putAll(ApiUtils.getCommonParams());
        param.put("order_item_list", JSONUtil.objectToJson(orderItemBeanList));
        // Each optional field is added only when Utils.isNotEmpty accepts it; otherwise its key is
        // left out of the request entirely.
        if(Utils.isNotEmpty(uid)){
            param.put("consignee_uid", uid);
        }
        if(Utils.isNotEmpty(couponcode)){
            param.put("coupon_uid", couponcode);
        }
        if(Utils.isNotEmpty(cardnumber)){
            param.put("member_card", cardnumber);
        }
        if(Utils.isNotEmpty(pointused)){
            param.put("card_point", pointused);
        }

        // OpUtils derives this map from the order items; it is sent only when it is non-null and
        // has at least one entry.
        Map<String, String> extendMap = OpUtils.buildExtendMap(orderItemBeanList);
        if(Utils.isNotNull(extendMap) && !extendMap.isEmpty()){
            param.put("extend_map", JSONUtil.objectToJson(extendMap));
        }

        // The activity list goes to the server as a JSON array under activity_map.
        if (Utils.isNotEmptyList(mActivities)) {
            param.put("activity_map", JSONUtil.objectToJson(mActivities));
        }

        if (Utils.isNotEmpty(serviceType)) {
            param.put("service_type", serviceType);
        }

        if (Utils.isNotEmpty(warehouseSn)) {
            param.put("stock_code", warehouseSn); // 仓库号
        }
        // This flag is always sent and is encoded as a string, so true becomes "1" and false
        // becomes "0".
        param.put("auto_select_coupon", isAutoSelectCoupon ? "1":"0");
        // The signature is computed over the map as it stands here, so it must stay the last put;
        // a key added afterwards would not be covered by api_sign.
        param.put("api_sign", ApiUtils.getApiSign(param));

        MKNetworkWrap.getInstance().post(MKUrl.GET_SETTLEMENT, param, new MKNetwork.NetworkListener(){
            @Override
            public void onSuccess(JSONObject response) {
                // The JSONObject is turned back into a string so the response class can parse it
                // into its typed model.
                SettlementResponse settlementResponse = SettlementResponse.parseModel(response.toString(), SettlementResponse.class);
                // A reply that fails to parse still reaches onFail, so a listener's onFail may
                // receive null as well as a response whose code is not SUCCESS.
                if(Utils.isNotNull(settlementResponse) && MKResponseCode.SUCCESS.equals(settlementResponse.getCode()))
                    listener.onSuccess(settlementResponse);
                else
                    listener.onFail(settlementResponse);
            }

            @Override
            public void onError() {
                // Only the fact of the error is forwarded; no response object or cause reaches the
                // listener.
                listener.onError();
            }
        });
    }

    /*
     * 获取订单可用优惠券
     */
    public static void queryOrderCoupons(ArrayList<OrderItemBean> orderItems, String couponSource, final MKBusinessListener listener) {

        // Unlike getSettlement, this returns quietly when items or listener is null, and the
        // caller gets no callback at all.
        if(orderItems == null || listener == null)
            return;

        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        param.put("order_item_list", JSONUtil.objectToJson(orderItems));
        // couponSource is not checked and is sent under the key status.
        param.put("status", couponSource);
        // The request asks for one window of at most 50 coupons starting at offset 0; no further
        // pages are requested here.
        param.put("offset", "0");
        param.put("count", "50");
        param.put("api_sign", ApiUtils.getApiSign(param));
        MKNetworkWrap.getInstance().post(MKUrl.TRADE_ORDER_SETTLEMENT_COUPON_LIST, param, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // CouponResponse is parsed and judged by its code the same way as the settlement
                // reply.
                CouponResponse couponResponse = CouponResponse.parseModel(response.toString(), CouponResponse.class);
                if (Utils.isNotNull(couponResponse)
                        && MKResponseCode.SUCCESS.equals(couponResponse.getCode())) {
                    listener.onSuccess(couponResponse);
                } else {
                    listener.onFail(couponResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /*
     * 新增订单
     */
    public static void addOrder(OrderBean orderBean, final MKBusinessListener listener){
        // With no order or no listener, nothing is sent and no callback fires.
        if(orderBean == null || listener == null)
            return;

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order", JSONUtil.objectToJson(orderBean));
        // The common parameters are merged after the order key here, so a common parameter named
        // order would replace the serialized order.
        param.putAll(ApiUtils.getCommonParams());
        param.put("api_sign", ApiUtils.getApiSign(param));

        MKNetworkWrap.getInstance().post(MKUrl.ORDER_ADD, param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply is parsed as AddOrderResponse and handed to the listener whether it
                // succeeds or fails.
                AddOrderResponse mAddOrderResponse = AddOrderResponse.parseModel(response.toString(), AddOrderResponse.class);
                if (Utils.isNotNull(mAddOrderResponse)
                        && MKResponseCode.SUCCESS.equals(mAddOrderResponse.getCode())) {
                    listener.onSuccess(mAddOrderResponse);
                } else {
                    listener.onFail(mAddOrderResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 查看个人积分
     */

    public static void queryPointsList( final MKBusinessListener listener){
        // Only the common parameters and their signature are sent, so the server must identify the
        // member from those alone.
        HashMap<String ,String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        param.put("api_sign", ApiUtils.getApiSign(param));
        // Unlike the settlement and order calls, this one uses GET.
        MKNetworkWrap.getInstance().get(MKUrl.USER_MEMBERCARD_QUERYPOINTSLIST, param, new MKNetwork.NetworkListener(){
            @Override
            public void onSuccess(JSONObject response) {
                // The points reply is parsed into MemberCradResponse.
                MemberCradResponse memberCradResponse = MemberCradResponse.parseModel(response.toString(), MemberCradResponse.class);
                if(Utils.isNotNull(memberCradResponse) && MKResponseCode.SUCCESS.equals(memberCradResponse.getCode()))
                    listener.onSuccess(memberCradResponse);
                else
                    listener.onFail(memberCradResponse);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * This bypasses MKBusinessListener: HttpEngineWrap parses the result as a Boolean and passes
     * it to callBack. Neither argument is null-checked before it is put into the map.
     */
    public static void updateConsigneeIdCard(String idcard, String consigneeId, final HttpEngine.CallBack<Boolean> callBack) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        param.put("idcard", idcard);
        param.put("consigneeId", consigneeId);
        param.put("api_sign", ApiUtils.getApiSign(param));
        HttpEngineWrap.getInstance().get(MKUrl.USER_CONSIGNEE_IDCARD_UPDATE, param, Boolean.class, callBack);
    }

    /**
     * 查询自提点门店
     */
    public static void getNearestPickupStores(Double longitude, Double latitude,
            final MKBusinessListener listener) {
        // 组装请求参数
        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        // String.valueOf receives the Double as an object, so 121.5 becomes "121.5" and a null
        // coordinate becomes the text "null" rather than a skipped key.
        param.put("longitude", String.valueOf(longitude));
        param.put("latitude", String.valueOf(latitude));
        param.put("api_sign", ApiUtils.getApiSign(param));
        MKNetworkWrap.getInstance().get(MKUrl.STORE_PICKUP_POINT_LIST, param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The pickup store list is parsed into NearestStoreResponse, the same type
                // getPickupAreas uses below.
                NearestStoreResponse nearestStoreList = NearestStoreResponse.parseModel(
                        response.toString(), NearestStoreResponse.class);
                if (Utils.isNotNull(nearestStoreList) && MKResponseCode.SUCCESS.equals(
                        nearestStoreList.getCode())) {
                    listener.onSuccess(nearestStoreList);
                } else {
                    listener.onFail(nearestStoreList);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /*
     * 获取自提区域
     */
    public static void getPickupAreas(String countryCode, String provinceCode, String cityCode, String areaCode, String townCode, final MKBusinessListener listener){

        // Any subset of the five codes may be sent; each key is present only when its code is
        // non-empty, and with none set only the common parameters and the signature go out.
        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        if (Utils.isNotEmpty(countryCode)) {
            param.put("country_code", countryCode);
        }
        if (Utils.isNotEmpty(provinceCode)) {
            param.put("province_code", provinceCode);
        }
        if (Utils.isNotEmpty(cityCode)) {
            param.put("city_code", cityCode);
        }
        if (Utils.isNotEmpty(areaCode)) {
            param.put("area_code", areaCode);
        }
        if (Utils.isNotEmpty(townCode)) {
            param.put("town_code", townCode);
        }
        param.put("api_sign", ApiUtils.getApiSign(param));

        MKNetworkWrap.getInstance().get(MKUrl.STORE_PICKUP_AREA_LIST, param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Area results reuse NearestStoreResponse, so callers read them through the same
                // model as the nearest pickup stores.
                NearestStoreResponse nearestStoreList = NearestStoreResponse.parseModel(
                        response.toString(), NearestStoreResponse.class);
                if (Utils.isNotNull(nearestStoreList) && MKResponseCode.SUCCESS.equals(
                        nearestStoreList.getCode())) {
                    listener.onSuccess(nearestStoreList);
                } else {
                    listener.onFail(nearestStoreList);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /*
     * 检查门店库存
     */
    public static void checkStorePickupStock(String serviceType, String stockCode, ArrayList<ItemMarketItem> items, final MKBusinessListener listener){

        HashMap<String, String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        // The service type is sent here under trade_type, while getSettlement sends it as
        // service_type; the stock code uses stock_code in both.
        param.put("trade_type", serviceType);
        param.put("stock_code", stockCode);
        // These items are ItemMarketItem objects serialized under the same order_item_list key
        // that the other calls fill with OrderItemBean lists.
        param.put("order_item_list", JSONUtil.objectToJson(items));
        param.put("api_sign", ApiUtils.getApiSign(param));
        MKNetworkWrap.getInstance().post(MKUrl.TRADE_STOCK_IS_HAS_STOCK_BY_STOCKCODE, param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the code decides success; stock availability itself is left in the parsed
                // StorePickupStockResponse for the listener to read.
                StorePickupStockResponse storePickupStockResponse = StorePickupStockResponse.parseModel(response.toString(), StorePickupStockResponse.class);
                if (Utils.isNotNull(storePickupStockResponse) && MKResponseCode.SUCCESS.equals(storePickupStockResponse.getCode())) {
                    listener.onSuccess(storePickupStockResponse);
                } else {
                    listener.onFail(storePickupStockResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });

    }

    /**
     * 查询是否菜鸟认证
     */
    public static void queryCainiaoAuth(final MKBusinessListener listener){
        // Only the common parameters and their signature are posted.
        HashMap<String ,String> param = new HashMap<String, String>();
        param.putAll(ApiUtils.getCommonParams());
        param.put("api_sign", ApiUtils.getApiSign(param));
        MKNetworkWrap.getInstance().post(MKUrl.USER_USER_EXTRA_CAINIAO_AUTH, param,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The reply is parsed only as MKBaseResponse, so the listener gets just
                        // the base fields, and success depends on the code alone.
                        MKBaseResponse rsp = MKBaseResponse.parseModel(response.toString(),
                                MKBaseResponse.class);
                        if(Utils.isNotNull(rsp) && MKResponseCode.SUCCESS.equals(rsp.getCode()))
                            listener.onSuccess(rsp);
                        else
                            listener.onFail(rsp);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
    }

}
