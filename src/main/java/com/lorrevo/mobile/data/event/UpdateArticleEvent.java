/*
 * Immutable event that names an article by id and carries its like count, like status and comment
 * count; all four fields are final and are set once.
 */
package com.lorrevo.mobile.data.event;

public class UpdateArticleEvent {
    public final String articleId;
    public final int likeCount;
    public final int likeStatus;
    public final int commentCount;


    public UpdateArticleEvent(String articleId, int likeCount, int likeStatus, int commentCount){
        this.articleId = articleId;
        this.likeCount = likeCount;
        this.likeStatus = likeStatus;
        this.commentCount = commentCount;
    }
}
