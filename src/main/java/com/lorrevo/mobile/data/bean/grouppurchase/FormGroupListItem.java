/*
 * One group purchase entry from the form_group_list array of FormGroupListRespons, filled
 * reflectively when getFormGroupList parses the whole reply. The snake_case fields carry no
 * annotations, so under Gson's default naming each one binds to the key of exactly its name, and
 * renaming a field breaks that binding. Keys missing from the JSON leave numeric fields at 0 and
 * object or string fields null.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

public class FormGroupListItem {

    /**
     * Nested object with its own fields; null when the entry has no form_group_property key.
     */
    private FormGroupProperty form_group_property;
    private String item_name;
    private String item_uid;
    private String item_url;
    /**
     * Prices are held as long, and each current price has an origin_ counterpart in its own field,
     * so both values survive parsing side by side.
     */
    private long market_price;
    private long origin_market_price;
    private long promotion_price;
    private String corner_icon_url;
    private String sale_point;
    /**
     * A plain int, so an absent key and an explicit 0 cannot be told apart after parsing.
     */
    private int rest_num;
    private long origin_promotion_price;
    private int origin_item_status;
    private String sku_uid;

    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    public void setCorner_icon_url(String corner_icon_url) {
        this.corner_icon_url = corner_icon_url;
    }

    public long getOrigin_promotion_price() {
        return origin_promotion_price;
    }

    public void setOrigin_promotion_price(long origin_promotion_price) {
        this.origin_promotion_price = origin_promotion_price;
    }

    public String getSale_point() {
        return sale_point;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    public FormGroupProperty getForm_group_property() {
        return form_group_property;
    }

    public void setForm_group_property(FormGroupProperty form_group_property) {
        this.form_group_property = form_group_property;
    }

    public int getRest_num() {
        return rest_num;
    }

    public void setRest_num(int rest_num) {
        this.rest_num = rest_num;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public long getMarket_price() {
        return market_price;
    }

    public void setMarket_price(long market_price) {
        this.market_price = market_price;
    }

    public long getOrigin_market_price() {
        return origin_market_price;
    }

    public void setOrigin_market_price(long origin_market_price) {
        this.origin_market_price = origin_market_price;
    }

    public long getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(long promotion_price) {
        this.promotion_price = promotion_price;
    }

    public int getOrigin_item_status() {
        return origin_item_status;
    }

    public void setOrigin_item_status(int origin_item_status) {
        this.origin_item_status = origin_item_status;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }
}
