/*
 * Describes one SKU of an item: its ids and codes, the three price kinds also found on MKItem,
 * stock, frozen stock and sold counts, an image and its property array. MKItem holds these as
 * item_sku_list, and MKItemExtraInfo keeps one as deposit. Each field has a getter and setter that
 * store and return values as given, with no range checks.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemSku implements Serializable {

    /**
     * 货品ID
     */
    private String sku_uid;
    /**
     * 商品ID
     */
    private String item_uid;
    /**
     * skuCODE
     */
    private String sku_code;
    /**
     * 条形码
     */
    private String bar_code;
    /**
     * 商家编码
     */
    private String material_code;
    /**
     * 市面零售指导价
     */
    private long market_price;
    /**
     * 促销价
     */
    private long promotion_price;
    /**
     * 手机价
     */
    private long wireless_price;
    /**
     * 库存数量
     */
    private long stock_num;
    /**
     * 已售数量
     */
    private int sold_num;
    /**
     * sku属性
     */
    private MKItemSkuProperty[] sku_property_list;

    private String image_url;
    /**
     * 冻结的库存数量
     */
    private long frozen_stock_num;

    /**
     * Kept apart from stock_num; no method here subtracts one from the other, so any
     * available-stock figure is worked out outside this class.
     */
    public long getFrozen_stock_num() {
        return frozen_stock_num;
    }

    public void setFrozen_stock_num(long frozen_stock_num) {
        this.frozen_stock_num = frozen_stock_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(String material_code) {
        this.material_code = material_code;
    }

    public long getMarket_price() {
        return market_price;
    }

    public void setMarket_price(long market_price) {
        this.market_price = market_price;
    }

    public long getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(long promotion_price) {
        this.promotion_price = promotion_price;
    }

    public long getWireless_price() {
        return wireless_price;
    }

    public void setWireless_price(long wireless_price) {
        this.wireless_price = wireless_price;
    }

    public long getStock_num() {
        return stock_num;
    }

    /**
     * Takes an int, which Java widens to the long field; passing 5 stores 5L.
     */
    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    /**
     * sold_num is an int while stock_num is a long; the two are stored independently and never
     * summed or checked against each other.
     */
    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    /**
     * Returns the stored array itself, so editing its elements changes this SKU; null comes back
     * when no properties were set.
     */
    public MKItemSkuProperty[] getSku_property_list() {
        return sku_property_list;
    }

    public void setSku_property_list(MKItemSkuProperty[] sku_property_list) {
        this.sku_property_list = sku_property_list;
    }

}
