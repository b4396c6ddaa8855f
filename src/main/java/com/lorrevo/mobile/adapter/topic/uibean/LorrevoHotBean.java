/*
 * Serializable holder for banner, brand and goods lists, with plain getters and setters that store
 * the references as given. The wildcard bounds accept lists of any implementing types, and those
 * interfaces themselves extend Serializable.
 */
package com.lorrevo.mobile.adapter.topic.uibean;

import java.io.Serializable;
import java.util.List;

public class LorrevoHotBean implements Serializable {

    List<? extends TopicBanner> mBanner;
    List<? extends TopicBrand> mBrand;
    List<? extends TopicGoods> mGoods;

    public List<? extends TopicBanner> getBanner() {
        return mBanner;
    }

    public List<? extends TopicBrand> getBrand() {
        return mBrand;
    }

    public List<? extends TopicGoods> getGoods() {
        return mGoods;
    }

    public void setBanner(List<? extends TopicBanner> mBanner) {
        this.mBanner = mBanner;
    }

    public void setBrand(List<? extends TopicBrand> mBrand) {
        this.mBrand = mBrand;
    }

    public void setGoods(List<? extends TopicGoods> mGoods) {
        this.mGoods = mGoods;
    }

}
