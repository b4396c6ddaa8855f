/*
 * Holds the group settings attached to a GrouponOrderListItem through its form_group_property
 * field, as eight private fields with plain getters and setters and no checks. It is not
 * Serializable, and limit_num and lifecycle read as 0 when never set.
 */
package com.lorrevo.mobile.data.bean.groupon;

public class GrouponOrderProperty {
    private String form_group_property_uid;
    /**
     * The three share_ strings are independent of each other, and any of them may be null.
     */
    private String share_img_url;
    private String share_title;
    private String share_content;
    private int limit_num;
    private int lifecycle;
    /**
     * The origin_ uids are stored as given; nothing here verifies them against the item_uid or
     * sku_uid of the list entry that holds this property.
     */
    private String origin_item_uid;
    private String origin_sku_uid;

    public String getForm_group_property_uid() {
        return form_group_property_uid;
    }

    public void setForm_group_property_uid(String form_group_property_uid) {
        this.form_group_property_uid = form_group_property_uid;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getOrigin_item_uid() {
        return origin_item_uid;
    }

    public void setOrigin_item_uid(String origin_item_uid) {
        this.origin_item_uid = origin_item_uid;
    }

    public String getOrigin_sku_uid() {
        return origin_sku_uid;
    }

    public void setOrigin_sku_uid(String origin_sku_uid) {
        this.origin_sku_uid = origin_sku_uid;
    }
}
