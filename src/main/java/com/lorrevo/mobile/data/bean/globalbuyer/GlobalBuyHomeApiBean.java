/*
 * Response wrapper for a home feed: Gson fills the data field from the JSON key data with a
 * GlobalBuyHomeDataBean, which bundles lists of BADetail entries, ArticleBean articles and
 * GlobalTopicBean topics.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import com.google.gson.annotations.SerializedName;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;

import java.io.Serializable;
import java.util.List;

public class GlobalBuyHomeApiBean extends MKBaseResponse implements Serializable {
    /**
     * Overrides MKBaseResponse.getData with the narrower return type GlobalBuyHomeDataBean, so
     * callers get the typed payload without a cast; it stays null when the JSON has no data key.
     */
    @Override
    public GlobalBuyHomeDataBean getData() {
        return data;
    }

    public void setData(GlobalBuyHomeDataBean data) {
        this.data = data;
    }

    @SerializedName(value = "data")
    private GlobalBuyHomeDataBean data;

    public static class GlobalBuyHomeDataBean implements Serializable {
        /**
         * baInfo holds the whole ba_list array as a List of BADetail.
         */
        @SerializedName(value = "ba_list")
        private List<BADetail> baInfo;
        @SerializedName(value = "article_list")
        private List<ArticleBean> articleList;
        @SerializedName(value = "topic_list")
        private List<GlobalTopicBean> topicList;

        public List<GlobalTopicBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<GlobalTopicBean> topicList) {
            this.topicList = topicList;
        }

        public List<BADetail> getBaInfo() {
            return baInfo;
        }

        public void setBaInfo(List<BADetail> baInfo) {
            this.baInfo = baInfo;
        }

        public List<ArticleBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleBean> articleList) {
            this.articleList = articleList;
        }
    }
}
