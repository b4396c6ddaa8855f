/*
 * Serializable pair of a special-topic image URL and its goods list, with plain getters and
 * setters; the setter stores the list reference as given.
 */
package com.lorrevo.mobile.adapter.topic.uibean;

import java.io.Serializable;
import java.util.List;

public class BrandSpecial implements Serializable {

    private String specialImg; //专题图片URL

    List<TopicGoods> goods;

    public String getSpecialImg() {
        return specialImg;
    }

    public List<TopicGoods> getGoods() {
        return goods;
    }

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public void setGoods(List<TopicGoods> goods) {
        this.goods = goods;
    }
}
