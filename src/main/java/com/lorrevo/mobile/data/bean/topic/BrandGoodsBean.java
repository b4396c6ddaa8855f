/*
 * Holds one goods item from a brand listing and exposes it to the topic UI through the TopicGoods
 * interface. The interface methods map onto chosen fields: the id is item_uid, the name is the
 * short name, the image is the value read from over_image_url, and the price is min_price rendered
 * as a two-decimal string. Most other fields have plain snake_case getters and setters.
 */
package com.lorrevo.mobile.data.bean.topic;

import com.google.gson.annotations.SerializedName;

public class BrandGoodsBean implements com.lorrevo.mobile.adapter.topic.uibean.TopicGoods {

    /**
     * Returned unchanged by getPromotions, and stays null when the JSON has no promotions key.
     */
    private String[] promotions;
    private String item_uid;
    private String item_id;
    private String item_brief;
    private String seller_id;
    private String category_id;
    private int item_type;
    private long sale_begin;
    private long sale_end;
    private int sale_min_num;
    /**
     * Gson fills this from the over_image_url key, so a JSON image_url key is not mapped here;
     * getGoodsImg and getImage_url both return it.
     */
    @SerializedName("over_image_url")
    private String image_url;
    /**
     * Has an interface getter but no setter, so only deserialization sets it.
     */
    private String corner_icon_url;
    private String radix_content;
    private long sale_remain_time;
    private int status;
    private int trade_type;
    private String item_long_name;
    private String item_short_name;
    private String sale_point;
    private long min_market_price;
    private long max_market_price;
    /**
     * In hundredths, since getPrice divides it by 100; max_price and both market prices are not
     * read by any interface method.
     */
    private long min_price;
    private long max_price;

    @Override
    public String[] getPromotions() {
        return promotions;
    }

    /**
     * Interface alias of getSale_point; both read sale_point.
     */
    @Override
    public String getSalePoint() {
        return sale_point;
    }

    public void setPromotions(String[] promotions) {
        this.promotions = promotions;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_brief() {
        return item_brief;
    }

    public void setItem_brief(String item_brief) {
        this.item_brief = item_brief;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public long getSale_begin() {
        return sale_begin;
    }

    public void setSale_begin(long sale_begin) {
        this.sale_begin = sale_begin;
    }

    public long getSale_end() {
        return sale_end;
    }

    public void setSale_end(long sale_end) {
        this.sale_end = sale_end;
    }

    public int getSale_min_num() {
        return sale_min_num;
    }

    public void setSale_min_num(int sale_min_num) {
        this.sale_min_num = sale_min_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public long getSale_remain_time() {
        return sale_remain_time;
    }

    public void setSale_remain_time(long sale_remain_time) {
        this.sale_remain_time = sale_remain_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public String getItem_long_name() {
        return item_long_name;
    }

    public void setItem_long_name(String item_long_name) {
        this.item_long_name = item_long_name;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public void setItem_short_name(String item_short_name) {
        this.item_short_name = item_short_name;
    }

    public String getSale_point() {
        return sale_point;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    public long getMin_market_price() {
        return min_market_price;
    }

    public void setMin_market_price(long min_market_price) {
        this.min_market_price = min_market_price;
    }

    public long getMax_market_price() {
        return max_market_price;
    }

    public void setMax_market_price(long max_market_price) {
        this.max_market_price = max_market_price;
    }

    public long getMin_price() {
        return min_price;
    }

    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public long getMax_price() {
        return max_price;
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }

    /**
     * The UI id is item_uid, not item_id, although both fields exist.
     */
    @Override
    public String getId() {
        return item_uid;
    }

    /**
     * The display name is the short name; item_long_name is not used by the interface.
     */
    @Override
    public String getName() {
        return item_short_name;
    }

    /**
     * Divides min_price by 100 as a float and formats two decimals: 12345 gives 123.45 and 5 gives
     * 0.05. String.format without a locale uses the default one, so the separator can be a comma.
     */
    @Override
    public String getPrice() {
        return String.format("%.2f", (float) min_price / 100);
    }

    @Override
    public String getGoodsImg() {
        return image_url;
    }

    @Override
    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    @Override
    public String getTrade_type_name() {
        return trade_type_name;
    }

    public void setTrade_type_name(String trade_type_name) {
        this.trade_type_name = trade_type_name;
    }

    /**
     * Declared below its accessors; field order does not affect how Gson maps it.
     */
    private String trade_type_name;

    @Override
    public String getRadix_content() {
        return radix_content;
    }

    public void setRadix_content(String radix_content) {
        this.radix_content = radix_content;
    }

}
