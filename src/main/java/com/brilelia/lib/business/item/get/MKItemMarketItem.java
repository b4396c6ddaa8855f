/*
 * Describes one item line in a market activity or discount: item and SKU uids, name, icon, seller,
 * an int item_type, the longs number and unit_price, SKU snapshot descriptions, added services and
 * HigoExtraInfo. Two boolean flags, showInSettlement and ignoredOnProcessOrder, sit beside these
 * fields; the class only stores the flags and never reads them itself.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.shared.HigoExtraInfo;

import java.io.Serializable;
import java.util.List;

public class MKItemMarketItem implements Serializable {

    private String item_uid;
    /**
     * item_sku_uid and unit_price are public, so code can write them without their setters.
     */
    public String item_sku_uid;
    private String item_name;
    private String icon_url;
    private String seller_id;
    private int item_type;
    /**
     * number and unit_price are separate longs, and no line total is computed here. A caller that
     * multiplies them, such as 3 times 1500 giving 4500, does that work itself.
     */
    private long number;
    public long unit_price;
    private List<ItemSkuDesc> sku_snapshot;
    private List<MkAddedService> service_list;
    private HigoExtraInfo higo_extra_info;
    /**
     * showInSettlement starts true through its initializer, while ignoredOnProcessOrder starts
     * false. A new instance is therefore shown and not ignored until one of them is changed.
     */
    private boolean showInSettlement = true;
    private boolean ignoredOnProcessOrder;

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_sku_uid() {
        return item_sku_uid;
    }

    public void setItem_sku_uid(String item_sku_uid) {
        this.item_sku_uid = item_sku_uid;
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(long unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * The getters for sku_snapshot and service_list return the stored lists themselves, which are
     * null when unset.
     */
    public List<ItemSkuDesc> getSku_snapshot() {
        return sku_snapshot;
    }

    public void setSku_snapshot(List<ItemSkuDesc> sku_snapshot) {
        this.sku_snapshot = sku_snapshot;
    }

    public List<MkAddedService> getService_list() {
        return service_list;
    }

    public void setService_list(List<MkAddedService> service_list) {
        this.service_list = service_list;
    }

    public HigoExtraInfo getHigo_extra_info() {
        return higo_extra_info;
    }

    public void setHigo_extra_info(HigoExtraInfo higo_extra_info) {
        this.higo_extra_info = higo_extra_info;
    }

    public boolean isShowInSettlement() {
        return showInSettlement;
    }

    public void setShowInSettlement(boolean showInSettlement) {
        this.showInSettlement = showInSettlement;
    }

    public boolean isIgnoredOnProcessOrder() {
        return ignoredOnProcessOrder;
    }

    public void setIgnoredOnProcessOrder(boolean ignoredOnProcessOrder) {
        this.ignoredOnProcessOrder = ignoredOnProcessOrder;
    }

    /**
     * Holds one SKU description string in its values field; sku_snapshot keeps a list of these.
     */
    public static class ItemSkuDesc implements Serializable {

        private String values;

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
