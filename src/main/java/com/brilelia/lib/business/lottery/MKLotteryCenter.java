/*
 * Sends lottery-related requests to the server and hands typed results back through an
 * MKBusinessListener. Every method follows the same steps: take the common parameter map from
 * ApiUtils, add its own fields, add api_sign computed over that map, then issue the request
 * through the shared MKNetworkWrap instance. On a network success the JSON text is parsed into a
 * response class and routed to onSuccess when its code equals MKResponseCode.SUCCESS, and to
 * onFail otherwise. A network error goes to onError with no response object. The class keeps no
 * state, so calls are independent of each other.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;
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

public class MKLotteryCenter {

    /**
     * Fetches one page of lottery history filtered by lifecycle; lifecycle, offset and count are
     * sent unchanged as decimal strings, with no range checks, so zero or negative values reach
     * the server as given.
     */
    public static void getLotteryHistory(int lifecycle, int offset, int count, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();

        params.put("lifecycle", String.valueOf(lifecycle));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        // The signature is taken over the map as filled so far, so any parameter added after this
        // line would not be covered by it; new fields belong above.
        params.put("api_sign", ApiUtils.getApiSign(params));

        // Issued as a GET; the anonymous listener below turns the raw JSON reply into a typed
        // response before the caller's listener sees it.
        MKNetworkWrap.getInstance().get(MKUrl.LOTTERY_HISTORY, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole reply is converted back to text and parsed into MKLotteryHistoryResp;
                // calling equals on SUCCESS rather than on the parsed code means a missing code
                // routes to onFail instead of throwing.
                MKLotteryHistoryResp lotteryHistoryResp = MKLotteryHistoryResp.parseModel(response.toString(), MKLotteryHistoryResp.class);
                if(MKResponseCode.SUCCESS.equals(lotteryHistoryResp.getCode())){
                    listener.onSuccess(lotteryHistoryResp);
                } else{
                    listener.onFail(lotteryHistoryResp);
                }
            }

            @Override
            public void onError() {
                // Transport failure: no response body exists here, so the caller's listener is
                // told only that an error happened.
                listener.onError();
            }
        });
    }

    /**
     * Deletes several history entries in one request; the uid list is serialized by JSONUtil into
     * a single string under crowd_funding_uid_list, so the signature covers the whole list as one
     * value.
     */
    public static void deleteLotteryHistories(List<String> uids, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("crowd_funding_uid_list", JSONUtil.objectToJson(uids));
        params.put("api_sign", ApiUtils.getApiSign(params));

        // The only POST in this class; every other method here uses GET.
        MKNetworkWrap.getInstance().post(MKUrl.DELETE_LOTTERY_HISTORY, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply is parsed only as MKBaseResponse, so the listener receives the base
                // type rather than a more specific response class.
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if(MKResponseCode.SUCCESS.equals(baseResponse.getCode())){
                    listener.onSuccess(baseResponse);
                } else{
                    listener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Pages through participation records of one lottery keyed by crowd_funding_uid; a null uid is
     * put into the map unchecked.
     */
    public static void getLotteryUserRecordList(String crowd_funding_uid, int offset, int count, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();

        params.put("crowd_funding_uid", crowd_funding_uid);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_LOTTERY_USER_RECORD_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLotteryUserRecordListResp lotteryUserRecordListResp = MKLotteryUserRecordListResp.parseModel(response.toString(), MKLotteryUserRecordListResp.class);
                if(MKResponseCode.SUCCESS.equals(lotteryUserRecordListResp.getCode())){
                    listener.onSuccess(lotteryUserRecordListResp);
                } else{
                    listener.onFail(lotteryUserRecordListResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Asks for the current status of one lottery; only the uid is sent, with no offset or count.
     */
    public static void refreshLotteryStatus(String crowd_funding_uid, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("crowd_funding_uid", crowd_funding_uid);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.REFRESH_LOTTERY_STATUS, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Success and failure both deliver the parsed MKLotteryRefreshStatusResp, so
                // onFail callers can still read its code.
                MKLotteryRefreshStatusResp refreshStatusResp = MKLotteryRefreshStatusResp.parseModel(response.toString(), MKLotteryRefreshStatusResp.class);
                if(MKResponseCode.SUCCESS.equals(refreshStatusResp.getCode())){
                    listener.onSuccess(refreshStatusResp);
                } else{
                    listener.onFail(refreshStatusResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * The item_uid argument is sent under the key sku_uid, so callers must pass the value that key
     * expects; replies reuse MKLotteryHistoryResp, the same type getLotteryHistory returns.
     */
    public static void getPastLotteryIssueWinnerList(String item_uid, int offset, int count, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("sku_uid", item_uid);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_PAST_LOTTERY_WINNER_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLotteryHistoryResp lotteryHistoryResp = MKLotteryHistoryResp.parseModel(response.toString(), MKLotteryHistoryResp.class);
                if(MKResponseCode.SUCCESS.equals(lotteryHistoryResp.getCode())){
                    listener.onSuccess(lotteryHistoryResp);
                } else{
                    listener.onFail(lotteryHistoryResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Fetches the draw detail for one lottery; the argument is sent under the key
     * crowd_funding_uid.
     */
    public static void getLotteryOpenDetail(String crowd_founding_uid, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("crowd_funding_uid", crowd_founding_uid);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_LOTTERY_OPEN_DETAIL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLotteryOpenDetailResp openDetailResp = MKLotteryOpenDetailResp.parseModel(response.toString(), MKLotteryOpenDetailResp.class);
                if(MKResponseCode.SUCCESS.equals(openDetailResp.getCode())){
                    listener.onSuccess(openDetailResp);
                } else{
                    listener.onFail(openDetailResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * As in getPastLotteryIssueWinnerList, item_uid goes out under sku_uid with offset and count
     * for paging, and the reply is parsed as MKLotteryCommentListResp.
     */
    public static void getLotteryCommentList(String item_uid, int offset, int count, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("sku_uid", item_uid);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_LOTTERY_COMMENT_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLotteryCommentListResp commentListResp = MKLotteryCommentListResp.parseModel(response.toString(), MKLotteryCommentListResp.class);
                if(MKResponseCode.SUCCESS.equals(commentListResp.getCode())){
                    listener.onSuccess(commentListResp);
                } else{
                    listener.onFail(commentListResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Pages through MKLotteryUserCodeListResp entries for one lottery, keyed by crowd_funding_uid,
     * with offset and count passed as decimal strings.
     */
    public static void getUserCodeList(String crowd_founding_uid, int offset, int count, final MKBusinessListener listener){
        HashMap<String, String> params = ApiUtils.getCommonParams();

        params.put("crowd_funding_uid", crowd_founding_uid);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_LOTTERY_USER_CODE_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLotteryUserCodeListResp userCodeListResp = MKLotteryUserCodeListResp.parseModel(response.toString(), MKLotteryUserCodeListResp.class);
                // Same routing as the other methods: a code equal to SUCCESS goes to onSuccess,
                // and any other or missing code goes to onFail with the parsed object.
                if(MKResponseCode.SUCCESS.equals(userCodeListResp.getCode())){
                    listener.onSuccess(userCodeListResp);
                } else{
                    listener.onFail(userCodeListResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
