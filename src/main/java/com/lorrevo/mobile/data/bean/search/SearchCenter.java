/*
 * Static search helpers. Each network method starts from the common parameter map, adds only the
 * filters the caller supplied, signs the map, sends it, parses the JSON into a response model and
 * reports through MKBusinessListener: onSuccess when the code equals SUCCESS, onFail with the
 * parsed response otherwise, and onError on a transport error. The no-argument getSearchHot is the
 * exception: it stores the hot words on the application object and posts a HotWordEvent. Search
 * history is kept on the device as one JSON string under HISTORY_KEYWORD, newest first and capped
 * at MAX_COUNT; it is read, updated and cleared through that shared key.
 */
package com.lorrevo.mobile.data.bean.search;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyApi;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyBrandResponse;
import com.lorrevo.mobile.data.event.HotWordEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class SearchCenter {

    /**
     * Storage key read by getSearchHistory, rewritten by addSearchHistory and blanked by
     * deleleHistory.
     */
    private static final String HISTORY_KEYWORD = "history_keyword";
    /**
     * History cap that addSearchHistory enforces after inserting a new keyword.
     */
    public static final int MAX_COUNT = 10;

    /**
     * 搜索商品
     *
     * @param keyword     关键字
     * @param categoryIds 商品类别ID：多个以逗号分割
     * @param brandIds    品牌ID：多个以逗号分割
     * @param stock       仓库code
     */
    @SuppressWarnings("unchecked")
    public static void getSearchProduct(String keyword, String categoryIds, String brandIds, String stock, String tradType, String activityId,
                                        String minPrice, String maxPrice, int promotion, int sort, int offset, int count, final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();

        // Blank filters are left out of the request entirely rather than sent as empty values.
        if (Utils.isNotEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        if (Utils.isNotEmpty(categoryIds)) {
            params.put("categorys", categoryIds);
        }

        if (Utils.isNotEmpty(activityId)) {
            params.put("activity_id", activityId);
        }

        if (Utils.isNotEmpty(brandIds)) {
            params.put("brands", brandIds);
        }

        if (Utils.isNotEmpty(minPrice)) {
            params.put("min_price", minPrice);
        }

        if (Utils.isNotEmpty(maxPrice)) {
            params.put("max_price", maxPrice);
        }
        if (!TextUtils.isEmpty(stock)) {
            params.put("stock_code", stock);
        }
        if (!TextUtils.isEmpty(tradType)) {
            params.put("trade_type", tradType);
        }
        // Promotion and sort are always sent, even at zero; for example promotion 0 is sent as
        // "0".
        params.put("promotions", String.valueOf(promotion));
        params.put("price_sort", String.valueOf(sort));

        // Paging window: offset 20 with count 10 asks for the third page of ten results.
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        // The signature covers every parameter already in the map, so any parameter added after
        // this line would not be part of the signed input.
        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);
        MKNetworkWrap.getInstance().post(MKUrl.WOSUN_SEARCH_ITEM, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ClassifyApi response = ClassifyApi.parseModel(jsonObject.toString(), ClassifyApi.class);

                // A non-success code still passes the parsed response to onFail, so the caller can
                // read the server's code and message.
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

    /**
     * 搜商品联想接口
     */
    public static void getSearchSuggest(String keyword, String tradType, String stock, final MKBusinessListener listener) {

        HashMap<String, String> params = ApiUtils.getCommonParams();

        // The word is put in unconditionally, unlike keyword in getSearchProduct, which is left
        // out when empty.
        params.put("word", keyword);
        if (!TextUtils.isEmpty(tradType)) {
            params.put("trade_type", tradType);
        }
        if (!TextUtils.isEmpty(stock)) {
            params.put("stock_code", stock);
        }
        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().post(MKUrl.WOSUN_SEARCH_SUGGEST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SearchKeywordResponse response = SearchKeywordResponse.parseModel(jsonObject.toString(), SearchKeywordResponse.class);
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

    /**
     * 热搜
     */
    public static void getSearchHot() {
        Map<String, String> params = ApiUtils.getCommonParams();
        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);
        // Hot words come from a GET request, while product search and suggestions use POST.
        MKNetworkWrap.getInstance().get(MKUrl.HOT_SEARCH_WORD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SearchKeywordResponse response = SearchKeywordResponse.parseModel(jsonObject.toString(), SearchKeywordResponse.class);
                // Only a success response with non-null data updates the shared hot-word field;
                // failures and errors leave its previous value in place and notify no one.
                if (Utils.isNotNull(response) && TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    if (Utils.isNotNull(response) && Utils.isNotNull(response.getData())) {
                        // The value is assigned before the event is posted, so subscribers that
                        // read hotSearchData when the event arrives see the new words.
                        BaseApplication.getInstance().hotSearchData = response.getData();
                        Bus.getBus().post(new HotWordEvent());
                    }
                }
            }

            // Transport errors are ignored on purpose in this variant, because it has no listener
            // to report to.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * 热搜
     */
    public static void getSearchHot(String tradType, String stock, final MKBusinessListener listener) {
        // Same endpoint as the no-argument overload, narrowed by trade type and stock, but it
        // reports through the listener and does not touch hotSearchData.
        HashMap<String, String> params = ApiUtils.getCommonParams();

        if (!TextUtils.isEmpty(tradType)) {
            params.put("trade_type", tradType);
        }
        if (!TextUtils.isEmpty(stock)) {
            params.put("stock_code", stock);
        }

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);
        MKNetworkWrap.getInstance().get(MKUrl.HOT_SEARCH_WORD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SearchKeywordResponse response = SearchKeywordResponse.parseModel(jsonObject.toString(), SearchKeywordResponse.class);
                // A null parse result fails this check and reaches onFail as null.
                if (Utils.isNotNull(response) && MKResponseCode.SUCCESS.equals(response.getCode())) {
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
     * 历史搜索
     */
    public static void getSearchHistory(MKBusinessListener listener) {
        String keywordStr = MKStorage.getStringValue(HISTORY_KEYWORD, null);
        // A missing key or the empty string written by deleleHistory both lead to onError, which
        // here means there is no history, not a network problem.
        if (Utils.isNotEmpty(keywordStr)) {
            SearchKeywordResponse response = JSONUtil.parseModel(keywordStr, SearchKeywordResponse.class);
            if (Utils.isNotNull(response)) {
                listener.onSuccess(response);
            } else {
                // Stored text that does not parse into a response is reported as onFail with no
                // payload.
                listener.onFail(null);
            }
        } else {
            listener.onError();
        }
    }

    /**
     * 添加历史搜索
     */
    public static synchronized void addSearchHistory(String keyword) {
        // The method is synchronized on the class, so two concurrent adds cannot each read the old
        // string and overwrite each other's update.
        SearchKeywordResponse response;
        String keywordStr = MKStorage.getStringValue(HISTORY_KEYWORD, null);
        if (Utils.isNotEmpty(keywordStr)) {
            response = JSONUtil.parseModel(keywordStr, SearchKeywordResponse.class);
        } else {
            // With no stored history yet, an empty structure is built so the insert below has a
            // list to work on.
            response = new SearchKeywordResponse();
            SearchKeywordResponse.SearchHotData data = new SearchKeywordResponse.SearchHotData();
            data.setWord_list(new ArrayList<String>());

            response.setData(data);
        }

        if (Utils.isNotNull(response)) {
            ArrayList<String> keywordList = response.getData().getWord_list();
            if (Utils.hasElements(keywordList)) {
                // Removes the first earlier occurrence of the keyword, so repeating a search moves
                // it to the front instead of listing it twice.
                for (int i = 0; i < keywordList.size(); i++) {
                    if (keywordList.get(i).equals(keyword)) {
                        keywordList.remove(i);
                        break;
                    }
                }
            }
            keywordList.add(0, keyword);
            // Worked case: with 10 stored words and a new keyword, the list grows to 11 and index
            // 10, the oldest word, is dropped; a keyword that was already stored goes 10 to 9 to
            // 10, and nothing is dropped.
            if (keywordList.size() > MAX_COUNT) {
                keywordList.remove(MAX_COUNT);
            }
            // The whole response object is serialized back under the same key, replacing the
            // previous string.
            MKStorage.setStringValue(HISTORY_KEYWORD, JSONUtil.objectToJson(response));
        }
    }

    /**
     * 清空历史搜索
     */
    public static void deleleHistory() {
        // Writes an empty string rather than removing the key; getSearchHistory treats that as no
        // history.
        MKStorage.setStringValue(HISTORY_KEYWORD, "");
    }

    /**
     * 获取过滤器品牌分类列表
     */
    public static void getCategroyFilterList(String keyword, String queryCategoryId, String activityId, final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();

        if (Utils.isNotEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        if (Utils.isNotEmpty(queryCategoryId)) {
            // This request sends one category as category_id, whereas product search sends
            // comma-separated IDs as categorys.
            params.put("category_id", queryCategoryId);
        }

        if (Utils.isNotEmpty(activityId)) {
            params.put("activity_id", activityId);
        }

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().post(MKUrl.WOSUN_FILTER_ITEM, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Filter results are parsed into ClassifyBrandResponse and dispatched with the
                // same success, fail and error rules as the other requests.
                ClassifyBrandResponse response = ClassifyBrandResponse.parseModel(jsonObject.toString(), ClassifyBrandResponse.class);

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
