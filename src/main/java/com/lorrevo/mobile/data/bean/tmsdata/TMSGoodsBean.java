/*
 * Serializable record for one goods item in a TMS block, read through Gson: names, images, group
 * details, several price ranges, promotion data and display values. TMSSkuListBean carries a list
 * of these, and each one inherits the link and trace fields of TMSBaseBean. Prices come in two
 * shapes: long fields for the annotated ranges and String fields for the app and vip ranges, so
 * callers must handle each shape differently.
 */
package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMSGoodsBean extends TMSBaseBean implements Serializable {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("item_name")
    private String name;
    @SerializedName("second_name")
    private String secondName;
    /**
     * minPrice and maxPrice form a range of longs; nothing here checks that min is at most max,
     * and a missing key leaves the value at 0.
     */
    @SerializedName("min_price")
    private long minPrice;
    @SerializedName("max_price")
    private long maxPrice;
    /**
     * is_group is a String rather than a boolean, so callers compare its text; the group size is
     * read separately as an int.
     */
    @SerializedName("is_group")
    private String isGroup;
    @SerializedName("group_person_num")
    private int groupPersonNum;
    @SerializedName("item_uid")
    private String itemUid;
    @SerializedName("form_group_uid")
    private String formGroupUid;
    /**
     * The annotation repeats the field name, so this key is the camel-case bgColor, unlike the
     * snake-case keys around it.
     */
    @SerializedName("bgColor")
    private String bgColor;
    private float height;
    @SerializedName("item_head_img")
    private String itemHeadImg;

    /**
     * An int whose allowed values are not defined in this class.
     */
    @SerializedName("view_type")
    private int viewType;

    /**
     * The market price range uses longs, like minPrice and maxPrice, and is checked for order no
     * more than they are.
     */
    @SerializedName("min_market_price")
    private long minMarketPrice;

    @SerializedName("max_market_price")
    private long maxMarketPrice;
    @SerializedName("sale_point")
    private String salePoint;
    @SerializedName("item_short_name")
    private String itemShortName;
    /**
     * originPromotionPrice and promotionPrice are separate longs, so values from before and after
     * a promotion can both be kept; no relation between them is checked.
     */
    @SerializedName("origin_promotion_price")
    private long originPromotionPrice;
    @SerializedName("promotion_price")
    private long promotionPrice;
    //角标url
    @SerializedName("corner_icon_url")
    private String cornerIconUrl;

    /**
     * An array rather than a List; its getter returns the same array, so writing to its elements
     * changes this bean.
     */
    private String[] promotions;

    /**
     * The unannotated snake_case fields from here on are bound by their own names, so renaming any
     * of these fields also changes the JSON key it reads.
     */
    private String gift_brief;
    //最小最大app价格
    private String min_app_price;
    /**
     * Unlike the long price fields above, the app range is held as Strings, so any comparison or
     * arithmetic needs parsing first.
     */
    private String max_app_price;

    //最小最大vip价格
    private String min_vip_price;
    /**
     * The vip range is textual as well; a null or empty value is passed through unchanged.
     */
    private String max_vip_price;

    /**
     * Plain strings whose getters and setters keep the snake_case names of the fields.
     */
    private String radix_content;
    private String trade_type_name;

    public String getRadix_content() {
        return radix_content;
    }

    public void setRadix_content(String radix_content) {
        this.radix_content = radix_content;
    }

    public String getTrade_type_name() {
        return trade_type_name;
    }

    public void setTrade_type_name(String trade_type_name) {
        this.trade_type_name = trade_type_name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public int getGroupPersonNum() {
        return groupPersonNum;
    }

    public void setGroupPersonNum(int groupPersonNum) {
        this.groupPersonNum = groupPersonNum;
    }

    public String getItemUid() {
        return itemUid;
    }

    public void setItemUid(String itemUid) {
        this.itemUid = itemUid;
    }

    public String getFormGroupUid() {
        return formGroupUid;
    }

    public void setFormGroupUid(String formGroupUid) {
        this.formGroupUid = formGroupUid;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getItemHeadImg() {
        return itemHeadImg;
    }

    public void setItemHeadImg(String itemHeadImg) {
        this.itemHeadImg = itemHeadImg;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getMinMarketPrice() {
        return minMarketPrice;
    }

    public void setMinMarketPrice(long minMarketPrice) {
        this.minMarketPrice = minMarketPrice;
    }

    public long getMaxMarketPrice() {
        return maxMarketPrice;
    }

    public void setMaxMarketPrice(long maxMarketPrice) {
        this.maxMarketPrice = maxMarketPrice;
    }

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public String getItemShortName() {
        return itemShortName;
    }

    public void setItemShortName(String itemShortName) {
        this.itemShortName = itemShortName;
    }

    public long getOriginPromotionPrice() {
        return originPromotionPrice;
    }

    public void setOriginPromotionPrice(long originPromotionPrice) {
        this.originPromotionPrice = originPromotionPrice;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getCornerIconUrl() {
        return cornerIconUrl;
    }

    public void setCornerIconUrl(String cornerIconUrl) {
        this.cornerIconUrl = cornerIconUrl;
    }

    /**
     * Hands out the stored array itself, so a caller that sorts or edits it changes this bean.
     */
    public String[] getPromotions() {
        return promotions;
    }

    public void setPromotions(String[] promotions) {
        this.promotions = promotions;
    }

    public String getGift_brief() {
        return gift_brief;
    }

    public void setGift_brief(String gift_brief) {
        this.gift_brief = gift_brief;
    }

    /**
     * Returns the text as received, with no formatting or parsing applied.
     */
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
}
