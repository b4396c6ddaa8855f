/*
 * Sends the beauty-advisor and video requests. Each public request method builds a parameter map,
 * merges in the common API parameters, signs the map as its last step, and sends a GET or POST
 * through the shared MKNetworkWrap. Each request gets its own nested NetworkListener. On success
 * it parses the response JSON into a request-specific bean type and passes it to the caller's
 * MKBusinessListener through dispatchResult, and on failure it calls dispatchError. Any new
 * parameter must be put into the map before signParams, like the existing ones. reportBaStatistics
 * is the exception: it only records an analytics event.
 */
package com.lorrevo.mobile.business.beautylive;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.beautylive.BACommentApiBean;
import com.lorrevo.mobile.data.bean.beautylive.BADetailApiBean;
import com.lorrevo.mobile.data.bean.beautylive.BAListApiBean;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistoryApiBean;
import com.lorrevo.mobile.data.bean.beautylive.VideoStartApiBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Beauty Live Video get BA .
 */
public class BeautyLive extends BaseBusiness {
	/**
	 * Puts the common API params (the ones buildParams starts from) into the map.
	 */
	private static void addCommonParams(Map<String, String> map) {
		// putAll overwrites any key the request already set with the common value, so
		// request-specific keys that collide with a common key are lost.
		map.putAll(ApiUtils.getCommonParams());
	}

	/**
	 * Page index and size go out as decimal strings, for example 2 and 20 become "2" and "20". No
	 * range check is made here.
	 */
	public static void getBaList(int pageIndex, int pageSize, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("page_index", String.valueOf(pageIndex), "page_size",
				String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_LIST, map, new BaListCallback(listener));
	}

	public static void getBaHistory(int pageIndex, int pageSize, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("page_index", String.valueOf(pageIndex), "page_size",
				String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_HISTORY, map, new BaHistoryCallback(listener));
	}

