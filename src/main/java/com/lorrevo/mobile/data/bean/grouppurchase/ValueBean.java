package com.lorrevo.mobile.data.bean.grouppurchase;

/**
 * The "image" component of the group-buy page: one picture and the link it opens.
 */
public class ValueBean {

    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
