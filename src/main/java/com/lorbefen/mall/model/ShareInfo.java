/*
 * Plain holder for share title, content, URL and image URL, with a readable toString.
 */
package com.lorbefen.mall.model;

public class ShareInfo {
    private String title;
    private String content;
    private String url;
    private String imageUrl;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Example: title A, content B and other fields unset give "title: A content: B url: null
     * imageUrl: null".
     */
    @Override
    public String toString() {
        return "title: " + title + " content: " + content + " url: " + url + " imageUrl: " + imageUrl;
    }
}
