package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The buyers' suggestions shown under an item: articles, each with a title, a picture and the
 * link it opens.
 */
public class GroupBuySuggestion implements Serializable {

    private ArrayList<Article> articles;

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
    }

    public static class Article implements Serializable {
        private String article_uid;
        private String title;
        private String image_url;
        private String link_url;

        public String getArticle_uid() {
            return article_uid;
        }

        public void setArticle_uid(String article_uid) {
            this.article_uid = article_uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
