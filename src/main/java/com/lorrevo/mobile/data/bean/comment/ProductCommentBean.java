/*
 * Holds one product review, read-only: the reviewer's nick name and picture, the time, the text,
 * the shop's reply and the review's images.
 */
package com.lorrevo.mobile.data.bean.comment;

import java.io.Serializable;

/**
 * One review of a product as the product page shows it.
 */
public class ProductCommentBean implements Serializable {

    private String nick_name;
    private String user_img_url;
    private long reviews_time;
    private String sku_reviews;
    private String reply;
    /**
     * All of a review's images come in this one String, not in a list.
     */
    private String review_img_urls;

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public long getReviews_time() {
        return reviews_time;
    }

    public String getSku_reviews() {
        return sku_reviews;
    }

    public String getReply() {
        return reply;
    }

    public String getReview_img_urls() {
        return review_img_urls;
    }
}
