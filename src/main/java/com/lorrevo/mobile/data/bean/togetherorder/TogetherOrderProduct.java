/*
 * Holds one product of a together-order activity as eleven private fields, each with a getter and
 * none with a setter. Values therefore get in only from outside the class's own methods, such as
 * by field-level deserialization.
 */
package com.lorrevo.mobile.data.bean.togetherorder;

import java.io.Serializable;

/**
 * One product of a "buy together" (together order) activity.
 */
public class TogetherOrderProduct implements Serializable {

    private String item_uid;
    private String item_short_name;
    private String sale_point;
    private String radix_content;
    private String activity_brief;
    private String gift_brief;
    private String trade_type_name;
    private String corner_icon_url;
    private String over_image_url;
    /**
     * This is a primitive, so a missing value reads as 0 rather than null, unlike the String
     * fields.
     */
    private int item_status;
    private long min_price;

    public String getItem_uid() {
        return item_uid;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public String getSale_point() {
        return sale_point;
    }

    public String getRadix_content() {
        return radix_content;
    }

    public String getActivity_brief() {
        return activity_brief;
    }

    public String getGift_brief() {
        return gift_brief;
    }

    public String getTrade_type_name() {
        return trade_type_name;
    }

    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    public String getOver_image_url() {
        return over_image_url;
    }

    public int getItem_status() {
        return item_status;
    }

    /**
     * The value is returned exactly as stored; no unit or scale conversion happens here.
     */
    public long getMin_price() {
        return min_price;
    }
}
