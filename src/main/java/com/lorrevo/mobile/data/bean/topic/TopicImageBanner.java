/*
 * Adapts one image banner to TopicBanner: each getter returns its own field unchanged, so an unset
 * title, image URL or link comes back null.
 */
package com.lorrevo.mobile.data.bean.topic;

import com.lorrevo.mobile.adapter.topic.uibean.TopicBanner;

/**
 * One banner of an "image_banner" topic component.
 */
public class TopicImageBanner implements TopicBanner {

    private String title;
    private String imgUrl;
    private String link;

    @Override
    public String getBannerTitle() {
        return title;
    }

    @Override
    public String getBannerImg() {
        return imgUrl;
    }

    @Override
    public String getBannerUrl() {
        return link;
    }
}
