/*
 * Maps the article list reply with Gson. The outer data key fills an ArticleListDataBean, whose
 * own data key fills the article list and whose last_index_id key fills the paging cursor.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import com.google.gson.annotations.SerializedName;
import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the article list (ARTICLE_LIST): one page of articles and the last_index_id to send
 * for the next page.
 */
public class ArticleListApiBean extends MKBaseResponse implements Serializable {
    @SerializedName(value = "data")
    private ArticleListDataBean data;

    @Override
    public ArticleListDataBean getData() {
        return data;
    }

    public void setData(ArticleListDataBean data) {
        this.data = data;
    }

    public static class ArticleListDataBean implements Serializable {
        /**
         * Ties the camel-case field to the snake-case JSON key; without it Gson would look for a
         * lastIndexId key and leave the field null.
         */
        @SerializedName(value = "last_index_id")
        private String lastIndexId;
        /**
         * The list sits under a second data key, so the JSON nests data inside data.
         */
        @SerializedName(value = "data")
        private List<ArticleBean> data;

        public String getLastIndexId() {
            return lastIndexId;
        }

        public void setLastIndexId(String lastIndexId) {
            this.lastIndexId = lastIndexId;
        }

        public List<ArticleBean> getData() {
            return data;
        }

        public void setData(List<ArticleBean> data) {
            this.data = data;
        }
    }
}
