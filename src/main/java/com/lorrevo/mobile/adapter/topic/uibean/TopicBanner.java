package com.lorrevo.mobile.adapter.topic.uibean;

import java.io.Serializable;

/**
 * Serializable so banner lists can be held inside the serializable LorrevoHotBean.
 */
public interface TopicBanner extends Serializable {

    String getBannerTitle();

    String getBannerImg();

    String getBannerUrl();

}
