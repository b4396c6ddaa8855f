package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * One bullet comment shown over the product page: its text and the sender's picture.
 */
public class DanMu implements Serializable {

    private String title;
    private String content;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }
}
