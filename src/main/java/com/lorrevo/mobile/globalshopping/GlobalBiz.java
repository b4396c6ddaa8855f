/*
 * Wraps four write requests (follow and unfollow a buyer, like and unlike an article). Each is
 * built as a DataJobInfo with one id parameter and request method 2, parsed into a result model,
 * and handed to the shared DataJobScheduler, which reports back through the caller's callback. The
 * class holds no state and only exposes static calls plus shared constants for paging and like
 * status.
 */
package com.lorrevo.mobile.globalshopping;

import com.brilelia.lib.business.base.MKUrl;
import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;
import com.lorrevo.mobile.globalshopping.model.BAUserFollowModel;

public class GlobalBiz {

    /**
     * 每页数量
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Cursor value meaning "start from the first page". It is also passed as the reply id when a
     * comment answers no one, where it fails the positive-id check.
     */
    public static final int NO_CURSOR = -1;
    public static final int STATUS_LIKED = 1;
    public static final int STATUS_UNLIKED = 0;

    public static final int DEFAULT_LIMIT = 5;

    /**
     * Private so the class is used only through its static members.
     */
    private GlobalBiz() {

    }

    public static void followBa(long baId, DataCallback<BAUserFollowModel> callback) {
        DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.FOLLOW_BA)
                .addParam("author_id", baId)
                .setClazz(BAUserFollowModel.class)
                .setMethod(2)
                .build();
        DataJobScheduler.getInstance().schedule(jobInfo, callback);
    }

    public static void unfollowBa(long baId, DataCallback<BAUserFollowModel> callback) {
        DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.UNFOLLOW_BA)
                .addParam("author_id", baId)
                .setClazz(BAUserFollowModel.class)
                .setMethod(2)
                .build();
        DataJobScheduler.getInstance().schedule(jobInfo, callback);
    }

    public static void likeArticle(long articleId, DataCallback<ArticleLikeModel> callback) {
        DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.LIKE_ARTICLE)
                .addParam("id", articleId)
                .setClazz(ArticleLikeModel.class)
                .setMethod(2)
                .build();
        DataJobScheduler.getInstance().schedule(jobInfo, callback);
    }

    public static void unlikeArticle(long articleId, DataCallback<ArticleLikeModel> callback) {
        DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.UNLIKE_ARTICLE)
                .addParam("id", articleId)
                .setClazz(ArticleLikeModel.class)
                .setMethod(2)
                .build();
        DataJobScheduler.getInstance().schedule(jobInfo, callback);
    }
}
