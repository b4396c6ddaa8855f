/*
 * Holds one group-buy entry decoded from JSON. Gson fills each field from the key named in its
 * @SerializedName, or from the field name itself for status, and the getters and setters only read
 * and write those fields. One record combines the group itself (identifiers, property, members,
 * times, counters), the item and SKU it sells with three prices, and an order identifier.
 * interestedGroupList nests further entries of the same type, so one response can carry a tree of
 * groups.
 */
package com.brilelia.lib.business.groupbuy;

import com.google.gson.annotations.SerializedName;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;

import java.io.Serializable;

/**
 * Because this class implements Serializable, Java serialization also writes out the nested
 * GroupBuyProperty, Grouper and MKItemSkuProperty objects. Those types must be serializable too,
 * or writing an instance throws NotSerializableException.
 */
public class MKMyGroupBuy implements Serializable {

    @SerializedName(value = "form_group_uid")
    private String formGroupUid;
    @SerializedName(value = "form_group_sn")
    private String formGroupSn;
    @SerializedName(value = "form_group_property")
    private GroupBuyProperty formGroupProperty;
    /**
     * Decoded as a plain array, so a missing or null key leaves it null rather than empty, and
     * callers must check before iterating.
     */
    @SerializedName(value = "form_grouper_list")
    private Grouper[] formGrouperList;
    /**
     * Has the same type as the enclosing class, so each element may hold its own
     * interestedGroupList, and serialization recurses through them.
     */
    @SerializedName(value = "interested_group_list")
    private MKMyGroupBuy[] interestedGroupList;
    /**
     * Times stay as the raw strings from the JSON, and nothing here parses them.
     */
    @SerializedName(value = "start_time")
    private String startTime;
    @SerializedName(value = "end_time")
    private String endTime;
    private int status;
    /**
     * Gson leaves an int at 0 when its key is absent, so a 0 here can mean either a real zero or
     * missing data.
     */
    @SerializedName(value = "rest_num")
    private int restNum;
    @SerializedName(value = "origin_item_status")
    private int originItemStatus;
    @SerializedName(value = "apply_status")
    private int applyStatus;
    @SerializedName(value = "mock_group")
    private int mockGroup;

    @SerializedName(value = "item_name")
    private String itemName;
    @SerializedName(value = "item_uid")
    private String itemUid;
    @SerializedName(value = "item_url")
    private String itemUrl;
    /**
     * Prices are whole numbers held in a long, and this class does not fix their unit; an absent
     * key yields 0.
     */
    @SerializedName(value = "market_price")
    private long marketPrice;
    @SerializedName(value = "promotion_price")
    private long promotionPrice;
    @SerializedName(value = "origin_market_price")
    private long originMarketPrice;
    @SerializedName(value = "sku_uid")
    private String skuUid;
    @SerializedName(value = "sku_property_list")
    private MKItemSkuProperty[] skuPropertyList;

    @SerializedName(value = "order_uid")
    private String orderUid;


    public String getFormGroupUid() {
        return formGroupUid;
    }

    public void setFormGroupUid(String formGroupUid) {
        this.formGroupUid = formGroupUid;
    }

    public String getFormGroupSn() {
        return formGroupSn;
    }

    public void setFormGroupSn(String formGroupSn) {
        this.formGroupSn = formGroupSn;
    }

    public GroupBuyProperty getFormGroupProperty() {
        return formGroupProperty;
    }

    public void setFormGroupProperty(GroupBuyProperty formGroupProperty) {
        this.formGroupProperty = formGroupProperty;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show in this object.
     */
    public Grouper[] getFormGrouperList() {
        return formGrouperList;
    }

    public void setFormGrouperList(Grouper[] formGrouperList) {
        this.formGrouperList = formGrouperList;
    }

    public MKMyGroupBuy[] getInterestedGroupList() {
        return interestedGroupList;
    }

    public void setInterestedGroupList(MKMyGroupBuy[] interestedGroupList) {
        this.interestedGroupList = interestedGroupList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRestNum() {
        return restNum;
    }

    public void setRestNum(int restNum) {
        this.restNum = restNum;
    }

    public int getOriginItemStatus() {
        return originItemStatus;
    }

    public void setOriginItemStatus(int originItemStatus) {
        this.originItemStatus = originItemStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getMockGroup() {
        return mockGroup;
    }

    public void setMockGroup(int mockGroup) {
        this.mockGroup = mockGroup;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUid() {
        return itemUid;
    }

    public void setItemUid(String itemUid) {
        this.itemUid = itemUid;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public long getOriginMarketPrice() {
        return originMarketPrice;
    }

    public void setOriginMarketPrice(long originMarketPrice) {
        this.originMarketPrice = originMarketPrice;
    }

    public String getSkuUid() {
        return skuUid;
    }

    public void setSkuUid(String skuUid) {
        this.skuUid = skuUid;
    }

    public MKItemSkuProperty[] getSkuPropertyList() {
        return skuPropertyList;
    }

    public void setSkuPropertyList(MKItemSkuProperty[] skuPropertyList) {
        this.skuPropertyList = skuPropertyList;
    }

    public String getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(String orderUid) {
        this.orderUid = orderUid;
    }

}
