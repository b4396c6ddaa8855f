/*
 * Gson model for a topic's article list, which Gson reads from the data key.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicArticlesModel {
    @SerializedName("data")
    public List<ArticleDetailModel> articleList;

    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        return articleList == null ? true : articleList.isEmpty();
    }



    public int getLastId(int lastId) {
        // Returns the id of the last article, or the passed value when there are no articles.
        if (articleList != null && !articleList.isEmpty()) {
            lastId = articleList.get(articleList.size() - 1).id;
        }
        return lastId;
    }


}
