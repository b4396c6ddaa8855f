/*
 * Carries one article as Gson maps it from JSON: type codes, title, video and photo links, HTML
 * body text, like and comment counts, a like status, the publisher as a BADetail, a list of
 * GlobalBuyMessageBean comments, linked goods and GlobalTopicBean topics. Apart from plain
 * accessors, the only logic is getFormatContent, which parses the HTML body into a Spanned on
 * first use and caches it in a transient field. The nested ArticleGoodsBean describes each linked
 * goods entry.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;

import java.io.Serializable;
import java.util.List;

public class ArticleBean implements Serializable {
    @SerializedName(value = "article_type")
    private int articleType;
    @SerializedName(value = "publisher_type")
    private int publisherType;

    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "video_cover_url")
    private String videoCoverUrl;
    @SerializedName(value = "video_url")
    private String videoUrl;
    private String id;
    private List<String> photos;
    private String content;
    @SerializedName(value = "like_count")
    private int likeCount;
    @SerializedName(value = "comment_count")
    private int commentCount;
    @SerializedName(value = "like_status")
    private int likeStatus;

    /**
     * The ba_user_dto object is read into baInfo, the same BADetail type that the home response
     * uses for its ba_list entries.
     */
    @SerializedName(value = "ba_user_dto")
    private BADetail baInfo;
    @SerializedName(value = "comment_list")
    private List<GlobalBuyMessageBean> commentList;
    /**
     * item has no annotation either, so it maps to the JSON key item; each entry is an
     * ArticleGoodsBean.
     */
    private List<ArticleGoodsBean> item;
    @SerializedName(value = "ba_article_topics")
    private List<GlobalTopicBean> topicList;


    /**
     * Cache for getFormatContent. Being transient keeps it out of Java serialization and, by
     * default, out of Gson, so a deserialized or restored article starts with null here and
     * rebuilds it on demand.
     */
    private transient Spanned formatContent;

    public List<GlobalTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<GlobalTopicBean> topicList) {
        this.topicList = topicList;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public List<GlobalBuyMessageBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<GlobalBuyMessageBean> commentList) {
        this.commentList = commentList;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses content with Html.fromHtml only when no value is cached and content is non-empty,
     * then returns the cached Spanned. Null or empty content yields null and is checked again on
     * the next call, so content set later is still picked up; once a value is cached, a later
     * setContent does not change what this returns.
     */
    public Spanned getFormatContent() {
        if (formatContent == null && !TextUtils.isEmpty(content)) {
            formatContent = Html.fromHtml(content);
        }
        return formatContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public BADetail getBaInfo() {
        return baInfo;
    }

    public void setBaInfo(BADetail baInfo) {
        this.baInfo = baInfo;
    }

    public List<ArticleGoodsBean> getItem() {
        return item;
    }

    public void setItem(List<ArticleGoodsBean> item) {
        this.item = item;
    }

    /**
     * One goods entry in an article's item list. minPrice and maxPrice are long values kept
     * exactly as sent in min_price and max_price; the class neither converts them nor checks that
     * minPrice is at most maxPrice.
     */
    public static class ArticleGoodsBean implements Serializable {
        @SerializedName(value = "item_uid")
        private String itemUid;
        @SerializedName(value = "item_short_name")
        private String itemShortName;
        /**
         * status is linked to the JSON key of the same name by field name; its codes are not
         * interpreted in this class.
         */
        private int status;
        @SerializedName(value = "min_price")
        private long minPrice;
        @SerializedName(value = "max_price")
        private long maxPrice;
        @SerializedName(value = "item_pic_url")
        private String itemPicUrl;
        @SerializedName(value = "video_id")
        private String videoId;
        /**
         * stock_num is kept as an int with no check against zero or negative values.
         */
        @SerializedName(value = "stock_num")
        private int stockNum;

        public String getItemUid() {
            return itemUid;
        }

        public void setItemUid(String itemUid) {
            this.itemUid = itemUid;
        }

        public String getItemShortName() {
            return itemShortName;
        }

        public void setItemShortName(String itemShortName) {
            this.itemShortName = itemShortName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(long minPrice) {
            this.minPrice = minPrice;
        }

        public long getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(long maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getItemPicUrl() {
            return itemPicUrl;
        }

        public void setItemPicUrl(String itemPicUrl) {
            this.itemPicUrl = itemPicUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
    }
}
