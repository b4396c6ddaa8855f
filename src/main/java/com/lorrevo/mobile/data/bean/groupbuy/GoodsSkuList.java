/*
 * Describes one SKU of an item: its ids and codes, three prices, a stock count and a list of
 * property entries. Each field has a setter and a getter that store and return it unchanged. The
 * nested GoodsPropertyList gives the shape of one list entry, a name and value pair with a sort
 * number. Nothing here picks which price applies, checks stock or orders the entries.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;
import java.util.List;

/**
 * 商品SKU信息
 */
public class GoodsSkuList implements Serializable {

    private String sku_uid;  //SKUID
    private String sku_code; //商品SKU编码
    private String item_uid;  //商品ID
    private String bar_code;     //商品条形码
    /**
     * market_price, promotion_price and wireless_price are three separate ints with no fractional
     * part. No rule here relates them, and each reads 0 if never set.
     */
    private int market_price;       //市场价
    private int promotion_price;    //特卖价
    private int wireless_price;     //无线价
    /**
     * Nothing clamps stock_num, so it may be 0 or negative if it is sent that way.
     */
    private int stock_num;         //库存量
    /**
     * The getter returns this same list object, not a copy, so changes made through it show here.
     * The field is null if never set.
     */
    private List<GoodsPropertyList> sku_property_list;  //SKU属性

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public void setPromotion_price(int promotion_price) {
        this.promotion_price = promotion_price;
    }

    public void setWireless_price(int wireless_price) {
        this.wireless_price = wireless_price;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public void setSku_property_list(List<GoodsPropertyList> sku_property_list) {
        this.sku_property_list = sku_property_list;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public String getSku_code() {
        return sku_code;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public String getBar_code() {
        return bar_code;
    }

    public int getMarket_price() {
        return market_price;
    }

    public int getPromotion_price() {
        return promotion_price;
    }

    public int getWireless_price() {
        return wireless_price;
    }

    public int getStock_num() {
        return stock_num;
    }

    public List<GoodsPropertyList> getSku_property_list() {
        return sku_property_list;
    }

    //sku属性信息
    private class GoodsPropertyList implements Serializable {
        /**
         * One name and value pair of an SKU, identified by its own sku_property_uid.
         */
        private String sku_property_uid; //属性ID
        private String name;  //属性名称
        private String value;  //属性值
        /**
         * sort is only stored, and nothing here reorders the list by it, so callers must sort by
         * it themselves.
         */
        private int sort;      //排序值


        public void setSku_property_uid(String sku_property_uid) {
            this.sku_property_uid = sku_property_uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getSku_property_uid() {
            return sku_property_uid;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getSort() {
            return sort;
        }
    }
}
