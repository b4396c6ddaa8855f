package com.lorrevo.mobile.business.beautylive;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.business.BaseBusiness;

import java.util.HashMap;
import java.util.Map;

/**
 * Beauty Live Video get BA .
 */
public class BeautyLive extends BaseBusiness {
	/**
	 * Puts the common API params (the ones buildParams starts from) into the map.
	 */
	private static void addCommonParams(Map<String, String> map) {
		map.putAll(ApiUtils.getCommonParams());
	}

	/**
	 * Paging values are sent as decimal strings, e.g. page 2 of size 20 becomes page_index "2" and
	 * page_size "20". Every request in this class adds common params and then sign params last,
	 * after all request-specific keys are in the map.
	 */
	public static void getBaList(int pageIndex, int pageSize, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("page_index", String.valueOf(pageIndex), "page_size",
				String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_LIST, map, new BeautyLive$1(listener));
	}

	public static void getBaHistory(int pageIndex, int pageSize, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("page_index", String.valueOf(pageIndex), "page_size",
				String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_HISTORY, map, new BeautyLive$2(listener));
	}

	/**
	 * anonymity goes out as the string "true" or "false"; the other values are passed through as
	 * given.
	 */
	public static void postComment(String videoId, String comment, String score, boolean anonymity,
			final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId, "comment", comment, "score", score,
				"anonymity", String.valueOf(anonymity));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.DO_COMMENT, map, new BeautyLive$3(listener));
	}

	public static void getSimilarBa(String baUserId, int count, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId, "count", String.valueOf(count));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.GET_SIMILAR_BA, map, new BeautyLive$4(listener));
	}

	public static void getBaDetail(String baUserId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_DETAIL, map, new BeautyLive$5(listener));
	}

	public static void getBaDetailComments(String baUserId, int pageIndex, int pageSize,
			final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId, "page_index", String.valueOf(pageIndex),
				"page_size", String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_DETAIL_COMMENTS, map, new BeautyLive$6(listener));
	}

	public static void finishVideo(String videoId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_FINISH, map, new BeautyLive$7(listener));

	}

	public static void rejectVideo(String videoId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_REJECT, map, new BeautyLive$8(listener));

	}

	/**
	 * There is no listener: BeautyLive$9 ignores both success and error, so the caller never
	 * learns the outcome.
	 */
	public static void bindVideoChannel(String videoId, String channelId) {
		Map<String, String> map = buildParams("video_id", videoId, "channel_id", channelId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.BIND_VIDEO_CHANEL, map, new BeautyLive$9());

	}

	public static void startVideo(String baUserId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_START, map, new BeautyLive$10(listener));

	}
    /**
     * Null or empty arguments are left out of the request. Longitude and latitude are sent only as
     * a pair, so one without the other sends neither.
     */
    public static void getBaInfoInHomePage(String count, String brandId, String longitude, String latitude, final MKBusinessListener listener) {
        Map<String, String> map = buildParams();
        if(!TextUtils.isEmpty(count)){
            map.put("count",count);
        }
        if(!TextUtils.isEmpty(brandId)) {
            map.put("brand_id", brandId);
        }
        if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
            map.put("longitude", longitude);
            map.put("latitude",latitude);
        }
        addCommonParams(map);
        signParams(map);
        MKNetworkWrap.getInstance().get(MKUrl.GET_BA_INFO_IN_HOME_PAGE, map, new BeautyLive$11(listener));
    }
    /**
     * Goes to Umeng analytics, not through MKNetworkWrap, so no common or sign params are added.
     * Both attribute keys contain a space.
     */
    public static void reportBaStatistics(Context context,String event,String baId,String baName){
        HashMap<String, String> attributes = new HashMap<>(2);
        attributes.put("ba id",baId);
        attributes.put("ba name", baName);
        MobclickAgent.onEvent(context,event, attributes);
    }
}
