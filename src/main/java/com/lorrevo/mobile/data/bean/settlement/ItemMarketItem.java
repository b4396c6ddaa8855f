/*
 * Holds one product line for the settlement page as a plain serializable data holder: name, SKU
 * snapshot, prices, quantity, seller, trade and delivery codes, tags, gifts and e-cards. Several
 * fields are public and also have accessors, so code can write them either way and both reach the
 * same storage. Two flags default to shown and not ignored, for callers to mark whether the line
 * appears on the page and whether order processing skips it. Nothing here computes or checks a
 * value: each setter stores its argument as given, and each list getter returns the held
 * reference.
 */
package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.lorrevo.mobile.data.bean.cart.CartItemEcardBean;
import com.lorrevo.mobile.data.bean.cart.CartItemGiftBean;
import com.lorrevo.mobile.data.bean.cart.TagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算页面的商品信息
 */
public class ItemMarketItem implements Serializable {
    /**
     * 商品名称
     */
    public String item_name;
    /**
     * 商品规格(记录商品的SKU信息)
     */
    public List<ItemSkuDesc> sku_snapshot;
    /**
     * 购物车中的这组数据是否在 processOrder 时被忽略.
     */
    private boolean isIgnoredOnProcessOrder = false;
    /**
     * 是否在结算页面显示这一条购物车数据.
     */
    private boolean showInSettlement = true;
    /**
     * Stored as given; nothing here derives it from unit_price and number, so changing either of
     * those leaves this total unchanged until setTotal_price is called or the public field is
     * assigned.
     */
    public long total_price;
    private String icon_url;
    /*
	 * 该商品所包含的增值/附加服务列表
	 */
    private List<MkAddedService> service_list;
    /**
     * 商品sku_uid
     */
    public String item_sku_uid;
    /**
     * 商品uid
     */
    public String item_uid;
    /**
     * 商家id
     */
    public long seller_id;
    /**
     * 单价
     */
    public long unit_price;
    /**
     * 数量
     */
    public long number;
    /**
     * An int here, whereas OrderItemBean keeps item_type as a String, so copying between the two
     * needs a conversion.
     */
    private int item_type;

    public void setTotal_price(long total_price) {
        this.total_price = total_price;
    }

    /*
   * 高购的一些额外信息
   */
    private HigoExtraInfo higo_extra_info;

    public String getSku_radix() {
        return sku_radix;
    }

    public void setSku_radix(String sku_radix) {
        this.sku_radix = sku_radix;
    }

    /**
     * Declared below its accessors; Java resolves members regardless of order, so moving this line
     * changes nothing.
     */
    private String sku_radix;

    /*
     * 标签信息
     */

    private ArrayList<TagInfo> tag_info;

    /**
     * Returns the stored list itself, so adding to or removing from it changes this item's tags
     * without calling the setter.
     */
    public ArrayList<TagInfo> getTag_info() {
        return tag_info;
    }

    public void setTag_info(ArrayList<TagInfo> tag_info) {
        this.tag_info = tag_info;
    }

    /**
     * 礼物信息
     */
    private ArrayList<CartItemGiftBean> item_exts;
    /**
     * 礼品卡信息
     */
    private ArrayList<CartItemEcardBean> item_tips;

    /**
     * 交易类型
     */

    private String trade_type;
    /**
     * Spelled deliver_code here but delivery_code in OrderItemBean, so code that maps one to the
     * other has to pair them by hand.
     */
    private String deliver_code;

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    /**
     * 交易类型名字
     */
    private String trade_name;


    public ArrayList<CartItemGiftBean> getItem_exts() {
        return item_exts;
    }

    public void setItem_exts(ArrayList<CartItemGiftBean> item_exts) {
        this.item_exts = item_exts;
    }

    public ArrayList<CartItemEcardBean> getItem_tips() {
        return item_tips;
    }

    public void setItem_tips(ArrayList<CartItemEcardBean> item_tips) {
        this.item_tips = item_tips;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ItemSkuDesc> getSku_snapshot() {
        return sku_snapshot;
    }

    public void setSku_snapshot(List<ItemSkuDesc> sku_snapshot) {
        this.sku_snapshot = sku_snapshot;
    }

    /**
     * True unless set to false, so a newly built or deserialized item without this value is shown
     * on the settlement page.
     */
    public boolean isShowInSettlement() {
        return showInSettlement;
    }

    public void setShowInSettlement(boolean showInSettlement) {
        this.showInSettlement = showInSettlement;
    }

    /**
     * False unless set, so by default the line is not skipped when an order is processed.
     */
    public boolean isIgnoredOnProcessOrder() {
        return isIgnoredOnProcessOrder;
    }

    public void setIgnoredOnProcessOrder(boolean isIgnoredOnProcessOrder) {
        this.isIgnoredOnProcessOrder = isIgnoredOnProcessOrder;
    }

    /**
     * Returns the public total_price field, which other code may also assign directly without
     * going through setTotal_price.
     */
    public long getTotal_price() {
        return total_price;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * Returned by reference; OrderItemBean carries services as a String[] instead, so copying
     * these objects into an order item needs a conversion.
     */
    public List<MkAddedService> getService_list() {
        return service_list;
    }

    public void setService_list(List<MkAddedService> service_list) {
        this.service_list = service_list;
    }


    public String getItem_sku_uid() {
        return item_sku_uid;
    }

    public void setItem_sku_uid(String item_sku_uid) {
        this.item_sku_uid = item_sku_uid;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public long getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(long seller_id) {
        this.seller_id = seller_id;
    }

    public long getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(long unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * A long here but an int in OrderItemBean, so narrowing it with a cast when building an order
     * item would wrap any count above Integer.MAX_VALUE.
     */
    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    /**
     * sku 信息的结构
     */
    public static class ItemSkuDesc implements Serializable {
        /**
         * One SKU attribute, a name with all its values in a single String; the class is
         * Serializable so that a list of these can be serialized along with the outer item.
         */
        private String name;
        private String values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }


    public HigoExtraInfo getHigo_extra_info() {
        return higo_extra_info;
    }

    public void setHigo_extra_info(HigoExtraInfo higo_extra_info) {
        this.higo_extra_info = higo_extra_info;
    }

    public String getDeliver_code() {
        return deliver_code;
    }

    public void setDeliver_code(String deliver_code) {
        this.deliver_code = deliver_code;
    }
}
