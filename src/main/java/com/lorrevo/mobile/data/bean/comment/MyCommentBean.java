package com.lorrevo.mobile.data.bean.comment;

import java.io.Serializable;

/**
 * One review the signed-in user wrote: the sku it is about, the text, its pictures and the shop's
 * reply.
 */
public class MyCommentBean implements Serializable {

    private String item_uid;
    private String sku_name;
    private String sku_spec;
    private String sku_img_url;
    private String sku_reviews;
    private String review_img_urls;
    private long reviews_time;
    private String reply;

    public String getItem_uid() {
        return item_uid;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_spec() {
        return sku_spec;
    }

    public String getSku_img_url() {
        return sku_img_url;
    }

    public String getSku_reviews() {
        return sku_reviews;
    }

    public String getReview_img_urls() {
        return review_img_urls;
    }

    public long getReviews_time() {
        return reviews_time;
    }

    public String getReply() {
        return reply;
    }
}
