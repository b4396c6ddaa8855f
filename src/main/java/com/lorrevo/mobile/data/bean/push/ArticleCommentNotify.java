package com.lorrevo.mobile.data.bean.push;

import java.io.Serializable;

/**
 * The push that tells of a new comment on one of the user's articles.
 */
public class ArticleCommentNotify implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
