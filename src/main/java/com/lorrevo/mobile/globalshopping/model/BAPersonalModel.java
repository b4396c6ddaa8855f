/*
 * Gson model for a personal page, pairing the user with their article data.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BAPersonalModel {
    public BAArticleDataModel articles;

    public BAUserModel user;

    public static class BAArticleDataModel {
        @SerializedName("article_resource")
        public List<BAArticleGraphModel> resource;

        public List<ArticleDetailModel> data;

        /**
         * Returns the id of the last resource entry, else that of the last detail, else the value
         * passed in. For example, an empty resource list and data ids 7 and 12 give 12.
         */
        public int getLastId(int lastId) {
            if (resource != null && !resource.isEmpty()) {
                lastId = resource.get(resource.size() - 1).id;
            } else if (data != null && !data.isEmpty()) {
                lastId = data.get(data.size() - 1).id;
            }
            return lastId;
        }
    }

}
