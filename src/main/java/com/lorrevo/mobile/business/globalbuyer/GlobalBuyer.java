/*
 * Wraps the global buyer server endpoints as static calls. Each call builds a parameter map, runs
 * it through unsignedParams and then signParams, and sends it as a GET or POST on the shared
 * MKNetworkWrap instance. Each request gets an anonymous NetworkListener: onSuccess parses the
 * JSON into a response bean and passes it to dispatchResult, and onError calls dispatchError, so
 * callers see outcomes only through their MKBusinessListener. The article list, follow and like
 * calls first check connectivity and return false without sending anything. The other calls return
 * nothing and send without that check.
 */
package com.lorrevo.mobile.business.globalbuyer;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleListApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyHomeApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageApiBean;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeResultBean;
import com.lorrevo.mobile.utils.NetworkUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 全球买手接口
 */
public class GlobalBuyer extends BaseBusiness {
    /**
     * 
     * 获取全球买手文章列表
     * 
     * @param lastIndexId
     *            上次数据接口返回的last_index_id，用于用户在翻页时确定开始加载从哪一行数据开始
     * @param pageSize
     *            每页几行
     * @param countryCode
     *            国家码
     * @param follow
     *            是否关注
     * @param baUserId
     *            BA的用户id
     */
    public static boolean getArticleList(String lastIndexId, int pageSize, String countryCode, boolean follow,
            String baUserId, MKBusinessListener listener) {
        // Delegates with articleType fixed at 1, so callers that pick no article type send
        // article_type "1".
        return getArticleList(lastIndexId, pageSize, countryCode, follow, baUserId, 1, listener);
    }

