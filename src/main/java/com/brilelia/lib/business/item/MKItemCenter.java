/*
 * Static helpers that call the item-related server endpoints. Each method copies ApiUtils' common
 * parameters into a new string map and adds its own fields. It then adds an api_sign computed from
 * the map and sends a GET or POST through the MKNetworkWrap singleton. The JSON reply is parsed
 * into a response model, and the listener is called exactly once per delivered reply: onSuccess
 * when the code equals MKResponseCode.SUCCESS, onFail otherwise, and onError on transport failure.
 * Calls share no state, so they can be made in any order.
 */
package com.brilelia.lib.business.item;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.item.comment.MKCommentListResponse;
import com.brilelia.lib.business.item.comment.MKCommentResponse;
import com.brilelia.lib.business.item.get.MKAuctionStatusResponse;
import com.brilelia.lib.business.item.get.MKGroupBuyStatusResponse;
import com.brilelia.lib.business.item.get.MKItemListResponse;
import com.brilelia.lib.business.item.get.MKItemResponse;
import com.brilelia.lib.business.item.get.MKSecondKillStatusResponse;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and no instance state. Every method returns void, so results reach the caller only
 * through the MKBusinessListener callbacks.
 */
public class MKItemCenter {
    /**
     * 获取商品信息
     *
     * @param itemUid 商品uid
     */
    public static void getItem(String itemUid,
                               final MKBusinessListener listener) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Common parameters go in first, so any call-specific key with the same name that is put
        // afterwards replaces the common value in the HashMap.
        paramMap.putAll(ApiUtils.getCommonParams());
        // A null or empty itemUid leaves item_uid out of the map entirely instead of sending an
        // empty value. The request is still sent.
        if (!TextUtils.isEmpty(itemUid)) {
            paramMap.put("item_uid", itemUid);
        }
        // 加入API签名
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        // The anonymous NetworkListener captures the caller's listener, which is why that
        // parameter is declared final.
        MKNetworkWrap.getInstance().get(MKUrl.ITEM_GET, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The JSONObject is turned back into text and parsed into the typed MKItemResponse
                // model, so code and data are read from the model, not from raw JSON.
                MKItemResponse resp = MKItemResponse.parseModel(response.toString(), MKItemResponse.class);
                // Calling equals on the SUCCESS constant means a reply whose code is missing
                // compares false and goes to onFail rather than throwing.
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    // A business failure still hands over the parsed response, so the caller can
                    // inspect the server's code. This is unlike onError, which carries nothing.
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                // onError carries no response object; it signals that no usable reply arrived.
                listener.onError();
            }
        });
    }

    /**
     * 获取商品信息
     *
     * @param itemUid       商品uid
     * @param formGroupUid  拼团uid
     */
    public static void getItem(String itemUid, String formGroupUid, final MKBusinessListener listener) {
        // Same request and callback routing as the single-argument getItem, with one optional
        // extra field for the group-buy context.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        if (!TextUtils.isEmpty(itemUid)) {
            paramMap.put("item_uid", itemUid);
        }

        // form_group_uid is sent only when non-empty. With both uids empty, the map holds only the
        // common parameters plus the signature.
        if (!TextUtils.isEmpty(formGroupUid)) {
            paramMap.put("form_group_uid", formGroupUid);
        }
        // 加入API签名
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.ITEM_GET, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKItemResponse resp = MKItemResponse.parseModel(response.toString(), MKItemResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取商品列表；结果为空列表时回调onFail
     *
     * @param categoryId    品类id
     * @param brand_id      品牌id
     * @param keyword       关键字
     * @param shopId        店铺id
     * @param item_group_uid   商品组uid
     * @param order_by      排序规则
     * @param asc           升降序排列
     * @param offset        列表起始位置
     * @param count         列表长度
     */
    public static void getItemList(String categoryId,
                                   String brand_id,
                                   String keyword,
                                   String shopId,
                                   String item_group_uid,
                                   String order_by,
                                   String asc,
                                   long offset,
                                   int count,
                                   final MKBusinessListener listener) {
        // A null listener ends the call before any request is built, so no network traffic happens
        // and nothing is reported.
        if (null == listener) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // 品类id
        if (!TextUtils.isEmpty(categoryId)) {
            paramMap.put("category_id", categoryId);
        }
        // 品牌id
        if (!TextUtils.isEmpty(brand_id)) {
            paramMap.put("brand_id", brand_id);
        }
        // 关键字
        if (!TextUtils.isEmpty(keyword)) {
            paramMap.put("keyword", keyword);
        }
        // 店铺id
        if (!TextUtils.isEmpty(shopId)) {
            paramMap.put("shop_id", shopId);
        }
        // 商品组uid
        if (!TextUtils.isEmpty(item_group_uid)) {
            paramMap.put("item_group_uid", item_group_uid);
        }
        // Unlike the optional filters above, order_by and asc are put unconditionally, even when
        // null or empty. A HashMap stores a null value as is.
        paramMap.put("order_by", order_by);
        paramMap.put("asc", asc);
        // No range check is applied here, unlike commentList. For example, offset 20 and count 10
        // become the strings "20" and "10".
        paramMap.put("offset", String.valueOf(offset));
        paramMap.put("count", String.valueOf(count));
        // 加入API签名
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.ITEM_LIST_GET, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKItemListResponse resp = MKItemListResponse.parseModel(response.toString(), MKItemListResponse.class);
                // Success needs both the success code and a non-empty item_list. For example,
                // paging with offset 40 past the last item returns an empty list and reaches
                // onFail. Callers reading pages until the end therefore see the end as a failure.
                if (MKResponseCode.SUCCESS.equals(resp.getCode()) && resp.getData().getItem_list().length > 0) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 用户收藏商品
     *
     * @param itemUidList 商品uid列表
     * @param listener    监听器
     */
    public static void addCollect(String[] itemUidList, final MKBusinessListener listener) {
        // A null or empty array, or a null listener, returns silently with no callback at all.
        if (null == itemUidList || itemUidList.length <= 0 || null == listener) {
            return;
        }
        // The uids are packed into one JSON array string. For example, {"a","b"} becomes
        // ["a","b"], which is sent as the single item_uid_list field.
        JSONArray jsonArray = new JSONArray();
        for (String itemUid : itemUidList) {
            jsonArray.put(itemUid);
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // 商品uid列表
        paramMap.put("item_uid_list", jsonArray.toString());
        // 加入API签名
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        // Sent as POST, while the read operations in this class such as getItem use GET.
        MKNetworkWrap.getInstance().post(MKUrl.ITEM_ADD_COLLECT, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param itemUidList 商品uid列表
     * @param listener    监听器
     */
    public static void deleteCollect(String[] itemUidList, final MKBusinessListener listener) {
        // Same guard as addCollect: an empty selection or a missing listener produces no request
        // and no callback.
        if (null == itemUidList || itemUidList.length <= 0 || null == listener) {
            return;
        }
        // Built exactly like addCollect's array, so both endpoints receive item_uid_list in the
        // same shape.
        JSONArray jsonArray = new JSONArray();
        for (String itemUid : itemUidList) {
            jsonArray.put(itemUid);
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // 商品uid列表
        paramMap.put("item_uid_list", jsonArray.toString());
        // 加入API签名
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        // Only the endpoint differs from addCollect; the parsing and routing of MKBaseResponse are
        // identical.
        MKNetworkWrap.getInstance().post(MKUrl.ITEM_DELETE_COLLECT, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param skuUid      sku_uid
     * @param number      商品数量
     * @param serviceList 服务类型列表
     * @param listener    监听器
     */
    public static void addCart(String skuUid, int number, List<ItemService> serviceList, final MKBusinessListener listener) {
        // Only skuUid and listener are checked. number is sent as given, so 0 or a negative count
        // reaches the server unchanged.
        if (TextUtils.isEmpty(skuUid) || null == listener) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("sku_uid", skuUid);
        paramMap.put("number", String.valueOf(number));
        // The service list is serialized into JSON text so a whole list travels as one string
        // field of the map.
        paramMap.put("service_list", JSONUtil.objectToJson(serviceList));

        // The signature is put after every other field, so getApiSign sees the complete map. A
        // parameter added after this line would not be part of what was signed.
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.ITEM_ADD_CART, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 用户评论商品
     *
     * @param itemUid     商品uid
     * @param orderUid    订单uid
     * @param title       评论标题
     * @param content     评论内容
     * @param listener    监听器
     */
    public static void addComment(String itemUid, String orderUid, String title, String content, final MKBusinessListener listener) {
        // All four text fields must be non-empty and a listener present; otherwise the call
        // returns with no request and no callback.
        if (TextUtils.isEmpty(itemUid) || TextUtils.isEmpty(orderUid) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || (null == listener)) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("item_uid", itemUid);
        paramMap.put("order_uid", orderUid);
        paramMap.put("title", title);
        paramMap.put("content", content);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.ITEM_ADD_COMMENT, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsed as MKCommentResponse, a richer model than the MKBaseResponse used by the
                // other write calls.
                MKCommentResponse resp = MKCommentResponse.parseModel(response.toString(), MKCommentResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 查看商品评论列表
     *
     * @param itemUid     商品uid
     * @param offset      请求数据的起始位置
     * @param count       请求的数据长度
     * @param listener    监听器
     */
    public static void commentList(String itemUid, long offset, int count, final MKBusinessListener listener) {
        // Rejects an empty uid, a negative offset and a count of zero or less. For example, offset
        // 0 with count 10 passes, while count 0 returns with no callback.
        if (TextUtils.isEmpty(itemUid) || offset < 0 || count <= 0 || (null == listener)) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // item_uid is put without an emptiness branch because the guard above already guarantees a
        // non-empty value.
        paramMap.put("item_uid", itemUid);
        paramMap.put("offset", String.valueOf(offset));
        paramMap.put("count", String.valueOf(count));

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.ITEM_COMMENT_LIST, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKCommentListResponse resp = MKCommentListResponse.parseModel(response.toString(), MKCommentListResponse.class);
                // Unlike getItemList, only the code is checked, so an empty comment page still
                // arrives through onSuccess.
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取秒杀商品状态
     *
     * @param seckillUid  秒杀uid
     * @param skuUid      sku_uid
     * @param listener    监听器
     */
    public static void getSecondKillStatus(String seckillUid, String skuUid, final MKBusinessListener listener) {
        // There is no guard here; a null seckillUid or skuUid is stored as a null map value. A
        // null listener is used only when a callback fires.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("seckill_uid", seckillUid);
        paramMap.put("sku_uid", skuUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.SECOND_KILL_STATUS, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsed as MKSecondKillStatusResponse so the caller receives the seckill status
                // fields from the typed model.
                MKSecondKillStatusResponse resp = MKSecondKillStatusResponse.parseModel(response.toString(), MKSecondKillStatusResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取拍卖商品状态
     *
     * @param auctionUid  拍卖uid
     * @param listener    监听器
     */
    public static void getAuctionStatus(String auctionUid, final MKBusinessListener listener) {
        // Builds a map with just the common parameters, auction_uid and the signature; no argument
        // is checked.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("auction_uid", auctionUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.AUCTION_STATUS, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsed as MKAuctionStatusResponse; routing by code is the same as for every
                // other call.
                MKAuctionStatusResponse resp = MKAuctionStatusResponse.parseModel(response.toString(), MKAuctionStatusResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 拍卖降价
     *
     * @param skuUid      sku_uid
     * @param listener    监听器
     */
    public static void auctionDownBidPrice(String skuUid, final MKBusinessListener listener) {
        // The only call-specific field is sku_uid, and it is not checked before sending.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("sku_uid", skuUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        // Sent with GET even though the method is named for a price change. Only the success code
        // is inspected, because the reply is parsed as MKBaseResponse.
        MKNetworkWrap.getInstance().get(MKUrl.AUCTION_DOWN_BID_PRICE, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 拍卖抬价
     *
     * @param skuUid      sku_uid
     * @param bidPrice    新出价
     * @param listener    监听器
     */
    public static void auctionUpBidPrice(String skuUid, long bidPrice, final MKBusinessListener listener) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("sku_uid", skuUid);
        // The long bid is sent as its decimal string. For example, 1500 becomes "1500", with no
        // conversion or validation applied here.
        paramMap.put("bid_price", String.valueOf(bidPrice));

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        // Uses GET, like auctionDownBidPrice; the reply carries only the base response fields.
        MKNetworkWrap.getInstance().get(MKUrl.AUCTION_UP_BID_PRICE, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取团购商品状态
     *
     * @param groupBuyUid 团购uid
     * @param skuUid      sku_uid
     * @param listener    监听器
     */
    public static void getGroupBuyStatus(String groupBuyUid, String skuUid, final MKBusinessListener listener) {
        // Mirrors getSecondKillStatus with group_buy_uid in place of seckill_uid, and also applies
        // no argument checks.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("group_buy_uid", groupBuyUid);
        paramMap.put("sku_uid", skuUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.GROUP_BUY_STATUS, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsed as MKGroupBuyStatusResponse so the status data stays available on
                // success.
                MKGroupBuyStatusResponse resp = MKGroupBuyStatusResponse.parseModel(response.toString(), MKGroupBuyStatusResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 秒杀
     *
     * @param seckillUid  秒杀uid
     * @param skuUid      sku_uid
     * @param listener    监听器
     */
    public static void secondKill(String seckillUid, String skuUid, final MKBusinessListener listener) {
        // Same parameters as getSecondKillStatus, but sent by POST to the SECOND_KILL endpoint.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("seckill_uid", seckillUid);
        paramMap.put("sku_uid", skuUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.SECOND_KILL, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The result is read only as MKBaseResponse, so callers get the code but no typed
                // payload.
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 团购
     *
     * @param groupBuyUid 团购uid
     * @param skuUid      sku_uid
     * @param listener    监听器
     */
    public static void groupBuy(String groupBuyUid, String skuUid, final MKBusinessListener listener) {
        // Same parameters as getGroupBuyStatus, sent by POST to the GROUP_BUY endpoint.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        paramMap.put("group_buy_uid", groupBuyUid);
        paramMap.put("sku_uid", skuUid);

        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.GROUP_BUY, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // As with secondKill, only the base response is parsed, and the outcome is decided
                // solely by the code.
                MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
