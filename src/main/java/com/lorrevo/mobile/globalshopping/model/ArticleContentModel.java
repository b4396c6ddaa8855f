/*
 * Gson result for an article page: the article detail plus its comment data.
 */
package com.lorrevo.mobile.globalshopping.model;

public class ArticleContentModel {
    public ArticleDetailModel article;
    public ArticleCommentDataModel comment;

    public boolean isError() {
        // A response with no article counts as an error, whatever comment holds.
        return article == null;
    }

    public boolean isEmpty() {
        return true;
    }
}
