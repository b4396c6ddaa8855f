/*
 * Serializable model of a group-buy setup that Gson fills from JSON, mapping snake_case keys to
 * camelCase fields through SerializedName. It holds share image, title and text, a limit number,
 * lifecycle and mock_group values, and the uids of the originating item and SKU. There is no
 * logic, only getters and setters.
 */
package com.brilelia.lib.business.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupBuyProperty implements Serializable{

    @SerializedName("form_group_property_uid")
    private String formGroupPropertyUid;

    @SerializedName("share_img_url")
    private String shareImgUrl;

    @SerializedName("share_title")
    private String shareTitle;

    @SerializedName("share_content")
    private String shareContent;

    /**
     * Numeric fields stay 0 when their key is absent from the JSON, because Gson leaves them at
     * the Java default.
     */
    @SerializedName("limit_num")
    private int limitNum;

    /**
     * No SerializedName is needed because the JSON key and the field name are both lifecycle.
     */
    private int lifecycle;

    /**
     * Held as an int, not a boolean, so it keeps whatever number the server sends.
     */
    @SerializedName("mock_group")
    private int mockGroup;

    @SerializedName("origin_item_uid")
    private String originItemUid;

    @SerializedName("origin_sku_uid")
    private String originSkuUid;

    public String getFormGroupPropertyUid() {
        return formGroupPropertyUid;
    }

    public void setFormGroupPropertyUid(String formGroupPropertyUid) {
        this.formGroupPropertyUid = formGroupPropertyUid;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public int getMockGroup() {
        return mockGroup;
    }

    public void setMockGroup(int mockGroup) {
        this.mockGroup = mockGroup;
    }

    public String getOriginItemUid() {
        return originItemUid;
    }

    public void setOriginItemUid(String originItemUid) {
        this.originItemUid = originItemUid;
    }

    public String getOriginSkuUid() {
        return originSkuUid;
    }

    public void setOriginSkuUid(String originSkuUid) {
        this.originSkuUid = originSkuUid;
    }
}
