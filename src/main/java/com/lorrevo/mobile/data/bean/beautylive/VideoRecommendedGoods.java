/*
 * Describes one recommended product shown with a live video: picture, id, short name, status,
 * promotion labels and a price range. Prices are stored as whole numbers and handed out as text
 * with two decimals.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import java.io.Serializable;

/**
 * description: 直播推荐商品实体
 */
public class VideoRecommendedGoods  implements Serializable{
    private String item_pic_url;
    private String item_uid;
    private String item_short_name;
    private int status;
    /**
     * Raw integer amounts; the getters show them divided by 100.
     */
    private long min_price;
    private long max_price;
    private String[] promotions;

    public String[] getPromotions() {
        return promotions;
    }

    public void setPromotions(String[] promotions) {
        this.promotions = promotions;
    }

    public String getItem_pic_url() {
        return item_pic_url;
    }

    public void setItem_pic_url(String item_pic_url) {
        this.item_pic_url = item_pic_url;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public void setItem_short_name(String item_short_name) {
        this.item_short_name = item_short_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Formats the stored amount divided by 100 as text with two decimals in the default locale:
     * 12990 gives "129.90", 5 gives "0.05", 0 gives "0.00". The setter takes the raw long, so get
     * and set use different types.
     */
    public String getMin_price() {
        return String.format("%.2f", min_price / 100f);
    }

    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return String.format("%.2f", max_price / 100f);
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }
}
