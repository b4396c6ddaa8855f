/*
 * Gson model for one article resource entry: its own id, the id of the article it belongs to, a
 * URL, a type and a video URL.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

public class BAArticleGraphModel {
    public int id;

    @SerializedName("article_id")
    public int articleId;

    public String url;

    public int type;

    @SerializedName("video_url")
    public String videoUrl;

}
