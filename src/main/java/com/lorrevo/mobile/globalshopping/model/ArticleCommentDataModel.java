/*
 * Gson target for a page of comments: a count, plus the comments read from the comment_list key.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleCommentDataModel {
    public int count;

    @SerializedName("comment_list")
    public List<ArticleCommentModel> commentList;
}
