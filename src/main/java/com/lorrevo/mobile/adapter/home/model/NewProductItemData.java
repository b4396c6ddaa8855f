/*
 * Carries one product's display data as read from the home data, exposed through getters.
 * view_type is the only field with a setter, so code that builds a row can mark an entry after
 * parsing.
 */
package com.lorrevo.mobile.adapter.home.model;

import java.io.Serializable;

/**
 * A product in the home product rows. view_type 1 marks the "more" tile that a row adds at its
 * end; prices are in cents; is_group "0" or empty is a normal product, else a group-buy one.
 */
public class NewProductItemData implements Serializable {

    private int view_type;
    private String item_uid;
    private String item_short_name;
    private String sale_point;
    private String image_url;
    private String item_head_img;
    private String corner_icon_url;
    private String[] promotions;
    /**
     * min_price and promotion_price are longs. The market and original promotion prices stay
     * strings, so they must be parsed before any arithmetic.
     */
    private long min_price;
    private String max_market_price;
    private String is_group;
    private long promotion_price;
    private String origin_promotion_price;
    /**
     * The number of people a group-buy needs; it only matters when is_group marks a group product.
     */
    private int group_person_num;
    /**
     * Height and colour are strings, like the other rows' style values, so a reader parses them
     * before use.
     */
    private String height;
    private String bgColor;

    public int getView_type() {
        return view_type;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public String getSale_point() {
        return sale_point;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getItem_head_img() {
        return item_head_img;
    }

    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    public String[] getPromotions() {
        return promotions;
    }

    public long getMin_price() {
        return min_price;
    }

    public String getMax_market_price() {
        return max_market_price;
    }

    public String getIs_group() {
        return is_group;
    }

    public long getPromotion_price() {
        return promotion_price;
    }

    public String getOrigin_promotion_price() {
        return origin_promotion_price;
    }

    public int getGroup_person_num() {
        return group_person_num;
    }

    public String getHeight() {
        return height;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * The only setter; it lets a row turn an entry it adds into the "more" tile (view_type 1).
     */
    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