	/**
	 * anonymity is sent as the text "true" or "false". Score and comment are passed through as
	 * given.
	 */
	public static void postComment(String videoId, String comment, String score, boolean anonymity,
			final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId, "comment", comment, "score", score,
				"anonymity", String.valueOf(anonymity));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.DO_COMMENT, map, new CommentPostCallback(listener));
	}

	/**
	 * The response is parsed into the same BAListApiBean type that getBaList uses, so callers can
	 * treat similar advisors like a list page.
	 */
	public static void getSimilarBa(String baUserId, int count, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId, "count", String.valueOf(count));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.GET_SIMILAR_BA, map, new SimilarBaCallback(listener));
	}

	public static void getBaDetail(String baUserId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_DETAIL, map, new BaDetailCallback(listener));
	}

	public static void getBaDetailComments(String baUserId, int pageIndex, int pageSize,
			final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId, "page_index", String.valueOf(pageIndex),
				"page_size", String.valueOf(pageSize));
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().get(MKUrl.BA_DETAIL_COMMENTS, map, new BaDetailCommentsCallback(listener));
	}

	/**
	 * This is a POST whose reply is parsed only as a plain MKBaseResponse, with no video-specific
	 * bean.
	 */
	public static void finishVideo(String videoId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_FINISH, map, new VideoFinishCallback(listener));

	}

	/**
	 * This mirrors finishVideo with a different endpoint, and its reply is also parsed only as
	 * MKBaseResponse.
	 */
	public static void rejectVideo(String videoId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("video_id", videoId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_REJECT, map, new VideoRejectCallback(listener));

	}

	/**
	 * There is no listener: VideoChannelBindCallback ignores both success and error, so the caller never
	 * learns the outcome.
	 */
	public static void bindVideoChannel(String videoId, String channelId) {
		Map<String, String> map = buildParams("video_id", videoId, "channel_id", channelId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.BIND_VIDEO_CHANEL, map, new VideoChannelBindCallback());

	}

	/**
	 * This is a POST with just the advisor id, and a successful reply is delivered as a
	 * VideoStartApiBean.
	 */
	public static void startVideo(String baUserId, final MKBusinessListener listener) {
		Map<String, String> map = buildParams("ba_user_id", baUserId);
		addCommonParams(map);
		signParams(map);
		MKNetworkWrap.getInstance().post(MKUrl.VIDEO_START, map, new VideoStartCallback(listener));

	}
    /**
     * Every argument is optional. Any argument that is null or empty is left out of the request
     * rather than sent blank.
     */
    public static void getBaInfoInHomePage(String count, String brandId, String longitude, String latitude, final MKBusinessListener listener) {
        Map<String, String> map = buildParams();
        if(!TextUtils.isEmpty(count)){
            map.put("count",count);
        }
        if(!TextUtils.isEmpty(brandId)) {
            map.put("brand_id", brandId);
        }
        // Coordinates are sent only as a pair. For example, longitude "121.5" with an empty
        // latitude sends neither value.
        if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
            map.put("longitude", longitude);
            map.put("latitude",latitude);
        }
        addCommonParams(map);
        signParams(map);
        MKNetworkWrap.getInstance().get(MKUrl.GET_BA_INFO_IN_HOME_PAGE, map, new HomePageBaInfoCallback(listener));
    }
    /**
     * Nothing is sent through MKNetworkWrap here. MobclickAgent records the event with the advisor
     * id and name as its two attributes.
     */
    public static void reportBaStatistics(Context context,String event,String baId,String baName){
        HashMap<String, String> attributes = new HashMap<>(2);
        attributes.put("ba id",baId);
        attributes.put("ba name", baName);
        MobclickAgent.onEvent(context,event, attributes);
    }

	/**
	 * Holds the caller's listener until the reply arrives.
	 */
	static final class BaListCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		BaListCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		/**
		 * Only the listener is passed on, so the caller learns that the request failed but gets no
		 * error detail.
		 */
		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			// The JSONObject is turned back into text because parseModel takes a string and a
			// target class.
			BAListApiBean bean = (BAListApiBean)BAListApiBean.parseModel(jsonObject.toString(), BAListApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	static final class BaHistoryCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		BaHistoryCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			VideoHistoryApiBean bean = (VideoHistoryApiBean)VideoHistoryApiBean.parseModel(jsonObject.toString(), VideoHistoryApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	static final class CommentPostCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		CommentPostCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			MKBaseResponse response = (MKBaseResponse)MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
			BeautyLive.dispatchResult(response, listener);
		}
	}

	/**
	 * Its code matches BaListCallback: a success yields a BAListApiBean.
	 */
	static final class SimilarBaCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		SimilarBaCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			BAListApiBean bean = (BAListApiBean)BAListApiBean.parseModel(jsonObject.toString(), BAListApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	/**
	 * A success is delivered as a BADetailApiBean.
	 */
	static final class BaDetailCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		BaDetailCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			BADetailApiBean bean = (BADetailApiBean)BADetailApiBean.parseModel(jsonObject.toString(), BADetailApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	/**
	 * A success is delivered as a BACommentApiBean, the comment page for one advisor.
	 */
	static final class BaDetailCommentsCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		BaDetailCommentsCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			BACommentApiBean bean = (BACommentApiBean)BACommentApiBean.parseModel(jsonObject.toString(), BACommentApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	static final class VideoFinishCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		VideoFinishCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			// The parsed object is passed on without a cast, so the listener receives it typed
			// only as what parseModel returns.
			BeautyLive.dispatchResult(MKBaseObject.parseModel(jsonObject.toString(), MKBaseResponse.class), listener);
		}
	}

	static final class VideoRejectCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		VideoRejectCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			BeautyLive.dispatchResult(MKBaseObject.parseModel(jsonObject.toString(), MKBaseResponse.class), listener);
		}
	}

	static final class VideoChannelBindCallback
		implements MKNetwork.NetworkListener
	{
		@Override
		public void onError() {}

		@Override
		public void onSuccess(JSONObject jsonObject) {}
	}

	static final class VideoStartCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		VideoStartCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			VideoStartApiBean bean = (VideoStartApiBean)VideoHistoryApiBean.parseModel(jsonObject.toString(), VideoStartApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}

	/**
	 * Home-page advisor info is parsed into BAListApiBean, the same type the list and
	 * similar-advisor callbacks use.
	 */
	static final class HomePageBaInfoCallback
		implements MKNetwork.NetworkListener
	{
		final MKBusinessListener listener;

		HomePageBaInfoCallback(MKBusinessListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onError()
		{
			BeautyLive.dispatchError(listener);
		}

		@Override
		public void onSuccess(JSONObject jsonObject)
		{
			BAListApiBean bean = (BAListApiBean)BAListApiBean.parseModel(jsonObject.toString(), BAListApiBean.class);
			BeautyLive.dispatchResult(bean, listener);
		}
	}
}
