/*
 * Models one cart entry as a serializable bean. Plain getters and setters hold its identity,
 * pricing, quantity and sale window, while a few methods interpret the raw values. isSaleSet and
 * peekIsHigo turn the integer codes item_type and higo_mark into booleans, and getSku_snapshot
 * falls back to the SKU description. Nested CartInfo carries cart totals, and ActivityInfo groups
 * further MKCartItem objects under one activity id, so items can nest. getService_list is the only
 * read that changes state: it creates and keeps an empty list.
 */
package com.brilelia.lib.business.trade.cart;

import android.text.TextUtils;

import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.shared.ItemService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MKCartItem implements Serializable {

    /**
     * 组合购
     */
    private static final int ITEM_TYPE_SALE_SET = 11;

    private String sku_uid;// sku id
    private String item_uid;// 商品id
    private String sku_snapshot;
    private String item_name;// 商品名
    private String icon_url;// 商品icon
    private String seller_id;// sellerID
    private String item_brand_id;
    private String category_id;// 商品类目id
    /**
     * Raw integer code whose default is 0; the only interpretation here is the check against
     * ITEM_TYPE_SALE_SET.
     */
    private int item_type;// 商品类型
    /**
     * All prices are kept as strings, so sums or comparisons need parsing first, and the caller
     * must handle a null or non-numeric value.
     */
    private String wireless_price;// 无线价格
    private String delivery_type;// 运送方式
    /**
     * Quantity starts at 0, and the setter stores any int, including zero or a negative value,
     * without a check.
     */
    private int number;// 数量
    private String promotion_price;// 促销价
    private String item_sku_desc;// sku描述
    private String cart_item_uid;
    private String market_price;// 市场价
    /**
     * Both sale bounds are plain strings, and nothing here parses them or checks that begin comes
     * before end.
     */
    private String sale_end;
    private String sale_begin;

    private CartInfo cart_info;
    private ActivityInfo activity_info;

    private List<ItemService> service_list;
    /**
     * Starts false and is printed by toString.
     */
    private boolean isGift = false;

    /**
     * The edit and selection flags start false and are left out of toString, so they never appear
     * in its output.
     */
    private boolean isEdit = false;
    private boolean isSelected = false;
    /**
     * Only the value 1 makes peekIsHigo return true, so 0, 2 or any other mark counts as not Higo.
     */
    private int higo_mark;

    private int virtual_mark;

    private HigoExtraInfo higo_extra_info;

    public String getItem_sku_desc() {
        return item_sku_desc;
    }

    public void setItem_sku_desc(String item_sku_desc) {
        this.item_sku_desc = item_sku_desc;
    }

    public String getCart_item_uid() {
        return cart_item_uid;
    }

    public void setCart_item_uid(String cart_item_uid) {
        this.cart_item_uid = cart_item_uid;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getItem_brand_id() {
        return item_brand_id;
    }

    public void setItem_brand_id(String item_brand_id) {
        this.item_brand_id = item_brand_id;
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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getWireless_price() {
        return wireless_price;
    }

    public void setWireless_price(String wireless_price) {
        this.wireless_price = wireless_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSale_begin() {
        return sale_begin;
    }

    public void setSale_begin(String sale_begin) {
        this.sale_begin = sale_begin;
    }

    public String getSale_end() {
        return sale_end;
    }

    public void setSale_end(String sale_end) {
        this.sale_end = sale_end;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean isGift) {
        this.isGift = isGift;
    }

    public ActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    // 如果是组合购
    public boolean isSaleSet() {
        // For example, a type of 11 returns true, while 1 or the unset 0 returns false.
        return item_type == ITEM_TYPE_SALE_SET;
    }

    public String getSku_snapshot() {
        // TextUtils.isEmpty treats both null and "" as empty. A snapshot of "" with item_sku_desc
        // "Red / M" therefore returns "Red / M", and if both are empty the description is returned
        // as is, possibly null. toString prints the raw snapshot, not this fallback.
        return TextUtils.isEmpty(sku_snapshot) ? item_sku_desc : sku_snapshot;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSku_snapshot(String sku_snapshot) {
        this.sku_snapshot = sku_snapshot;
    }


    public List<ItemService> getService_list() {
        // The list is created lazily and stored, so anything added to the returned list stays on
        // this item. After setService_list(null), the next call makes a fresh empty list. toString
        // reads the field directly and shows null if this getter was never called.
        if (service_list == null) {
            service_list = new ArrayList<ItemService>();
        }
        return service_list;
    }

    public void setService_list(List<ItemService> service_list) {
        this.service_list = service_list;
    }

    public int getHigo_mark() {
        return higo_mark;
    }

    public void setHigo_mark(int higo_mark) {
        this.higo_mark = higo_mark;
    }

    public HigoExtraInfo getHigo_extra_info() {
        return higo_extra_info;
    }

    public void setHigo_extra_info(HigoExtraInfo higo_extra_info) {
        this.higo_extra_info = higo_extra_info;
    }

    public boolean peekIsHigo() {
        return higo_mark == 1;
    }

    public void setVirtual_mark(int virtual_mark) {
        this.virtual_mark = virtual_mark;
    }

    public int getVirtual_mark() {
        return virtual_mark;
    }

    @Override
    public String toString() {
        // Builds a debug string from the raw fields. activity_info is appended through its own
        // toString, which ActivityInfo does not override, so the nested items are not listed.
        return "MKCartItem{" +
                "cart_item_uid='" + cart_item_uid + '\'' +
                ", sku_uid='" + sku_uid + '\'' +
                ", item_uid='" + item_uid + '\'' +
                ", item_name='" + item_name + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", item_brand_id='" + item_brand_id + '\'' +
                ", category_id='" + category_id + '\'' +
                ", item_type=" + item_type +
                ", icon_url='" + icon_url + '\'' +
                ", delivery_type='" + delivery_type + '\'' +
                ", market_price='" + market_price + '\'' +
                ", promotion_price='" + promotion_price + '\'' +
                ", wireless_price='" + wireless_price + '\'' +
                ", number=" + number +
                ", sale_begin='" + sale_begin + '\'' +
                ", sale_end='" + sale_end + '\'' +
                ", item_sku_desc='" + item_sku_desc + '\'' +
                ", sku_snapshot='" + sku_snapshot + '\'' +
                ", activity_info=" + activity_info +
                ", service_list=" + service_list +
                ", higo_mark=" + higo_mark +
                ", higo_extra_info=" + higo_extra_info +
                ", isGift=" + isGift +
                ", virtual_mark=" + virtual_mark +
                '}';
    }

    /**
     * Cart-level figures, all held as strings, with plain accessors that do no parsing.
     */
    public static class CartInfo implements Serializable {
        private String free_price;// 还差多少免邮
        private String total_count;// 底部总数
        private String total_price;// 底部总价

        public String getFree_price() {
            return free_price;
        }

        public void setFree_price(String free_price) {
            this.free_price = free_price;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

    }

    public static class ActivityInfo implements Serializable {
        private String activity_uid;// 活动id
        /**
         * Starts as an empty list rather than null, but setItem_list can replace it with null.
         * Each entry is a full MKCartItem, which may carry its own activity_info.
         */
        private List<MKCartItem> item_list = new ArrayList<MKCartItem>();

        public String getActivity_uid() {
            return activity_uid;
        }

        public void setActivity_uid(String activity_uid) {
            this.activity_uid = activity_uid;
        }

        public List<MKCartItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<MKCartItem> item_list) {
            this.item_list = item_list;
        }
    }

}
