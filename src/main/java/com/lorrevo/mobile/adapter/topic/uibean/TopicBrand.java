package com.lorrevo.mobile.adapter.topic.uibean;

import java.io.Serializable;

/**
 * Serializable so brand lists can be held inside the serializable LorrevoHotBean.
 */
public interface TopicBrand extends Serializable {

    String getBrandId();

    String getBrandImg();

    String getBrandCover();

    String getBrandUrl();

    String getBrandDesc();

    String getName();
    String getBrandColor();
}