    /**
     * Builds the list query from a paging cursor and optional filters. It returns false and sends
     * nothing when the network is unavailable, and the listener is then never called.
     */
    public static boolean getArticleList(String lastIndexId, int pageSize, String countryCode, boolean follow,
            String baUserId, int articleType, MKBusinessListener listener) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()))
            return false;

        // lastIndexId is passed to buildParams as given, even if null or empty. pageSize and
        // articleType are sent as decimal strings, for example 20 becomes "20".
        Map<String, String> params = buildParams("last_index_id", lastIndexId, "page_size", String.valueOf(pageSize),
                "article_type", String.valueOf(articleType));
        // The follow key is sent as "1" only when the flag is true; false leaves the key out
        // rather than sending "0".
        if (follow) {
            params.put("follow", "1");
        }
        // TextUtils.isEmpty is true for both null and "", so an unset BA user id or country code
        // leaves its key out of the request.
        if (!TextUtils.isEmpty(baUserId)) {
            params.put("ba_user_id", baUserId);
        }

        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        // Every request in this class calls unsignedParams before signParams, after all optional
        // keys are added. Any key put into the map after these calls would not be there when
        // signParams runs.
        unsignedParams(params);
        signParams(params);

        // The outcome arrives through this listener, not through the method's return value.
        MKNetworkWrap.getInstance().get(MKUrl.ARTICLE_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The JSON object is turned back into a string and parsed into the bean, which
                // dispatchResult then hands to the listener.
                ArticleListApiBean response = ArticleListApiBean.parseModel(result.toString(),
                        ArticleListApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });

        // True only means the request was handed to the network wrapper; it says nothing about
        // whether the server call succeeded.
        return true;
    }

    /**
     * 关注或取消关注BA
     */
    public static boolean followBa(boolean follow, String authorId, MKBusinessListener listener) {
        // Same connectivity guard as the article list: false means no request was made and the
        // listener will not hear back.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()))
            return false;

        Map<String, String> params = buildParams("author_id", authorId);
        unsignedParams(params);
        signParams(params);

        // follow picks FOLLOW_BA or UNFOLLOW_BA. Both send the same single author_id parameter and
        // parse the reply into QuickAskLikeApiBean.
        MKNetworkWrap.getInstance().post(follow ? MKUrl.FOLLOW_BA : MKUrl.UNFOLLOW_BA, params,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                                QuickAskLikeApiBean.class);
                        dispatchResult(response, listener);
                    }

                    @Override
                    public void onError() {
                        dispatchError(listener);
                    }
                });

        return true;
    }

    /**
     * 点赞或取消点赞
     */
    public static boolean likeArticle(boolean like, String articleId, MKBusinessListener listener) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()))
            return false;

        // The article id goes under the key "id" here, unlike the article_id key the comment calls
        // use.
        Map<String, String> params = buildParams("id", articleId);
        unsignedParams(params);
        signParams(params);

        // like picks LIKE_ARTICLE or UNLIKE_ARTICLE with identical parameters, so toggling only
        // changes the endpoint.
        MKNetworkWrap.getInstance().post(like ? MKUrl.LIKE_ARTICLE : MKUrl.UNLIKE_ARTICLE, params,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                                QuickAskLikeApiBean.class);
                        dispatchResult(response, listener);
                    }

                    @Override
                    public void onError() {
                        dispatchError(listener);
                    }
                });

        return true;
    }

    /**
     * 全球买手 通知列表滚屏加载
     */
    public static void getGlobalMsgList(String beginId, int pageSize, MKBusinessListener listener) {
        // Pages by cursor, with beginId marking where the next batch starts. Unlike the boolean
        // methods, there is no connectivity check, so the request is always handed to the wrapper.
        Map<String, String> params = buildParams("begin_id", beginId, "page_size", String.valueOf(pageSize));
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_MSG_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                GlobalBuyMessageApiBean response = GlobalBuyMessageApiBean.parseModel(result.toString(),
                        GlobalBuyMessageApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 根据文章id获取评论列表
     */
    public static void getGlobalCommentList(String beginId, int pageSize, String articleId, MKBusinessListener listener) {
        // Comments are scoped by article_id and paged by the same begin_id cursor. The reply is
        // parsed into the same GlobalBuyMessageApiBean used for the message list.
        Map<String, String> params = buildParams("article_id", articleId, "begin_id", beginId, "page_size",
                String.valueOf(pageSize));
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_COMMENT_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                GlobalBuyMessageApiBean response = GlobalBuyMessageApiBean.parseModel(result.toString(),
                        GlobalBuyMessageApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 提交文章评论
     */
    public static void doArticleComment(String articleId, String commentContent, String toCommentId,
            MKBusinessListener listener) {
        Map<String, String> params = buildParams("article_id", articleId, "comment_content", commentContent);
        // to_comment_id is added only when non-empty. Otherwise the request carries just the
        // article id and the comment text.
        if (!TextUtils.isEmpty(toCommentId)) {
            params.put("to_comment_id", toCommentId);
        }
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().post(MKUrl.ARTICLE_DO_COMMENT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                        QuickAskLikeApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 删除文章评论
     */
    public static void deleteArticleComment(String commentId, MKBusinessListener listener) {
        // The only request-specific parameter is comment_id. The reply uses the same
        // QuickAskLikeApiBean as the like and follow calls.
        Map<String, String> params = buildParams("comment_id", commentId);
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().post(MKUrl.ARTICLE_DELETE_COMMENT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                        QuickAskLikeApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 获取全球买手消息数量
     */
    public static void getGlobalBuyMessageCount(MKBusinessListener listener) {
        // Builds no request-specific parameters; the empty map goes straight to unsignedParams and
        // signParams.
        Map<String, String> params = buildParams();
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GET_GLOBAL_BUY_MESSAGE_COUNT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                        QuickAskLikeApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 获取全球买手文章更新动态，data.is_update 作为结果返回
     */
    public static void getGlobalArticleNotice(long lastArticleTime, final MKBusinessListener listener) {
        // lastArticleTime is sent as its decimal long value, unchanged; no unit conversion happens
        // here.
        Map<String, String> params = buildParams("last_article_time", String.valueOf(lastArticleTime));
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_ARTICLE_NOTICE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                QuickAskLikeApiBean response = QuickAskLikeApiBean.parseModel(result.toString(),
                        QuickAskLikeApiBean.class);
                // Starts at 0 so a failed lookup reports "no update". getJSONObject throws if
                // "data" is missing or is not an object; that exception is caught and logged, and
                // the value stays 0. optInt returns 0 when is_update is absent or not a number.
                // For {"data":{"is_update":1}} the result is 1.
                int likeResult = 0;
                try {
                    JSONObject dataObject = result.getJSONObject("data");
                    likeResult = dataObject.optInt("is_update");
                } catch (Exception e) {
                    Log.info(GlobalBuyer.class.getSimpleName(), "获取全球买手文章更新动态接口数据解析出错");
                }
                // Replaces any parsed data with a fresh QuickAskLikeResultBean holding only the
                // extracted flag. The listener therefore reads is_update through
                // getData().getResult().
                response.setData(new QuickAskLikeResultBean());
                response.getData().setResult(likeResult);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 获取话题列表
     */
    public static void getTopicList(int pageIndex, int pageSize, MKBusinessListener listener) {
        // Pages by page number and size rather than a cursor id. For example, pageIndex 2 with
        // pageSize 10 is sent as "2" and "10".
        Map<String, String> params = buildParams("page_index", String.valueOf(pageIndex), "page_size",
                String.valueOf(pageSize));
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GET_TOPIC_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                GlobalBuyHomeApiBean response = GlobalBuyHomeApiBean.parseModel(result.toString(),
                        GlobalBuyHomeApiBean.class);
                dispatchResult(response, listener);

            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 获取全球买手首页数据
     */
    public static void getGlobalBuyHomePage(MKBusinessListener listener) {
        // The home page request sends no request-specific parameters.
        Map<String, String> params = buildParams();
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_BUY_HOME_PAGE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The reply is parsed with GlobalBuyHomeApiBean.class as the target type, the same
                // bean type the topic list uses.
                GlobalBuyHomeApiBean response = GlobalBuyMessageApiBean.parseModel(result.toString(),
                        GlobalBuyHomeApiBean.class);
                dispatchResult(response, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }
}
