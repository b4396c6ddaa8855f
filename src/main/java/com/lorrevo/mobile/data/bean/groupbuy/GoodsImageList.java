/*
 * Describes one image of an item: its own id, the item it belongs to, a type code, a name, its URL
 * and an SKU property id. Each field has a setter and a getter, and the class has no other logic.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

/**
 * 图片信息组
 */
public class GoodsImageList implements Serializable {

    private String item_image_uid; //图片ID
    private String item_uid;  //商品ID
    /**
     * Reads 0 until set, so 0 cannot tell an absent type from a type coded 0.
     */
    private int image_type;   //图片类型
    private String image_name; //名称
    private String image_url;   //URL
    /**
     * Named like the sku_property_uid of GoodsSkuList's property entries, and null when absent.
     */
    private String sku_property_uid; //SKU属性ID


    public void setItem_image_uid(String item_image_uid) {
        this.item_image_uid = item_image_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSku_property_uid(String sku_property_uid) {
        this.sku_property_uid = sku_property_uid;
    }

    public String getItem_image_uid() {
        return item_image_uid;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public int getImage_type() {
        return image_type;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSku_property_uid() {
        return sku_property_uid;
    }
}
