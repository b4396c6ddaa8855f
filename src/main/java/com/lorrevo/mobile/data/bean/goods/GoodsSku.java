/*
 * Describes a product's sku choices in two parts. sku_spec_list gives each spec and its values.
 * sku_map maps a string key to a GoodsSkuStock, which holds the stock code, count and a list of
 * GoodsSkuPrice entries. smallClone copies a stock's single-value fields into a new object with an
 * empty price list, so a caller can fill in a subset of prices without touching the original.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The skus of a product: its specs (e.g. colour, size) with their values, and the stock and
 * prices of each sku keyed by its spec value combination.
 */
public class GoodsSku implements Serializable {

    private List<GoodsSkuSpec> sku_spec_list;
    /**
     * The key string is not built in this class; a lookup only hits if the caller forms the key
     * exactly as the map's keys are spelled.
     */
    private Map<String, GoodsSkuStock> sku_map;

    public List<GoodsSkuSpec> getSku_spec_list() {
        return sku_spec_list;
    }

    public Map<String, GoodsSkuStock> getSku_map() {
        return sku_map;
    }

    /**
     * One spec with an int id, a display name and its list of values.
     */
    public static class GoodsSkuSpec implements Serializable {

        private int id;
        private String name;
        private List<GoodsSkuSpecValue> values;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GoodsSkuSpecValue> getValues() {
            return values;
        }

        public void setValues(List<GoodsSkuSpecValue> values) {
            this.values = values;
        }
    }

    public static class GoodsSkuSpecValue implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Keeps both id and sku_id as strings, unlike the int ids of specs and values.
     */
    public static class GoodsSkuStock implements Serializable {

        private String id;
        private String sku_id;
        private String stock_code;
        private int stock_num;
        private List<GoodsSkuPrice> sku_price_list;

        public String getId() {
            return id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getStock_code() {
            return stock_code;
        }

        public int getStock_num() {
            return stock_num;
        }

        public List<GoodsSkuPrice> getSku_price_list() {
            return sku_price_list;
        }

        /**
         * A copy of this stock with an empty price list, to be filled with some of its prices.
         */
        public GoodsSkuStock smallClone() {
            // A new object, so prices added to the clone leave this stock's sku_price_list
            // unchanged.
            GoodsSkuStock clone = new GoodsSkuStock();
            // The strings are shared, not copied; that is harmless because Java strings cannot
            // change.
            clone.id = id;
            clone.sku_id = sku_id;
            clone.stock_code = stock_code;
            clone.stock_num = stock_num;
            // An empty ArrayList rather than null, so callers can add prices to it at once.
            clone.sku_price_list = new ArrayList<>();
            return clone;
        }
    }

    /**
     * The price of a sku for a pack size (radix); prices are in fen.
     */
    public static class GoodsSkuPrice implements Serializable {

        private String name;
        /**
         * A long, like the prices below.
         */
        private long radix;
        /**
         * Prices are longs in fen: 2990 is 29.90 yuan, so divide by 100 only when showing them.
         */
        private long crush_price;
        private long promotion_price;
        private long vip_price;
        private long mark_price;
        /**
         * These three names are camel case, unlike the snake-case fields above; a parser that
         * matches names exactly fills them only from keys spelled the same way.
         */
        private int saleMinNum;
        private int saleMaxNum;
        private int stockNum;

        public String getName() {
            return name;
        }

        public long getRadix() {
            return radix;
        }

        public long getCrush_price() {
            return crush_price;
        }

        public long getPromotion_price() {
            return promotion_price;
        }

        public long getVip_price() {
            return vip_price;
        }

        public long getMark_price() {
            return mark_price;
        }

        public int getSaleMinNum() {
            return saleMinNum;
        }

        public int getSaleMaxNum() {
            return saleMaxNum;
        }

        public int getStockNum() {
            return stockNum;
        }
    }
}
