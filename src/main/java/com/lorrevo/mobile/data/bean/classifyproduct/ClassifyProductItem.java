/*
 * Holds one product entry from a category listing: identifiers, names and text, sale window and
 * quantity limits, status codes, prices, icons and promotion strings. Each accessor reads or
 * writes its field directly with no checks, so numbers default to 0 and strings and the list to
 * null until set. It is Serializable without a declared serialVersionUID. Adding, removing or
 * retyping a field therefore changes the default UID and breaks reading data written before the
 * change.
 */
package com.lorrevo.mobile.data.bean.classifyproduct;

import java.io.Serializable;
import java.util.List;

public class ClassifyProductItem implements Serializable {

    /**
     * Two identifiers exist side by side, item_uid as a String and item_id as a long, and nothing
     * here keeps them consistent.
     */
    private String item_uid;

    private long item_id;

    private String item_brief;

    private long seller_id;

    private long category_id;

    private int item_type;

    private String over_image_url;

    /**
     * sale_begin and sale_end are plain longs. No setter checks that begin comes before end, and
     * this class does not fix their unit.
     */
    private long sale_begin;

    private long sale_end;

    /**
     * Quantity bounds; the setters accept a minimum above the maximum, and negative values too.
     */
    private int sale_min_num;

    private int sale_max_num;

    /**
     * status, item_type and trade_type are raw ints. trade_type_name is a separate string that
     * nothing here derives from trade_type.
     */
    private int status;

    private int trade_type;

    private String item_long_name;

    private String item_short_name;

    private String sale_point;

    /**
     * Market and regular prices are longs, unlike the app and vip prices below, which are strings;
     * comparing the two kinds requires parsing first.
     */
    private long min_market_price;

    private long max_market_price;

    private long min_price;

    private long max_price;

    private String corner_icon_url;

    private String radix_content;   //商品详情

    private String gift_brief;

    /**
     * Stored as strings, so an empty or non-numeric value is kept as it is and must be handled by
     * whatever code parses it.
     */
    private String min_app_price;
    private String max_app_price;

    private String min_vip_price;
    private String max_vip_price;

    private String trade_type_name;

    /**
     * Declared as List, which is not itself Serializable. Serializing an item throws
     * NotSerializableException if the list instance stored here cannot be serialized.
     */
    private List<String> promotions;


    /**
     * Keeps the caller's list reference, so later changes to that list show up in this item.
     */
    public void setPromotions(List<String> promotions) {
        this.promotions = promotions;
    }

    public List<String> getPromotions() {
        return promotions;
    }

    public String getRadix_content() {
        return radix_content;
    }

    public void setRadix_content(String radix_content) {
        this.radix_content = radix_content;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setItem_brief(String item_brief) {
        this.item_brief = item_brief;
    }

    public void setSeller_id(long seller_id) {
        this.seller_id = seller_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setOver_image_url(String over_image_url) {
        this.over_image_url = over_image_url;
    }

    public void setSale_begin(long sale_begin) {
        this.sale_begin = sale_begin;
    }

    public void setSale_end(long sale_end) {
        this.sale_end = sale_end;
    }

    public void setSale_min_num(int sale_min_num) {
        this.sale_min_num = sale_min_num;
    }

    public void setSale_max_num(int sale_max_num) {
        this.sale_max_num = sale_max_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public void setItem_long_name(String item_long_name) {
        this.item_long_name = item_long_name;
    }

    public void setItem_short_name(String item_short_name) {
        this.item_short_name = item_short_name;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    /**
     * No setter checks that a minimum price stays at or below its maximum.
     */
    public void setMin_market_price(long min_market_price) {
        this.min_market_price = min_market_price;
    }

    public void setMax_market_price(long max_market_price) {
        this.max_market_price = max_market_price;
    }

    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }

    public void setCorner_icon_url(String corner_icon_url) {
        this.corner_icon_url = corner_icon_url;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public long getItem_id() {
        return item_id;
    }

    public String getItem_brief() {
        return item_brief;
    }

    public long getSeller_id() {
        return seller_id;
    }

    public long getCategory_id() {
        return category_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getOver_image_url() {
        return over_image_url;
    }

    public long getSale_begin() {
        return sale_begin;
    }

    public long getSale_end() {
        return sale_end;
    }

    public int getSale_min_num() {
        return sale_min_num;
    }

    public int getSale_max_num() {
        return sale_max_num;
    }

    public int getStatus() {
        return status;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public String getItem_long_name() {
        return item_long_name;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public String getSale_point() {
        return sale_point;
    }

    public long getMin_market_price() {
        return min_market_price;
    }

    public long getMax_market_price() {
        return max_market_price;
    }

    public long getMin_price() {
        return min_price;
    }

    public long getMax_price() {
        return max_price;
    }

    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    public String getGift_brief() {
        return gift_brief;
    }

    public void setGift_brief(String gift_brief) {
        this.gift_brief = gift_brief;
    }

    public String getMin_app_price() {
        return min_app_price;
    }

    public void setMin_app_price(String min_app_price) {
        this.min_app_price = min_app_price;
    }

    public String getMax_app_price() {
        return max_app_price;
    }

    public void setMax_app_price(String max_app_price) {
        this.max_app_price = max_app_price;
    }

    public String getMin_vip_price() {
        return min_vip_price;
    }

    public void setMin_vip_price(String min_vip_price) {
        this.min_vip_price = min_vip_price;
    }

    public String getMax_vip_price() {
        return max_vip_price;
    }

    public void setMax_vip_price(String max_vip_price) {
        this.max_vip_price = max_vip_price;
    }

    public String getTrade_type_name() {
        return trade_type_name;
    }

    public void setTrade_type_name(String trade_type_name) {
        this.trade_type_name = trade_type_name;
    }
}
